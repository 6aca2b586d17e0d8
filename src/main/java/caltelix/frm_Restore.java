package caltelix;

// PLACEHOLDER so that the build compiles; the issue that owns this form replaces it whole.
public class frm_Restore extends javax.swing.JInternalFrame {

    public frm_Restore() {
        
    }
}
