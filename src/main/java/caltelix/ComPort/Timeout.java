/*
 * Integer codes for timeout settings: infinite is the base 0x30, and each timed constant adds its
 * number of seconds to that base.
 */
package caltelix.ComPort;

class Timeout
{
    public static final int infinite = 0x30;
    /**
     * For example, seconds_10 is 0x30 + 10 = 0x3A and seconds_20 is 0x30 + 20 = 0x44, so codes
     * rise by one per second up to 20.
     */
    public static final int second_1 = 0x31;
    public static final int second_2 = 0x32;
    public static final int second_3 = 0x33;
    public static final int second_4 = 0x34;
    public static final int second_5 = 0x35;
    public static final int second_6 = 0x36;
    public static final int second_7 = 0x37;
    public static final int second_8 = 0x38;
    public static final int second_9 = 0x39;
    public static final int seconds_10 = 0x3A;
    public static final int seconds_11 = 0x3B;
    public static final int seconds_12 = 0x3C;
    public static final int seconds_13 = 0x3D;
    public static final int seconds_14 = 0x3E;
    public static final int seconds_15 = 0x3F;
    public static final int seconds_16 = 0x40;
    public static final int seconds_17 = 0x41;
    public static final int seconds_18 = 0x42;
    public static final int seconds_19 = 0x43;
    public static final int seconds_20 = 0x44;
}
