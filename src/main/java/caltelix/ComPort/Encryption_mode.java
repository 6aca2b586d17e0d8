/*
 * Codes for the encryption setting: 0x30 turns it off and 0x31 turns it on.
 */
package caltelix.ComPort;

class Encryption_mode {
	public static final int Encryption_off = 0x30;
	public static final int Encryption_on = 0x31;
}
