/*
 * Callbacks for each byte received, for a closed stream and for a module ID being reported.
 */
package caltelix.ComPort;

public interface Protocol {

	public void onReceive(byte data);
	public void onStreamClosed();
	public void onGetModuleID(byte moduleID);
	}
