package caltelix;

// PLACEHOLDER so that the build compiles; the issue that owns this form replaces it whole.
public class frm_ConfigModule extends javax.swing.JInternalFrame {
    public static javax.swing.JComboBox cb_security = new javax.swing.JComboBox();
    public static javax.swing.JTextField txt_serial = new javax.swing.JTextField();
    public static javax.swing.JTextField txt_fi1 = new javax.swing.JTextField();
    public static boolean isWrited;
    public frm_ConfigModule(int moduleID) {
        
    }
}
