/*
 * Codes for the lighting condition setting: 0x30 is Outdoor and 0x31 is Indoor.
 */
package caltelix.ComPort;

class Lighting_Condition {
	public static final int Outdoor = 0x30;
	public static final int Indoor = 0x31;
}
