package caltelix;

// PLACEHOLDER so that the build compiles; the issue that owns this form replaces it whole.
public class frm_department extends javax.swing.JInternalFrame {

    public frm_department(String title) {
        super(title);
    }
}
