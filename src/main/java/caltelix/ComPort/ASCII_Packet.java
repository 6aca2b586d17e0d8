/*
 * Packet format codes: 0x30 selects hexadecimal packets and 0x31 selects ASCII packets.
 */
package caltelix.ComPort;

class ASCII_Packet {
	public static final int Hexadecimal_packet = 0x30;
    public static final int ASCII_packet = 0x31;
}
