/*
 * Drives the Backup and Restore forms of the main window through Swing, checking that a dump can
 * be written and read back and that errors are reported. Each test starts with the Restore form
 * open and disposes of the main window afterwards. The round trip inserts a position row and a
 * fingerprint row under a unique name, backs up, deletes both rows, restores and checks that the
 * rows and the template bytes came back. The helpers find components by type or button text, type
 * into fields and answer the file chooser that each form opens.
 */
package caltelix;

import static caltelix.TestSupport.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BackupRestoreTest {

    private frm_main main;
    private frm_Restore restore;

    @Before
    public void openRestore() throws Exception {
        main = mainWindow();
        // Clicking jMenuItem9 is expected to add a frm_Restore to the main window, which first
        // then finds.
        click(TestSupport.<JMenuItem>find(main, "jMenuItem9"));
        restore = first(main, frm_Restore.class);
    }

    @After
    public void close() throws Exception {
        onEdt(() -> main.dispose());
    }

    @Test
    public void backupThenRestoreBringsBackADeletedRow() throws Exception {
        // System.nanoTime makes the name unique to this run, so the rows matched later are only
        // the ones this test inserted.
        String name = "BackupTest " + System.nanoTime();
        File file = File.createTempFile("backup", ".sql");
        byte[] template = new byte[256];     // every byte value, as a module's template may hold
        // Sets byte i to the value i, from 0 through 255.
        for (int i = 0; i < template.length; i++) {
            template[i] = (byte) i;
        }
        query("INSERT INTO tblpositions (Position_Name, Description) VALUES (?, ?)", name, "backup");
        query("INSERT INTO tblfingerprint (Template_Finger, Person_ID) VALUES (?, ?)", template, name);
        try {
            // The password caltelix is expected to succeed; backupReportsClientFailure uses a
            // wrong one instead.
            backup(file, "caltelix");
            onEdt(() -> { });   // the dump runs on the event thread
            String dump = new String(Files.readAllBytes(file.toPath()), "UTF-8");
            // The dump must hold table definitions as well as data, checked here through the
            // CREATE TABLE of tblpersons and the inserted name.
            assertTrue(dump.contains("CREATE TABLE `tblpersons`"));
            assertTrue(dump.contains(name));

            query("DELETE FROM tblpositions WHERE Position_Name = ?", name);
            query("DELETE FROM tblfingerprint WHERE Person_ID = ?", name);
            // Both rows are deleted first, so only the restore can bring them back; exactly one
            // matching position row must exist afterwards.
            assertEquals("Restore complete", restore(file, "caltelix"));
            assertEquals(1, query("SELECT Position_ID FROM tblpositions WHERE Position_Name = ?", name).size());
            // Hex strings from the database on both sides compare the stored template byte for
            // byte, including the values 128 to 255, which are not valid single-byte UTF-8.
            assertEquals(query("SELECT HEX(?)", template),
                    query("SELECT HEX(Template_Finger) FROM tblfingerprint WHERE Person_ID = ?", name));
        } finally {
            // The cleanup runs even when an assertion fails, and after a successful restore it
            // removes the restored rows again.
            query("DELETE FROM tblpositions WHERE Position_Name = ?", name);
            query("DELETE FROM tblfingerprint WHERE Person_ID = ?", name);
            file.delete();
        }
    }

    @Test
    public void backupReportsClientFailure() throws Exception {
        File file = File.createTempFile("backup", ".sql");
        try {
            backup(file, "wrong");
            // The dialog text, as answerDialog returns it, must contain the client's Access denied
            // error.
            assertTrue(answerDialog("OK").contains("Access denied"));
        } finally {
            file.delete();
        }
    }

    /** Opens the Backup form, executes it with the password and chooses the file. */
    private void backup(File file, String password) throws Exception {
        click(TestSupport.<JMenuItem>find(main, "jMenuItem8"));
        frm_Backup backup = first(main, frm_Backup.class);
        // Button texts must match exactly, including the trailing space of "Execute Backup Now ".
        click(button(backup, "New Project"));
        type(first(backup, JPasswordField.class), password);
        // clickLater is used wherever the click leads to a chooser or dialog that the test then
        // handles.
        clickLater(button(backup, "Execute Backup Now "));
        assertEquals("Backup.sql", choose(file).getName());   // the project name is proposed
    }

    @Test
    public void restoreReportsMissingFileAndClientFailure() throws Exception {
        // The file sits in the temp directory under a nanoTime name and is never created, so
        // Restore must report File not found.
        File missing = new File(System.getProperty("java.io.tmpdir"), "missing" + System.nanoTime() + ".sql");
        assertTrue(restore(missing, "caltelix").startsWith("File not found"));

        File file = File.createTempFile("restore", ".sql");
        try {
            // The file exists and holds a single statement, so the file check passes and the
            // failure comes from the wrong password.
            Files.write(file.toPath(), "SELECT 1;\n".getBytes());
            assertTrue(restore(file, "wrong").contains("Access denied"));
        } finally {
            file.delete();
        }
    }

    /** Chooses the file in the Restore form, executes it and answers the message that follows. */
    private String restore(File file, String password) throws Exception {
        type(find(restore, "txtPassword"), password);
        clickLater(find(restore, "btnBrowse"));
        choose(file);
        clickLater(find(restore, "btnExecute"));
        return answerDialog("OK");
    }

    /**
     * Waits for the file chooser that the form opened, selects the file and approves it; returns
     * the file that the chooser proposed.
     */
    private static File choose(final File file) throws Exception {
        // A one-element array, because the lambda below can only change the contents of a captured
        // local, not reassign it.
        final JFileChooser[] chooser = new JFileChooser[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                // Only showing windows are searched; the assignment keeps the chooser that was
                // found so the code after waitFor can use it.
                if (w.isShowing() && (chooser[0] = first(w, JFileChooser.class)) != null) {
                    return true;
                }
            }
            return false;
        }, 10000);
        // Read before setSelectedFile overwrites it, so the file the form proposed can be
        // returned.
        File proposed = chooser[0].getSelectedFile();
        onEdt(() -> {
            chooser[0].setSelectedFile(file);
            chooser[0].approveSelection();
        });
        return proposed;
    }

    private static void type(final JTextComponent field, final String text) throws Exception {
        onEdt(() -> field.setText(text));
    }

    private static AbstractButton button(Container root, String text) {
        return first(root, AbstractButton.class, text);
    }

    private static <T extends Component> T first(Container root, Class<T> type) {
        return first(root, type, null);
    }

    private static <T extends Component> T first(Container root, Class<T> type, String text) {
        for (Component c : root.getComponents()) {
            // Searches depth-first in getComponents order and returns the first match. When text
            // is given the component is cast to AbstractButton, so text works only with button
            // types; with null text any instance of type matches.
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            // Every Swing component is a Container, so the search reaches components nested inside
            // other components as well.
            if (c instanceof Container) {
                T found = first((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
