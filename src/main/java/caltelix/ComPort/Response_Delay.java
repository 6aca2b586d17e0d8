/*
 * Maps eleven delay settings, no delay and 20 to 200 in steps of 20, to the consecutive codes 48
 * through 58.
 */
package caltelix.ComPort;

class Response_Delay {public static final int No_delay=48;
public static final int Delay_20=49;
public static final int Delay_40=50;
public static final int Delay_60=51;
public static final int Delay_80=52;
public static final int Delay_100=53;
public static final int Delay_120=54;
public static final int Delay_140=55;
public static final int Delay_160=56;
public static final int Delay_180=57;
public static final int Delay_200=58;
}
