/*
 * Enrols, scans and deletes person fingerprints through a finger-lock module on the serial port.
 * The buttons take a person from the table and a lock from the combo box. SendToLock then sets
 * CommPortSender.Statement, resets CommPortSender.count and sends an enrol or scan packet, and
 * ProtocolImpl handles the module's answer. When ProtocolImpl publishes a SCAN_TEMPLATE event on
 * myEvent, update reloads the person table so the new count shows. Deleting goes straight to the
 * database through cls_fingerprint. The form observes myEvent from construction until its closing
 * event removes it.
 */
package caltelix;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JOptionPane;

import caltelix.ComPort.CommPortSender;
import caltelix.ComPort.Flag;
import caltelix.ComPort.ProtocolImpl;
import caltelix.ComPort.clsPacketProtocol;
import caltelix.Connection.cls_fingerprint;
import caltelix.Connection.cls_connection;
import caltelix.ObjectDB.PersonModel;
import caltelix.ObjectDB.ob_FingerLock;
import caltelix.ObjectDB.ob_FingerLockModel;

/**
 * Fingerprints of the persons: enrol a finger on a module, scan a template, delete the templates
 * of a person. ProtocolImpl writes txt_mgs and saves the template it reads to strUserID.
 */
public class frm_Finger extends javax.swing.JInternalFrame implements Observer {
    /**
     * Rebuilt on every reload by listNumberFingerOfPerson; column 0 holds the Person ID that
     * SelectedPerson reads.
     */
    PersonModel fmodel;
    ob_FingerLockModel lmodel;
    /**
     * Person whose template ProtocolImpl saves once the module has sent it.
     */
    public static String strUserID;

    /** Creates new form frm_Finger */
    public frm_Finger() {
        initComponents();
        // Registered after initComponents, so update cannot reload a table that does not exist
        // yet.
        ProtocolImpl.myEvent.addObserver(this);
        listNumberFingerOfPerson();
        ListLock();
    }

    private void listNumberFingerOfPerson() {
        try {
            // A fresh model is made on every call. Counting the joined fingerprint column, unlike
            // COUNT(*), skips the null row that the LEFT JOIN makes for a person with no
            // fingerprint, so that person shows 0 rather than 1.
            fmodel = new PersonModel();
            fmodel.SetColumnName(new String[]{"PersonID", "FullName", "Number Of Finger"});
            // every person, those with no fingerprint too, with the number of fingerprints
            fmodel.setData(new cls_connection().getRows("SELECT tblpersons.Person_ID, tblpersons.Full_Name, COUNT(tblfingerprint.Person_ID) FROM tblpersons "
                    + "LEFT JOIN tblfingerprint ON tblfingerprint.Person_ID = tblpersons.Person_ID GROUP BY tblpersons.Person_ID, tblpersons.Full_Name"));
            // If the query fails, the table keeps its previous model and no message is shown.
            tbl_finger.setModel(fmodel);
        } catch (Exception ex) {
        }
    }

    private void ListLock() {
        // The same model object goes to lmodel and to cb_lock, so SendToLock reads the lock shown
        // as selected on screen.
        lmodel = frm_report_day_time.ListLock();
        cb_lock.setModel(lmodel);
    }

    /**
     * Person ID of the selected row, or null (with a message) when no person is chosen.
     */
    private String SelectedPerson() {
        // The table allows a single selection, so this is the one chosen row, or -1 when none is
        // chosen.
        int row = tbl_finger.getSelectedRow();
        if (row < 0) {
            JOptionPane.showMessageDialog(null, "Please choose a person");
            return null;
        }
        // Column 0 is tblpersons.Person_ID, from the query in listNumberFingerOfPerson.
        return tbl_finger.getValueAt(row, 0).toString();
    }

