/*
 * Tests the person list screen against the database, and the person, lock and fingerprint data
 * classes behind it. Each test gets a name made unique by System.nanoTime(). Before each test, two
 * departments and one position are inserted under that name so the combo boxes can offer them, and
 * afterwards every row carrying the name is deleted again. Screen steps go through the Screens
 * helpers (set, click, clickRow, row), and each result is checked both in the on-screen table and
 * by a query. Two further tests call the data classes directly: one for connections left open
 * after repeated calls, one for the error seen when the database cannot be reached.
 */
package caltelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.SQLException;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import caltelix.Connection.cls_checktime;
import caltelix.Connection.cls_connection;
import caltelix.Connection.cls_fingerlock;
import caltelix.Connection.cls_fingerprint;
import caltelix.Connection.cls_person;
import caltelix.Connection.cls_person_fingerlock;

public class PersonScreenTest extends Screens {

    /**
     * Made unique by the nano time, so rows left over from one run cannot match the next run's
     * lookups or clean-up.
     */
    String name = "Person" + System.nanoTime();

    @Before
    public void openScreen() throws Exception {
        // Two departments (A and B) are needed so the edit step can move the person from one to
        // the other.
        query("Insert into tbldepartment (Department_Name) Values (?), (?)", name + " A", name + " B");
        query("Insert into tblpositions (Position_Name) Values (?)", name + " P");
        open("mn_listPerson", frm_NhanVien.class, "tbl_person");
    }

    /**
     * Deletes persons first, then departments and positions by name prefix; JUnit runs this before
     * the superclass's closeMain.
     */
    @After
    public void cleanUp() throws Exception {
        query("Delete from tblpersons Where Full_Name=?", name);
        query("Delete from tbldepartment Where Department_Name Like ?", name + "%");
        query("Delete from tblpositions Where Position_Name Like ?", name + "%");
    }

    /**
     * Returns the first column of the first matching row, which these callers use as the row's ID;
     * it throws if no row matches.
     */
    String id(String table, String column, String value) throws Exception {
        return query("Select * from " + table + " Where " + column + "=?", value).get(0).get(0);
    }

    /** Chooses the item that the combo box shows under this name. */
    void choose(String combo, final String item) throws Exception {
        // Items are matched by their toString text, since the combo holds objects rather than
        // names; if several match, the last one stays selected, and if none match, the selection
        // is left as it was.
        final JComboBox box = TestSupport.find(frame, combo);
        TestSupport.onEdt(new Runnable() {
            public void run() {
                for (int i = 0; i < box.getItemCount(); i++) {
                    if (box.getItemAt(i).toString().equals(item)) {
                        box.setSelectedItem(box.getItemAt(i));
                    }
                }
            }
        });
    }

    String chosen(String combo) {
        return String.valueOf(((JComboBox) TestSupport.find(frame, combo)).getSelectedItem());
    }

