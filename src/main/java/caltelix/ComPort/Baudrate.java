/*
 * Codes for the serial speed setting, from 0x31 for 9600 bps up to 0x35 for 115200 bps. They are
 * setting codes, not rates.
 */
package caltelix.ComPort;

class Baudrate {
	public static final int bps_9600 = 0x31;
	public static final int bps_19200 = 0x32;
	public static final int bps_38400 = 0x33;
	public static final int bps_57600 = 0x34;
	public static final int bps_115200 = 0x35;
}
