/*
 * Maintains the position table through a form with a name and a description field. Rows from
 * tblpositions fill the table, and a mouse click on a row copies its ID into strID and its name
 * and description into the fields. Add, Edit and Delete send the fields to cls_position and pass
 * its integer result to Done, which shows the message when the result is nonzero and reloads the
 * table either way. Edit and Delete are enabled only between a row click and the next New, so they
 * always have an ID to parse.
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
import caltelix.Connection.cls_position;
import caltelix.ObjectDB.PersonModel;

/**
 * Internal frame with one PersonModel behind its table; the list is read through getConn and
 * changes are written through getPosition.
 */
public class frm_position extends JInternalFrame {

    cls_connection getConn = new cls_connection();
    cls_position getPosition = new cls_position();
    /**
     * Backs tbl_position; the click handler reads its cells by model column index.
     */
    PersonModel model = new PersonModel();
    /** ID of the position whose row was clicked last; Edit and Delete work on it. */
    String strID = "";

    /** Creates new form frm_position */
    public frm_position(String title) {
        // The four flags make the internal frame resizable, closable, maximizable and iconifiable.
        super(title, true, true, true, true);
        initComponents();
        // Cells 0, 1 and 2 are read by position on click, so tblpositions must return its ID, name
        // and description columns in that order.
        model.SetColumnName(new String[]{"ID", "Position Name", "Description"});
        tbl_position.setModel(model);
        ListPosition();
    }

    private void ListPosition() {
        try {
            // Selects every column, so the order of the table's cells follows the column order of
            // tblpositions.
            model.setData(getConn.getRows("Select * from tblpositions"));
        } catch (Exception ex) {
            // When getRows throws, setData is not reached and the table keeps its previous rows.
            JOptionPane.showMessageDialog(this, "Cannot read the positions: " + ex.getMessage());
        }
    }

    /** Shows a message when the call failed, and reads the table again; true when it succeeded. */
    private boolean Done(int re, String mgs) {
        // Zero means success; any other value, including the 1 from the catch blocks, shows mgs.
        if (re != 0) {
            JOptionPane.showMessageDialog(this, mgs);
        }
        // The table is read again after every attempt, so it reflects the database even when the
        // call failed.
        ListPosition();
        return re == 0;
    }

    private boolean CheckInput() {
        // The name is checked after trimming, so only spaces count as empty; the description may
        // be empty.
        if (txt_name.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this, "Please enter the position name");
            return false;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        tbl_position = new JTable();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        txt_name = new JTextField();
        txt_description = new JTextField();
        btn_new = new JButton();
        btn_add = new JButton();
        btn_edit = new JButton();
        btn_delete = new JButton();

        setName("frm_position"); // NOI18N

        tbl_position.setName("tbl_position"); // NOI18N
        // Header columns stay in place so the view order matches the model order.
        tbl_position.getTableHeader().setReorderingAllowed(false);
        // Only a mouse click loads a row; keyboard selection does not change the fields or strID.
        tbl_position.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbl_positionMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbl_position);

        jLabel1.setText("Position Name");
        jLabel2.setText("Description");
        txt_name.setName("txt_name"); // NOI18N
        txt_description.setName("txt_description"); // NOI18N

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
        // Disabled until a row click sets strID, because Integer.parseInt throws on the empty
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

        // A new field needs a pair in both the horizontal and the vertical group.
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
                            .add(txt_description, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)))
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
                    .add(txt_description, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btn_new)
                    .add(btn_add)
                    .add(btn_edit)
                    .add(btn_delete))
                .addContainerGap())
        );
        // Sizes the frame to its preferred sizes: a table 600 wide and fields 450 wide.
        pack();
    }// </editor-fold>

    private void tbl_positionMouseClicked(MouseEvent evt) {
        // The view row is used as the model row because the table has no sorter; -1 means nothing
        // is selected.
        int row = tbl_position.getSelectedRow();
        if (row < 0) {
            return;
        }
        // The ID is kept as text and parsed to an int only by Edit and Delete.
        strID = model.getValueAt(row, 0).toString();
        txt_name.setText(model.getValueAt(row, 1).toString());
        txt_description.setText(model.getValueAt(row, 2).toString());
        // Edit and Delete are enabled only here, once strID holds a listed ID.
        btn_edit.setEnabled(true);
        btn_delete.setEnabled(true);
    }

    private void btn_newActionPerformed(ActionEvent evt) {
        // Clearing strID goes with disabling Edit and Delete below, so neither runs with an empty
        // ID.
        strID = "";
        txt_name.setText("");
        txt_description.setText("");
        // clearSelection does not fire the mouse listener, so the cleared fields stay empty.
        tbl_position.clearSelection();
        btn_edit.setEnabled(false);
        btn_delete.setEnabled(false);
    }

    private void btn_addActionPerformed(ActionEvent evt) {
        if (CheckInput()) {
            try {
                // Only the name is trimmed; the description is stored exactly as typed.
                if (Done(getPosition.add_position(txt_name.getText().trim(), txt_description.getText()), "Add position fail")) {
                    // The form is cleared only after success, so a failed add keeps the typed
                    // values.
                    btn_newActionPerformed(evt);
                }
            } catch (Exception ex) {
                // Exceptions from add_position end here; Done with 1 shows the message and still
                // reloads.
                Done(1, "Add position fail: " + ex.getMessage());
            }
        }
    }

    private void btn_editActionPerformed(ActionEvent evt) {
        if (CheckInput()) {
            try {
                // The form and strID keep their values after an edit, so another Edit can follow
                // without clicking the row again.
                Done(getPosition.edit_position(Integer.parseInt(strID), txt_name.getText().trim(), txt_description.getText()), "Edit position fail");
            } catch (Exception ex) {
                Done(1, "Edit position fail: " + ex.getMessage());
            }
        }
    }

    private void btn_deleteActionPerformed(ActionEvent evt) {
        try {
            // On success New clears the form and disables Edit and Delete, since strID names a
            // removed row.
            if (Done(getPosition.delete_position(Integer.parseInt(strID)), "Delete position fail")) {
                btn_newActionPerformed(evt);
            }
        } catch (Exception ex) {
            // A NumberFormatException from parsing strID also ends here as a delete failure.
            Done(1, "Delete position fail: " + ex.getMessage());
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
    private JTable tbl_position;
    private JTextField txt_description;
    private JTextField txt_name;
    // End of variables declaration
}
