package caltelix;

// PLACEHOLDER so that the build compiles; the issue that owns this form replaces it whole.
public class frm_NhanVien extends javax.swing.JInternalFrame {

    public frm_NhanVien(String title) {
        super(title);
    }
}
