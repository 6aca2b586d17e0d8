package caltelix;

// PLACEHOLDER so that the build compiles; the issue that owns this form replaces it whole.
public class frm_log extends javax.swing.JInternalFrame {

    public frm_log() {
        
    }
}
