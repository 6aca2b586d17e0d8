/*
 * Codes for the network mode setting. All three constants hold the value 0x30.
 */
package caltelix.ComPort;

class Network_Mode {
	public static final int Single = 0x30;
	public static final int Half_Duplex = 0x30;
	public static final int Full_Duplex = 0x30;
}
