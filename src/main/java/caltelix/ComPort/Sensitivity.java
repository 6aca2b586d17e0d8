/*
 * Integer codes for sensitivity levels, rising from Least_sensitive to Most_sensitive across
 * 0x31–0x37 in single steps.
 */
package caltelix.ComPort;

class Sensitivity
{
    public static final int Least_sensitive = 0x31;
    public static final int sensitive_1 = 0x31;
    public static final int sensitive_2 = 0x32;
    public static final int sensitive_3 = 0x33;
    public static final int sensitive_4 = 0x34;
    public static final int sensitive_5 = 0x35;
    public static final int sensitive_6 = 0x36;
    public static final int Most_sensitive = 0x37;
}
