/*
 * Drives the login dialog the way the program shows it and checks the outcome. Wrong or empty
 * credentials give a message and leave the dialog open with no new main window. The admin login
 * opens a main window whose menus are all enabled and labelled. A freshly added login gets a main
 * window with jMenu1 disabled and jMenu6 enabled. showLogin and fill also serve
 * ConnectionConfigTest.
 */
package caltelix;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class LoginTest {

    /** Shows the login dialog as the program does: modal, with no owner. */
    static frm_login showLogin() throws Exception {
        final frm_login[] login = new frm_login[1];
        // Built on the event thread with no owner and modal set to true.
        TestSupport.onEdt(() -> login[0] = new frm_login(null, true));
        // setVisible on a modal dialog blocks until the dialog closes, so it is queued with
        // invokeLater and the test thread waits up to 10 seconds for the dialog to show.
        SwingUtilities.invokeLater(() -> login[0].setVisible(true));
        TestSupport.waitFor(() -> login[0].isShowing(), 10000);
        return login[0];
    }

    static JButton fill(final frm_login login, final String user, final String pass) throws Exception {
        TestSupport.onEdt(() -> {
            ((JTextField) TestSupport.find(login, "txt_username")).setText(user);
            ((JTextField) TestSupport.find(login, "txt_password")).setText(pass);
        });
        // Only fills the fields; the caller decides whether the click is awaited or queued.
        return TestSupport.find(login, "btn_login");
    }

    /** Logs in through the dialog and returns the main window that it opened. */
    static frm_main submit(frm_login login, String user, String pass) throws Exception {
        // Frames open before the click are recorded so the new main window can be told apart from
        // any left showing by other tests.
        Set<Frame> before = new HashSet<Frame>(Arrays.asList(Frame.getFrames()));
        TestSupport.click(fill(login, user, pass));
        // A successful login disposes the dialog, so it is no longer displayable.
        assertFalse(login.isDisplayable());
        for (Frame f : Frame.getFrames()) {
            if (f instanceof frm_main && f.isShowing() && !before.contains(f)) {
                return (frm_main) f;
            }
        }
        throw new AssertionError("no main window opened");
    }

    static int mainWindows() {
        int n = 0;
        for (Frame f : Frame.getFrames()) {
            n += f instanceof frm_main && f.isShowing() ? 1 : 0;
        }
        return n;
    }

    @Test
    public void wrongOrEmptyLoginGivesMessageAndNoMainWindow() throws Exception {
        int mains = mainWindows();
        final frm_login login = showLogin();
        try {
            // The nanoTime suffix makes a password that cannot match.
            TestSupport.clickLater(fill(login, "admin", "wrong" + System.nanoTime()));
            assertEquals("Wrong user name or password", TestSupport.answerDialog("OK"));
            TestSupport.clickLater(fill(login, "admin", ""));
            assertEquals("Please enter the user name and the password", TestSupport.answerDialog("OK"));
            // An empty task run on the event thread returns only after the events queued before
            // it, the refused login among them, have been handled.
            TestSupport.onEdt(() -> { });
            assertTrue(login.isShowing());
            assertEquals(mains, mainWindows());
        } finally {
            TestSupport.onEdt(login::dispose);
        }
    }

    @Test
    public void adminLoginOpensMainWindowWithEveryMenu() throws Exception {
        final frm_main main = submit(showLogin(), "admin", "admin");
        try {
            assertEquals("admin", main.user_name);
            assertEquals("CalteLix Time Attendance", main.getTitle());
            JMenuBar bar = main.getJMenuBar();
            // Seven menus, each of which must be enabled and labelled.
            assertEquals(7, bar.getMenuCount());
            for (int i = 0; i < bar.getMenuCount(); i++) {
                JMenu menu = bar.getMenu(i);
                assertTrue(menu.getName(), menu.isEnabled());
                assertFalse(menu.getName(), menu.getText() == null || menu.getText().isEmpty());
                for (int j = 0; j < menu.getItemCount(); j++) {
                    // getItem returns null for separators, which are skipped.
                    if (menu.getItem(j) != null) {
                        assertFalse(menu.getItem(j).getName(), menu.getItem(j).getText().isEmpty());
                    }
                }
            }
            // The login menu item is disabled once logged in.
            assertFalse(TestSupport.<javax.swing.JMenuItem>find(main, "mnu_login").isEnabled());
        } finally {
            TestSupport.onEdt(main::dispose);
        }
    }

    @Test
    public void aRoleOtherThanAdminGetsOnlyTheUserMenus() throws Exception {
        String name = "role" + System.currentTimeMillis();
        // The login row is deleted in the finally block even when the login fails.
        new caltelix.Connection.cls_login().add_login(name, "pw", "Role Test", "", "", "", "admin");
        try {
            final frm_main main = submit(showLogin(), name, "pw");
            // Disposed at once; the menus are still inspected on the disposed window.
            TestSupport.onEdt(main::dispose);
            assertFalse(TestSupport.<JMenu>find(main, "jMenu1").isEnabled());
            assertTrue(TestSupport.<JMenu>find(main, "jMenu6").isEnabled());
        } finally {
            TestSupport.query("DELETE FROM tbllogin WHERE User_Name=?", name);
        }
    }
}
