/*
 * Tests the Transmit screen end to end against a fingerprint module reached through DeviceSupport
 * and against the database. Class setup opens the port once and adds two locks named after
 * lockName and numbered 1 and 2. Before each test, two fresh persons with one random template each
 * are stored and the Transmit frame is opened from the main menu. After each test, the frame is
 * closed and every row the test made for those persons is removed. The helpers select table rows,
 * poll the shared message field, fill in input dialogs and open the module user list, and the
 * tests chain them in the order the screen needs.
 */
package caltelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import caltelix.ComPort.ProtocolImpl;
import caltelix.Connection.cls_fingerlock;
import caltelix.Connection.cls_fingerprint;
import caltelix.Connection.cls_person;
import caltelix.Connection.cls_person_fingerlock;

public class TransmitScreenTest {

    static frm_main main;
    /**
     * The timestamp keeps the lock names apart from other rows, and the shared prefix lets class
     * teardown delete both locks with one LIKE.
     */
    static String lockName = "Transmit lock " + System.currentTimeMillis();
    String[] persons = new String[2];
    frm_Transmit form;

    @BeforeClass
    public static void open() throws Exception {
        main = TestSupport.mainWindow();
        DeviceSupport.openPort(main);
        // The lock named "... 1" is the one transmit(1, ...) selects in dg_position.
        new cls_fingerlock().add_fingerlock(lockName + " 1", "1");
        new cls_fingerlock().add_fingerlock(lockName + " 2", "2");
    }

    @AfterClass
    public static void removeLocks() throws Exception {
        TestSupport.query("DELETE FROM tblfingerlock WHERE FingerLock_Name LIKE ?", lockName + "%");
    }

    /** Two persons, each with one template, then Log Time -> Transmit. */
    @Before
    public void openTransmit() throws Exception {
        Random random = new Random();
        for (int i = 0; i < persons.length; i++) {
            // The index is appended to the ID New_person returns, so the two IDs differ even if
            // both calls return the same value.
            persons[i] = new cls_person().New_person() + i;
            new cls_person().add_person(persons[i], "Transmit " + persons[i], "", "", "", 0, 0);
            // A 384-byte random template gives each person a fingerprint to upload.
            byte[] template = new byte[384];
            random.nextBytes(template);
            new cls_fingerprint().add_fingerprint(template, persons[i]);
        }
        TestSupport.click((JMenuItem) TestSupport.find(main.getJMenuBar(), "mn_transmit"));
        // The menu click opens the frame in the desktop pane; the loop keeps the last frm_Transmit
        // it finds there.
        for (JInternalFrame f : ((JDesktopPane) TestSupport.find(main.getContentPane(), "dt_panel")).getAllFrames()) {
            if (f instanceof frm_Transmit) {
                form = (frm_Transmit) f;
            }
        }
    }

    @After
    public void closeAndClean() throws Exception {
        // The frame is closed on the event thread, as Swing components must be changed there.
        TestSupport.onEdt(new Runnable() {
            public void run() {
                form.doDefaultCloseAction();
            }
        });
        for (String person : persons) {
            // Rows that refer to the person are deleted before the person itself.
            TestSupport.query("DELETE FROM tblperson_fingerlock WHERE Person_ID=?", person);
            TestSupport.query("DELETE FROM tbllogtime WHERE Person_ID=?", person);
            new cls_fingerprint().delete_fingerprint(person);
            new cls_person().delete_person(person);
        }
    }

    /**
     * Clears the selection, then selects each row whose cell in col, as a string, equals one of
     * the values. The assertion requires as many selected rows as values, so each value must match
     * exactly one row.
     */
    private void select(String table, final int col, final String... values) throws Exception {
        final JTable t = TestSupport.find(form, table);
        TestSupport.onEdt(new Runnable() {
            public void run() {
                t.clearSelection();
                for (int r = 0; r < t.getRowCount(); r++) {
                    for (String v : values) {
                        if (v.equals(t.getValueAt(r, col).toString())) {
                            t.addRowSelectionInterval(r, r);
                        }
                    }
                }
            }
        });
        assertEquals(values.length, t.getSelectedRowCount());
    }

