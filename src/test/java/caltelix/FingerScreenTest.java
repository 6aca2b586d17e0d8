package caltelix;

import static caltelix.TestSupport.*;
import static org.junit.Assert.*;

import java.util.Observable;
import java.util.Observer;
import java.util.Random;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import caltelix.ComPort.CommPortSender;
import caltelix.ComPort.Flag;
import caltelix.ComPort.ProtocolImpl;
import caltelix.ComPort.clsPacketProtocol;
import caltelix.Connection.cls_fingerlock;
import caltelix.Connection.cls_fingerprint;
import caltelix.Connection.cls_person;
import caltelix.ObjectDB.ob_FingerLock;

public class FingerScreenTest {

    /**
     * Unique per test, so the cleanup deletes only this test's person, lock and templates.
     */
    String personID = "PF" + System.nanoTime();
    frm_main main;
    frm_Finger form;
    JTable table;
    clsPacketProtocol cls = new clsPacketProtocol();

    @Before
    public void makePerson() throws Exception {
        main = mainWindow();
        new cls_person().add_person(personID, "Finger " + personID, "", "", "", 1, 1);
        new cls_fingerlock().add_fingerlock(personID, "2");
    }

    @After
    public void cleanUp() throws Exception {
        query("Delete from tblfingerprint Where Person_ID=?", personID);
        query("Delete from tblpersons Where Person_ID=?", personID);
        query("Delete from tblfingerlock Where FingerLock_Name=?", personID);
        // Closing and disposing run on the event thread; form is still null in tests that never
        // opened the screen.
        onEdt(new Runnable() {
            public void run() {
                if (form != null) {
                    form.doDefaultCloseAction();
                }
                main.dispose();
            }
        });
    }

    /** Employee -> Finger, with the person (and the lock of module 2) chosen. */
    void open(final boolean choose) throws Exception {
        click(TestSupport.<JMenuItem>find(main, "mn_listFinger"));
        form = find(main, "frm_Finger");
        table = find(form, "tbl_finger");
        onEdt(new Runnable() {
            public void run() {
                JComboBox locks = find(form, "cb_lock");
                // With choose false both loops stop at once and nothing is selected.
                for (int i = 0; choose && i < locks.getItemCount(); i++) {
                    if (personID.equals(((ob_FingerLock) locks.getItemAt(i)).GetName())) {
                        locks.setSelectedIndex(i);
                    }
                }
                for (int i = 0; choose && i < table.getRowCount(); i++) {
                    if (personID.equals(table.getValueAt(i, 0))) {
                        table.setRowSelectionInterval(i, i);
                    }
                }
            }
        });
    }

    /** Count the list shows for the person, or null when the person is not listed. */
    String shownCount() {
        for (int i = 0; i < table.getRowCount(); i++) {
            if (personID.equals(table.getValueAt(i, 0))) {
                // Column 0 holds the person ID and column 2 the template count.
                return table.getValueAt(i, 2).toString();
            }
        }
        return null;
    }

    /** Sends a packet with Statement set, as the program does, and waits for the event of its reply. */
    void reply(int statement, byte[] packet) throws Exception {
        final Vector events = new Vector();
        Observer o = new Observer() {
            public void update(Observable ob, Object arg) {
                events.add(arg);
            }
        };
        ProtocolImpl.myEvent.addObserver(o);
        CommPortSender.Statement = statement;
        // count is reset together with Statement before each send.
        CommPortSender.count = 0;
        CommPortSender.send(packet);
        // Waits up to 5 seconds for the first event, then removes the observer so later replies
        // are not collected here.
        waitFor(() -> !events.isEmpty(), 5000);
        ProtocolImpl.myEvent.deleteObserver(o);
    }

    @Test
    public void enrolSavesTheTemplateTheModuleHolds() throws Exception {
        DeviceSupport.openPort(main);
        open(true);
        assertEquals("0", shownCount());
        // Module 2 then gives the enrolled finger user 1
        reply(22, cls.DeleteTemplate(2, 1, 0, 0));
        click(TestSupport.<JButton>find(form, "btn_enroll"));
        // The count reaching 1 shows the enrolled template was saved to the chosen person.
        waitFor(() -> "1".equals(shownCount()), 10000);
        assertEquals("ENROLL SUCCESS", frm_Finger.txt_mgs.getText());
        // Statement back at 0 shows the enrol exchange finished.
        assertEquals(0, CommPortSender.Statement);

        // The template of user 1 read again from module 2
        reply(20, cls.ReadTeamplate(2, 1));
        // The enrolled template and the one read again are both stored for the person and must be
        // equal.
        Vector saved = new cls_fingerprint().getFingerPerson(personID);
        assertEquals(2, saved.size());
        assertArrayEquals((byte[]) saved.get(0), (byte[]) saved.get(1));
    }

