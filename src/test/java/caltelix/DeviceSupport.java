package caltelix;

import java.io.FileWriter;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

/**
 * For the tests that talk to the fingerprint modules: the serial port opened once per test JVM
 * as a user does it (COM Port -> Open, port name, baud rate, Open port, Device Scan), and fingers
 * typed at the module stand-in (stubs/start.sh).
 */
public class DeviceSupport {

    static final String PORT = System.getProperty("caltelix.port", "/dev/ttyS90");
    static final String MODULE_IN = System.getProperty("caltelix.module.in", "/tmp/caltelix-module.in");
    private static boolean open = false;

    /**
     * Shows the main window's Port Config frame through COM Port -> Open; the first call in this
     * JVM also opens the port and runs Device Scan, so that frm_PortConfig.vListLock holds the
     * modules found.
     */
    public static synchronized frm_PortConfig openPort(frm_main main) throws Exception {
        TestSupport.click((JMenuItem) TestSupport.find(main.getJMenuBar(), "mn_open"));
        frm_PortConfig config = TestSupport.find(main.getContentPane(), "frm_PortConfig");
        if (!open) {
            ((JComboBox) TestSupport.find(config, "cb_port")).setSelectedItem(PORT);
            ((JComboBox) TestSupport.find(config, "cb_baudrate")).setSelectedItem("115200");
            TestSupport.click((JButton) TestSupport.find(config, "btn_open"));
            String message = ((JTextField) TestSupport.find(config, "txt_mgs")).getText();
            if (!message.endsWith("is open")) {
                throw new AssertionError(message + " (is stubs/start.sh " + PORT + " running?)");
            }
            TestSupport.click((JButton) TestSupport.find(config, "btn_scan"));
            open = true;
        }
        return config;
    }

    /** Places the finger of the user on the module, as the line "finger M U" typed at the stand-in. */
    public static void finger(int module, int user) throws Exception {
        FileWriter w = new FileWriter(MODULE_IN);
        w.write("finger " + module + " " + user + "\n");
        w.close();
    }
}