    /**
     * Polls the frame's static message field for up to 15000 ms. Only the current text is checked,
     * so a message that is replaced before the next poll is missed.
     */
    private void waitMessage(final String start) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return frm_Transmit.txt_mgs.getText().startsWith(start);
            }
        }, 15000);
    }

    /** Transmits the persons to the module of the lock, with the auto ID as given. */
    private void transmit(int module, boolean autoID, String... persons) throws Exception {
        // Column 1 of dg_position holds the lock name, column 0 of tbl_finger the person ID.
        select("dg_position", 1, lockName + " " + module);
        select("tbl_finger", 0, persons);
        ((JCheckBox) TestSupport.find(form, "ch_autoID")).setSelected(autoID);
        TestSupport.click((JButton) TestSupport.find(form, "btn_transmit"));
    }

    /**
     * Each row is [user ID on the module, lock ID], one per link of the person.
     */
    private List<List<String>> links(String person) throws Exception {
        return TestSupport.query("SELECT Person_FingerLock_ID, FingerLock_ID FROM tblperson_fingerlock WHERE Person_ID=?", person);
    }

    private String userID(String person) throws Exception {
        // Takes the first link's user ID; this throws when the person has no link.
        return links(person).get(0).get(0);
    }

    /** Types the text into the input dialog that shows and presses OK. */
    private void typeAnswer(final String text) throws Exception {
        // The one-element array lets the polling callback hand the field back to this method.
        final JTextField[] field = new JTextField[1];
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    // The user list dialog is skipped, and the first field found is kept.
                    if (field[0] == null && w instanceof JDialog && !(w instanceof frm_ListUserDevice) && w.isShowing()) {
                        field[0] = findField((JDialog) w);
                    }
                }
                return field[0] != null;
            }
        }, 10000);
        field[0].setText(text);
        TestSupport.answerDialog("OK");
    }

    /**
     * Searches depth first and returns the first JTextField in component order, or null when there
     * is none.
     */
    private static JTextField findField(Container c) {
        for (Component child : c.getComponents()) {
            // A JTextField is itself a Container, so it is tested for first.
            JTextField found = child instanceof JTextField ? (JTextField) child
                    : child instanceof Container ? findField((Container) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the user list through btn_Synchronous, lists the module and returns the dialog. */
    private frm_ListUserDevice listUsers(String module) throws Exception {
        // clickLater lets this thread go on to look for the dialog the button opens.
        TestSupport.clickLater((JButton) TestSupport.find(form, "btn_Synchronous"));
        final frm_ListUserDevice[] dialog = new frm_ListUserDevice[1];
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof frm_ListUserDevice && w.isShowing()) {
                        dialog[0] = (frm_ListUserDevice) w;
                    }
                }
                return dialog[0] != null;
            }
        }, 10000);
        ((JComboBox) TestSupport.find(dialog[0], "cb_module")).setSelectedItem(module);
        TestSupport.click((JButton) TestSupport.find(dialog[0], "btn_list"));
        final JTextField mgs = TestSupport.find(dialog[0], "txt_mgs");
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The list has finished once its message starts with "Module".
                return mgs.getText().startsWith("Module");
            }
        }, 10000);
        return dialog[0];
    }

    /**
     * Returns column 1 of the user list row whose column 0 equals the user ID, or null when no row
     * matches.
     */
    private String inDatabase(frm_ListUserDevice dialog, String userID) {
        JTable users = TestSupport.find(dialog, "tbl_user");
        for (int r = 0; r < users.getRowCount(); r++) {
            if (userID.equals(users.getValueAt(r, 0).toString())) {
                return users.getValueAt(r, 1).toString();
            }
        }
        return null;
    }

    @Test
    public void transmitWithAutoIdThenAgainForThePersonTheModuleHolds() throws Exception {
        // The first auto-ID upload makes one link to lock 1 for the person.
        transmit(1, true, persons[0]);
        waitMessage("Upload Finger 0");
        waitMessage("Completed");
        assertEquals(1, links(persons[0]).size());
        String userID = userID(persons[0]);
        assertEquals("1", links(persons[0]).get(0).get(1));

        // the module now knows the finger: placing it logs the person
        DeviceSupport.finger(1, Integer.parseInt(userID));
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return !TestSupport.query("SELECT * FROM tbllogtime WHERE Person_ID=? AND Module_ID=1", persons[0]).isEmpty();
            }
        }, 10000);

        // again: the fingers go to the user ID that the module already holds for the person
        transmit(1, true, persons[0]);
        // This time the screen asks whether to reuse the user ID the person already has; "Yes"
        // keeps one link with the same ID.
        assertTrue(TestSupport.answerDialog("Yes").startsWith("The PersonID " + persons[0] + " is exited"));
        waitMessage("Upload Finger 0");
        waitMessage("Completed");
        assertEquals(1, links(persons[0]).size());
        assertEquals(userID, userID(persons[0]));
    }

    @Test
    public void transmitWithATypedUserIdThenWithAnAutoId() throws Exception {
        // Counts up from 2 to the first ID that lock 2 does not yet link to anyone, for example 2,
        // 3 if 2 is taken.
        int typed = 2;
        while (!TestSupport.query("SELECT * FROM tblperson_fingerlock WHERE Person_FingerLock_ID=? AND FingerLock_ID=2", typed).isEmpty()) {
            typed++;
        }
        transmit(2, false, persons[1]);
        typeAnswer(typed + "");
        waitMessage("Upload Finger 0");
        waitMessage("Completed");
        assertEquals(typed + "", userID(persons[1]));
        assertEquals("2", links(persons[1]).get(0).get(1));

        // the auto ID is one that the module does not hold yet
        transmit(2, true, persons[0]);
        waitMessage("Upload Finger 0");
        waitMessage("Completed");
        assertEquals(1, links(persons[0]).size());
        // The auto ID chosen for persons[0] must not clash with the typed one.
        assertTrue(!userID(persons[0]).equals(typed + ""));
    }

    @Test
    public void typedUserIdThatIsNotANumberIsRefused() throws Exception {
        transmit(1, false, persons[0]);
        typeAnswer("12a");
        // The non-number is refused, the run still completes, and no link is written.
        waitMessage("Error : UserID is Number");
        waitMessage("Completed");
        assertTrue(links(persons[0]).isEmpty());
    }

    @Test
    public void deleteAPersonFromTheModule() throws Exception {
        transmit(1, true, persons[0], persons[1]);
        waitMessage("Completed");
        String kept = userID(persons[0]);
        // Column 1 of tbl_module holds the person ID.
        select("tbl_module", 1, persons[1]);
        TestSupport.clickLater((JButton) TestSupport.find(form, "btn_delete"));
        assertTrue(TestSupport.answerDialog("OK").startsWith("Do you want to delete this person : Transmit " + persons[1]));
        // the row goes once the module has answered that it deleted the user
        waitMessage("DELETE PERSON SUCCESS");
        // Only the deleted person's link goes; the other keeps its user ID.
        assertTrue(links(persons[1]).isEmpty());
        assertEquals(kept, userID(persons[0]));
    }

    /** Places the finger of the user on module 2 and waits for the person's rows in the main window. */
    private void logged(final String person, String userID, final int times) throws Exception {
        DeviceSupport.finger(2, Integer.parseInt(userID));
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                int rows = 0;
                for (int i = 0; i < frm_main.accessModel.getRowCount(); i++) {
                    rows += person.equals(frm_main.accessModel.getValueAt(i, 1)) ? 1 : 0;
                }
                return rows == times;
            }
        }, 10000);
        assertEquals(times, TestSupport.query("SELECT * FROM tbllogtime WHERE Person_ID=? AND Module_ID=2", person).size());
    }

    @Test
    public void aCancelledDeleteOrOneAnsweredNotFoundLeavesNothingPending() throws Exception {
        // the database links persons[1] to a user that module 2 does not hold
        int missing = 50000 + new Random().nextInt(10000);
        new cls_person_fingerlock().add_person_fingerlock(missing, persons[1], 2);
        transmit(2, true, persons[0]);
        waitMessage("Completed");
        String held = userID(persons[0]);

        select("tbl_module", 1, persons[0]);
        TestSupport.clickLater((JButton) TestSupport.find(form, "btn_delete"));
        TestSupport.answerDialog("Cancel");
        // After a cancelled delete, the module still answers a finger, so no command is left
        // waiting.
        logged(persons[0], held, 1);
        assertEquals(held, userID(persons[0]));

        select("tbl_module", 1, persons[1]);
        TestSupport.clickLater((JButton) TestSupport.find(form, "btn_delete"));
        TestSupport.answerDialog("OK");
        // The module answers that it does not hold the user, yet the link is removed, and the next
        // finger is logged again.
        waitMessage("NOT FOUND");
        assertTrue(links(persons[1]).isEmpty());
        logged(persons[0], held, 2);
        assertEquals(held, userID(persons[0]));
    }

    @Test
    public void deleteAllPersonsOfTheModule() throws Exception {
        transmit(2, true, persons[0], persons[1]);
        waitMessage("Completed");
        // clickLater lets this thread go on to answer the confirmation.
        TestSupport.clickLater((JButton) TestSupport.find(form, "btn_deleteAll"));
        TestSupport.answerDialog("OK");
        waitMessage("DELETE ALL PERSON SUCCESS");
        assertTrue(links(persons[0]).isEmpty());
        assertTrue(links(persons[1]).isEmpty());
        frm_ListUserDevice dialog = listUsers("2");
        // The module must hold no users after the delete.
        assertEquals("Module 2 holds 0 user(s)", ((JTextField) TestSupport.find(dialog, "txt_mgs")).getText());
        TestSupport.click((JButton) TestSupport.find(dialog, "btn_close"));
    }

    @Test
    public void userListTellsWhichUsersTheDatabaseHolds() throws Exception {
        transmit(1, true, persons[0]);
        waitMessage("Completed");
        String held = userID(persons[0]);
        // user 10 is sent as the bytes 0A 00 00 00: its 0x0A is data, not the end of the list
        transmit(1, false, persons[1]);
        typeAnswer("10");
        waitMessage("Upload Finger 0");
        waitMessage("Completed");
        // Removing the link leaves user 10 on the module but unknown to the database.
        TestSupport.query("DELETE FROM tblperson_fingerlock WHERE Person_ID=?", persons[1]);
        // The count is taken before the dialog opens, so after it closes the count must return to
        // this value.
        final int observers = ProtocolImpl.myEvent.countObservers();
        frm_ListUserDevice dialog = listUsers("1");
        assertEquals("Yes", inDatabase(dialog, held));
        assertEquals("No", inDatabase(dialog, "10"));
        // closed, the dialog no longer observes the replies
        TestSupport.click((JButton) TestSupport.find(dialog, "btn_close"));
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ProtocolImpl.myEvent.countObservers() == observers;
            }
        }, 5000);
    }
}
