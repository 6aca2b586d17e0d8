/*
 * Maintains the finger locks through a form holding a name and a module ID. cls_fingerlock lists
 * the locks into the table, and its add, edit and delete calls return an integer that Done treats
 * as success when it is zero before reloading the table. A row click stores the lock's ID and
 * module ID in strID and strModuleID, fills both fields and enables Edit and Delete; New empties
 * all of these again. Add and Edit first call CheckInput, which parses the module ID into the
 * moduleID field and asks cls_fingerlock whether it is free. The value written is the one
 * CheckInput just parsed.
 */
package caltelix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import caltelix.Connection.cls_fingerlock;
import caltelix.ObjectDB.PersonModel;

/**
 * Reading and writing both go through getFingerLock, and a module ID may belong to only one lock.
 */
public class frm_fingerlock extends JInternalFrame {

    cls_fingerlock getFingerLock = new cls_fingerlock();
    PersonModel model = new PersonModel();
    /** ID and module ID of the finger lock whose row was clicked last; Edit and Delete work on it. */
    String strID = "";
    /**
     * Module ID of the clicked lock as shown in the table. CheckInput skips the uniqueness lookup
     * when the typed ID equals it, so a lock can keep its own ID.
     */
    String strModuleID = "";

    /** Creates new form frm_fingerlock */
    public frm_fingerlock(String title) {
        super(title, true, true, true, true);
        initComponents();
        // The click handler reads columns 0, 1 and 2 by position, so ListAllFingerLock must return
        // rows holding ID, name and module ID in that order.
        model.SetColumnName(new String[]{"ID", "FingerLock Name", "Module ID"});
        tbl_fingerlock.setModel(model);
        ListFingerLock();
    }

    private void ListFingerLock() {
        try {
            // When ListAllFingerLock throws, setData is not reached and the table keeps its
            // previous rows.
            model.setData(getFingerLock.ListAllFingerLock());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Cannot read the finger locks: " + ex.getMessage());
        }
    }

    /** Shows a message when the call failed, and reads the table again; true when it succeeded. */
    private boolean Done(int re, String mgs) {
        // Nonzero results, including the 1 passed from each catch block, show mgs; zero is
        // success.
        if (re != 0) {
            JOptionPane.showMessageDialog(this, mgs);
        }
        // Runs whether or not the call succeeded. A CheckInput that returns false never reaches
        // Done, so rejected input causes no reload.
        ListFingerLock();
        return re == 0;
    }

    /** Module ID typed in the field, read by CheckInput. */
    int moduleID;

