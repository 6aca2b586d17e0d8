/*
 * Shows the rows of tbltimeworks in a table and lets the user add, change or delete one set of
 * four times: morning in and out, afternoon in and out. A row click copies the row's ID into strID
 * and its times into the four fields, then enables Edit and Delete. New clears all of these and
 * disables both buttons again. Add and Edit first pass the fields through CheckInput, then call
 * getTimework, whose int result goes to Done. Done reports a non-zero result and reads the table
 * again. An exception from any of these calls takes the same path through Done with a code of 1.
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
import caltelix.Connection.cls_timewoks;
import caltelix.ObjectDB.PersonModel;

public class frm_timeworks extends JInternalFrame {

    /**
     * Used only for the select in ListTimework; every write goes through getTimework instead.
     */
    cls_connection getConn = new cls_connection();
    /**
     * Runs the add, edit and delete calls; Done counts each returned int as success only when it
     * is 0.
     */
    cls_timewoks getTimework = new cls_timewoks();
    /**
     * Shared by the JTable and the row-click handler, which reads cells from it by column position
     * 0 to 4.
     */
    PersonModel model = new PersonModel();
    /** ID of the work time whose row was clicked last; Edit and Delete work on it. */
    String strID = "";

    /** Creates new form frm_timeworks */
    public frm_timeworks(String title) {
        // The four true flags make the internal frame resizable, closable, maximizable and
        // iconifiable, in the order of JInternalFrame's constructor.
        super(title, true, true, true, true);
        // The components must exist before the model is set on tbl_timeworks and before the first
        // load reads into it.
        initComponents();
        // The row-click handler reads cells by these positions: 0 is the ID and 1 to 4 are the
        // four times, in the order listed here.
        model.SetColumnName(new String[]{"ID", "Morning In", "Morning Out", "Afternoon In", "Afternoon Out"});
        tbl_timeworks.setModel(model);
        ListTimework();
    }

    private void ListTimework() {
        try {
            // Replaces the model's data with every row of tbltimeworks; it runs at construction
            // and again after each add, edit or delete through Done.
            model.setData(getConn.getRows("Select * from tbltimeworks"));
        } catch (Exception ex) {
            // If getRows throws, setData is never reached, so the table keeps the rows it showed
            // before and only the message appears.
            JOptionPane.showMessageDialog(this, "Cannot read the work times: " + ex.getMessage());
        }
    }

    /** Shows a message when the call failed, and reads the table again; true when it succeeded. */
    private boolean Done(int re, String mgs) {
        // Any non-zero code counts as a failure; for example, add_timework returning 1 shows "Add
        // work time fail".
        if (re != 0) {
            JOptionPane.showMessageDialog(this, mgs);
        }
        // The reload runs on success and on failure alike, so the table is read again after every
        // attempt, whatever its result.
        ListTimework();
        return re == 0;
    }

    /**
     * All four fields must hold a 24-hour time with two digits in each part, from 00:00:00 through
     * 23:59:59. For example, 08:05:00 passes, while 8:05:00 (one-digit hour) and 24:00:00 (hour
     * above 23) fail.
     */
    private boolean CheckInput() {
        JTextField[] times = {txt_morning_in, txt_morning_out, txt_afternoon_in, txt_afternoon_out};
        for (int i = 0; i < times.length; i++) {
            // The text is trimmed before matching, the same trim that Add and Edit apply when they
            // pass the values on, so surrounding spaces are accepted. The loop stops at the first
            // bad field and shows a single message.
            if (!times[i].getText().trim().matches("([01][0-9]|2[0-3]):[0-5][0-9]:[0-5][0-9]")) {
                JOptionPane.showMessageDialog(this, "Please enter the times as HH:mm:ss");
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        tbl_timeworks = new JTable();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        txt_morning_in = new JTextField();
        txt_morning_out = new JTextField();
        txt_afternoon_in = new JTextField();
        txt_afternoon_out = new JTextField();
        btn_new = new JButton();
        btn_add = new JButton();
        btn_edit = new JButton();
        btn_delete = new JButton();

        setName("frm_timeworks"); // NOI18N

        tbl_timeworks.setName("tbl_timeworks"); // NOI18N
        // With column reordering off, the header order on screen stays the one set in the
        // constructor.
        tbl_timeworks.getTableHeader().setReorderingAllowed(false);
        tbl_timeworks.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbl_timeworksMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbl_timeworks);

        jLabel1.setText("Morning In");
        jLabel2.setText("Morning Out");
        jLabel3.setText("Afternoon In");
        jLabel4.setText("Afternoon Out");
        txt_morning_in.setName("txt_morning_in"); // NOI18N
        txt_morning_out.setName("txt_morning_out"); // NOI18N
        txt_afternoon_in.setName("txt_afternoon_in"); // NOI18N
        txt_afternoon_out.setName("txt_afternoon_out"); // NOI18N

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
        // Edit and Delete start disabled because strID is empty until a row is clicked, and both
        // handlers parse it as an integer.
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
                            .add(jLabel2)
                            .add(jLabel3)
                            .add(jLabel4))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(txt_morning_in, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                            .add(txt_morning_out, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                            .add(txt_afternoon_in, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                            .add(txt_afternoon_out, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)))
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
                    .add(txt_morning_in, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(txt_morning_out, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(txt_afternoon_in, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(txt_afternoon_out, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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

    private void tbl_timeworksMouseClicked(MouseEvent evt) {
        int row = tbl_timeworks.getSelectedRow();
        // getSelectedRow returns -1 when no row is selected, and then nothing in the form changes.
        if (row < 0) {
            return;
        }
        // The view row index is used directly on the model, which matches while the table has no
        // sorter or filter. A null cell would throw NullPointerException from toString.
        strID = model.getValueAt(row, 0).toString();
        txt_morning_in.setText(model.getValueAt(row, 1).toString());
        txt_morning_out.setText(model.getValueAt(row, 2).toString());
        txt_afternoon_in.setText(model.getValueAt(row, 3).toString());
        txt_afternoon_out.setText(model.getValueAt(row, 4).toString());
        // From here on strID holds a real row ID, which Edit and Delete need.
        btn_edit.setEnabled(true);
        btn_delete.setEnabled(true);
    }

    /**
     * Puts the form back into the state for a new entry: strID empty, fields blank, no selection,
     * and Edit and Delete disabled. It also runs after a successful Add or Delete.
     */
    private void btn_newActionPerformed(ActionEvent evt) {
        strID = "";
        txt_morning_in.setText("");
        txt_morning_out.setText("");
        txt_afternoon_in.setText("");
        txt_afternoon_out.setText("");
        tbl_timeworks.clearSelection();
        btn_edit.setEnabled(false);
        btn_delete.setEnabled(false);
    }

    private void btn_addActionPerformed(ActionEvent evt) {
        // Nothing is sent to the database unless CheckInput accepts all four fields.
        if (CheckInput()) {
            try {
                // On success the form is reset, so the next Add starts empty; on failure the typed
                // times stay in place for correction.
                if (Done(getTimework.add_timework(txt_morning_in.getText().trim(), txt_morning_out.getText().trim(), txt_afternoon_in.getText().trim(), txt_afternoon_out.getText().trim()), "Add work time fail")) {
                    btn_newActionPerformed(evt);
                }
            } catch (Exception ex) {
                // An exception from add_timework goes through Done as code 1, so the message
                // carries the exception text and the table is read again.
                Done(1, "Add work time fail: " + ex.getMessage());
            }
        }
    }

    private void btn_editActionPerformed(ActionEvent evt) {
        if (CheckInput()) {
            try {
                // Updates the row named by strID with the four trimmed times. The form is not
                // reset afterwards, so strID and the fields stay in place for further edits. A
                // non-numeric strID throws NumberFormatException, which the catch reports.
                Done(getTimework.edit_timework(Integer.parseInt(strID), txt_morning_in.getText().trim(), txt_morning_out.getText().trim(), txt_afternoon_in.getText().trim(), txt_afternoon_out.getText().trim()), "Edit work time fail");
            } catch (Exception ex) {
                Done(1, "Edit work time fail: " + ex.getMessage());
            }
        }
    }

    private void btn_deleteActionPerformed(ActionEvent evt) {
        try {
            // The form is reset only when the delete succeeds, which disables Edit and Delete
            // because the row named by strID is gone.
            if (Done(getTimework.delete_timework(Integer.parseInt(strID)), "Delete work time fail")) {
                btn_newActionPerformed(evt);
            }
        } catch (Exception ex) {
            // A parse or database exception is shown with its text, and the table is read again;
            // strID and the buttons stay as they were.
            Done(1, "Delete work time fail: " + ex.getMessage());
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
    private JScrollPane jScrollPane1;
    private JTable tbl_timeworks;
    private JTextField txt_morning_out;
    private JTextField txt_afternoon_out;
    private JTextField txt_morning_in;
    private JTextField txt_afternoon_in;
    // End of variables declaration
}
