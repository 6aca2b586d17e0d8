/*
 * Drives the time-works screen through its fields and buttons, checking each step both in the
 * screen table and in tbltimeworks. Every test opens the screen first, and afterwards all rows
 * whose morning input equals the random start are deleted, so a failed test leaves nothing behind.
 */
package caltelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TimeworksScreenTest extends Screens {

    /** A morning start that other rows are unlikely to have. */
    String start = String.format("07:%02d:%02d", new Random().nextInt(60), new Random().nextInt(60));

    @Before
    public void openScreen() throws Exception {
        open("jMenuItem3", frm_timeworks.class, "tbl_timeworks");
    }

    @After
    public void cleanUp() throws Exception {
        query("Delete from tbltimeworks Where Input_Morning=?", start);
    }

    @Test
    public void addEditDelete() throws Exception {
        set("txt_morning_in", start);
        set("txt_morning_out", "11:30:00");
        set("txt_afternoon_in", "13:00:00");
        set("txt_afternoon_out", "17:00:00");
        click("btn_add");
        // Column 4 of the table shows the afternoon output.
        assertEquals("17:00:00", table.getValueAt(row(1, start), 4));
        assertEquals(1, query("Select * from tbltimeworks Where Input_Morning=? And Output_affermoon='17:00:00'", start).size());

        // The edit acts on the selected row, so the row is clicked before the new afternoon output
        // is set.
        clickRow(row(1, start));
        set("txt_afternoon_out", "17:45:00");
        click("btn_edit");
        assertEquals("17:45:00", table.getValueAt(row(1, start), 4));
        assertEquals("17:45:00", query("Select Output_affermoon from tbltimeworks Where Input_Morning=?", start).get(0).get(0));

        click("btn_delete");
        // -1 means no table row holds the start time any more.
        assertEquals(-1, row(1, start));
        assertTrue(query("Select * from tbltimeworks Where Input_Morning=?", start).isEmpty());
    }

    @Test
    public void wrongTimeIsRefused() throws Exception {
        set("txt_morning_in", start);
        set("txt_morning_out", "11:30:00");
        set("txt_afternoon_in", "25:00:00");
        set("txt_afternoon_out", "17:00:00");
        // Hour 25 is out of range, so the add is refused with this message and nothing is stored.
        assertEquals("Please enter the times as HH:mm:ss", refused("btn_add"));
        assertTrue(query("Select * from tbltimeworks Where Input_Morning=?", start).isEmpty());
    }
}
