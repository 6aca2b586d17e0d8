/*
 * Exercises the finger lock screen: a lock is added, renamed and moved to another module ID,
 * edited again, then deleted. The table and tblfingerlock are checked after each step, with the
 * module ID kept in the Description column. A second test checks the refusals for a missing name,
 * a module ID that is not a number, and one already used by another lock.
 */
package caltelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FingerLockScreenTest extends Screens {

    String name = "Lock" + System.nanoTime();
    /** Module IDs far above the ones the modules use. */
    String module = String.valueOf(60000 + new Random().nextInt(5000));
    /**
     * module lies in 60000 to 64999, so taken lies in 65000 to 69999 and never equals module or
     * module + 1.
     */
    String taken = String.valueOf(Integer.parseInt(module) + 5000);

    @Before
    public void openScreen() throws Exception {
        open("jMenuItem12", frm_fingerlock.class, "tbl_fingerlock");
    }

    @After
    public void cleanUp() throws Exception {
        // The Like pattern also removes the " door", " gate" and " other" locks built from name.
        query("Delete from tblfingerlock Where FingerLock_Name Like ?", name + "%");
    }

    @Test
    public void addEditDelete() throws Exception {
        set("txt_name", name);
        set("txt_moduleid", module);
        click("btn_add");
        assertEquals(module, table.getValueAt(row(1, name), 2));
        assertEquals(module, query("Select Description from tblfingerlock Where FingerLock_Name=?", name).get(0).get(0));

        clickRow(row(1, name));
        String moved = String.valueOf(Integer.parseInt(module) + 1);
        set("txt_name", name + " door");
        set("txt_moduleid", moved);
        click("btn_edit");
        assertEquals(moved, table.getValueAt(row(1, name + " door"), 2));

        // edited again without clicking its row: the lock's own new module ID is not another's
        set("txt_name", name + " gate");
        click("btn_edit");
        assertEquals(moved, query("Select Description from tblfingerlock Where FingerLock_Name=?", name + " gate").get(0).get(0));

        click("btn_delete");
        assertEquals(-1, row(1, name + " gate"));
        assertTrue(query("Select * from tblfingerlock Where FingerLock_Name Like ?", name + "%").isEmpty());
    }

    @Test
    public void wrongInputIsRefused() throws Exception {
        // Inserted straight into the table so that taken already belongs to another lock before
        // the refusals.
        query("Insert into tblfingerlock (FingerLock_Name, Description) Values (?, ?)", name + " other", taken);
        set("txt_moduleid", module);
        assertEquals("Please enter the finger lock name", refused("btn_add"));
        set("txt_name", name);
        set("txt_moduleid", "one");
        assertEquals("Module ID is a number", refused("btn_add"));
        set("txt_moduleid", taken);
        assertEquals("Module ID " + taken + " belongs to another finger lock", refused("btn_add"));
        // None of the three refused adds left a row.
        assertTrue(query("Select * from tblfingerlock Where FingerLock_Name=?", name).isEmpty());
    }
}
