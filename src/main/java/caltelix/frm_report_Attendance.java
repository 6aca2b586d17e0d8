package caltelix;

// PLACEHOLDER so that the build compiles; the issue that owns this form replaces it whole.
public class frm_report_Attendance extends javax.swing.JInternalFrame {

    public frm_report_Attendance(String title) {
        super(title);
    }
}
