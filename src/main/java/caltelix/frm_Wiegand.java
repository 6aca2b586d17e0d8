package caltelix;

// PLACEHOLDER so that the build compiles; the issue that owns this form replaces it whole.
public class frm_Wiegand extends javax.swing.JInternalFrame {
    public static boolean isWiegandOutput;
    public frm_Wiegand(int moduleID) {
        
    }
}
