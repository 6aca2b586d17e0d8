/*
 * Codes for enroll modes. The first three run from 0x30 to 0x32, and the two template modes jump
 * to 0x41 and 0x42.
 */
package caltelix.ComPort;

class Enroll_Mode {
	public static final int Time_1 = 0x30;
	public static final int Times_2 = 0x31;
	public static final int Time_2_2 = 0x32;
	public static final int Templates_2 = 0x41;
	public static final int Templates_2_2 = 0x42;
}
