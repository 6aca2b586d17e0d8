/*
 * Drives the module settings forms the way a user would. Each test opens frm_ConfigModule or
 * frm_Wiegand from the Port Config window, writes values over the serial port, changes or clears
 * the form, then reads back and checks that the form shows what was written. All tests share one
 * main window and one Port Config selection, both made before any test runs. Each test closes its
 * form in finally so the next form() call finds a fresh frame. Handlers report either through
 * txt_mgs, which the tests poll, or through modal dialogs, which they answer.
 */
package caltelix;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import caltelix.ComPort.CommPortSender;

/**
 * Module settings read and written through frm_ConfigModule and frm_Wiegand, the serial port and
 * the module stand-in.
 */
public class ModuleSettingsTest {

    /**
     * One main window shared by every test of the class, set once in open().
     */
    static frm_main main;

    /**
     * Runs once before the tests: it opens the serial port through the Port Config window and
     * selects row index 1 of tbl_lock, the selection that form() then works from.
     */
    @BeforeClass
    public static void open() throws Exception {
        main = TestSupport.mainWindow();
        frm_PortConfig config = DeviceSupport.openPort(main);
        ((JTable) TestSupport.find(config, "tbl_lock")).setRowSelectionInterval(1, 1);
    }

    /** Opens a settings form for module 2 with the Port Config button, as a user does. */
    private static <T extends JInternalFrame> T form(String button, String name) throws Exception {
        // Clicks the button on the Port Config window and waits for its handler, then looks the
        // new internal frame up by component name on the main window's content pane.
        TestSupport.click((JButton) TestSupport.find(DeviceSupport.openPort(main), button));
        return TestSupport.find(main.getContentPane(), name);
    }

    /**
     * Closes the frame on the event thread through its default close action, as the frame's own
     * close button would.
     */
    private static void close(final JInternalFrame f) throws Exception {
        TestSupport.onEdt(new Runnable() {
            public void run() {
                f.doDefaultCloseAction();
            }
        });
    }

    private static void set(JInternalFrame f, String field, String text) {
        ((JTextField) TestSupport.find(f, field)).setText(text);
    }

    private static String text(JInternalFrame f, String field) {
        return ((JTextField) TestSupport.find(f, field)).getText();
    }

    /**
     * Polls the field every 50 ms for up to 5 seconds, because a reply from the module can fill
     * the form after the click has already returned.
     */
    private static void waitText(final JInternalFrame f, final String field, final String text) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(f, field));
            }
        }, 5000);
    }

    @Test
    public void securityLevelWrittenIsReadBack() throws Exception {
        frm_ConfigModule f = form("btn_config", "frm_ConfigModule");
        try {
            // Chooses a level other than Normal and writes it, then sets the combo back to Normal,
            // so only a read from the module can bring 3/10,000 back.
            frm_ConfigModule.cb_security.setSelectedItem("3/10,000");
            TestSupport.click((JButton) TestSupport.find(f, "btn_write"));
            assertEquals("Save parameter sucess", TestSupport.answerDialog("OK"));
            frm_ConfigModule.cb_security.setSelectedItem("Normal");
            TestSupport.click((JButton) TestSupport.find(f, "btn_read"));
            // txt_fi1 showing V1.2 marks that the read reply has filled the form, so the security
            // combo and txt_serial are checked only after that.
            waitText(f, "txt_fi1", "V1.2");
            assertEquals("3/10,000", frm_ConfigModule.cb_security.getSelectedItem());
            assertEquals("1002", text(f, "txt_serial"));
        } finally {
            close(f);
        }
    }

    private static void addOutput(JInternalFrame f, String function, String level, String interval, String period) throws Exception {
        ((JComboBox) TestSupport.find(f, "cb_function")).setSelectedItem(function);
        ((JComboBox) TestSupport.find(f, "cb_level")).setSelectedItem(level);
        set(f, "txt_interval", interval);
        set(f, "txt_period", period);
        TestSupport.click((JButton) TestSupport.find(f, "btn_add"));
    }

    @Test
    public void gpioOutputsWrittenAreReadBackAndDefaultClearsThem() throws Exception {
        frm_ConfigModule f = form("btn_config", "frm_ConfigModule");
        try {
            // Three rows are added; the third (MATCH_FAIL) is removed below, so only the first two
            // are written.
            addOutput(f, "MATCH_SUCCESS", "ACTIVE_LOW", "3000", "500");
            addOutput(f, "BEEP", "LOW_BLINK", "100", "2560");
            addOutput(f, "MATCH_FAIL", "HIGH_BLINK", "200", "100");
            // a row removed before writing is not sent
            ((JList) TestSupport.find(f, "lst_gpio")).setSelectedIndex(2);
            TestSupport.click((JButton) TestSupport.find(f, "btn_remove"));
            TestSupport.click((JButton) TestSupport.find(f, "btn_writeGPIO"));
            waitText(f, "txt_mgs", "Write GPIO : SUCCESS");
        } finally {
            close(f);
        }
        // A newly opened form starts with an empty list, so the two rows seen after reading come
        // from the module, in the order they were written.
        f = form("btn_config", "frm_ConfigModule");
        try {
            TestSupport.click((JButton) TestSupport.find(f, "btn_readGPIO"));
            waitText(f, "txt_mgs", "Read GPIO : 2 outputs");
            assertEquals("[[MATCH_SUCCESS, ACTIVE_LOW, 3000, 500], [BEEP, LOW_BLINK, 100, 2560]]", f.listData.data.toString());
            // Restoring defaults answers with a SUCCESS dialog, and the read after it must then
            // find no outputs at all.
            TestSupport.click((JButton) TestSupport.find(f, "btn_default"));
            assertEquals("SUCCESS", TestSupport.answerDialog("OK"));
            // the reply is done once the receiver is past the message
            TestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return CommPortSender.Statement == 0;
                }
            }, 5000);
            TestSupport.click((JButton) TestSupport.find(f, "btn_readGPIO"));
            waitText(f, "txt_mgs", "Read GPIO : 0 outputs");
        } finally {
            close(f);
        }
    }

    @Test
    public void wiegandValuesWrittenAreReadBackAndTextIsRefused() throws Exception {
        frm_Wiegand f = form("btn_wiegand", "frm_Wiegand");
        try {
            set(f, "txt_totalBits", "34");
            set(f, "txt_fcBits", "10");
            set(f, "txt_fcCode", "300");
            // Writes 34 total bits, 10 facility code bits and facility code 300.
            TestSupport.click((JButton) TestSupport.find(f, "btn_write"));
            waitText(f, "txt_mgs", "Write Wiegand : SUCCESS");
            set(f, "txt_fcCode", "x1");
            // Uses clickLater because the refusal is a modal dialog, which would block a waiting
            // click until answered.
            TestSupport.clickLater((JButton) TestSupport.find(f, "btn_write"));
            assertEquals("Total bits, facility code bits and facility code must be numbers", TestSupport.answerDialog("OK"));
            set(f, "txt_totalBits", "");
            set(f, "txt_fcBits", "");
            // Two fields are now empty and txt_fcCode still holds x1, so the values seen after the
            // read come from the module; getting 300 back also shows that the refused write left
            // the stored code as it was.
            TestSupport.click((JButton) TestSupport.find(f, "btn_read"));
            waitText(f, "txt_mgs", "Read Wiegand : SUCCESS");
            assertEquals("34 10 300", text(f, "txt_totalBits") + " " + text(f, "txt_fcBits") + " " + text(f, "txt_fcCode"));
        } finally {
            close(f);
        }
    }
}
