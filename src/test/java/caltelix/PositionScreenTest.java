package caltelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PositionScreenTest extends Screens {

    String name = "Pos" + System.nanoTime();

    @Before
    public void openScreen() throws Exception {
        open("jMenuItem2", frm_position.class, "tbl_position");
    }

    @After
    public void cleanUp() throws Exception {
        query("Delete from tblpositions Where Position_Name=? Or Description=?", name, name);
    }

    @Test
    public void addEditDelete() throws Exception {
        set("txt_name", name);
        set("txt_description", "Keeps the books");
        click("btn_add");
        assertEquals("Keeps the books", table.getValueAt(row(1, name), 2));
        assertEquals("Keeps the books", query("Select Description from tblpositions Where Position_Name=?", name).get(0).get(0));

        clickRow(row(1, name));
        set("txt_description", "Checks the books");
        click("btn_edit");
        assertEquals("Checks the books", table.getValueAt(row(1, name), 2));
        assertEquals("Checks the books", query("Select Description from tblpositions Where Position_Name=?", name).get(0).get(0));

        click("btn_delete");
        assertEquals(-1, row(1, name));
        assertTrue(query("Select * from tblpositions Where Position_Name=?", name).isEmpty());
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        set("txt_description", name);
        assertEquals("Please enter the position name", refused("btn_add"));
        assertTrue(query("Select * from tblpositions Where Description=?", name).isEmpty());
    }
}
