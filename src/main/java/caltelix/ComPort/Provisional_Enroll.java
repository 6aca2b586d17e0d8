/*
 * Gives code 48 for provisional enrollment off and 49 for on.
 */
package caltelix.ComPort;

class Provisional_Enroll {public static final int Off=48;
public static final int On=49;
}
