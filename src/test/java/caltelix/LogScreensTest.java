/*
 * Opens each log and report screen from the main window and checks what it lists for a fresh
 * person. That person's two logs come from cls_checktime at a module ID owned by a fresh finger
 * lock. The log screens show the person ID in column 3 and the lock name, resolved through the
 * lock's module ID, in column 2. The last test calls the cls_logtime, cls_login and cls_company
 * lookups repeatedly and checks that open database connections do not climb. After each test the
 * main window is disposed and the logs, person and lock are deleted.
 */
package caltelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import caltelix.Connection.cls_checktime;
import caltelix.Connection.cls_company;
import caltelix.Connection.cls_fingerlock;
import caltelix.Connection.cls_login;
import caltelix.Connection.cls_logtime;
import caltelix.Connection.cls_person;
import caltelix.ObjectDB.ob_FingerLock;
import caltelix.ObjectDB.ob_Person;

/**
 * The log and report screens, opened from the main window's menus, on two logs that a person
 * and a finger lock made for the test leave through cls_checktime.
 */
public class LogScreensTest {

    frm_main main;
    String personID;
    String lockName = "Lock " + System.nanoTime();
    /**
     * Drawn from 30000 to 59999; the day report test also logs at moduleID + 1.
     */
    int moduleID = 30000 + new Random().nextInt(30000);

    @Before
    public void makeLogs() throws Exception {
        main = TestSupport.mainWindow();
        cls_person person = new cls_person();
        // New_person supplies the ID that the logs and the cleanup use.
        personID = person.New_person();
        person.add_person(personID, "Log Tester", "", "", "", 1, 1);
        new cls_fingerlock().add_fingerlock(lockName, String.valueOf(moduleID));
        cls_checktime check = new cls_checktime();
        // Two logs for the person at the lock's module; every test starts from these.
        check.add_checktime(personID, moduleID);
        check.add_checktime(personID, moduleID);
    }

    @After
    public void cleanUp() throws Exception {
        main.dispose();
        TestSupport.query("Delete from tbllogtime where Person_ID=?", personID);
        TestSupport.query("Delete from tblpersons where Person_ID=?", personID);
        TestSupport.query("Delete from tblfingerlock where FingerLock_Name=?", lockName);
    }

    @Test
    public void logScreenListsFiltersDeletesAndAsksBeforeClear() throws Exception {
        JInternalFrame frame = open("jMenuItem4", frm_log.class);
        JTable table = TestSupport.find(frame, "tbl_log");
        // The table also lists other people's logs, so only rows with this person in column 3 are
        // counted.
        assertEquals(2, myRows(table, 3).size());
        assertEquals(lockName, table.getValueAt(myRows(table, 3).get(0), 2));

        TestSupport.click(TestSupport.<javax.swing.JButton>find(frame, "btn_filter"));
        // Filtering with the fields as the screen opened still lists both logs.
        assertEquals(2, myRows(table, 3).size());

        int row = myRows(table, 3).get(0);
        table.setRowSelectionInterval(row, row);
        TestSupport.click(TestSupport.<javax.swing.JButton>find(frame, "btn_delete"));
        // Delete removed only the selected log, from the table and from tbllogtime.
        assertEquals(1, myRows(table, 3).size());
        assertEquals(1, TestSupport.query("Select * from tbllogtime where Person_ID=?", personID).size());

        TestSupport.clickLater(TestSupport.<javax.swing.JButton>find(frame, "btn_clear"));
        // Declining the confirmation leaves the remaining log in place.
        TestSupport.answerDialog("No");
        assertEquals(1, TestSupport.query("Select * from tbllogtime where Person_ID=?", personID).size());
    }

    @Test
    public void personScreenListsAndClearsThatPersonsLogs() throws Exception {
        JInternalFrame frame = open("mn_logPerson", frm_log_person.class);
        choosePerson(frame);
        JTable table = TestSupport.find(frame, "tbl_log");
        // This screen lists only the chosen person, so the whole row count is checked.
        assertEquals(2, table.getRowCount());
        assertEquals(lockName, table.getValueAt(0, 2));

        TestSupport.click(TestSupport.<javax.swing.JButton>find(frame, "btn_filter"));
        assertEquals(2, table.getRowCount());

        TestSupport.clickLater(TestSupport.<javax.swing.JButton>find(frame, "btn_clear"));
        TestSupport.answerDialog("Yes");
        // The clear is checked by polling for up to 5 seconds, first in tbllogtime and then in the
        // table.
        TestSupport.waitFor(() -> TestSupport.query("Select * from tbllogtime where Person_ID=?", personID).isEmpty(), 5000);
        TestSupport.waitFor(() -> table.getRowCount() == 0, 5000);
    }

