/*
 * Edits person records through a table and a field panel below it. The constructor fills the
 * shared PersonModel from cls_person, then fills the department and position boxes from their
 * tables. Clicking a row copies its seven columns into the fields and selects the matching
 * department and position. Add, Edit and Delete pass the fields to cls_person, whose int result
 * Done treats as 0 for success, and then reload the table. New clears the panel and disables Edit
 * and Delete, which only a row click enables again.
 */
package caltelix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import caltelix.Connection.cls_connection;
import caltelix.Connection.cls_person;
import caltelix.ObjectDB.PersonModel;
import caltelix.ObjectDB.ob_ComboxModel;
import caltelix.ObjectDB.ob_ComboxModel_Position;
import caltelix.ObjectDB.ob_Department;
import caltelix.ObjectDB.ob_Position;

public class frm_NhanVien extends JInternalFrame {

    /**
     * Field initialisers run before the constructor body, so dmodel and pmodel already exist when
     * initComponents gives them to the combo boxes.
     */
    cls_connection getConn = new cls_connection();
    cls_person getPerson = new cls_person();
    /**
     * dmodel holds ob_Department items and pmodel holds ob_Position items; the casts in
     * DepartmentID, PositionID and the click handler rely on that.
     */
    ob_ComboxModel dmodel = new ob_ComboxModel();
    ob_ComboxModel_Position pmodel = new ob_ComboxModel_Position();
    /**
     * One PersonModel serves the table for its whole life; ListPerson only replaces its data.
     */
    PersonModel model = new PersonModel();

    /** Creates new form frm_NhanVien */
    public frm_NhanVien(String title) {
        // Resizable, closable, maximizable and iconifiable, in the order of JInternalFrame's
        // constructor arguments.
        super(title, true, true, true, true);
        initComponents();
        tbl_person.setModel(model);
        // The table model is attached before the data loads, and the boxes already use dmodel and
        // pmodel when ListDepartmentPosition fills them.
        ListPerson();
        ListDepartmentPosition();
    }

    private void ListPerson() {
        try {
            // The rows must keep the column order that the click handler reads: ID, name, address,
            // telephone, email, department ID, position ID.
            model.setData(getPerson.ListAllPerson());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Cannot read the persons: " + ex.getMessage());
        }
    }

    /** Fills the department and position combo boxes from tbldepartment and tblpositions. */
    private void ListDepartmentPosition() {
        try {
            // Each row is a Vector holding the ID and then the name. A null column makes toString
            // throw, which ends the loop with the message below and keeps the items added so far.
            Vector data = getConn.getRows("Select Department_ID, Department_Name from tbldepartment");
            for (int i = 0; i < data.size(); i++) {
                Vector row = (Vector) data.elementAt(i);
                dmodel.addItem(new ob_Department(row.elementAt(0).toString(), row.elementAt(1).toString()));
            }
            // Positions load only after all departments, so a failure in the department query
            // skips them too.
            data = getConn.getRows("Select Position_ID, Position_Name from tblpositions");
            for (int i = 0; i < data.size(); i++) {
                Vector row = (Vector) data.elementAt(i);
                pmodel.addItem(new ob_Position(row.elementAt(0).toString(), row.elementAt(1).toString()));
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Cannot read the departments and positions: " + ex.getMessage());
        }
    }

    private boolean CheckInput() {
        // Only the name is required, and trim makes a name of spaces count as empty; address,
        // telephone and email may be blank.
        if (txt_name.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this, "Please enter the full name");
            return false;
        }
        // Both boxes must have a selection, which keeps DepartmentID and PositionID from calling
        // GetID on null.
        if (dmodel.getSelectedItem() == null || pmodel.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(this, "Please choose the department and the position");
            return false;
        }
        return true;
    }

    /** Shows a message when the call failed, and reads the table again; true when it succeeded. */
    private boolean Done(int re, String mgs) {
        // Any nonzero result counts as failure; for example, the 1 passed by the catch blocks
        // shows the message and returns false.
        if (re != 0) {
            JOptionPane.showMessageDialog(this, mgs);
        }
        // The table is reloaded after success and failure alike.
        ListPerson();
        return re == 0;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        tbl_person = new JTable();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        txt_id = new JTextField();
        txt_name = new JTextField();
        txt_address = new JTextField();
        txt_telephone = new JTextField();
        txt_email = new JTextField();
        cb_department = new JComboBox();
        cb_position = new JComboBox();
        btn_new = new JButton();
        btn_add = new JButton();
        btn_edit = new JButton();
        btn_delete = new JButton();

        setName("frm_NhanVien"); // NOI18N

        tbl_person.setName("tbl_person"); // NOI18N
        tbl_person.getTableHeader().setReorderingAllowed(false);
        // Only a mouse click copies a row to the panel; moving the selection with the keyboard
        // does not.
        tbl_person.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbl_personMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbl_person);

        jLabel1.setText("Person ID");
        jLabel2.setText("Full Name");
        jLabel3.setText("Address");
        jLabel4.setText("Telephone");
        jLabel5.setText("Email");
        jLabel6.setText("Department");
        jLabel7.setText("Position");
        // The user cannot type the ID: a row click fills it, New clears it, and Add takes a new
        // one from cls_person.
        txt_id.setEditable(false);
        cb_department.setModel(dmodel);
        cb_position.setModel(pmodel);
        txt_id.setName("txt_id"); // NOI18N
        txt_name.setName("txt_name"); // NOI18N
        txt_address.setName("txt_address"); // NOI18N
        txt_telephone.setName("txt_telephone"); // NOI18N
        txt_email.setName("txt_email"); // NOI18N
        cb_department.setName("cb_department"); // NOI18N
        cb_position.setName("cb_position"); // NOI18N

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
        // Edit and Delete start disabled because they act on txt_id, which holds no person until a
        // row is clicked.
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

