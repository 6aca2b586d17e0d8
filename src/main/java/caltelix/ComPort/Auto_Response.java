/*
 * Codes for the auto response setting, running 0x30 through 0x33 from Off to Both.
 */
package caltelix.ComPort;

class Auto_Response {
	public static final int Off = 0x30;
	public static final int Host = 0x31;
	public static final int Aux = 0x32;
	public static final int Both = 0x33;
}
