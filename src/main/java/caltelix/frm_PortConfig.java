/*
 * Shows a Swing internal frame for setting up the serial link to modules on a bus. On construction
 * it lists the serial ports. It then opens the chosen port at the chosen baud rate through the
 * shared frm_main.comm object, pings one module ID, or scans for every module ID. A scan fills a
 * read-only table and the static vListLock. Config Module and Wiegand open further internal frames
 * for the row picked in that table. Status and errors go to the static txt_mgs line, and a scan
 * that throws tells the user to open the port first.
 */
package caltelix;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import caltelix.ComPort.CommPortSender;
import caltelix.ComPort.clsPacketProtocol;
import caltelix.Connection.cls_fingerlock;
import gnu.io.CommPortIdentifier;

public class frm_PortConfig extends javax.swing.JInternalFrame {

    /**
     * Module IDs, as text, found by the last Device Scan; other forms offer only these modules.
     */
    public static Vector vListLock = new Vector();
    /**
     * Backing model of tbl_lock, built in initComponents with every cell read-only. Column 0 holds
     * the module ID as text, which SelectedModule parses back into an int.
     */
    DefaultTableModel lockModel;

    /** Creates new form frm_PortConfig */
    public frm_PortConfig() {
        // initComponents must run first because ListPort adds items to cb_port, which it creates.
        initComponents();
        ListPort();
    }