    @Test
    public void dayReportShowsTheLogsOfOneLock() throws Exception {
        // A third log at a module one higher, which the chosen lock does not own, must stay out of
        // the report.
        new cls_checktime().add_checktime(personID, moduleID + 1);
        JInternalFrame frame = open("jMenuItem11", frm_report_day_time.class);
        TestSupport.<JCheckBox>find(frame, "ch_lock").setSelected(true);
        final JComboBox locks = TestSupport.find(frame, "cb_lock");
        TestSupport.onEdt(() -> {
            for (int i = 0; i < locks.getItemCount(); i++) {
                // The lock is matched by its description, which holds the module ID.
                if (((ob_FingerLock) locks.getItemAt(i)).GetDescription().equals(String.valueOf(moduleID))) {
                    locks.setSelectedIndex(i);
                }
            }
        });
        TestSupport.click(TestSupport.<javax.swing.JButton>find(frame, "btn_view"));
        JTable table = TestSupport.find(frame, "tbl_report");
        assertEquals(2, table.getRowCount());
        // Two rows in all and both the person's: the log at moduleID + 1 was left out.
        assertEquals(2, myRows(table, 3).size());
    }

    @Test
    public void attendanceReportShowsThePersonsLogsOfTheMonth() throws Exception {
        JInternalFrame frame = open("jMenuItem10", frm_report_Attendance.class);
        choosePerson(frame);
        TestSupport.click(TestSupport.<javax.swing.JButton>find(frame, "btn_view"));
        JTable table = TestSupport.find(frame, "tbl_report");
        assertEquals(2, table.getRowCount());
        // Column 1 shows the module ID as text; row 1 is the second of the person's two logs.
        assertEquals(String.valueOf(moduleID), table.getValueAt(1, 1));
    }

    @Test
    public void wrongDateIsRefusedWithoutQuery() throws Exception {
        JInternalFrame frame = open("jMenuItem11", frm_report_day_time.class);
        // A day that does not exist in its month.
        TestSupport.<JTextField>find(frame, "txt_start").setText("2024-02-30");
        TestSupport.clickLater(TestSupport.<javax.swing.JButton>find(frame, "btn_view"));
        assertTrue(TestSupport.answerDialog("OK").contains("2024-02-30"));
        // The view was refused before any query, so the report table stays empty.
        assertEquals(0, TestSupport.<JTable>find(frame, "tbl_report").getRowCount());
    }

    @Test
    public void lookupsLoginAndDeletesCloseTheirConnections() throws Exception {
        // Counted before the loop so only connections opened by these calls matter.
        final int before = TestSupport.openConnections();
        cls_logtime log = new cls_logtime();
        cls_login login = new cls_login();
        for (int i = 0; i < 5; i++) {
            assertEquals(2, log.ListAllLog(personID).size());
            log.ListAllLog();
            log.Filter("2000-01-01", "2000-01-02");
            log.Filter(personID, "2000-01-01", "2000-01-02");
            log.FilterDetail("2000-01-01", "2000-01-02", "00:00:00", "23:59:59", true, moduleID);
            log.FilterDetail(personID, "2000-01-01", "2000-01-02", "00:00:00", "23:59:59", false, 0);
            // An ID that matches no person and a log ID of -1, so the clear and the delete change
            // no data.
            log.Clear(personID + "-none");
            log.DeleteLog(-1);
            assertEquals(1, login.Check_login("admin", "admin").size());
            login.Check_login_name("admin", "admin");
            login.check_username("admin");
            new cls_company().New_company();
        }
        // Over five rounds, a call that kept one connection open per round would add at least 5,
        // so the growth must drop below 5 within 5 seconds.
        TestSupport.waitFor(() -> TestSupport.openConnections() - before < 5, 5000);
    }

    private JInternalFrame open(String menuItem, Class<?> type) throws Exception {
        TestSupport.click(TestSupport.<JMenuItem>find(main, menuItem));
        // The screen is found by class in the content pane; null if the click opened none.
        return (JInternalFrame) findType(main.getContentPane(), type);
    }

    /**
     * Depth-first: each child is tested before its own children are searched, and the first
     * instance of type found is returned, or null if there is none.
     */
    private Component findType(Container root, Class<?> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return c;
            }
            Component found = c instanceof Container ? findType((Container) c, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void choosePerson(JInternalFrame frame) throws Exception {
        final JComboBox persons = TestSupport.find(frame, "cb_person");
        // The selection is changed on the event thread; every entry with the person's ID is
        // selected, and the last one found stays selected.
        TestSupport.onEdt(() -> {
            for (int i = 0; i < persons.getItemCount(); i++) {
                if (((ob_Person) persons.getItemAt(i)).GetPersonID().equals(personID)) {
                    persons.setSelectedIndex(i);
                }
            }
        });
    }

    /** The indexes of the rows whose column holds the test's person. */
    private List<Integer> myRows(JTable table, int column) {
        List<Integer> rows = new ArrayList<Integer>();
        for (int i = 0; i < table.getRowCount(); i++) {
            if (personID.equals(table.getValueAt(i, column))) {
                rows.add(i);
            }
        }
        return rows;
    }
}