    /**
     * Sends a packet to the module of the chosen finger lock, Statement set first so that the
     * reply is routed to its handler. Returns false (with a message) when no lock is chosen or the
     * port is not open.
     */
    private boolean SendToLock(int statement, boolean scan) {
        // Null when nothing is selected in cb_lock.
        ob_FingerLock lock = (ob_FingerLock) lmodel.getSelectedItem();
        if (lock == null) {
            JOptionPane.showMessageDialog(null, "Please choose a finger lock");
            return false;
        }
        // The description holds the module ID as decimal text, and trim lets " 12 " parse as 12.
        // Non-numeric text throws NumberFormatException out of this method, because the catch
        // below takes only NullPointerException.
        int moduleID = Integer.parseInt(lock.GetDescription().trim());
        clsPacketProtocol cls = new clsPacketProtocol();
        try {
            // Statement is set before the send, so whatever reads it when the reply arrives sees
            // this request's value; the callers pass 5 for enrol and 33 for scan.
            CommPortSender.Statement = statement;
            // count goes back to 0 for each new request, as it does before the send in
            // frm_ListUserDevice.
            CommPortSender.count = 0;
            // scan picks the packet builder; the enrol packet passes 0 and Flag.AUTO_ID unchanged
            // to EnrollByScan.
            CommPortSender.send(scan ? cls.ScanTemplate(moduleID) : cls.EnrollByScan(moduleID, 0, Flag.AUTO_ID));
            return true;
        } catch (NullPointerException nu) {
            // A NullPointerException from send is read as the port not being open. Statement goes
            // back to 0 so it no longer holds the value of a request that was never sent.
            CommPortSender.Statement = 0;
            JOptionPane.showMessageDialog(null, "Please open port the first");
            return false;
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        // This replaces the static txt_mgs made at its declaration, so ProtocolImpl writes to the
        // field of the most recently built frm_Finger.
        txt_mgs = new javax.swing.JTextField();
        jsc = new javax.swing.JScrollPane();
        tbl_finger = new javax.swing.JTable();
        jLabel2 = new javax.swing.JLabel();
        cb_lock = new javax.swing.JComboBox();
        btn_enroll = new javax.swing.JButton();
        btn_scan = new javax.swing.JButton();
        ch_save = new javax.swing.JCheckBox();
        btn_delete = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Fingerprint");
        setName("frm_Finger"); // NOI18N
        // Closing the frame removes this form from ProtocolImpl.myEvent, which ends its updates.
        addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel1.setText("Fingerprint Of Person");
        jLabel1.setName("jLabel1"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        // The user cannot edit it; the handlers below and ProtocolImpl set its text.
        txt_mgs.setEditable(false);
        txt_mgs.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        txt_mgs.setForeground(new java.awt.Color(204, 0, 0));
        txt_mgs.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txt_mgs.setName("txt_mgs"); // NOI18N

        jsc.setBorder(javax.swing.BorderFactory.createTitledBorder("List Person"));
        jsc.setName("jsc"); // NOI18N

        tbl_finger.setName("tbl_finger"); // NOI18N
        // Single selection keeps SelectedPerson to one row.
        tbl_finger.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tbl_finger.getTableHeader().setReorderingAllowed(false);
        jsc.setViewportView(tbl_finger);

        jLabel2.setText("Finger Lock");
        jLabel2.setName("jLabel2"); // NOI18N

        cb_lock.setName("cb_lock"); // NOI18N

        btn_enroll.setText("Enroll");
        btn_enroll.setName("btn_enroll"); // NOI18N
        btn_enroll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_enrollActionPerformed(evt);
            }
        });

        btn_scan.setText("Scan Template");
        btn_scan.setName("btn_scan"); // NOI18N
        btn_scan.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_scanActionPerformed(evt);
            }
        });

        ch_save.setText("Save to file");
        ch_save.setName("ch_save"); // NOI18N

        btn_delete.setText("Delete Finger");
        btn_delete.setName("btn_delete"); // NOI18N
        btn_delete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_deleteActionPerformed(evt);
            }
        });

        // Generated GroupLayout: the lock box and the buttons share one row, and the person table
        // takes the spare height.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                    .add(txt_mgs, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                    .add(jsc, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(jLabel2)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cb_lock, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 150, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btn_enroll)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btn_scan)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(ch_save)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 20, Short.MAX_VALUE)
                        .add(btn_delete)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txt_mgs, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(cb_lock, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btn_enroll)
                    .add(btn_scan)
                    .add(ch_save)
                    .add(btn_delete))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jsc, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

