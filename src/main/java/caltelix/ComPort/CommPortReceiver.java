package caltelix.ComPort;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the port byte by byte while isRun and hands each byte to one ProtocolImpl: to
 * onGetModuleID during a module-ID scan (Statement 0x85), else to onReceive.
 */
public class CommPortReceiver extends Thread {

    public static boolean isRun = false;
    InputStream in;
    Protocol protocol = new ProtocolImpl();

    public CommPortReceiver(InputStream in) {
        this.in = in;
    }

    @Override
    public void run() {
        try {
            int b;
            // isRun is checked only between bytes, so clearing it stops the loop after the blocked
            // read returns.
            while (isRun) {
                b = this.in.read();
                if (b == -1) {
                    break;
                }
                if (CommPortSender.Statement == 0x85) {
                    protocol.onGetModuleID((byte) b);
                } else {
                    protocol.onReceive((byte) b);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached alike on end of stream, on a cleared isRun and after an IOException.
        protocol.onStreamClosed();
    }
}
