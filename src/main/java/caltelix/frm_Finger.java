package caltelix;

// PLACEHOLDER so that the build compiles; the issue that owns this form replaces it whole.
public class frm_Finger extends javax.swing.JInternalFrame {
    public static javax.swing.JTextField txt_mgs = new javax.swing.JTextField();
    public static String strUserID;
    public frm_Finger() {
        
    }
}