private void btn_enrollActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_enrollActionPerformed
    String personID = SelectedPerson();
    if (personID != null) {
        // strUserID is set before the packet goes out because the template is saved for this
        // person when the module answers. It keeps this value even if SendToLock fails.
        strUserID = personID;
        // onEnrollScan asks for the finger, then reads the new template and saves it.
        if (SendToLock(5, false)) {
            // Shown only when the packet was sent; otherwise SendToLock has already shown its own
            // message.
            txt_mgs.setText("Enroll : please wait");
        }
    }
}//GEN-LAST:event_btn_enrollActionPerformed

private void btn_scanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_scanActionPerformed
    // The template goes to a file the user picks, else to the chosen person.
    String personID = ch_save.isSelected() ? "" : SelectedPerson();
    // With "Save to file" checked, no person is asked for, because the empty string is not null;
    // strUserID then keeps whatever value it had.
    if (personID != null) {
        if (!ch_save.isSelected()) {
            strUserID = personID;
        }
        // isSave is set on every scan, checked or not, and before the send, so the choice of an
        // earlier scan does not carry over.
        CommPortSender.isSave = ch_save.isSelected();
        if (SendToLock(33, true)) {
            txt_mgs.setText("Scan template : please wait");
        }
    }
}//GEN-LAST:event_btn_scanActionPerformed

private void btn_deleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_deleteActionPerformed
    String personID = SelectedPerson();
    // The delete runs only for a chosen person and an OK answer; Cancel or closing the dialog does
    // nothing.
    if (personID != null && JOptionPane.showConfirmDialog(null, "Do you want to delete the fingers of this person : " + personID + " ?", "Question", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION) {
        try {
            // Any exception from cls_fingerprint shows the fail message instead.
            new cls_fingerprint().delete_fingerprint(personID);
            txt_mgs.setText("Delete finger complete");
        } catch (Exception ex) {
            txt_mgs.setText("Delete finger fail");
        }
        // The table is read again whether the delete worked or not, so the counts match the
        // database.
        listNumberFingerOfPerson();
    }
}//GEN-LAST:event_btn_deleteActionPerformed

private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
    // Without this, the closed form would stay registered on the shared myEvent and keep reloading
    // a table no one sees.
    ProtocolImpl.myEvent.deleteObserver(this);
}//GEN-LAST:event_formInternalFrameClosing

    /**
     * A template saved by ProtocolImpl (enrol or scan) comes as SCAN_TEMPLATE; the list is read
     * again on the Swing thread to show the new count.
     */
    public void update(Observable o, Object arg) {
        // arg is expected to be a Vector; any other type throws ClassCastException here.
        Vector d = (Vector) arg;
        // isEmpty is checked first so elementAt(0) cannot throw; an empty vector, or any event
        // other than SCAN_TEMPLATE, is ignored.
        if (!d.isEmpty() && d.elementAt(0).equals(ProtocolImpl.SCAN_TEMPLATE)) {
            // update can run on the thread that notifies myEvent, so the reload is moved onto the
            // Swing event thread.
            java.awt.EventQueue.invokeLater(new Runnable() {
                public void run() {
                    listNumberFingerOfPerson();
                }
            });
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btn_delete;
    private javax.swing.JButton btn_enroll;
    private javax.swing.JButton btn_scan;
    private javax.swing.JComboBox cb_lock;
    private javax.swing.JCheckBox ch_save;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JScrollPane jsc;
    private javax.swing.JTable tbl_finger;
    /**
     * Static, as ProtocolImpl writes it; it holds a field before the form is first opened.
     */
    public static javax.swing.JTextField txt_mgs = new javax.swing.JTextField();
    // End of variables declaration//GEN-END:variables

}
