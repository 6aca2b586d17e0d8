package caltelix;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class CalteLixApp extends SingleFrameApplication {

    /**
     * At startup show the login dialog.
     */
    @Override
    protected void startup() {
        // A modal login dialog with no owner, so setVisible blocks here until it is closed; no
        // main frame is shown by startup itself.
        frm_login login = new frm_login(null, true);
        login.setSize(300, 180);
        login.setLocationRelativeTo(null);
        login.setVisible(true);
    }

    /**
     * This method is to initialize the specified window by injecting resources.
     * No additional configuration is done here.
     */
    @Override
    protected void configureWindow(Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of CalteLixApp
     */
    public static CalteLixApp getApplication() {
        // Returns the single instance created by launch in main.
        return Application.getInstance(CalteLixApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        launch(CalteLixApp.class, args);
    }
}
