/*
 * Keeps one output stream in a static field, shared by every caller, and writes whole byte arrays
 * to it. setWriterStream must run before send. If it has not, send throws NullPointerException,
 * and testConnect reads that as no port being open.
 */
package caltelix.ComPort;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public class CommPortSender {

    static OutputStream out;
    public static int Statement = 0;
    public static boolean isSave;
    public static int count;
    public static Vector userID = new Vector();
    public static Vector ModuleID = new Vector();
    public static boolean isMultipleComplete = false;

    public static void setWriterStream(OutputStream out) {
        CommPortSender.out = out;
    }

    /**
     * Each write is flushed at once. An IOException is printed and not rethrown, so the caller
     * cannot tell a failed write from a good one.
     */
    public static void send(byte[] bytes) throws NullPointerException {
        try {
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
