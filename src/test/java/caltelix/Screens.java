package caltelix;

import static org.junit.Assert.fail;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.After;

/**
 * Shared by the screen tests: opens a screen through the main window's menu, fills its fields,
 * clicks its buttons and table rows, and finds rows in its table and in the database.
 */
public abstract class Screens {

    frm_main main;
    JInternalFrame frame;
    JTable table;

    /** Clicks the menu item of the main window and returns the frame it put on the desktop. */
    void open(String menuItem, Class<? extends JInternalFrame> type, String tableName) throws Exception {
        main = TestSupport.mainWindow();
        TestSupport.click((JMenuItem) TestSupport.find(main, menuItem));
        // The last frame of the given type wins. If there is none, frame stays null and the find
        // below fails.
        for (JInternalFrame f : ((JDesktopPane) TestSupport.find(main, "dt_panel")).getAllFrames()) {
            if (type.isInstance(f)) {
                frame = f;
            }
        }
        table = TestSupport.find(frame, tableName);
    }

    @After
    public void closeMain() throws Exception {
        TestSupport.onEdt(new Runnable() {
            public void run() {
                main.dispose();
            }
        });
    }

    void set(final String field, final String text) throws Exception {
        TestSupport.onEdt(new Runnable() {
            public void run() {
                ((JTextComponent) TestSupport.find(frame, field)).setText(text);
            }
        });
    }

    /** Clicks a button; a message that its handler shows fails the test. */
    void click(String button) throws Exception {
        TestSupport.clickLater((AbstractButton) TestSupport.find(frame, button));
        // The empty task queues behind the click and returns once the handler has finished. If the
        // handler opened a modal dialog, the dialog's event loop runs this task, so the check
        // below sees the dialog.
        TestSupport.onEdt(new Runnable() {
            public void run() {
            }
        });
        // The dialog is answered before failing, so it cannot block later tests.
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                fail("unexpected message: " + TestSupport.answerDialog("OK"));
            }
        }
    }

    /** Clicks a button whose handler shows a message, answers it and returns the message. */
    String refused(String button) throws Exception {
        TestSupport.clickLater((AbstractButton) TestSupport.find(frame, button));
        return TestSupport.answerDialog("OK");
    }

    /** Presses and releases the mouse on the row, as a user does. */
    void clickRow(final int row) throws Exception {
        TestSupport.onEdt(new Runnable() {
            public void run() {
                Rectangle r = table.getCellRect(row, 0, true);
                // Press, release and click are all sent because a listener may react to any of
                // them. Only the press carries the button-down mask; the point lies 2 px inside
                // the cell.
                for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                    table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(),
                            id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
                            r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
                }
            }
        });
    }

    /** Index of the first table row whose column holds the value, or -1. */
    int row(int column, String value) {
        for (int i = 0; i < table.getRowCount(); i++) {
            // Cells are compared as text, so numbers match their digits and a null cell matches
            // "null".
            if (value.equals(String.valueOf(table.getValueAt(i, column)))) {
                return i;
            }
        }
        return -1;
    }

    static List<List<String>> query(String sql, Object... params) throws Exception {
        return TestSupport.query(sql, params);
    }
}
