/*
 * Copies stored fingerprint templates from the database into fingerprint modules reached over a
 * serial port, and removes users from those modules. Three tables drive it: persons with their
 * finger counts, the ports whose module IDs the device scan found, and the users recorded for the
 * chosen module. Transmitting builds one enroll packet per template, sends each through
 * CommPortSender, then records the person-module link in the database. A delete sends a packet and
 * queues the user ID, and the database row is removed only when update receives the module's
 * reply. The frame registers as an observer of ProtocolImpl.myEvent when built and deregisters
 * when closing.
 */
package caltelix;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import caltelix.ComPort.CommPortSender;
import caltelix.ComPort.Flag;
import caltelix.ComPort.GenQueue;
import caltelix.ComPort.ProtocolImpl;
import caltelix.ComPort.clsPacketProtocol;
import caltelix.Connection.cls_connection;
import caltelix.Connection.cls_fingerlock;
import caltelix.Connection.cls_fingerprint;
import caltelix.Connection.cls_person;
import caltelix.Connection.cls_person_fingerlock;
import caltelix.ObjectDB.PersonModel;
import caltelix.ObjectDB.ob_FingerLock;
import caltelix.ObjectDB.ob_FingerLockModel;

/**
 * Implements Observer so that module replies posted through ProtocolImpl.myEvent reach update. The
 * frame both sends packets and reacts to their answers, and the two sides meet through the shared
 * fields queue, moduleID, userID and isRun.
 */
public class frm_Transmit extends javax.swing.JInternalFrame implements Observer {
    /**
     * Model behind tbl_finger. Column 0 holds the PersonID and column 1 the full name, and
     * TransmitUser reads both by position.
     */
    PersonModel fmodel ;
    /**
     * Filled by ListLock with one ob_FingerLock per stored lock row.
     */
    ob_FingerLockModel lmodel;
    /**
     * Supplies the JDBC connection for ViewFingerLock, which opens a connection and closes it on
     * each call.
     */
    cls_connection getConn= new cls_connection();
    cls_fingerlock getfinger=new cls_fingerlock();
    /**
     * Model behind tbl_module, replaced on every ListFingerInModule call. CheckID reads user IDs
     * from it directly rather than through the table.
     */
    PersonModel mmodel;
    /** Creates new form frm_Transmit */
    public frm_Transmit() {
        // The JInternalFrame arguments are the title, then resizable, closable, maximizable and
        // iconifiable, all set to true.
        super("Transmit Finger",true,true,true,true);
        // Components must exist before the list methods below call setModel on them.
        initComponents();
        // Registered before any packet can be sent, so no reply is missed.
        // formInternalFrameClosing removes this registration.
        ProtocolImpl.myEvent.addObserver(this);
        listNumberFingerOfPerson();
        ListLock();
        ViewFingerLock();
    }
    
    /**
     * Returns true when personID is not yet in the module, or when the user agrees to add fingers
     * to the existing entry; returns false when the user declines. Only the first matching row is
     * considered.
     */
    private boolean checkDuplicatePersonID(String personID){
        for (int i = 0; i < tbl_module.getRowCount(); i++) {
            // Column 1 of tbl_module is the PersonID. It is trimmed because database values may
            // carry padding, and personID itself is compared untrimmed.
            String perID = tbl_module.getValueAt(i, 1).toString().trim();
            if (personID.equals(perID)) {
                int e = JOptionPane.showConfirmDialog(null, "The PersonID "+personID+" is exited\nDo you want add finger to this UserID ?", "Message", JOptionPane.YES_NO_OPTION);
                if (e == JOptionPane.YES_OPTION) {
                    // Replaces the auto ID that TransmitUser just chose with the existing row's
                    // ID, so the new templates join that user. For example, if CheckID gave 5 but
                    // the person already sits at ID 2, the templates are enrolled under 2.
                    userID = Integer.parseInt(tbl_module.getValueAt(i, 0).toString());
                    return true;
                }
                return false;
            }
        }
        // No row matched, so the caller keeps its auto ID.
        return true;
    }

    /**
     * Loads every person with their stored finger count into tbl_finger. Any exception is
     * swallowed, which leaves the designer's empty model in place.
     */
    private void listNumberFingerOfPerson(){
        try {
            fmodel=new PersonModel();
            cls_person pe=new cls_person();
            Vector data = pe.CountFingerOfPerson();
            fmodel.SetColumnName(new String[]{"PersonID","FullName","Number Of Finger"});
            fmodel.setData(data);
            tbl_finger.setModel(fmodel);
        } catch (Exception ex) {
        }
    }

