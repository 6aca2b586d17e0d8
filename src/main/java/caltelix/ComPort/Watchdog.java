/*
 * Codes for the watchdog switch: Off is 0x30 and On is 0x31, the same pair Send_Scan_Success uses.
 */
package caltelix.ComPort;

class Watchdog
{
    public static final int Off = 0x30;
    public static final int On = 0x31;
}
