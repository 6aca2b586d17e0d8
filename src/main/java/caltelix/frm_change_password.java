package caltelix;

// PLACEHOLDER so that the build compiles; the issue that owns this form replaces it whole.
public class frm_change_password extends javax.swing.JInternalFrame {

    public frm_change_password(String user_name, String pass_word) {
        
    }
}