    /**
     * Fills the port box with the serial ports that gnu.io finds; the box stays editable for a
     * port it does not list.
     */
    private void ListPort() {
        // Any exception while listing is swallowed. The box keeps whatever ports were added before
        // it, and because the box is editable a name can still be typed.
        try {
            // getPortIdentifiers returns every port gnu.io knows, not just serial ones, hence the
            // type check below.
            Enumeration ports = CommPortIdentifier.getPortIdentifiers();
            while (ports.hasMoreElements()) {
                CommPortIdentifier port = (CommPortIdentifier) ports.nextElement();
                if (port.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                    cb_port.addItem(port.getName());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The module chosen in the scan list, or -1 when none is chosen.
     */
    private int SelectedModule() {
        int row = tbl_lock.getSelectedRow();
        // getSelectedRow gives -1 when no row is selected, so the user gets a message and the
        // caller gets -1.
        if (row < 0) {
            txt_mgs.setText("Please choose a module found by Device Scan");
            return -1;
        }
        // The selected view row is read straight from the model; the two indexes match only while
        // tbl_lock has no row sorter.
        return Integer.parseInt(lockModel.getValueAt(row, 0).toString());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        cb_port = new javax.swing.JComboBox();
        jLabel2 = new javax.swing.JLabel();
        cb_baudrate = new javax.swing.JComboBox();
        btn_open = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        txt_moduleID = new javax.swing.JTextField();
        btn_test = new javax.swing.JButton();
        btn_scan = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbl_lock = new javax.swing.JTable();
        btn_config = new javax.swing.JButton();
        btn_wiegand = new javax.swing.JButton();
        txt_mgs = new javax.swing.JTextField();

        setClosable(true);
        setIconifiable(true);
        setTitle("Port Config");
        // HIDE_ON_CLOSE keeps the frame, its port list and its scan table alive, so showing it
        // again keeps the last state.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setName("frm_PortConfig"); // NOI18N

        jLabel1.setText("Port name");
        // Editable, so a port that gnu.io did not list can be typed by hand.
        cb_port.setEditable(true);
        cb_port.setName("cb_port"); // NOI18N

        jLabel2.setText("Baud rate");
        cb_baudrate.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "9600", "19200", "38400", "57600", "115200" }));
        // The text must equal one of the model items exactly, or the selection stays on the first
        // item, 9600.
        cb_baudrate.setSelectedItem("115200");
        cb_baudrate.setName("cb_baudrate"); // NOI18N

        btn_open.setText("Open port");
        btn_open.setName("btn_open"); // NOI18N
        btn_open.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_openActionPerformed(evt);
            }
        });

        jLabel3.setText("Module ID");
        // Default ID used by Test until the user types another.
        txt_moduleID.setText("1");
        txt_moduleID.setName("txt_moduleID"); // NOI18N

        btn_test.setText("Test");
        btn_test.setName("btn_test"); // NOI18N
        btn_test.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_testActionPerformed(evt);
            }
        });

        btn_scan.setText("Device Scan");
        btn_scan.setName("btn_scan"); // NOI18N
        btn_scan.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_scanActionPerformed(evt);
            }
        });

        // isCellEditable returns false for all cells, so scan results cannot be changed in place
        // and SelectedModule always reads a scanned ID.
        lockModel = new DefaultTableModel(new String[] { "ModuleID", "FingerLock Name" }, 0) {
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        };
        tbl_lock.setModel(lockModel);
        tbl_lock.setName("tbl_lock"); // NOI18N
        jScrollPane1.setViewportView(tbl_lock);

        btn_config.setText("Config Module");
        btn_config.setName("btn_config"); // NOI18N
        btn_config.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_configActionPerformed(evt);
            }
        });

        btn_wiegand.setText("Wiegand");
        btn_wiegand.setName("btn_wiegand"); // NOI18N
        btn_wiegand.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_wiegandActionPerformed(evt);
            }
        });

        // Read-only status line; it is written here and, through the public static field, from
        // other code.
        txt_mgs.setEditable(false);
        txt_mgs.setName("txt_mgs"); // NOI18N

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels, inputs and buttons sit in three columns; the table, the two action buttons and
        // the status line take the full width below.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel1)
                            .add(jLabel2)
                            .add(jLabel3))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(cb_port, 0, 160, Short.MAX_VALUE)
                            .add(cb_baudrate, 0, 160, Short.MAX_VALUE)
                            .add(txt_moduleID, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(btn_open, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(btn_scan, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(btn_test, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(btn_config)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btn_wiegand))
                    .add(txt_mgs, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(cb_port, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btn_open))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(cb_baudrate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btn_scan))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(txt_moduleID, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(btn_test))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btn_config)
                    .add(btn_wiegand))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txt_mgs, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes the layout works out.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btn_openActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_openActionPerformed
        // Concatenating with "" turns a null selection into the text "null" instead of throwing;
        // the name is trimmed before use.
        String name = cb_port.getSelectedItem() + "";
        try {
            frm_main.comm.setName(name.trim());
            // The baud box is not editable, so the text is always one of the five listed rates and
            // parses cleanly.
            frm_main.comm.setBaudrate(Integer.parseInt(cb_baudrate.getSelectedItem().toString()));
            frm_main.comm.connect();
            // Success is judged by the port stored in serialPort[0] carrying the requested name.
            // For example, if a different port is stored there after connect, the handler reports
            // that it can't open the requested one.
            if (frm_main.comm.serialPort[0] != null && name.trim().equals(frm_main.comm.serialPort[0].getName())) {
                txt_mgs.setText("Port " + name + " is open");
            } else {
                txt_mgs.setText("Can't open port " + name);
            }
        } catch (Exception e) {
            // Any exception from setName, the baud parse or connect ends with the same message as
            // a name mismatch.
            txt_mgs.setText("Can't open port " + name);
        }
    }//GEN-LAST:event_btn_openActionPerformed

    private void btn_testActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_testActionPerformed
        try {
            // Only a bad number is caught here. This handler writes no success message, so any
            // report of the test result comes from testConnect itself.
            frm_main.comm.testConnect(Integer.parseInt(txt_moduleID.getText().trim()));
        } catch (NumberFormatException e) {
            // For example, empty text or "a1" lands here.
            txt_mgs.setText("Error : Module ID is Number");
        }
    }//GEN-LAST:event_btn_testActionPerformed

    /**
     * Asks every module on the bus for its ID, waits for the answers, then lists the IDs found
     * with the names of their finger locks.
     */
    private void btn_scanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_scanActionPerformed
        try {
            // Old IDs are cleared before the request, so the list read after the wait holds only
            // answers to this scan.
            CommPortSender.ModuleID.removeAllElements();
            // Statement and count are shared static fields of CommPortSender. They stay set only
            // for the length of the scan, and are reset to 0 after the try on both the normal and
            // the error path.
            CommPortSender.Statement = 0x85;
            CommPortSender.count = 1;
            // the time out 0x3E4 is about one second
            CommPortSender.send(new clsPacketProtocol().GetModuleID(4, 0x3E4));
            // Sleeps one second on the calling thread. For a button this is the event dispatch
            // thread, so the window does not respond while the answers are gathered into ModuleID.
            Thread.sleep(1000);
            // vListLock and the table are cleared only after send and the wait succeed. If either
            // throws, both keep the previous scan's contents.
            vListLock.removeAllElements();
            lockModel.setRowCount(0);
            cls_fingerlock fg = new cls_fingerlock();
            for (int i = 0; i < CommPortSender.ModuleID.size(); i++) {
                // Each element is converted to text and parsed, so a non-numeric entry throws and
                // the whole scan ends in the catch.
                int moduleID = Integer.parseInt(CommPortSender.ModuleID.elementAt(i).toString());
                vListLock.add(moduleID + "");
                String[] lock = fg.GetFingerLock(moduleID);
                // Column 1 is lock[1] from GetFingerLock, or empty when it returns null. A module
                // found on the bus is listed either way.
                lockModel.addRow(new Object[] { moduleID + "", lock == null ? "" : lock[1] });
            }
            // For example, three answers give "3 module(s) found". No answers give "0 module(s)
            // found" and an empty table.
            txt_mgs.setText(vListLock.size() + " module(s) found");
        } catch (Exception e) {
            // Any exception ends here, not only a closed port, so the message can hide other
            // causes such as a parse error.
            txt_mgs.setText("Error : Please open port the first");
        }
        // Runs after both the try and the catch, so the sender fields never stay in scan mode.
        CommPortSender.Statement = 0;
        CommPortSender.count = 0;
    }//GEN-LAST:event_btn_scanActionPerformed

    private void btn_configActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_configActionPerformed
        int moduleID = SelectedModule();
        // A -1 means SelectedModule has already written its message, so nothing else is done.
        if (moduleID >= 0) {
            frm_ConfigModule config = new frm_ConfigModule(moduleID);
            // This frame must sit in a JDesktopPane; the new config frame is added to the same
            // one.
            getDesktopPane().add(config);
            config.setVisible(true);
        }
    }//GEN-LAST:event_btn_configActionPerformed

    private void btn_wiegandActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_wiegandActionPerformed
        int moduleID = SelectedModule();
        // Same flow as Config Module: no frame opens unless a scanned row is selected.
        if (moduleID >= 0) {
            frm_Wiegand wiegand = new frm_Wiegand(moduleID);
            // Opens in the same desktop pane as this frame.
            getDesktopPane().add(wiegand);
            wiegand.setVisible(true);
        }
    }//GEN-LAST:event_btn_wiegandActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btn_config;
    private javax.swing.JButton btn_open;
    private javax.swing.JButton btn_scan;
    private javax.swing.JButton btn_test;
    private javax.swing.JButton btn_wiegand;
    private javax.swing.JComboBox cb_baudrate;
    private javax.swing.JComboBox cb_port;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Shows lockModel; its selected row drives Config Module and Wiegand.
     */
    private javax.swing.JTable tbl_lock;
    /**
     * Public and static, so code outside this form can post status text. Each new frm_PortConfig
     * replaces the shared reference with its own field.
     */
    public static javax.swing.JTextField txt_mgs;
    private javax.swing.JTextField txt_moduleID;
    // End of variables declaration//GEN-END:variables
}
