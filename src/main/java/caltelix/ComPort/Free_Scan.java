/*
 * Codes for the free scan setting: 0x30 is Off and 0x31 is On.
 */
package caltelix.ComPort;

class Free_Scan {
	public static final int Off = 0x30;
	public static final int On = 0x31;
}
