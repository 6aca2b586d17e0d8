/*
 * Tests the system menu of the main window through two flows. The first logs out and then logs
 * back in, closing the open internal frames and disabling menus on logout, with the new login
 * replacing the old main window. The second has a user change their password, with refusals for a
 * wrong old password, a mismatched confirmation and an empty new password. Both tests dispose
 * every main window they created in finally, and the password test also deletes the login it
 * added.
 */
package caltelix;

import static org.junit.Assert.*;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.Test;

import caltelix.Connection.cls_login;

public class SystemMenuTest {

    @Test
    public void logoutThenLoginAgain() throws Exception {
        final frm_main old = TestSupport.mainWindow();
        frm_main again = null;
        try {
            TestSupport.click(TestSupport.<JMenuItem>find(old, "mnu_listuser"));
            TestSupport.click(TestSupport.<JMenuItem>find(old, "mn_open"));
            JDesktopPane desk = TestSupport.find(old, "dt_panel");
            // mnu_listuser and mn_open each put one visible frame on the desktop, giving 2.
            assertEquals(2, Arrays.stream(desk.getAllFrames()).filter(JInternalFrame::isVisible).count());
            TestSupport.click(TestSupport.<JMenuItem>find(old, "mnu_logout"));
            // Logout hides every internal frame and disables jMenu1 and mnu_passowrd.
            assertEquals(0, Arrays.stream(desk.getAllFrames()).filter(JInternalFrame::isVisible).count());
            assertFalse(TestSupport.<JMenuItem>find(old, "jMenu1").isEnabled());
            assertFalse(TestSupport.<JMenuItem>find(old, "mnu_passowrd").isEnabled());
            // clickLater because showing the login window may block the event thread until it is
            // closed.
            TestSupport.clickLater(TestSupport.<JMenuItem>find(old, "mnu_login"));
            final frm_login[] login = new frm_login[1];
            // Polls for up to 10 seconds for a showing frm_login, keeping it in a one-element
            // array so the lambda can set it.
            TestSupport.waitFor(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof frm_login && w.isShowing()) {
                        login[0] = (frm_login) w;
                    }
                }
                return login[0] != null;
            }, 10000);
            assertFalse(old.isVisible());
            again = LoginTest.submit(login[0], "admin", "admin");
            // After the new login, the old main window is disposed, not just hidden.
            assertFalse(old.isDisplayable());
            assertTrue(TestSupport.<JMenuItem>find(again, "jMenu1").isEnabled());
            assertTrue(TestSupport.<JMenuItem>find(again, "mnu_logout").isEnabled());
        } finally {
            // Both windows are disposed whatever the outcome.
            TestSupport.onEdt(old::dispose);
            if (again != null) {
                TestSupport.onEdt(again::dispose);
            }
        }
    }

    /**
     * Fills all three fields in a single event-thread task, then clicks without waiting, because
     * the handler answers with a modal message that answerDialog reads and closes.
     */
    private static String change(frm_change_password form, String old, String pass, String confirm) throws Exception {
        TestSupport.onEdt(() -> {
            ((JTextField) TestSupport.find(form, "txt_old")).setText(old);
            ((JTextField) TestSupport.find(form, "txt_new")).setText(pass);
            ((JTextField) TestSupport.find(form, "txt_confirm")).setText(confirm);
        });
        TestSupport.clickLater(TestSupport.find(form, "btn_change"));
        return TestSupport.answerDialog("OK");
    }

    @Test
    public void userChangesPassword() throws Exception {
        String name = "pw" + System.currentTimeMillis();
        // A fresh account of role User with password old1, unique by the current time.
        new cls_login().add_login(name, "old1", "Password Test", "", "", "", "User");
        frm_main main = null;
        try {
            main = LoginTest.submit(LoginTest.showLogin(), name, "old1");
            // For a User login, jMenu1 is disabled while jMenu6 stays enabled.
            assertFalse(TestSupport.<JMenuItem>find(main, "jMenu1").isEnabled());
            assertTrue(TestSupport.<JMenuItem>find(main, "jMenu6").isEnabled());
            TestSupport.click(TestSupport.<JMenuItem>find(main, "mnu_passowrd"));
            JDesktopPane desk = TestSupport.find(main, "dt_panel");
            frm_change_password form = null;
            for (JInternalFrame f : desk.getAllFrames()) {
                if (f instanceof frm_change_password) {
                    form = (frm_change_password) f;
                }
            }
            // Tried in turn: a wrong old password, a mismatched confirmation and an empty new
            // password, all refused, and then a valid change.
            assertEquals("The old password is wrong", change(form, "old2", "new1", "new1"));
            assertEquals("The new password is empty or does not match its confirmation", change(form, "old1", "new1", "new2"));
            assertEquals("The new password is empty or does not match its confirmation", change(form, "old1", "", ""));
            assertEquals("The password has been changed", change(form, "old1", "new1", "new1"));
            // The change must reach both the tbllogin row and the pass_word field of the open main
            // window.
            assertEquals(Arrays.asList(Arrays.asList("new1")),
                    TestSupport.query("SELECT Pass_Word FROM tbllogin WHERE User_Name=?", name));
            assertEquals("new1", main.pass_word);
        } finally {
            // Deletes the login even if an assertion failed.
            TestSupport.query("DELETE FROM tbllogin WHERE User_Name=?", name);
            if (main != null) {
                TestSupport.onEdt(main::dispose);
            }
        }
    }
}
