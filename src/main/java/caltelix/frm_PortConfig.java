package caltelix;

// PLACEHOLDER so that the build compiles; the issue that owns this form replaces it whole.
public class frm_PortConfig extends javax.swing.JInternalFrame {
    public static javax.swing.JTextField txt_mgs = new javax.swing.JTextField();
    public static java.util.Vector vListLock = new java.util.Vector();
    public frm_PortConfig() {
        
    }
}
