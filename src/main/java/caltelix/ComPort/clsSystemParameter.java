/*
 * Integer identifiers for system parameters. Security_Level and Encryption_Mode are written as
 * offsets from 0x65, giving 0x66 and 0x67, so the ids from Enroll_Mode to Sensor_Type form the run
 * 0x65–0x68.
 */
package caltelix.ComPort;

public class clsSystemParameter
{
    public static final int Timeout = 0x62;
    public static final int Template_Size = 0x64;
    public static final int Enroll_Mode = 0x65;
    public static final int Security_Level = 0x65+1;
    public static final int Encryption_Mode = 0x65+2;
    public static final int Sensor_Type = 0x68;
    public static final int Image_Format = 0x6C;
}
