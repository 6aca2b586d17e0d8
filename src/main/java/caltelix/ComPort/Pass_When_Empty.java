/*
 * Codes for the pass when empty setting: 0x30 is Off and 0x31 is On.
 */
package caltelix.ComPort;

class Pass_When_Empty {
	public static final int Off = 0x30;
	public static final int On = 0x31;
}