        // Generated layout: labels in one column, fields in the next, the buttons aligned right
        // below them, and the table takes the spare height.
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
                            .add(jLabel2)
                            .add(jLabel3)
                            .add(jLabel4)
                            .add(jLabel5)
                            .add(jLabel6)
                            .add(jLabel7))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(txt_id, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                            .add(txt_name, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                            .add(txt_address, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                            .add(txt_telephone, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                            .add(txt_email, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                            .add(cb_department, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                            .add(cb_position, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)))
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
                    .add(txt_id, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(txt_name, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(txt_address, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(txt_telephone, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(txt_email, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel6)
                    .add(cb_department, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(cb_position, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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

    private void tbl_personMouseClicked(MouseEvent evt) {
        // -1 when the click selected nothing, and the panel is then left as it was.
        int row = tbl_person.getSelectedRow();
        if (row < 0) {
            return;
        }
        txt_id.setText(model.getValueAt(row, 0).toString());
        txt_name.setText(model.getValueAt(row, 1).toString());
        txt_address.setText(model.getValueAt(row, 2).toString());
        txt_telephone.setText(model.getValueAt(row, 3).toString());
        txt_email.setText(model.getValueAt(row, 4).toString());
        // Cleared first, so a department ID with no match leaves the box empty rather than on the
        // previous person's department.
        cb_department.setSelectedItem(null);
        for (int i = 0; i < dmodel.getSize(); i++) {
            // String.equals is false for a non-String value, so column 5 matches only when it
            // holds the ID as a String equal to GetID. The loop does not stop early, so the last
            // match wins.
            if (((ob_Department) dmodel.getElementAt(i)).GetID().equals(model.getValueAt(row, 5))) {
                cb_department.setSelectedItem(dmodel.getElementAt(i));
            }
        }
        // The same clearing and matching is done for the position, against column 6.
        cb_position.setSelectedItem(null);
        for (int i = 0; i < pmodel.getSize(); i++) {
            if (((ob_Position) pmodel.getElementAt(i)).GetID().equals(model.getValueAt(row, 6))) {
                cb_position.setSelectedItem(pmodel.getElementAt(i));
            }
        }
        // Edit and Delete are enabled only here, once txt_id holds a person.
        btn_edit.setEnabled(true);
        btn_delete.setEnabled(true);
    }

    private void btn_newActionPerformed(ActionEvent evt) {
        // The panel is emptied for a new person; txt_id stays blank until Add assigns an ID.
        txt_id.setText("");
        txt_name.setText("");
        txt_address.setText("");
        txt_telephone.setText("");
        txt_email.setText("");
        cb_department.setSelectedItem(null);
        cb_position.setSelectedItem(null);
        tbl_person.clearSelection();
        // Disabled again because txt_id is now empty.
        btn_edit.setEnabled(false);
        btn_delete.setEnabled(false);
    }

    private int DepartmentID() {
        // Called only after CheckInput, so a department is selected. An ID that is not decimal
        // text throws NumberFormatException, which the callers' catch turns into a fail message.
        return Integer.parseInt(((ob_Department) dmodel.getSelectedItem()).GetID());
    }

    private int PositionID() {
        return Integer.parseInt(((ob_Position) pmodel.getSelectedItem()).GetID());
    }

    private void btn_addActionPerformed(ActionEvent evt) {
        if (CheckInput()) {
            try {
                // Arguments are evaluated left to right: New_person supplies the ID first, then
                // the department and position IDs are parsed. Only the name is trimmed. On success
                // the panel is cleared for the next entry.
                if (Done(getPerson.add_person(getPerson.New_person(), txt_name.getText().trim(), txt_address.getText(), txt_telephone.getText(), txt_email.getText(), DepartmentID(), PositionID()), "Add person fail")) {
                    btn_newActionPerformed(evt);
                }
            } catch (Exception ex) {
                // An exception from any of those calls shows its message through Done, which also
                // reloads the table.
                Done(1, "Add person fail: " + ex.getMessage());
            }
        }
    }

    private void btn_editActionPerformed(ActionEvent evt) {
        if (CheckInput()) {
            try {
                // The ID comes from txt_id as filled by the last row click. The fields stay as
                // typed after the edit, and Edit and Delete stay enabled.
                Done(getPerson.edit_person(txt_id.getText(), txt_name.getText().trim(), txt_address.getText(), txt_telephone.getText(), txt_email.getText(), DepartmentID(), PositionID()), "Edit person fail");
            } catch (Exception ex) {
                Done(1, "Edit person fail: " + ex.getMessage());
            }
        }
    }

    private void btn_deleteActionPerformed(ActionEvent evt) {
        // The question shows the name in the panel, which may have been edited since the click;
        // the delete itself uses txt_id.
        if (JOptionPane.showConfirmDialog(this, "Do you want to delete this person : " + txt_name.getText() + " ?", "Question", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION) {
            try {
                // After a successful delete the panel is cleared, so Edit and Delete cannot act on
                // the removed ID.
                if (Done(getPerson.delete_person(txt_id.getText()), "Delete person fail")) {
                    btn_newActionPerformed(evt);
                }
            } catch (Exception ex) {
                Done(1, "Delete person fail: " + ex.getMessage());
            }
        }
    }

    // Variables declaration
    private JButton btn_add;
    private JButton btn_delete;
    private JButton btn_edit;
    private JButton btn_new;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JScrollPane jScrollPane1;
    private JTable tbl_person;
    private JTextField txt_id;
    private JTextField txt_name;
    private JTextField txt_address;
    private JTextField txt_telephone;
    private JTextField txt_email;
    private JComboBox cb_department;
    private JComboBox cb_position;
    // End of variables declaration
}