    @Test
    public void addEditDelete() throws Exception {
        set("txt_name", name);
        set("txt_email", "a@example.com");
        choose("cb_department", name + " A");
        choose("cb_position", name + " P");
        click("btn_add");
        String department = id("tbldepartment", "Department_Name", name + " A");
        // Column 5 of the person table holds the department ID, not its name, so the ID is looked
        // up and compared with both the table cell and the stored row.
        assertEquals(department, table.getValueAt(row(1, name), 5));
        assertEquals(department, query("Select Department_ID from tblpersons Where Full_Name=?", name).get(0).get(0));

        // Clicking the row loads the person into the form, which the following combo checks
        // confirm.
        clickRow(row(1, name));
        assertEquals(name + " A", chosen("cb_department"));
        assertEquals(name + " P", chosen("cb_position"));
        choose("cb_department", name + " B");
        click("btn_edit");
        department = id("tbldepartment", "Department_Name", name + " B");
        assertEquals(department, table.getValueAt(row(1, name), 5));
        assertEquals("[" + department + ", a@example.com]", query("Select Department_ID, Email from tblpersons Where Full_Name=?", name).get(0).toString());

        // The delete asks for confirmation in a modal dialog, so the click must not wait; the row
        // then disappears only after the dialog is answered, hence the wait below.
        TestSupport.clickLater((javax.swing.AbstractButton) TestSupport.find(frame, "btn_delete"));
        assertEquals("Do you want to delete this person : " + name + " ?", TestSupport.answerDialog("OK"));
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row(1, name) == -1;
            }
        }, 5000);
        assertTrue(query("Select * from tblpersons Where Full_Name=?", name).isEmpty());
    }

    @Test
    public void wrongInputIsRefused() throws Exception {
        set("txt_name", name);
        choose("cb_position", name + " P");
        // A missing department is reported before the name is checked.
        assertEquals("Please choose the department and the position", refused("btn_add"));
        set("txt_name", " ");
        choose("cb_department", name + " A");
        assertEquals("Please enter the full name", refused("btn_add"));
        assertTrue(query("Select * from tblpersons Where Full_Name=?", name).isEmpty());

        set("txt_name", name);
        click("btn_add");
        clickRow(row(1, name));
        // Cancelling the delete confirmation and then clicking btn_new must leave the person both
        // in the table and, exactly once, in the database.
        TestSupport.clickLater((javax.swing.AbstractButton) TestSupport.find(frame, "btn_delete"));
        TestSupport.answerDialog("Cancel");
        click("btn_new");
        assertTrue(row(1, name) >= 0);
        assertEquals(1, query("Select * from tblpersons Where Full_Name=?", name).size());
    }

    @Test
    public void listingAndLookupsLeaveNoConnectionOpen() throws Exception {
        cls_person person = new cls_person();
        cls_person_fingerlock links = new cls_person_fingerlock();
        cls_fingerlock locks = new cls_fingerlock();
        // Connections the server reports before the loop. The loop makes 45 calls in all (9 calls
        // in each of 5 rounds), yet the count may grow by at most 4.
        int before = TestSupport.openConnections();
        for (int i = 0; i < 5; i++) {
            person.New_person();
            person.ListAllPerson();
            person.CountFingerOfPerson();
            links.ListAllPeron_FingerLock(1);
            links.delete_all_person(-1);
            locks.ListAllFingerLock();
            locks.GetFingerLock(1);
            locks.CheckModuleID(1);
            new cls_fingerprint().getFingerPerson(name);
        }
        // Waits up to 5 seconds so that connections closed by the calls have time to end on the
        // server.
        TestSupport.waitFor(() -> TestSupport.openConnections() - before < 5, 5000);
    }

    /** With the database out of reach, its own error reaches the caller. */
    @Test
    public void unreachableDatabaseErrorReachesTheCaller() throws Exception {
        // Port 1 makes every new connection fail. The old port is restored in finally so later
        // tests reach the database.
        String port = cls_connection.port;
        cls_connection.port = "1";
        try {
            final cls_person person = new cls_person();
            final cls_person_fingerlock links = new cls_person_fingerlock();
            final cls_fingerlock locks = new cls_fingerlock();
            final cls_fingerprint fingers = new cls_fingerprint();
            failsWithSqlError(() -> person.add_person(name, name, "", "", "", 1, 1));
            failsWithSqlError(() -> person.edit_person(name, name, "", "", "", 1, 1));
            failsWithSqlError(() -> person.delete_person(name));
            failsWithSqlError(() -> links.add_person_fingerlock(1, name, 1));
            failsWithSqlError(() -> links.edit_person_fingerlock(1, name, 1));
            // These two calls report the failure through their return values, -1 and false,
            // instead of throwing.
            assertEquals(-1, links.delete_person_fingerlock(1, 1));
            assertFalse(person.CheckUserIDInDatabase(1, 1));
            failsWithSqlError(() -> locks.add_fingerlock(name, "1"));
            failsWithSqlError(() -> locks.edit_fingerlock(1, name, "1"));
            failsWithSqlError(() -> locks.delete_fingerlock(1));
            failsWithSqlError(() -> fingers.add_fingerprint(new byte[1], name));
            failsWithSqlError(() -> fingers.edit_fingerprint(1, new byte[1], name));
            failsWithSqlError(() -> fingers.delete_fingerprint(name));
            failsWithSqlError(() -> new cls_checktime().add_checktime(name, 1));
        } finally {
            cls_connection.port = port;
        }
    }

    /**
     * Passes only if the call throws SQLException. A normal return fails through fail(), whose
     * AssertionError is not caught here, and any other exception propagates to the caller.
     */
    static void failsWithSqlError(Callable<?> call) throws Exception {
        try {
            call.call();
            fail("no error");
        } catch (SQLException e) {
        }
    }
}