    /**
     * Reloads tbl_module from the database with the persons recorded for one module. It is called
     * after every transmit and delete, so duplicate checks and CheckID see the latest rows.
     */
    private void ListFingerInModule(int moduleID) {
        cls_person_fingerlock cls=new cls_person_fingerlock();
        try {
            mmodel = new PersonModel();
            // Column order matters: CheckID, checkDuplicateUserID and Delete read the user ID from
            // column 0, checkDuplicatePersonID reads the PersonID from column 1, and Delete reads
            // the name from column 2.
            mmodel.SetColumnName(new String[]{"ID","PersonID", "Full Name"});
            mmodel.setData(cls.ListAllPeron_FingerLock(moduleID));
            tbl_module.setModel(mmodel);
        } catch (Exception ex) {
        }

    }

    /**
     * Builds lmodel from all stored locks, taking each row as id, name and description by
     * position. An exception stops the loop, and lmodel keeps whatever rows were added before it.
     */
    private void ListLock() {
        try {
            lmodel = new ob_FingerLockModel();
            cls_fingerlock lock=new cls_fingerlock();
            Vector data = lock.ListAllFingerLock();
            for (int i = 0; i < data.size(); i++) {
                // Each row must have at least three elements, or elementAt throws and the
                // remaining rows are skipped.
                Vector row = (Vector) data.elementAt(i);
                String id = row.elementAt(0).toString();
                String name = row.elementAt(1).toString();
                String des = row.elementAt(2).toString();
                ob_FingerLock lo = new ob_FingerLock(id, name, des);
                lmodel.addItem(lo);
            }

        } catch (Exception ex) {
        }
    }
    /**
     * Module targeted by the last delete action, starting at 1. update uses it to refresh
     * tbl_module after a delete reply.
     */
    int moduleID=1;
    /**
     * Fills dg_position with the stored locks whose module ID appears in frm_PortConfig.vListLock.
     * If that list is empty, it shows a prompt instead and leaves the designer's model in place.
     */
    private void ViewFingerLock() {
        try {
            Vector rowHeader = new Vector();
            rowHeader.add("PortID");
            rowHeader.add("PortName");
            rowHeader.add("ModuleID");
            // vListLock is filled elsewhere by the device scan. Until it has entries there is
            // nothing to match against, so no query is run.
            if(frm_PortConfig.vListLock.size()>0) {
            DefaultTableModel model=new DefaultTableModel(rowHeader,0);
            dg_position.setModel(model);
            Connection con=null;
            getConn.driverTest();
            con=getConn.makeCon();
            Statement cs=con.createStatement();
            String sqlStatement="Select * from tblfingerlock";
            // Columns are read by position: 1 is the lock ID, 2 the port name and 3 the module ID.
            // A null in any of them makes toString throw, which ends the loop; the finally block
            // still closes the resources and the outer catch logs the error.
            ResultSet sqls=cs.executeQuery(sqlStatement);
            try {
            if(sqls!=null){
                while(sqls.next()){
                    Vector rowData=new Vector();
                    String lockID = sqls.getObject(1).toString().trim();
                    String lockName = sqls.getObject(2).toString().trim();
                    String moduleID=sqls.getObject(3).toString().trim();
                    // only show locks whose module was found by the device scan
                    for (int i = 0; i < frm_PortConfig.vListLock.size(); i++) {
                        // Matching is by string equality after trimming the database value. For
                        // example, if vListLock holds "1" and "3" and the table has modules 1, 2
                        // and 3, only two rows are shown. The break stops one row from being added
                        // twice when the scan list repeats a module.
                        String iModuleID = frm_PortConfig.vListLock.elementAt(i).toString();
                        if(iModuleID.equals(moduleID)) {
                            
                            rowData.add(lockID);
                        rowData.add(lockName);
                        rowData.add(moduleID);
                        model.addRow(rowData);
                            break;
                        }
                    }
                }
            }
            } finally {
            // Closed in reverse order of opening. This runs even when reading a row fails.
            sqls.close();
            cs.close();
            con.close();
            }
        }
        else{
            // Shown when no scan results exist yet, because the table would otherwise stay empty
            // with no explanation.
            JOptionPane.showMessageDialog(null, "Please use Device Scan in form Port Config");
        }
        } catch (Exception ex) {
            Logger.getLogger(frm_NhanVien.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * update sets this to false when an ENROLL_TEMPLATE reply arrives.
     */
    boolean isRun=true;
    /**
     * UserID under which the current person's templates are enrolled. TransmitUser sets it, and
     * checkDuplicatePersonID may overwrite it with an existing row's ID.
     */
    int userID;
    /**
     * FIFO of user IDs awaiting a delete reply. Delete fills it, update drains it one ID per
     * reply, and btn_deleteActionPerformed replaces it on each click.
     */
    GenQueue<Integer> queue;
    String portName;

    /**
     * Blocks the calling thread, checking isRun every 200 ms, until update clears the flag.
     */
    private void isWait(){
        while(isRun){
            try {
                Thread.sleep(200);
            } catch (InterruptedException ex) {
                Logger.getLogger(frm_Transmit.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Uploads every stored template of the person in tbl_finger row indexRow to the module in
     * dg_position row indexPort, then records the link in the database. It runs on the transmit
     * worker thread.
     */
    private void TransmitUser(int indexRow, int indexPort){
        try {
            cls_fingerprint finger = new cls_fingerprint();
            String personID=tbl_finger.getValueAt(indexRow, 0).toString();
            String perName=tbl_finger.getValueAt(indexRow, 1).toString();
            // Column 2 of dg_position holds the module ID that addresses every packet.
            int modID=Integer.parseInt(dg_position.getValueAt(indexPort, 2).toString());
            Vector dataFinger=finger.getFingerPerson(personID);
            int countFinger=dataFinger.size();
            // Disabled for the whole upload. The return statements inside the try skip the
            // re-enable at the end of this method, and the worker thread re-enables the button
            // once the batch ends.
            btn_transmit.setEnabled(false);

            clsPacketProtocol cls=new clsPacketProtocol();

            //check duplicate UserID or auto UserID
            userID=0;
            // Manual mode: the user types the UserID, and a duplicate ID needs confirmation before
            // more fingers are added to it.
            if(ch_autoID.isSelected() == false){
                String st=JOptionPane.showInputDialog("Enter UserID (UserID must be number)");
                // A cancelled dialog returns null, and Integer.parseInt(null) throws
                // NumberFormatException. Cancelling therefore shows the "UserID is Number" message
                // and nothing is sent.
                userID=Integer.parseInt(st);
                if(checkDuplicateUserID(userID)==false){
                    return ;
                }
            }else{
                // Auto mode takes the lowest free ID first. The person check that follows may swap
                // it for the person's existing ID, or abort if the user declines.
                userID = CheckID();
                if(checkDuplicatePersonID(personID)== false){
                    return ;
                }
            }
     
                    // One packet per template, sent in stored order. For example, three templates
                    // give three packets and about 3.6 seconds of waiting.
                    for (int i = 0; i < countFinger; i++) {
                        
                            txt_mgs.setText("Upload Finger " + i + " of \"" + perName + "\" to Module " + modID + " status ");
                        byte[] fingerTemplate=(byte[])dataFinger.elementAt(i);
                        // Flag.ADD_NEW, userID and modID are packed into each packet, so every
                        // template of this person goes under the same UserID.
                        byte[] data = cls.EnrollByTemplate(modID, userID, Flag.ADD_NEW, fingerTemplate);
                        // Statement is set before send, presumably so the receiving side knows
                        // which request the reply belongs to; 0x07 marks an enroll upload.
                        CommPortSender.Statement = 0x07;
                        CommPortSender.send(data);
                        // give the module time to process the template before the next one
                        Thread.sleep(1200);

                    }// end for gui finger
                    // Cleared once all packets are out, so later traffic is not taken for an
                    // enroll reply.
                    CommPortSender.Statement = 0;
                    // Written only after every template was sent. It does not wait for replies, so
                    // the row exists even if the module rejected a template.
                    AddPersonIntoModule(userID,personID, modID);

        }
        catch (NumberFormatException ex) {
            // Reached from the UserID prompt as well as from the module ID parse.
            txt_mgs.setText("Error : UserID is Number");
        } catch (NullPointerException nu) {
            // The text assumes a null port. Any NullPointerException in the upload lands here,
            // including a null template vector.
            txt_mgs.setText("Error : Please open port the first");
        } catch (Exception ex) {
            txt_mgs.setText("Error : " + ex.getMessage());
        }

            // Runs after a caught error or a normal finish, but not after the early returns above.
            btn_transmit.setEnabled(true);
    }

    private Vector CreatePacketMuipleTemplate(String moduleID, String userID,Vector dataFinger){
        Vector data=new Vector();
        for(int i=0; i<dataFinger.size(); i++){
            byte[] fingerTemplate=(byte[])dataFinger.elementAt(i);
        }
        return data;
    }

    /**
     * Records that the person (userID is the PersonID) holds device ID id in moduleID. A result of
     * 0 reports success, and any other value leaves the current message unchanged.
     */
    private void AddPersonIntoModule(int id, String userID, int moduleID) throws SQLException, Exception{
        cls_person_fingerlock cls=new cls_person_fingerlock();
       int re= cls.add_person_fingerlock(id, userID, moduleID);
       if(re == 0){
           txt_mgs.setText("Upload Complete");
       }
    }

    /**
     * Removes the record of device ID id from moduleID and reports the result: 0 means success,
     * and anything else is shown as a failure.
     */
    private void DeletePeronIntoModule(int id, int moduleID) throws SQLException, Exception{
        cls_person_fingerlock cls=new cls_person_fingerlock();
        int re = cls.delete_person_fingerlock(id,moduleID);
        if(re == 0){
            txt_mgs.setText("Delete Person Complete");
        }else{
            txt_mgs.setText("Delete Person Fail");
        }
    }

    /**
     * Removes every person record of moduleID. A positive count refreshes tbl_module for the
     * module selected in dg_position; zero leaves the table and message unchanged.
     */
    private void DeleteAllPersonInModule(int moduleID){
        cls_person_fingerlock cls=new cls_person_fingerlock();
        int re=cls.delete_all_person(moduleID);
        if(re > 0){
            int modID=Integer.parseInt(dg_position.getValueAt(dg_position.getSelectedRow(), 2).toString());
            ListFingerInModule(modID);
            txt_mgs.setText("Delete all person complete");
        }

    }

    /**
     * Sends a delete packet for one tbl_module row. The ID is queued, and Statement set, only once
     * the delete is confirmed, so a cancelled delete leaves nothing pending.
     */
    private void Delete(int rowIndex){
        // Called once per selected row from btn_deleteActionPerformed.
        clsPacketProtocol cls=new clsPacketProtocol();
        byte[] data;
        try {
            int id=Integer.parseInt(tbl_module.getValueAt(rowIndex, 0).toString());
            String name=tbl_module.getValueAt(rowIndex, 2).toString();
            // Stored in the field so that update refreshes this module when the reply arrives.
            moduleID = Integer.parseInt(dg_position.getValueAt(dg_position.getSelectedRow(), 2).toString());
            data = cls.DeleteTemplate(moduleID, id, 0, 0);
            if (JOptionPane.showConfirmDialog(null, "Do you want to delete this person : "+name+" ?", "Question", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION) {
                // IDs are queued in send order, and update pairs each reply with the oldest ID.
                // Replies must therefore come back in the same order as the packets.
                queue.enqueue(new Integer(id));
                // 22 marks a single-user delete.
                CommPortSender.Statement = 22;
                CommPortSender.send(data);
                // Spaces out packets when several rows are deleted in one click.
                Thread.sleep(200);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Picks an auto UserID: the first number from 1 up that column 0 of tbl_module does not hold,
     * in whatever order the rows come: for IDs 1,2,4 it returns 3, for IDs 3,1 it returns 2, and
     * for IDs 1,2,3 it returns 4. With an empty table it returns 1.
     */
    private int CheckID(){
        // When tbl_module still has the designer's empty model the loop runs zero times, so mmodel
        // is not read before ListFingerInModule has set it.
        Vector ids = new Vector();
        for (int i = 0; i < tbl_module.getRowCount(); i++) {
            // The cell is made into text with + "" and then parsed, so Integer and String cells
            // both work.
            ids.add(Integer.parseInt(mmodel.getValueAt(i, 0) + ""));
        }
        int id = 1;
        // id is autoboxed to Integer, so contains matches the Integer values added above.
        while (ids.contains(id)) {
            id++;
        }
        return id;
    }

    /**
     * Returns true when userID is new, or when the user agrees to add fingers to the existing
     * entry. Returns false only when the user declines; only the first matching row counts.
     */
    private boolean checkDuplicateUserID(int userID){
        for (int i = 0; i < tbl_module.getRowCount(); i++) {
            int uID=Integer.parseInt(tbl_module.getValueAt(i, 0).toString());
            if (userID == uID) {
                int e = JOptionPane.showConfirmDialog(null, "The UserID "+userID+" is exited\nDo you want add finger to this UserID ?", "Message", JOptionPane.YES_NO_OPTION);
                if (e == JOptionPane.YES_OPTION) {
                    return true;
                }else{
                    return false;
                }
            }
        }
        return true;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jsc = new javax.swing.JScrollPane();
        tbl_finger = new javax.swing.JTable();
        btn_transmit = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jScrollPane2 = new javax.swing.JScrollPane();
        tbl_module = new javax.swing.JTable();
        txt_mgs = new javax.swing.JTextField();
        btn_deleteAll = new javax.swing.JButton();
        btn_delete = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        dg_position = new javax.swing.JTable();
        ch_allPort = new javax.swing.JCheckBox();
        ch_autoID = new javax.swing.JCheckBox();
        btn_Synchronous = new javax.swing.JButton();

        setClosable(true);
        // Texts, fonts and colours below come from the application's resource map, keyed by each
        // component's name.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(caltelix.CalteLixApp.class).getContext().getResourceMap(frm_Transmit.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        // Only the closing event has work to do; the other callbacks are required by the
        // interface.
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
                // Forwards to formInternalFrameClosing, which detaches the frame from device
                // events.
                formInternalFrameClosing(evt);
            }
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
            }
        });

        jsc.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jsc.border.title"))); // NOI18N
        jsc.setName("jsc"); // NOI18N

        // Placeholder model. listNumberFingerOfPerson replaces it when the frame is built.
        tbl_finger.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "PersonID", "FullName", "Number of Finger"
            }
        ) {
            // Every column is false, so no cell can be edited in place. The same holds for the
            // other two tables.
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tbl_finger.setName("tbl_finger"); // NOI18N
        tbl_finger.getTableHeader().setReorderingAllowed(false);
        jsc.setViewportView(tbl_finger);

        btn_transmit.setText(resourceMap.getString("btn_transmit.text")); // NOI18N
        btn_transmit.setName("btn_transmit"); // NOI18N
        btn_transmit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_transmitActionPerformed(evt);
            }
        });

        jLabel2.setFont(resourceMap.getFont("jLabel2.font")); // NOI18N
        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("jScrollPane2.border.title"))); // NOI18N
        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // Placeholder until ListFingerInModule sets mmodel, which happens on the first port click
        // or transmit.
        tbl_module.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "ID", "PersonID", "Full Name"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tbl_module.setName("tbl_module"); // NOI18N
        tbl_module.getTableHeader().setReorderingAllowed(false);
        jScrollPane2.setViewportView(tbl_module);

        txt_mgs.setEditable(false);
        txt_mgs.setFont(resourceMap.getFont("txt_mgs.font")); // NOI18N
        txt_mgs.setForeground(resourceMap.getColor("txt_mgs.foreground")); // NOI18N
        txt_mgs.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txt_mgs.setText(resourceMap.getString("txt_mgs.text")); // NOI18N
        txt_mgs.setName("txt_mgs"); // NOI18N

        btn_deleteAll.setText(resourceMap.getString("btn_deleteAll.text")); // NOI18N
        btn_deleteAll.setName("btn_deleteAll"); // NOI18N
        btn_deleteAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_deleteAllActionPerformed(evt);
            }
        });

        btn_delete.setText(resourceMap.getString("btn_delete.text")); // NOI18N
        btn_delete.setName("btn_delete"); // NOI18N
        btn_delete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_deleteActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // ViewFingerLock replaces this model only when scan results exist.
        dg_position.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "PortID", "PortName", "ModuleID"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        dg_position.setName("dg_position"); // NOI18N
        // A click loads the persons of the clicked module into tbl_module.
        dg_position.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                dg_positionMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(dg_position);

        ch_allPort.setText(resourceMap.getString("ch_allPort.text")); // NOI18N
        ch_allPort.setName("ch_allPort"); // NOI18N
        // A change listener fires on every state change of the box, not only on a toggle.
        ch_allPort.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                ch_allPortStateChanged(evt);
            }
        });

        // Read by TransmitUser to choose between an automatic UserID and a typed one.
        ch_autoID.setText(resourceMap.getString("ch_autoID.text")); // NOI18N
        ch_autoID.setName("ch_autoID"); // NOI18N

        btn_Synchronous.setText(resourceMap.getString("btn_Synchronous.text")); // NOI18N
        btn_Synchronous.setName("btn_Synchronous"); // NOI18N
        btn_Synchronous.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_SynchronousActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, txt_mgs, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 761, Short.MAX_VALUE)
                    .add(jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 761, Short.MAX_VALUE)
                    .add(jLabel2)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(btn_delete, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btn_deleteAll, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 127, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(layout.createSequentialGroup()
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(ch_allPort)
                                    .add(ch_autoID))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btn_transmit)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btn_Synchronous))
                            .add(jScrollPane1, 0, 0, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE)
                            .add(jsc, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txt_mgs, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(2, 2, 2)
                                .add(ch_allPort)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(ch_autoID))
                            .add(layout.createSequentialGroup()
                                .add(6, 6, 6)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                    .add(btn_Synchronous, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(btn_transmit, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 48, Short.MAX_VALUE))))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(btn_delete)
                            .add(btn_deleteAll)))
                    .add(layout.createSequentialGroup()
                        .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 169, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jsc, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 332, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // Sizes the frame to the layout's preferred sizes.
        pack();
    }// </editor-fold>//GEN-END:initComponents

