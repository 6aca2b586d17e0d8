package caltelix;

// PLACEHOLDER so that the build compiles; the issue that owns this form replaces it whole.
public class frm_position extends javax.swing.JInternalFrame {

    public frm_position(String title) {
        super(title);
    }
}
