/*
 * Adds, edits and deletes a department through the department screen, checking both the table and
 * tbldepartment after each step. It also checks that an empty name is refused with a message and
 * leaves no row.
 */
package caltelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DepartmentScreenTest extends Screens {

    /**
     * The nanoTime suffix keeps the name unique, so the cleanup's delete touches only this test's
     * rows.
     */
    String name = "Dep" + System.nanoTime();

    @Before
    public void openScreen() throws Exception {
        open("jMenuItem1", frm_department.class, "tbl_department");
    }

    @After
    public void cleanUp() throws Exception {
        query("Delete from tbldepartment Where Department_Name=?", name);
    }

    @Test
    public void addEditDelete() throws Exception {
        set("txt_name", name);
        set("txt_address", "12 First Street");
        click("btn_add");
        // Column 2 of the table shows the address.
        assertEquals("12 First Street", table.getValueAt(row(1, name), 2));
        assertEquals(1, query("Select * from tbldepartment Where Department_Name=? And Address='12 First Street'", name).size());

        clickRow(row(1, name));
        set("txt_fax", "555-0101");
        click("btn_edit");
        // Only the fax was changed; column 4 of the table shows it.
        assertEquals("555-0101", table.getValueAt(row(1, name), 4));
        assertEquals("555-0101", query("Select Fax from tbldepartment Where Department_Name=?", name).get(0).get(0));

        click("btn_delete");
        assertEquals(-1, row(1, name));
        assertTrue(query("Select * from tbldepartment Where Department_Name=?", name).isEmpty());
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        set("txt_address", name);
        assertEquals("Please enter the department name", refused("btn_add"));
        assertTrue(query("Select * from tbldepartment Where Address=?", name).isEmpty());
    }
}
