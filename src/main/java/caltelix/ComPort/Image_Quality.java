/*
 * Codes for the image quality setting, from Weak at 0x30 up to Strongest at 0x33.
 */
package caltelix.ComPort;

class Image_Quality {
	public static final int Weak = 0x30;
	public static final int Moderate = 0x31;
	public static final int Strong = 0x32;
	public static final int Strongest = 0x33;
}
