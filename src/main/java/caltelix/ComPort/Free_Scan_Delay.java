/*
 * Codes for the free scan delay. No_delay is 0x30, and each added second adds one to the code. For
 * example, second_5 is 0x35 and seconds_10 is 0x3A.
 */
package caltelix.ComPort;

class Free_Scan_Delay {
	public static final int No_delay = 0x30;
	public static final int second_1 = 0x31;
	public static final int second_2 = 0x32;
	public static final int second_3 = 0x33;
	public static final int second_4 = 0x34;
	public static final int second_5 = 0x35;
	public static final int second_6 = 0x36;
	public static final int second_7 = 0x37;
	public static final int second_8 = 0x38;
	public static final int second_9 = 0x39;
	public static final int seconds_10 = 0x3A;
}
