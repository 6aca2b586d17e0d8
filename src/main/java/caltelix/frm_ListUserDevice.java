/*
 * Asks one module for the user IDs it stores and checks each against the database. btn_list resets
 * CommPortSender.count, sets Statement to 24 and sends a ListAllUserID packet. The answer reaches
 * update through ProtocolImpl.myEvent as a GET_LIST_USER vector. update builds a new table model,
 * asking cls_person about each user, and passes it to the Swing thread. The dialog observes
 * myEvent from construction until windowClosed, which both the Close button and the close box lead
 * to.
 */
package caltelix;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import caltelix.ComPort.CommPortSender;
import caltelix.ComPort.ProtocolImpl;
import caltelix.ComPort.clsPacketProtocol;
import caltelix.Connection.cls_person;

/**
 * Lists the user IDs that a module holds, each with whether the database holds it for that
 * module.
 */
public class frm_ListUserDevice extends javax.swing.JDialog implements Observer {

    /** Creates new form frm_ListUserDevice */
    public frm_ListUserDevice(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // btn_list parses the selected entry's text as the module ID, so each entry's toString
        // must be a decimal number.
        for (int i = 0; i < frm_PortConfig.vListLock.size(); i++) {
            cb_module.addItem(frm_PortConfig.vListLock.elementAt(i));
        }
        // Registered after initComponents, so tbl_user and txt_mgs exist before any reply arrives.
        ProtocolImpl.myEvent.addObserver(this);
        // Passing null centres the dialog on the screen.
        setLocationRelativeTo(null);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        cb_module = new javax.swing.JComboBox();
        btn_list = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbl_user = new javax.swing.JTable();
        txt_mgs = new javax.swing.JTextField();
        btn_close = new javax.swing.JButton();

        // DISPOSE_ON_CLOSE makes the close box fire windowClosed, just as dispose in btn_close
        // does, so both paths reach formWindowClosed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("List User In Module");
        setName("Form"); // NOI18N
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        jLabel1.setText("Module ID");
        jLabel1.setName("jLabel1"); // NOI18N

        cb_module.setName("cb_module"); // NOI18N

        btn_list.setText("List User");
        btn_list.setName("btn_list"); // NOI18N
        btn_list.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_listActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // An empty table with the two columns until the first reply; update replaces this model
        // rather than adding rows to it.
        tbl_user.setModel(new DefaultTableModel(new Object[][]{}, new String[]{"UserID", "In Database"}));
        tbl_user.setName("tbl_user"); // NOI18N
        jScrollPane1.setViewportView(tbl_user);

        txt_mgs.setEditable(false);
        txt_mgs.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txt_mgs.setName("txt_mgs"); // NOI18N

        btn_close.setText("Close");
        btn_close.setName("btn_close"); // NOI18N
        btn_close.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_closeActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
                    .add(txt_mgs, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 340, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(jLabel1)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cb_module, 0, 120, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btn_list))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, btn_close))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(cb_module, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btn_list))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txt_mgs, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btn_close)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>

private void btn_listActionPerformed(java.awt.event.ActionEvent evt) {
    try {
        // The selected entry's text becomes the module ID, for example "3" gives 3.
        int moduleID = Integer.parseInt(cb_module.getSelectedItem().toString());
        clsPacketProtocol cls = new clsPacketProtocol();
        byte[] data = cls.ListAllUserID(moduleID);
        // The message is set before the send; a failed send overwrites it in the catch.
        txt_mgs.setText("List user of module " + moduleID);
        CommPortSender.count = 0;
        // Statement 24 is set, with count reset, before the send so both are in place when the
        // reply is read.
        CommPortSender.Statement = 24;
        CommPortSender.send(data);
    } catch (NullPointerException nu) {
        // A NullPointerException from send is taken to mean the port is not open.
        txt_mgs.setText("Error : Please open port the first");
    }
}

private void btn_closeActionPerformed(java.awt.event.ActionEvent evt) {
    dispose();
}

private void formWindowClosed(java.awt.event.WindowEvent evt) {
    // Unregisters from the shared myEvent so a closed dialog gets no more replies.
    ProtocolImpl.myEvent.deleteObserver(this);
}

    /**
     * On GET_LIST_USER the vector holds the event, the module ID, then the user IDs of the module.
     */
    public void update(Observable o, Object arg) {
        try {
            Vector d = (Vector) arg;
            // Other events are ignored. An empty vector throws at elementAt(0) and ends in the
            // catch, which shows its message.
            if (!d.elementAt(0).equals(ProtocolImpl.GET_LIST_USER)) {
                return;
            }
            // Concatenating with "" accepts the element as a String or as a number; 3 and "3" both
            // give 3.
            int moduleID = Integer.parseInt(d.elementAt(1) + "");
            cls_person person = new cls_person();
            // Built off the Swing thread and handed to the table only when complete, so the shown
            // model never changes row by row.
            final DefaultTableModel model = new DefaultTableModel(new String[]{"UserID", "In Database"}, 0);
            // From index 2 on, each element is one user ID. For example, [GET_LIST_USER, 3, 1, 7]
            // gives rows for 1 and 7 and the message "Module 3 holds 2 user(s)".
            for (int i = 2; i < d.size(); i++) {
                int userID = Integer.parseInt(d.elementAt(i) + "");
                // One database lookup per user runs on the notifying thread before the table is
                // touched; the answer shows as Yes or No.
                model.addRow(new Object[]{userID, person.CheckUserIDInDatabase(moduleID, userID) ? "Yes" : "No"});
            }
            final String mgs = "Module " + moduleID + " holds " + model.getRowCount() + " user(s)";
            // the reply comes on the port's thread; the table changes on the Swing thread
            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    tbl_user.setModel(model);
                    txt_mgs.setText(mgs);
                }
            });
        } catch (Exception ex) {
            // Any failure, such as a non-numeric ID or a database error, shows its exception
            // message, and the table keeps its last model.
            txt_mgs.setText(ex.getMessage());
        }
    }

    private javax.swing.JButton btn_close;
    private javax.swing.JButton btn_list;
    private javax.swing.JComboBox cb_module;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tbl_user;
    private javax.swing.JTextField txt_mgs;
}
