/*
 * Tests the Port Config window against the modules reachable over the serial port: a connection
 * test by module ID, a device scan, and live logging of a finger placed on module 1. The window is
 * opened once for the class and read through its static fields txt_mgs and vListLock. The logging
 * test first stores a person, a lock and a person-lock link in the database. It then gives module
 * 1 a template for the user by sending an enroll packet directly through CommPortSender, triggers
 * the finger, and waits for the row in frm_main.accessModel. The shared CommPortSender.Statement
 * value is set for the enroll and then put back to 0, which testModuleThatNoModuleHas also expects
 * after a failed test.
 */
package caltelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import caltelix.ComPort.CommPortSender;
import caltelix.ComPort.ProtocolImpl;
import caltelix.ComPort.clsPacketProtocol;

public class PortConfigTest {

    static frm_main main;
    static frm_PortConfig config;

    @BeforeClass
    public static void open() throws Exception {
        main = TestSupport.mainWindow();
        config = DeviceSupport.openPort(main);
    }

    /**
     * click waits for the handler, so txt_mgs already holds the final result when it is read.
     */
    private String test(String moduleID) throws Exception {
        ((JTextField) TestSupport.find(config, "txt_moduleID")).setText(moduleID);
        TestSupport.click((JButton) TestSupport.find(config, "btn_test"));
        return frm_PortConfig.txt_mgs.getText();
    }

    @Test
    public void testModuleOnTheBus() throws Exception {
        assertEquals("Connected to module", test("2"));
    }

    @Test
    public void testModuleThatNoModuleHas() throws Exception {
        assertEquals("Can't connect to module", test("77"));
        // After a failed connection test, the sender's Statement state must be back at 0.
        assertEquals(0, CommPortSender.Statement);
    }

    @Test
    public void deviceScanListsBothModules() throws Exception {
        // Clears the static list first, so its contents afterwards are only what this scan found.
        frm_PortConfig.vListLock.clear();
        TestSupport.click((JButton) TestSupport.find(config, "btn_scan"));
        assertEquals("[1, 2]", frm_PortConfig.vListLock.toString());
        assertEquals("2 module(s) found", frm_PortConfig.txt_mgs.getText());
    }

    @Test
    public void fingerOnModuleIsLogged() throws Exception {
        // A random ID, so repeated runs do not collide on the person ID P5-<user>.
        final int user = userID(1);
        final String person = "P5-" + user;
        TestSupport.query("INSERT INTO tblpersons VALUES (?, 'Live Logging', '', '', '', 0, 0)", person);
        TestSupport.query("INSERT INTO tblfingerlock (FingerLock_Name, Description) VALUES (?, '1')", person);
        TestSupport.query("INSERT INTO tblperson_fingerlock VALUES (?, ?, 1)", user, person);
        try {
            enrolTemplate(1, user);
            DeviceSupport.finger(1, user);
            TestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return loggedRow(person) >= 0;
                }
            }, 5000);
            // Once the row has appeared, the table shows the person in column 1, a lock name with
            // Description '1' in column 0 and the full name in column 2.
            int row = loggedRow(person);
            assertEquals("1", TestSupport.query("SELECT Module_ID FROM tbllogtime WHERE Person_ID = ?", person).get(0).get(0));
            List<List<String>> locks = TestSupport.query("SELECT FingerLock_Name FROM tblfingerlock WHERE Description = '1'");
            // Arrays.asList wraps the cell in a one-element list, the same shape as a query row,
            // so contains can match it.
            assertTrue(locks.toString(), locks.contains(Arrays.asList(frm_main.accessModel.getValueAt(row, 0))));
            assertEquals("Live Logging", frm_main.accessModel.getValueAt(row, 2));
        } finally {
            // Removes the log rows the finger produced, then the link, the lock and the person
            // added above.
            TestSupport.query("DELETE FROM tbllogtime WHERE Person_ID = ?", person);
            TestSupport.query("DELETE FROM tblperson_fingerlock WHERE Person_ID = ?", person);
            TestSupport.query("DELETE FROM tblfingerlock WHERE FingerLock_Name = ?", person);
            TestSupport.query("DELETE FROM tblpersons WHERE Person_ID = ?", person);
        }
    }

    /**
     * Index of the first access log row whose column 1 holds the person ID, or -1.
     */
    private static int loggedRow(String person) {
        for (int i = 0; i < frm_main.accessModel.getRowCount(); i++) {
            if (person.equals(frm_main.accessModel.getValueAt(i, 1))) {
                return i;
            }
        }
        return -1;
    }

    /** A user ID whose identify frame from the module holds no line feed before its end. */
    private static int userID(int module) {
        Random r = new Random();
        while (true) {
            // IDs from 40000 to 59999 stay below 65536, so user >> 8 is the high byte and user &
            // 0xFF the low byte; for example, 40000 is 0x9C40.
            int user = 40000 + r.nextInt(20000);
            int sum = 'A' + module + 0x11 + (user & 0xFF) + (user >> 8) + 0x61;
            // Retries until neither ID byte, nor the low byte of the computed sum, is 0x0A, the
            // line feed byte.
            if ((user & 0xFF) != 0x0A && (user >> 8) != 0x0A && (sum & 0xFF) != 0x0A) {
                return user;
            }
        }
    }

    /** Gives the module a template for the user with an enroll-by-template packet. */
    private static void enrolTemplate(int module, int user) throws Exception {
        // Collects every event published on the shared ProtocolImpl.myEvent while the enroll is in
        // flight; the observer is removed again once the first reply arrives.
        final Vector replies = new Vector();
        Observer observer = new Observer() {
            public void update(Observable o, Object arg) {
                replies.add(arg);
            }
        };
        ProtocolImpl.myEvent.addObserver(observer);
        // 384 random bytes serve as the template; this test only checks that the module accepts
        // it.
        byte[] template = new byte[384];
        new Random().nextBytes(template);
        // Sets the sender's Statement to 0x07 before sending, and puts it back to 0 after the
        // reply so later tests start from 0.
        CommPortSender.Statement = 0x07;
        CommPortSender.send(new clsPacketProtocol().EnrollByTemplate(module, user, 0x71, template));
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !replies.isEmpty();
            }
        }, 5000);
        CommPortSender.Statement = 0;
        ProtocolImpl.myEvent.deleteObserver(observer);
        // The first reply must name ENROLL_TEMPLATE together with ADD SUCCESS.
        assertEquals("[" + ProtocolImpl.ENROLL_TEMPLATE + ", ADD SUCCESS]", replies.get(0).toString());
    }
}
