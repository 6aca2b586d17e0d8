/*
 * Maps six angles, 15 to 90 degrees in steps of 15, to codes 49 through 54.
 */
package caltelix.ComPort;

class Rotation {public static final int degree_15=49;
public static final int degree_30=50;
public static final int degree_45=51;
public static final int degree_60=52;
public static final int degree_75=53;
public static final int degree_90=54;
}
