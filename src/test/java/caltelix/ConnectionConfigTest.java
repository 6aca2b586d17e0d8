/*
 * Drives the connection settings window from the main window's menu against a real database. Test
 * reports whether the typed settings connect, without changing the ones in use. Save writes host,
 * port, user and password to config.dat one per line and switches cls_connection to them, and the
 * login then uses the saved port. The finally block restores config.dat and reloads the static
 * connection settings so later tests keep a working database.
 */
package caltelix;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.swing.JTextField;

import org.junit.Test;

import caltelix.Connection.cls_connection;

public class ConnectionConfigTest {

    @Test
    public void settingsTestedSavedAndReadBack() throws Exception {
        Path config = Paths.get("config.dat");
        // Kept as raw bytes so the finally block can put the file back exactly.
        byte[] saved = Files.readAllBytes(config);
        String port = cls_connection.port;
        frm_main main = TestSupport.mainWindow();
        frm_ConnectionConfig form = null;
        try {
            TestSupport.click(TestSupport.find(main, "mnu_config"));
            // The form opens as its own frame; the last showing one found is used.
            for (Frame f : Frame.getFrames()) {
                if (f instanceof frm_ConnectionConfig && f.isShowing()) {
                    form = (frm_ConnectionConfig) f;
                }
            }
            final JTextField txtPort = TestSupport.find(form, "txt_port");
            assertEquals(port, txtPort.getText());
            TestSupport.clickLater(TestSupport.find(form, "btn_test"));
            assertEquals("The connection works", TestSupport.answerDialog("OK"));

            // a port where no database answers: Test says so, and the settings in use stay
            TestSupport.onEdt(() -> txtPort.setText("1"));
            TestSupport.clickLater(TestSupport.find(form, "btn_test"));
            assertTrue(TestSupport.answerDialog("OK").startsWith("Cannot connect to the database"));
            // Polls for up to 5 seconds that the port in use is still the original one after the
            // failed Test.
            TestSupport.waitFor(() -> port.equals(cls_connection.port), 5000);

            TestSupport.clickLater(TestSupport.find(form, "btn_save"));
            assertEquals("The connection settings have been saved", TestSupport.answerDialog("OK"));
            // Host, user and password are unchanged, so the file holds them around the new port
            // "1".
            assertEquals(Arrays.asList(cls_connection.host, "1", cls_connection.user, cls_connection.password),
                    Files.readAllLines(config));
            assertEquals("1", cls_connection.port);

            // the login reads the saved settings and reports the database that does not answer
            frm_login login = LoginTest.showLogin();
            TestSupport.clickLater(LoginTest.fill(login, "admin", "admin"));
            assertTrue(TestSupport.answerDialog("OK").startsWith("Cannot connect to the database"));
            TestSupport.onEdt(login::dispose);
        } finally {
            Files.write(config, saved);
            // Reloads the settings from the restored file, taking the port "1" that Save put in
            // use back out.
            cls_connection.setConnection();
            if (form != null) {
                TestSupport.onEdt(form::dispose);
            }
            TestSupport.onEdt(main::dispose);
        }
    }
}