    @Test
    public void aTemplateHoldingLineFeedsIsReadWhole() throws Exception {
        DeviceSupport.openPort(main);
        byte[] template = new byte[384];
        new Random().nextBytes(template);
        // 0x0A is the '\n' that closes each frame; placing it at the first, last and two inner
        // payload bytes checks that the frame is not cut short.
        template[0] = template[20] = template[200] = template[383] = 0x0A;
        reply(22, cls.DeleteTemplate(2, 1, 0, 0));
        reply(7, cls.EnrollByTemplate(2, 1, Flag.ADD_NEW, template));
        // Names the person that the template read next is stored under.
        frm_Finger.strUserID = personID;
        reply(20, cls.ReadTeamplate(2, 1));
        // Only this read stored a template for the person, so entry 0 is it.
        assertArrayEquals(template, (byte[]) new cls_fingerprint().getFingerPerson(personID).get(0));
    }

    @Test
    public void aTemplateReadAfterANotFoundIsSaved() throws Exception {
        DeviceSupport.openPort(main);
        // Users 2 and 1 are cleared, so reading user 2 finds nothing and user 1 holds only the
        // zero template enrolled next.
        reply(22, cls.DeleteTemplate(2, 2, 0, 0));
        reply(22, cls.DeleteTemplate(2, 1, 0, 0));
        reply(7, cls.EnrollByTemplate(2, 1, Flag.ADD_NEW, new byte[384]));
        frm_Finger.txt_mgs.setText("");
        // Sent by hand rather than through reply, waiting on the message text instead of an event.
        CommPortSender.Statement = 20;
        CommPortSender.count = 0;
        CommPortSender.send(cls.ReadTeamplate(2, 2));
        waitFor(() -> "NOT FOUND".equals(frm_Finger.txt_mgs.getText()), 5000);
        assertEquals(0, CommPortSender.Statement);
        frm_Finger.strUserID = personID;
        reply(20, cls.ReadTeamplate(2, 1));
        // Exactly one template: a read that follows a not-found reply is still saved.
        assertEquals(1, new cls_fingerprint().getFingerPerson(personID).size());
    }

    @Test
    public void scanTemplateIsSavedToThePerson() throws Exception {
        DeviceSupport.openPort(main);
        open(true);
        click(TestSupport.<JButton>find(form, "btn_scan"));
        // The scanned template is counted for the chosen person within 10 seconds.
        waitFor(() -> "1".equals(shownCount()), 10000);
        assertFalse(CommPortSender.isSave);
        assertEquals(0, CommPortSender.Statement);
    }

    @Test
    public void deleteAfterConfirmationKeepsThePersonListedWithNoFinger() throws Exception {
        // Two zero templates stored directly give a count of 2 without any module.
        new cls_fingerprint().add_fingerprint(new byte[384], personID);
        new cls_fingerprint().add_fingerprint(new byte[384], personID);
        open(true);
        assertEquals("2", shownCount());
        clickLater(TestSupport.<JButton>find(form, "btn_delete"));
        // The confirmation names the person, and OK accepts it.
        assertTrue(answerDialog("OK").contains(personID));
        // The person stays listed with count "0" instead of dropping out, which would make
        // shownCount return null.
        waitFor(() -> "0".equals(shownCount()), 5000);
        assertTrue(query("Select * from tblfingerprint Where Person_ID=?", personID).isEmpty());
    }

    @Test
    public void enrolWithoutPersonIsRefused() throws Exception {
        open(false);
        clickLater(TestSupport.<JButton>find(form, "btn_enroll"));
        assertEquals("Please choose a person", answerDialog("OK"));
        // Statement still 0: no module exchange was started.
        assertEquals(0, CommPortSender.Statement);
    }
}
