/*
 * Shared helpers for all the tests. mainWindow logs admin in through cls_login and builds frm_main
 * from the rows it returns. find locates Swing components by their names, searching menus as well.
 * click and clickLater press buttons on the event thread, with or without waiting. answerDialog
 * polls for a showing JOptionPane, records its message and presses the named button. query runs
 * SQL with a fresh connection per call, and openConnections reads the server's connection count
 * through query.
 */
package caltelix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import caltelix.Connection.cls_connection;
import caltelix.Connection.cls_login;

/**
 * Shared by the tests: the main window as the program builds it after a login, components found
 * by their names, modal dialogs answered, and the database read back.
 */
public class TestSupport {

    static {
        // Runs cls_connection.setConnection once, when TestSupport is first used, before any login
        // or query.
        cls_connection.setConnection();
    }

    /** Logs admin in through cls_login and shows the main window that frm_login would open. */
    public static frm_main mainWindow() throws Exception {
        // The login rows are handed to frm_main as frm_login would hand them; the window is built
        // and shown on the event thread.
        final Vector rows = new cls_login().Check_login("admin", "admin");
        final frm_main[] main = new frm_main[1];
        onEdt(new Runnable() {
            public void run() {
                main[0] = new frm_main(rows);
                main[0].setVisible(true);
            }
        });
        return main[0];
    }

    @SuppressWarnings("unchecked")
    public static <T extends Component> T find(Container root, String name) {
        // Depth-first search: a component's whole subtree is searched before its next sibling, and
        // the first name match wins.
        for (Component c : root.getComponents()) {
            if (name.equals(c.getName())) {
                return (T) c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, name);
                if (found != null) {
                    return (T) found;
                }
            }
        }
        // Menu items are not among a JMenu's components, so its menu components are checked here,
        // without searching below them.
        if (root instanceof javax.swing.JMenu) {
            for (Component c : ((javax.swing.JMenu) root).getMenuComponents()) {
                if (name.equals(c.getName())) {
                    return (T) c;
                }
            }
        }
        // null when nothing matches; the caller's implicit cast to T fails with ClassCastException
        // if the match has another type.
        return null;
    }

    public static void onEdt(Runnable r) throws Exception {
        // invokeAndWait throws an Error when called on the event thread, so there the task runs
        // directly.
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeAndWait(r);
        }
    }

    /** Clicks on the event thread without waiting, for handlers that open a modal dialog. */
    public static void clickLater(final AbstractButton b) {
        // Returns at once; a handler that opens a modal dialog would otherwise keep the caller
        // waiting until the dialog closes.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /** Clicks and waits until the handler has returned. */
    public static void click(final AbstractButton b) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /**
     * Waits for a modal JOptionPane of this program, presses the button with the given text
     * (for a message, "OK") and returns the message that it showed.
     */
    public static String answerDialog(final String button) throws Exception {
        final JOptionPane[] pane = new JOptionPane[1];
        // Polls all showing dialogs every 50 ms for up to 10 seconds, and takes the first one that
        // holds a JOptionPane.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        pane[0] = findPane((JDialog) w);
                        if (pane[0] != null) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }, 10000);
        // The message is read before the button is pressed, while the pane is still showing.
        final String message = String.valueOf(pane[0].getMessage());
        onEdt(new Runnable() {
            public void run() {
                // Presses the first button, searching depth-first, whose text equals the given
                // text.
                clickButton(pane[0], button);
            }
        });
        return message;
    }

    private static JOptionPane findPane(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JOptionPane) {
                return (JOptionPane) child;
            }
            if (child instanceof Container) {
                JOptionPane p = findPane((Container) child);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    private static boolean clickButton(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                ((AbstractButton) child).doClick();
                return true;
            }
            if (child instanceof Container && clickButton((Container) child, text)) {
                return true;
            }
        }
        return false;
    }

    public static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked before any sleep, so one that already holds returns at once;
        // after the deadline an AssertionError fails the test.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(50);
        }
    }

    /** Rows of a query, each value as text (null as null). */
    public static List<List<String>> query(String sql, Object... params) throws Exception {
        // Each call opens its own connection and closes it in finally, so openConnections counts
        // that connection as well.
        cls_connection conn = new cls_connection();
        conn.driverTest();
        Connection con = conn.makeCon();
        try {
            PreparedStatement ps = con.prepareStatement(sql);
            for (int i = 0; i < params.length; i++) {
                // JDBC parameters are numbered from 1.
                ps.setObject(i + 1, params[i]);
            }
            List<List<String>> rows = new ArrayList<List<String>>();
            // execute returns false for inserts, updates and deletes, which then yield an empty
            // list.
            if (ps.execute()) {
                ResultSet rs = ps.getResultSet();
                while (rs.next()) {
                    List<String> row = new ArrayList<String>();
                    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                        Object o = rs.getObject(i);
                        // Every value is turned into text; SQL NULL stays null.
                        row.add(o == null ? null : o.toString());
                    }
                    rows.add(row);
                }
            }
            return rows;
        } finally {
            con.close();
        }
    }

    /** Connections the server holds open now, this count's own one left out. */
    public static int openConnections() throws Exception {
        // MySQL's SHOW STATUS returns the variable name and then its value, so column 1 holds the
        // count; 1 is subtracted for the connection this query opened itself.
        return Integer.parseInt(query("SHOW STATUS LIKE 'Threads_connected'").get(0).get(1)) - 1;
    }
}
