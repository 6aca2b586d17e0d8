/*
 * Codes for the fast mode setting. Normal is 0x30, and Fast_mode_n is 0x30 plus n, so Fast_mode_3
 * is 0x33.
 */
package caltelix.ComPort;

class Fast_Mode {
	public static final int Normal = 0x30;
	public static final int Fast_mode_1 = 0x31;
	public static final int Fast_mode_2 = 0x32;
	public static final int Fast_mode_3 = 0x33;
	public static final int Fast_mode_4 = 0x34;
	public static final int Fast_mode_5 = 0x35;
}
