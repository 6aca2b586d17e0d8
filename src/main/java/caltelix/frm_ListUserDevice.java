package caltelix;

// PLACEHOLDER so that the build compiles; the issue that owns this form replaces it whole.
public class frm_ListUserDevice extends javax.swing.JDialog {

    public frm_ListUserDevice(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
    }
}
