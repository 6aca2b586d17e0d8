/*
 * Codes for the send-scan-success switch: Off is 0x30 and On is 0x31.
 */
package caltelix.ComPort;

class Send_Scan_Success
{
    public static final int On = 0x31;
    public static final int Off = 0x30;
}
