package caltelix;

import java.awt.Component;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import caltelix.Connection.cls_connection;
import caltelix.Connection.cls_fingerlock;
import caltelix.Connection.cls_logtime;
import caltelix.ObjectDB.ob_FingerLock;
import caltelix.ObjectDB.ob_FingerLockModel;

/**
 * Daily report: the logs of every person between two dates, inside a time window of each day,
 * at every finger lock or at one.
 */
public class frm_report_day_time extends javax.swing.JInternalFrame {

    /** Creates new form frm_report_day_time */
    public frm_report_day_time(String title) {
        super(title, true, true, true, true);
        initComponents();
        txt_start.setText(new SimpleDateFormat(frm_log.DATE).format(new Date()));
        txt_end.setText(txt_start.getText());
        ListTimeWork(cb_timework);
        cb_lock.setModel(ListLock());
    }

    /**
     * Fills the combo box with the morning and afternoon windows of every work time of
     * tbltimeworks, such as "Morning 07:30:00 - 11:30:00".
     */
    static void ListTimeWork(JComboBox cb) {
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        try {
            cls_connection getConn = new cls_connection();
            getConn.driverTest();
            Connection con = getConn.makeCon();
            Statement cs = con.createStatement();
            ResultSet sqls = cs.executeQuery("Select Input_Morning, Output_Morning, Input_Affermoon, Output_affermoon from tbltimeworks");
            while (sqls.next()) {
                model.addElement("Morning " + sqls.getObject(1) + " - " + sqls.getObject(2));
                model.addElement("Afternoon " + sqls.getObject(3) + " - " + sqls.getObject(4));
            }
            sqls.close();
            cs.close();
            con.close();
        } catch (Exception ex) {
            Logger.getLogger(frm_report_day_time.class.getName()).log(Level.SEVERE, null, ex);
        }
        model.setSelectedItem(null);
        cb.setModel(model);
    }

    /** Puts the window of the chosen work time into the two time fields. */
    static void chooseTimeWork(JComboBox cb, JTextField begin, JTextField end) {
        if (cb.getSelectedItem() != null) {
            String[] window = cb.getSelectedItem().toString().split(" ");
            begin.setText(window[1]);
            end.setText(window[3]);
        }
    }

    /** The finger locks of tblfingerlock; the description of each holds its module ID. */
    static ob_FingerLockModel ListLock() {
        ob_FingerLockModel lmodel = new ob_FingerLockModel();
        try {
            Vector data = new cls_fingerlock().ListAllFingerLock();
            for (int i = 0; i < data.size(); i++) {
                Vector row = (Vector) data.elementAt(i);
                lmodel.addItem(new ob_FingerLock(row.elementAt(0).toString(), row.elementAt(1).toString(), row.elementAt(2).toString()));
            }
        } catch (Exception ex) {
            Logger.getLogger(frm_report_day_time.class.getName()).log(Level.SEVERE, null, ex);
        }
        return lmodel;
    }

