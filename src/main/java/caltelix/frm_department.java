/*
 * Maintains the department table through a form. The rows from tbldepartment fill a table, and
 * clicking a row copies its seven cells into six text fields and into strID. The New, Add, Edit
 * and Delete buttons then act on those fields. Add, Edit and Delete pass the field values to
 * cls_department and hand its integer result to Done, which shows the failure message for a
 * nonzero result and reloads the table from the database. strID and the Edit and Delete buttons
 * form the shared selection state: a row click sets strID and enables both buttons, and New clears
 * it and disables them.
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

import caltelix.Connection.cls_connection;
import caltelix.Connection.cls_department;
import caltelix.ObjectDB.PersonModel;

/**
 * Internal frame with one PersonModel behind its table; the only read goes through getConn and
 * every write through getDepartment.
 */
public class frm_department extends JInternalFrame {

    /**
     * Used only to run the list query in ListDepartment.
     */
    cls_connection getConn = new cls_connection();
    cls_department getDepartment = new cls_department();
    /**
     * Backs tbl_department; ListDepartment replaces its rows and the click handler reads cells
     * from it by model column index.
     */
    PersonModel model = new PersonModel();
    /** ID of the department whose row was clicked last; Edit and Delete work on it. */
    String strID = "";

    /** Creates new form frm_department */
    public frm_department(String title) {
        // The four flags make the internal frame resizable, closable, maximizable and iconifiable.
        super(title, true, true, true, true);
        initComponents();
        // Column names are set before the model is attached to the table. The click handler reads
        // cells 0 to 6 by position, so the rows from tbldepartment must come back in this order:
        // ID, name, address, telephone, fax, email, branch.
        model.SetColumnName(new String[]{"ID", "Department Name", "Address", "Telephone", "Fax", "Email", "Branch"});
        tbl_department.setModel(model);
        // The table is filled once here; after that it is reloaded only through Done.
        ListDepartment();
    }

    private void ListDepartment() {
        try {
            // Selects every column, so the cell order in the table follows the column order of
            // tbldepartment in the database.
            model.setData(getConn.getRows("Select * from tbldepartment"));
        } catch (Exception ex) {
            // When getRows throws, setData is not reached, so the table keeps the rows it showed
            // before, or stays empty on the first load.
            JOptionPane.showMessageDialog(this, "Cannot read the departments: " + ex.getMessage());
        }
    }

    /** Shows a message when the call failed, and reads the table again; true when it succeeded. */
    private boolean Done(int re, String mgs) {
        // Zero from the cls_department calls means success; any other value, such as the 1 passed
        // from the catch blocks, shows mgs.
        if (re != 0) {
            JOptionPane.showMessageDialog(this, mgs);
        }
        // The reload runs on success and on failure alike, so after any attempt that reaches Done
        // the table is read again from the database.
        ListDepartment();
        return re == 0;
    }

    private boolean CheckInput() {
        // The name is checked after trimming, so a name of only spaces such as "   " counts as
        // empty; the other five fields may be left empty.
        if (txt_name.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this, "Please enter the department name");
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        tbl_department = new JTable();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        txt_name = new JTextField();
        txt_address = new JTextField();
        txt_telephone = new JTextField();
        txt_fax = new JTextField();
        txt_email = new JTextField();
        txt_branch = new JTextField();
        btn_new = new JButton();
        btn_add = new JButton();
        btn_edit = new JButton();
        btn_delete = new JButton();

        setName("frm_department"); // NOI18N

        tbl_department.setName("tbl_department"); // NOI18N
        // Header columns cannot be dragged, so the on-screen column order stays equal to the model
        // order.
        tbl_department.getTableHeader().setReorderingAllowed(false);
        // A mouse click, not a selection change, loads the row, so selecting rows with the
        // keyboard neither fills the fields nor sets strID.
        tbl_department.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbl_departmentMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbl_department);

        jLabel1.setText("Department Name");
        jLabel2.setText("Address");
        jLabel3.setText("Telephone");
        jLabel4.setText("Fax");
        jLabel5.setText("Email");
        jLabel6.setText("Branch");
        txt_name.setName("txt_name"); // NOI18N
        txt_address.setName("txt_address"); // NOI18N
        txt_telephone.setName("txt_telephone"); // NOI18N
        txt_fax.setName("txt_fax"); // NOI18N
        txt_email.setName("txt_email"); // NOI18N
        txt_branch.setName("txt_branch"); // NOI18N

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
        // Edit and Delete start disabled because strID is empty until a row is clicked, and
        // Integer.parseInt would throw on the empty string.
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

