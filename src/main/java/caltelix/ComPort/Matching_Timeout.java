/*
 * Subclass of Timeout that adds no fields or methods of its own.
 */
package caltelix.ComPort;

class Matching_Timeout extends Timeout {
}