/**
 * Runs the whole transfer on a new thread, so the per-template sleeps do not hold the Swing event
 * thread.
 */
private void btn_transmitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_transmitActionPerformed
    new Thread() {

        @Override
        public void run() {
            // Both selections are read once at the start. Changing the selection during the run
            // does not change what is sent.
            int[] indexPort = dg_position.getSelectedRows();

            int[] index = tbl_finger.getSelectedRows();
            // Every selected person goes to every selected port. For example, 2 ports and 3
            // persons give 6 TransmitUser calls.
            for (int j = 0; j < indexPort.length; j++) {
                try {

                    int modID = Integer.parseInt(dg_position.getValueAt(indexPort[j], 2).toString());
                   
                    // Loads the module's current users before the first person, so CheckID and the
                    // duplicate checks see that module.
                    ListFingerInModule(modID);
                    for (int i = 0; i < index.length; i++) {
                        TransmitUser(index[i],indexPort[j]);
                        // Refreshed after each person, so the next auto ID skips the one just
                        // used.
                        ListFingerInModule(modID);
                    }// end for transmit row

                    // Pause between modules.
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    Logger.getLogger(frm_Transmit.class.getName()).log(Level.SEVERE, null, ex);
                }
            }// end for indexPort
            // Shown after all ports have been processed, overwriting the last per-person message.
            txt_mgs.setText("Completed");
            btn_transmit.setEnabled(true);
        }
    }.start();
}//GEN-LAST:event_btn_transmitActionPerformed

