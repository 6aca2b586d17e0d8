/*
 * Declares an empty package-private class with no fields or methods.
 */
package caltelix.ComPort;

class CommsPortSender {
}