    /** The module ID must be a number that no other lock has; ownModuleID is the lock's own. */
    private boolean CheckInput(String ownModuleID) throws Exception {
        // A name of only spaces trims to empty and is rejected before the module ID is looked at.
        if (txt_name.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this, "Please enter the finger lock name");
            return false;
        }
        try {
            // The parsed value is kept in the field because Add and Edit read moduleID right after
            // this returns true. For example, " 012 " parses to 12 and is written as "12".
            moduleID = Integer.parseInt(txt_moduleid.getText().trim());
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, "Module ID is a number");
            return false;
        }
        // String.valueOf(moduleID) is never empty, so Add, which passes "", always gets the
        // CheckModuleID lookup. Edit skips it only when the parsed value reads the same as the
        // stored one: stored "7" with "007" typed gives "7" and skips. A false answer from
        // CheckModuleID is reported as the ID being taken.
        if (!String.valueOf(moduleID).equals(ownModuleID) && !getFingerLock.CheckModuleID(moduleID)) {
            JOptionPane.showMessageDialog(this, "Module ID " + moduleID + " belongs to another finger lock");
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        tbl_fingerlock = new JTable();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        txt_name = new JTextField();
        txt_moduleid = new JTextField();
        btn_new = new JButton();
        btn_add = new JButton();
        btn_edit = new JButton();
        btn_delete = new JButton();

        setName("frm_fingerlock"); // NOI18N

        tbl_fingerlock.setName("tbl_fingerlock"); // NOI18N
        tbl_fingerlock.getTableHeader().setReorderingAllowed(false);
        // Only a mouse click loads a row; keyboard selection leaves the fields and the stored IDs
        // unchanged.
        tbl_fingerlock.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbl_fingerlockMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbl_fingerlock);

        jLabel1.setText("FingerLock Name");
        jLabel2.setText("Module ID");
        txt_name.setName("txt_name"); // NOI18N
        txt_moduleid.setName("txt_moduleid"); // NOI18N

        btn_new.setText("New");
        btn_new.setName("btn_new"); // NOI18N
        btn_new.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_newActionPerformed(evt);
            }
        });

        btn_add.setText("Add");
        btn_add.setName("btn_add"); // NOI18N
        btn_add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_addActionPerformed(evt);
            }
        });

        btn_edit.setText("Edit");
        btn_edit.setName("btn_edit"); // NOI18N
        // Disabled until a row click sets strID, since Integer.parseInt throws on the empty
        // string.
        btn_edit.setEnabled(false);
        btn_edit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_editActionPerformed(evt);
            }
        });

        btn_delete.setText("Delete");
        btn_delete.setName("btn_delete"); // NOI18N
        btn_delete.setEnabled(false);
        btn_delete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_deleteActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel1)
                            .add(jLabel2))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(txt_name, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                            .add(txt_moduleid, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(btn_new)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btn_add)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btn_edit)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btn_delete)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(txt_name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(txt_moduleid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btn_new)
                    .add(btn_add)
                    .add(btn_edit)
                    .add(btn_delete))
                .addContainerGap())
        );
        pack();
    }// </editor-fold>

    private void tbl_fingerlockMouseClicked(MouseEvent evt) {
        // The view row is used as the model row because the table has no sorter.
        int row = tbl_fingerlock.getSelectedRow();
        if (row < 0) {
            return;
        }
        strID = model.getValueAt(row, 0).toString();
        // The module ID is saved apart from the text field, so CheckInput still compares against
        // the stored value after the user changes the field.
        strModuleID = model.getValueAt(row, 2).toString();
        txt_name.setText(model.getValueAt(row, 1).toString());
        txt_moduleid.setText(model.getValueAt(row, 2).toString());
        btn_edit.setEnabled(true);
        btn_delete.setEnabled(true);
    }

    private void btn_newActionPerformed(ActionEvent evt) {
        strID = "";
        // With strModuleID empty, any later CheckInput call runs the uniqueness lookup.
        strModuleID = "";
        txt_name.setText("");
        txt_moduleid.setText("");
        tbl_fingerlock.clearSelection();
        btn_edit.setEnabled(false);
        btn_delete.setEnabled(false);
    }

    private void btn_addActionPerformed(ActionEvent evt) {
        try {
            // The && keeps the order: Done, and with it the reload, runs only when CheckInput
            // passes. The lock is written with String.valueOf(moduleID), the parsed number rather
            // than the raw text.
            if (CheckInput("") && Done(getFingerLock.add_fingerlock(txt_name.getText().trim(), String.valueOf(moduleID)), "Add finger lock fail")) {
                btn_newActionPerformed(evt);
            }
        } catch (Exception ex) {
            // Exceptions thrown by CheckModuleID or add_fingerlock end here and are shown with the
            // exception message.
            Done(1, "Add finger lock fail: " + ex.getMessage());
        }
    }

    private void btn_editActionPerformed(ActionEvent evt) {
        try {
            // The module ID passed as the lock's own comes from the last row click or the last
            // successful edit.
            if (CheckInput(strModuleID) && Done(getFingerLock.edit_fingerlock(Integer.parseInt(strID), txt_name.getText().trim(), String.valueOf(moduleID)), "Edit finger lock fail")) {
                // After a successful edit the stored module ID follows the new value, so a second
                // Edit without clicking the row again compares against what is now stored.
                strModuleID = String.valueOf(moduleID);
            }
        } catch (Exception ex) {
            Done(1, "Edit finger lock fail: " + ex.getMessage());
        }
    }

    private void btn_deleteActionPerformed(ActionEvent evt) {
        try {
            // On success New clears the form and both stored IDs, since strID names a removed
            // lock.
            if (Done(getFingerLock.delete_fingerlock(Integer.parseInt(strID)), "Delete finger lock fail")) {
                btn_newActionPerformed(evt);
            }
        } catch (Exception ex) {
            // A NumberFormatException from parsing strID also ends here and is shown as a delete
            // failure.
            Done(1, "Delete finger lock fail: " + ex.getMessage());
        }
    }

    // Variables declaration
    private JButton btn_add;
    private JButton btn_delete;
    private JButton btn_edit;
    private JButton btn_new;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JTable tbl_fingerlock;
    private JTextField txt_moduleid;
    private JTextField txt_name;
    // End of variables declaration
}