/**
 * Asks for confirmation, then sends one delete-all packet to the selected module. The database
 * rows are cleared later, when update receives DELETE_ALL_PERSON.
 */
private void btn_deleteAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_deleteAllActionPerformed
    if (JOptionPane.showConfirmDialog(null, "Do you want to delete all person in this module ?", "Question", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION) {
        try {
            clsPacketProtocol cls = new clsPacketProtocol();
            byte[] data;
            // Stored in the field because update passes it to DeleteAllPersonInModule.
            moduleID = Integer.parseInt(dg_position.getValueAt(dg_position.getSelectedRow(), 2).toString());
            data = cls.DeleteAllTemplates(moduleID);
            // 23 marks a delete-all request while the packet is out.
            CommPortSender.Statement = 23;
           
            CommPortSender.send(data);
            // Waits 800 ms before clearing Statement, so the reply can arrive while 23 is still
            // set.
            Thread.sleep(800);
            
            CommPortSender.Statement = 0;
        } catch (InterruptedException ex) {
        }
    }
}//GEN-LAST:event_btn_deleteAllActionPerformed

/**
 * Sends one delete per selected tbl_module row against the module selected in dg_position.
 */
private void btn_deleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_deleteActionPerformed
    int[] index = tbl_module.getSelectedRows();
    // A fresh queue per click drops any IDs still waiting from an earlier click.
    queue=new GenQueue<Integer>();
    for (int i = 0; i < index.length; i++) {
        Delete(index[i]);
    }

   
    // This refresh runs right after sending, before the replies arrive; update refreshes again as
    // each reply comes in.
    moduleID = Integer.parseInt(dg_position.getValueAt(dg_position.getSelectedRow(), 2).toString());
    ListFingerInModule(moduleID);


}//GEN-LAST:event_btn_deleteActionPerformed

