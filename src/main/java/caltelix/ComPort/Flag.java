/*
 * Flag codes as int constants, split into enroll flags and normal flags. The trailing comments
 * give each value in decimal. Several values are 0x80 or above, which is beyond the range of a
 * signed Java byte.
 */
package caltelix.ComPort;

public class Flag {

	// Enroll Flag
	public static final int CHECK_ID = 0x40; // 64;	
	public static final int ADD_NEW = 0x71; // 113;
	
	public static final int CONTINUE = 0x74; // 116;
	public static final int AUTO_ID = 0x79; // 121;	
	/**
	 * A byte holding 0x84 reads as -124 in Java, so it equals this int only after masking with
	 * 0xFF. The same holds for every flag from 0x80 up.
	 */
	public static final int CHECK_FINGER = 0x84; // 132;	
	public static final int CHECK_FINGER_AUTO_ID = 0x85; // 133;
	
	//Normal Flag
	public static final int SUCCESS = 0x61; // 97;
	public static final int SCAN_SUCCESS = 0x62; // 98;
	public static final int SCAN_FAIL = 0x63; // 99;
	public static final int NOT_FOUND = 0x69; // 105;
	public static final int NOT_MATCH = 0x6A; // 106;
	public static final int TRY_AGAIN = 0x6B; // 107;
	public static final int TIME_OUT = 0x6C; // 108;
	public static final int MEM_FULL = 0x6D; // 109;
	public static final int EXIST_ID = 0x6E; // 110;
	
	public static final int FINGER_LIMIT = 0x72; // 114;
	public static final int UNSUPPORTED = 0x75; // 117;
	public static final int INVALID_ID = 0x76; // 118;
	public static final int TIMEOUT_MATCH = 0x7A; // 122;
	
	public static final int BUSY = 0x80; // 128;
	public static final int CANCELED = 0x81; // 129;
	public static final int DATA_ERROR = 0x82; // 130;
	public static final int DATA_OK = 0x83; // 131;
	
	public static final int EXIST_FINGER = 0x86; // 134;
}
