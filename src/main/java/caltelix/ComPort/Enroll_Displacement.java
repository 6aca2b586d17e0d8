/*
 * Codes for the enroll displacement setting. No_check is 0x30, and mms_n is 0x30 plus n. For
 * example, mms_4 is 0x34 and mms_10 is 0x3A.
 */
package caltelix.ComPort;

class Enroll_Displacement {
	public static final int No_check = 0x30;
	public static final int mms_1 = 0x31;
	public static final int mms_2 = 0x32;
	public static final int mms_3 = 0x33;
	public static final int mms_4 = 0x34;
	public static final int mms_5 = 0x35;
	public static final int mms_6 = 0x36;
	public static final int mms_7 = 0x37;
	public static final int mms_8 = 0x38;
	public static final int mms_9 = 0x39;
	public static final int mms_10 = 0x3A;
}