    /**
     * Checks the dates, the time window and the lock, then shows the logs of the report: of every
     * person when perID is null, else of that person only.
     */
    static void showReport(Component parent, JTable table, String perID, String start, String end,
            String tBegin, String tEnd, boolean isPort, Object lock) {
        if (!frm_log.checkFormat(parent, frm_log.DATE, start, end) || !frm_log.checkFormat(parent, frm_log.TIME, tBegin, tEnd)) {
            return;
        }
        int moduleID = 0;
        if (isPort) {
            if (lock == null) {
                JOptionPane.showMessageDialog(parent, "Please choose a finger lock");
                return;
            }
            try {
                moduleID = Integer.parseInt(((ob_FingerLock) lock).GetDescription().trim());
            } catch (NumberFormatException ex) {
                JOptionPane.showMessageDialog(parent, "The finger lock " + lock + " has no module ID");
                return;
            }
        }
        cls_logtime log = new cls_logtime();
        if (perID == null) {
            frm_log.showLog(parent, table, log.FilterDetail(start, end, tBegin, tEnd, isPort, moduleID), frm_log.LOG_COLUMNS);
        } else {
            frm_log.showLog(parent, table, log.FilterDetail(perID, start, end, tBegin, tEnd, isPort, moduleID), frm_log.PERSON_LOG_COLUMNS);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel2 = new javax.swing.JLabel();
        txt_start = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        txt_end = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        cb_timework = new javax.swing.JComboBox();
        jLabel5 = new javax.swing.JLabel();
        txt_tBegin = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        txt_tEnd = new javax.swing.JTextField();
        ch_lock = new javax.swing.JCheckBox();
        cb_lock = new javax.swing.JComboBox();
        btn_view = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbl_report = new javax.swing.JTable();

        setName("Form"); // NOI18N

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel1.setText("Daily Report");
        jLabel1.setName("jLabel1"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        jLabel2.setText("From date");
        jLabel2.setName("jLabel2"); // NOI18N

        txt_start.setName("txt_start"); // NOI18N

        jLabel3.setText("To date");
        jLabel3.setName("jLabel3"); // NOI18N

        txt_end.setName("txt_end"); // NOI18N

        jLabel4.setText("Work time");
        jLabel4.setName("jLabel4"); // NOI18N

        cb_timework.setName("cb_timework"); // NOI18N
        cb_timework.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cb_timeworkActionPerformed(evt);
            }
        });

        jLabel5.setText("From time");
        jLabel5.setName("jLabel5"); // NOI18N

        txt_tBegin.setText("00:00:00");
        txt_tBegin.setName("txt_tBegin"); // NOI18N

        jLabel6.setText("To time");
        jLabel6.setName("jLabel6"); // NOI18N

        txt_tEnd.setText("23:59:59");
        txt_tEnd.setName("txt_tEnd"); // NOI18N

        ch_lock.setText("Only at the finger lock");
        ch_lock.setName("ch_lock"); // NOI18N

        cb_lock.setName("cb_lock"); // NOI18N

        btn_view.setText("View");
        btn_view.setName("btn_view"); // NOI18N
        btn_view.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_viewActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        tbl_report.setName("tbl_report"); // NOI18N
        tbl_report.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(tbl_report);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 680, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel2)
                            .add(jLabel5)
                            .add(jLabel4))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(txt_start, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(txt_tBegin, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(jLabel3)
                                    .add(jLabel6))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(txt_end, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(txt_tEnd, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(ch_lock)
                                    .add(cb_lock, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 180, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                            .add(layout.createSequentialGroup()
                                .add(cb_timework, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 260, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                .add(btn_view))))
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 680, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(txt_start, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3)
                    .add(txt_end, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(ch_lock))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(txt_tBegin, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6)
                    .add(txt_tEnd, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(cb_lock, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(cb_timework, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btn_view))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cb_timeworkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cb_timeworkActionPerformed
        chooseTimeWork(cb_timework, txt_tBegin, txt_tEnd);
    }//GEN-LAST:event_cb_timeworkActionPerformed

    private void btn_viewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_viewActionPerformed
        showReport(this, tbl_report, null, txt_start.getText().trim(), txt_end.getText().trim(),
                txt_tBegin.getText().trim(), txt_tEnd.getText().trim(), ch_lock.isSelected(), cb_lock.getSelectedItem());
    }//GEN-LAST:event_btn_viewActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btn_view;
    private javax.swing.JComboBox cb_lock;
    private javax.swing.JComboBox cb_timework;
    private javax.swing.JCheckBox ch_lock;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JTable tbl_report;
    private javax.swing.JTextField txt_end;
    private javax.swing.JTextField txt_start;
    private javax.swing.JTextField txt_tBegin;
    private javax.swing.JTextField txt_tEnd;
    // End of variables declaration//GEN-END:variables
}
