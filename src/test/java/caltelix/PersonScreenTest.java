package caltelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PersonScreenTest extends Screens {

    String name = "Person" + System.nanoTime();

    @Before
    public void openScreen() throws Exception {
        query("Insert into tbldepartment (Department_Name) Values (?), (?)", name + " A", name + " B");
        query("Insert into tblpositions (Position_Name) Values (?)", name + " P");
        open("mn_listPerson", frm_NhanVien.class, "tbl_person");
    }

    @After
    public void cleanUp() throws Exception {
        query("Delete from tblpersons Where Full_Name=?", name);
        query("Delete from tbldepartment Where Department_Name Like ?", name + "%");
        query("Delete from tblpositions Where Position_Name Like ?", name + "%");
    }

    String id(String table, String column, String value) throws Exception {
        return query("Select * from " + table + " Where " + column + "=?", value).get(0).get(0);
    }

    /** Chooses the item that the combo box shows under this name. */
    void choose(String combo, final String item) throws Exception {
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
        assertEquals(department, table.getValueAt(row(1, name), 5));
        assertEquals(department, query("Select Department_ID from tblpersons Where Full_Name=?", name).get(0).get(0));

        clickRow(row(1, name));
        assertEquals(name + " A", chosen("cb_department"));
        assertEquals(name + " P", chosen("cb_position"));
        choose("cb_department", name + " B");
        click("btn_edit");
        department = id("tbldepartment", "Department_Name", name + " B");
        assertEquals(department, table.getValueAt(row(1, name), 5));
        assertEquals("[" + department + ", a@example.com]", query("Select Department_ID, Email from tblpersons Where Full_Name=?", name).get(0).toString());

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
        assertEquals("Please choose the department and the position", refused("btn_add"));
        set("txt_name", " ");
        choose("cb_department", name + " A");
        assertEquals("Please enter the full name", refused("btn_add"));
        assertTrue(query("Select * from tblpersons Where Full_Name=?", name).isEmpty());

        set("txt_name", name);
        click("btn_add");
        clickRow(row(1, name));
        TestSupport.clickLater((javax.swing.AbstractButton) TestSupport.find(frame, "btn_delete"));
        TestSupport.answerDialog("Cancel");
        click("btn_new");
        assertTrue(row(1, name) >= 0);
        assertEquals(1, query("Select * from tblpersons Where Full_Name=?", name).size());
    }
}
