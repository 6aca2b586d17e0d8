/*
 * Drives the user list screen: adding, editing and deleting a login, and refusing three kinds of
 * bad input. Each test works with a name unique to it, and cleanup deletes logins whose user name
 * starts with that name or whose full name equals it, which covers every row the tests can make.
 */
package caltelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class UserScreenTest extends Screens {

    String name = "user" + System.nanoTime();

    @Before
    public void openScreen() throws Exception {
        open("mnu_listuser", frm_user.class, "tbl_user");
    }

    @After
    public void cleanUp() throws Exception {
        // Full_Name=? catches the attempt that sets the full name to the name.
        query("Delete from tbllogin Where User_Name Like ? Or Full_Name=?", name + "%", name);
    }

    @Test
    public void addEditDelete() throws Exception {
        set("txt_username", name);
        set("txt_password", "secret");
        set("txt_fullname", "Anna Clerk");
        click("btn_add");
        // Column 6 shows the role; a new user gets "User".
        assertEquals("User", table.getValueAt(row(1, name), 6));
        // The password is stored as typed.
        assertEquals("[secret, Anna Clerk, User]", query("Select Pass_Word, Full_Name, Role from tbllogin Where User_Name=?", name).get(0).toString());

        clickRow(row(1, name));
        // The role box is changed on the event thread, as Swing requires.
        TestSupport.onEdt(new Runnable() {
            public void run() {
                ((javax.swing.JComboBox) TestSupport.find(frame, "cb_role")).setSelectedItem("Admin");
            }
        });
        click("btn_edit");
        assertEquals("Admin", table.getValueAt(row(1, name), 6));
        assertEquals("Admin", query("Select Role from tbllogin Where User_Name=?", name).get(0).get(0));

        click("btn_delete");
        assertEquals(-1, row(1, name));
        assertTrue(query("Select * from tbllogin Where User_Name=?", name).isEmpty());
    }

    @Test
    public void wrongInputIsRefused() throws Exception {
        set("txt_username", name);
        set("txt_fullname", name);
        // With no password, the add is refused.
        assertEquals("Please enter the user name and the password", refused("btn_add"));
        set("txt_username", "admin");
        set("txt_password", "secret");
        // The name admin already exists, so it is refused.
        assertEquals("The user name admin is taken", refused("btn_add"));
        set("txt_username", name + "-is-longer-than-the-fifty-characters-of-the-column");
        // A name too long for its column makes the insert fail, and the message begins with this
        // prefix.
        assertTrue(refused("btn_add").startsWith("Add user fail: "));
        assertTrue(query("Select * from tbllogin Where Full_Name=?", name).isEmpty());
    }
}
