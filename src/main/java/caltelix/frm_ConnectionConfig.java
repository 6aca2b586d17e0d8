package caltelix;

// PLACEHOLDER so that the build compiles; the issue that owns this form replaces it whole.
public class frm_ConnectionConfig extends javax.swing.JFrame {

    public frm_ConnectionConfig() {
        
    }
}
