package caltelix;

// PLACEHOLDER so that the build compiles; the issue that owns this form replaces it whole.
public class frm_report_day_time extends javax.swing.JInternalFrame {

    public frm_report_day_time(String title) {
        super(title);
    }
}
