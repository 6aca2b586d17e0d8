/*
 * Integer codes naming each supported sensor type, numbered consecutively from 0x30 to 0x3A, one
 * code per constant with no gaps or repeats.
 */
package caltelix.ComPort;

class Sensor_Type
{
    public static final int Infineon = 0x30;
    public static final int Atmel = 0x31;
    public static final int AF_S2 = 0x32;
    public static final int Optical_OP = 0x33;
    public static final int STMicro = 0x34;
    public static final int BMF = 0x35;
    public static final int Optical_OT = 0x36;
    public static final int Fujitsu = 0x37;
    public static final int Optical_OC = 0x38;
    public static final int Optical_OL = 0x39;
    public static final int AFS8600 = 0x3A;
}