/**
 * Exceptions are swallowed, so a click that leaves no valid row selected keeps the previous list.
 */
private void dg_positionMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_dg_positionMouseClicked
    try {
        int modID = Integer.parseInt(dg_position.getValueAt(dg_position.getSelectedRow(), 2).toString());
        ListFingerInModule(modID);
    } catch (Exception ex) {
    }
}//GEN-LAST:event_dg_positionMouseClicked

private void ch_allPortStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_ch_allPortStateChanged
    // Selecting every port makes the next transmit target every listed module.
    if(ch_allPort.isSelected()){
        dg_position.selectAll();
    }
    else{
        // Unchecking only calls updateUI; this method does not change the selection.
        dg_position.updateUI();
    }
}//GEN-LAST:event_ch_allPortStateChanged

private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
    // Pairs with the addObserver call in the constructor, so a closed frame stops receiving device
    // events.
    ProtocolImpl.myEvent.deleteObserver(this);
}//GEN-LAST:event_formInternalFrameClosing

private void btn_SynchronousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_SynchronousActionPerformed
    frm_ListUserDevice device=new frm_ListUserDevice(null, true);
    device.setVisible(true);
}//GEN-LAST:event_btn_SynchronousActionPerformed

    /**
     * Handles device events posted through ProtocolImpl.myEvent; element 0 of the vector is the
     * event code, or the text of a NOT FOUND reply. It may run on the serial reader thread, not
     * the Swing thread, and it swallows every exception, including an empty queue.
     */
    public void update(Observable o, Object arg) {
        try {
            Vector d=(Vector)arg;
            // A non-Integer first element maps to 0, so it falls through to the last branch, where
            // its text is compared.
            int iEvent=d.elementAt(0) instanceof Integer ? (Integer) d.elementAt(0) : 0;
            if(iEvent == ProtocolImpl.ENROLL_TEMPLATE){
                // Appends the module's status after the "Upload Finger ... status" text that
                // TransmitUser wrote.
                txt_mgs.setText(txt_mgs.getText()+" "+d.elementAt(1));
                isRun=false;
            }
            else if(iEvent == ProtocolImpl.DELETE_PERSON){
                int mid=Integer.parseInt(d.elementAt(1)+"");
                // Takes the oldest queued ID. Element 1 of the reply gives the module, and element
                // 3 the message.
                int uid = queue.dequeue().intValue();
                DeletePeronIntoModule(uid, mid);
                txt_mgs.setText(d.elementAt(3).toString());
                // Uses the moduleID field, which is the module last chosen for a delete.
                ListFingerInModule(moduleID);
            }
            else if(iEvent == ProtocolImpl.DELETE_ALL_PERSON){
                // The database is cleared first. Its own message is then replaced by the reply
                // text in element 1.
                DeleteAllPersonInModule(moduleID);
                txt_mgs.setText(d.elementAt(1).toString());
            }
            else{
                String st=d.elementAt(0)+"";
                // Treated like a successful delete, so the record is dropped from the database and
                // one queued ID is used even when the module does not hold that user.
                if(st.equals("NOT FOUND")){
                   int mid=Integer.parseInt(d.elementAt(1)+"");
                   int uid=queue.dequeue().intValue();
                   DeletePeronIntoModule(uid, mid);
                   txt_mgs.setText(d.elementAt(3).toString());
                    ListFingerInModule(moduleID);
                }
                
            }
        } catch (Exception ex) {
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btn_Synchronous;
    private javax.swing.JButton btn_delete;
    private javax.swing.JButton btn_deleteAll;
    private javax.swing.JButton btn_transmit;
    private javax.swing.JCheckBox ch_allPort;
    private javax.swing.JCheckBox ch_autoID;
    private javax.swing.JTable dg_position;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JScrollPane jsc;
    private javax.swing.JTable tbl_finger;
    private javax.swing.JTable tbl_module;
    /**
     * Static, so every frame_Transmit instance shares this one message field.
     */
    public static javax.swing.JTextField txt_mgs;
    // End of variables declaration//GEN-END:variables

}