        // Each label and its text field share a baseline row in the vertical group, so a new field
        // needs an entry in both the horizontal and the vertical group.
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
                            .add(jLabel6))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(txt_name, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                            .add(txt_address, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                            .add(txt_telephone, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                            .add(txt_fax, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                            .add(txt_email, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                            .add(txt_branch, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)))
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
                    .add(txt_address, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(txt_telephone, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(txt_fax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(txt_email, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel6)
                    .add(txt_branch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btn_new)
                    .add(btn_add)
                    .add(btn_edit)
                    .add(btn_delete))
                .addContainerGap())
        );
        // Sizes the frame to its preferred sizes, here a table 600 wide and fields 450 wide.
        pack();
    }// </editor-fold>

    private void tbl_departmentMouseClicked(MouseEvent evt) {
        // The view row index is used directly on the model because no sorter or filter is set on
        // the table.
        int row = tbl_department.getSelectedRow();
        // getSelectedRow gives -1 when nothing is selected, for example on an empty table; the
        // fields and strID then stay as they were.
        if (row < 0) {
            return;
        }
        // The ID cell is kept as text and is parsed to an int only by Edit and Delete.
        strID = model.getValueAt(row, 0).toString();
        txt_name.setText(model.getValueAt(row, 1).toString());
        txt_address.setText(model.getValueAt(row, 2).toString());
        txt_telephone.setText(model.getValueAt(row, 3).toString());
        txt_fax.setText(model.getValueAt(row, 4).toString());
        txt_email.setText(model.getValueAt(row, 5).toString());
        txt_branch.setText(model.getValueAt(row, 6).toString());
        // Edit and Delete are enabled only here, once strID holds the ID of a listed row.
        btn_edit.setEnabled(true);
        btn_delete.setEnabled(true);
    }

    private void btn_newActionPerformed(ActionEvent evt) {
        // Clearing strID goes with disabling Edit and Delete below, so neither runs with an empty
        // ID.
        strID = "";
        txt_name.setText("");
        txt_address.setText("");
        txt_telephone.setText("");
        txt_fax.setText("");
        txt_email.setText("");
        txt_branch.setText("");
        // clearSelection does not fire the mouse listener, so the cleared fields are not filled
        // again.
        tbl_department.clearSelection();
        btn_edit.setEnabled(false);
        btn_delete.setEnabled(false);
    }

    private void btn_addActionPerformed(ActionEvent evt) {
        if (CheckInput()) {
            try {
                // Only the name is trimmed before it is stored; the other fields are passed
                // exactly as typed.
                if (Done(getDepartment.add_department(txt_name.getText().trim(), txt_address.getText(), txt_telephone.getText(), txt_fax.getText(), txt_email.getText(), txt_branch.getText()), "Add department fail")) {
                    // The form is cleared only after a successful add, so a failed add keeps the
                    // typed values for another try.
                    btn_newActionPerformed(evt);
                }
            } catch (Exception ex) {
                // Exceptions from add_department end here; Done with 1 shows the message and still
                // reloads the table.
                Done(1, "Add department fail: " + ex.getMessage());
            }
        }
    }

    private void btn_editActionPerformed(ActionEvent evt) {
        if (CheckInput()) {
            try {
                // The form keeps its values after an edit, and strID still names the same
                // department, so another Edit can follow without clicking the row again.
                Done(getDepartment.edit_department(Integer.parseInt(strID), txt_name.getText().trim(), txt_address.getText(), txt_telephone.getText(), txt_fax.getText(), txt_email.getText(), txt_branch.getText()), "Edit department fail");
            } catch (Exception ex) {
                Done(1, "Edit department fail: " + ex.getMessage());
            }
        }
    }

    private void btn_deleteActionPerformed(ActionEvent evt) {
        try {
            // On success New clears the form and disables Edit and Delete, because strID now names
            // a removed row.
            if (Done(getDepartment.delete_department(Integer.parseInt(strID)), "Delete department fail")) {
                btn_newActionPerformed(evt);
            }
        } catch (Exception ex) {
            // A NumberFormatException from parsing strID would also end here and be shown as a
            // delete failure.
            Done(1, "Delete department fail: " + ex.getMessage());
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
    private JScrollPane jScrollPane1;
    private JTable tbl_department;
    private JTextField txt_address;
    private JTextField txt_branch;
    private JTextField txt_email;
    private JTextField txt_fax;
    private JTextField txt_name;
    private JTextField txt_telephone;
    // End of variables declaration
}
