/*
 * Tests the position screen and the database error paths of several data classes. The screen tests
 * open the screen through the menu item jMenuItem2, add a position, edit and delete it, and check
 * both the table and the database after each step. An empty name must be refused with a message.
 * The last test points the connection at port 1 and expects each listed add, edit or delete call
 * to throw SQLException.
 */
package caltelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import caltelix.Connection.cls_company;
import caltelix.Connection.cls_connection;
import caltelix.Connection.cls_login;
import caltelix.Connection.cls_position;
import caltelix.Connection.cls_timewoks;

public class PositionScreenTest extends Screens {

    /**
     * Unique per test instance, so leftovers from earlier runs cannot match the lookups here.
     */
    String name = "Pos" + System.nanoTime();

    @Before
    public void openScreen() throws Exception {
        open("jMenuItem2", frm_position.class, "tbl_position");
    }

    @After
    public void cleanUp() throws Exception {
        // Matches on Description as well, because emptyNameIsRefused puts the name there.
        query("Delete from tblpositions Where Position_Name=? Or Description=?", name, name);
    }

    @Test
    public void addEditDelete() throws Exception {
        set("txt_name", name);
        set("txt_description", "Keeps the books");
        click("btn_add");
        // Column 2 of the position table shows the description; the row is found by the name in
        // column 1.
        assertEquals("Keeps the books", table.getValueAt(row(1, name), 2));
        assertEquals("Keeps the books", query("Select Description from tblpositions Where Position_Name=?", name).get(0).get(0));

        clickRow(row(1, name));
        set("txt_description", "Checks the books");
        click("btn_edit");
        assertEquals("Checks the books", table.getValueAt(row(1, name), 2));
        assertEquals("Checks the books", query("Select Description from tblpositions Where Position_Name=?", name).get(0).get(0));

        // Uses click rather than refused, so a message dialog from the delete would fail the test;
        // the row must be gone as soon as the handler returns.
        click("btn_delete");
        assertEquals(-1, row(1, name));
        assertTrue(query("Select * from tblpositions Where Position_Name=?", name).isEmpty());
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        set("txt_description", name);
        // Only the description is filled in, so the add must stop with this message.
        assertEquals("Please enter the position name", refused("btn_add"));
        // Nothing may have been stored under the description.
        assertTrue(query("Select * from tblpositions Where Description=?", name).isEmpty());
    }

    @Test
    public void unreachableDatabaseGivesItsOwnError() throws Exception {
        String port = cls_connection.port;
        // Port 1 makes every new connection fail. The old port is restored in finally so later
        // tests reach the database.
        cls_connection.port = "1";
        try {
            // Each call returns an Integer and so fits Callable<Integer>; every one of them must
            // end in SQLException.
            for (Callable<Integer> call : Arrays.<Callable<Integer>>asList(
                    () -> new cls_position().add_position(name, ""),
                    () -> new cls_position().edit_position(0, name, ""),
                    () -> new cls_position().delete_position(0),
                    () -> new cls_timewoks().add_timework("08:00:00", "", "", ""),
                    () -> new cls_timewoks().edit_timework(0, "08:00:00", "", "", ""),
                    () -> new cls_timewoks().delete_timework(0),
                    () -> new cls_login().add_login(name, "", "", "", "", "", "User"),
                    () -> new cls_login().edit_login(0, "", "", "", "", "User"),
                    () -> new cls_login().delete_login(0),
                    () -> new cls_login().edit_information(0, "", "", "", ""),
                    () -> new cls_login().update_password("", name),
                    () -> new cls_company().add_company(name, "", "", "", "", "", ""),
                    () -> new cls_company().edit_company(0, name, "", "", "", "", "", ""),
                    () -> new cls_company().delete_company(0))) {
                PersonScreenTest.failsWithSqlError(call);
            }
        } finally {
            cls_connection.port = port;
        }
    }
}
