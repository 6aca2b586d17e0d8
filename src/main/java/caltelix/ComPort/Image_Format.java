/*
 * Codes for the image format setting, running from 0x30 for Gray to 0x32 for Bit_4_Gray.
 */
package caltelix.ComPort;

class Image_Format {
	public static final int Gray = 0x30;
	public static final int Binary = 0x31;
	public static final int Bit_4_Gray = 0x32;
}
