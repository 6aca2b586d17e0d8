/*
 * Gives code 48 for image rotation off and 49 for on.
 */
package caltelix.ComPort;

class Rotate_Image {public static final int Off=48;
public static final int On=49;
}
