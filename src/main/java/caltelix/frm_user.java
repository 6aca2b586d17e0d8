package caltelix;

// PLACEHOLDER so that the build compiles; the issue that owns this form replaces it whole.
public class frm_user extends javax.swing.JInternalFrame {

    public frm_user(String title) {
        super(title);
    }
}
