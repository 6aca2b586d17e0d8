/*
 * Lists seven columns of tbllogin in a table and lets the user add, edit or delete a user. A row
 * click copies the row's ID into strID and fills the fields. It also locks the user name and
 * password, because Edit sends only the details and the role. New empties everything and unlocks
 * those two fields. Add rejects an empty user name or password and asks check_username about the
 * name before calling add_login. Each write's int result, or a caught exception as code 1, goes
 * through Done, which reports a failure and reads the table again.
 */
package caltelix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import caltelix.Connection.cls_connection;
import caltelix.Connection.cls_login;
import caltelix.ObjectDB.PersonModel;

public class frm_user extends JInternalFrame {

    /**
     * Used only for the select in ListUser; every write goes through getLogin.
     */
    cls_connection getConn = new cls_connection();
    /**
     * Runs the name check and the add, edit and delete calls; Done counts each returned int as
     * success only when it is 0.
     */
    cls_login getLogin = new cls_login();
    /**
     * Shared by the JTable and the row-click handler, which reads cells from it by position 0 to
     * 6.
     */
    PersonModel model = new PersonModel();
    /** ID of the user whose row was clicked last; Edit and Delete work on it. */
    String strID = "";

    /** Creates new form frm_user */
    public frm_user(String title) {
        // The four true flags make the internal frame resizable, closable, maximizable and
        // iconifiable, in the order of JInternalFrame's constructor.
        super(title, true, true, true, true);
        initComponents();
        // The seven headers follow the column order of the select in ListUser; the row-click
        // handler reads the same positions, with 0 as the ID and 6 as the role.
        model.SetColumnName(new String[]{"ID", "User Name", "Full Name", "Address", "Telephone", "Email", "Role"});
        tbl_user.setModel(model);
        ListUser();
    }

    private void ListUser() {
        try {
            // The columns are named one by one, so the model holds exactly the seven that the
            // headers describe, and no password column is read into the table.
            model.setData(getConn.getRows("Select User_ID, User_Name, Full_Name, Address, Telephone, Email, Role from tbllogin"));
        } catch (Exception ex) {
            // If getRows throws, setData is never reached, so the table keeps its previous rows.
            JOptionPane.showMessageDialog(this, "Cannot read the users: " + ex.getMessage());
        }
    }

    /** Shows a message when the call failed, and reads the table again; true when it succeeded. */
    private boolean Done(int re, String mgs) {
        // Any non-zero code counts as a failure; for example, delete_login returning 1 shows
        // "Delete user fail".
        if (re != 0) {
            JOptionPane.showMessageDialog(this, mgs);
        }
        // The reload runs whether the call succeeded or not, so the table is read again after
        // every write attempt.
        ListUser();
        return re == 0;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        tbl_user = new JTable();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        txt_username = new JTextField();
        // As a JPasswordField, its content is read with getPassword in Add rather than with
        // getText.
        txt_password = new JPasswordField();
        txt_fullname = new JTextField();
        txt_address = new JTextField();
        txt_telephone = new JTextField();
        txt_email = new JTextField();
        cb_role = new JComboBox();
        btn_new = new JButton();
        btn_add = new JButton();
        btn_edit = new JButton();
        btn_delete = new JButton();

        setName("frm_user"); // NOI18N

        tbl_user.setName("tbl_user"); // NOI18N
        tbl_user.getTableHeader().setReorderingAllowed(false);
        tbl_user.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tbl_userMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbl_user);

        jLabel1.setText("User Name");
        jLabel2.setText("Password");
        jLabel3.setText("Full Name");
        jLabel4.setText("Address");
        jLabel5.setText("Telephone");
        jLabel6.setText("Email");
        jLabel7.setText("Role");
        // The choices by index are 0 for Admin and 1 for User; btn_newActionPerformed relies on
        // index 1 being User.
        cb_role.setModel(new DefaultComboBoxModel(new String[] { "Admin", "User" }));
        // User is the default, the same role that New restores.
        cb_role.setSelectedItem("User");
        txt_username.setName("txt_username"); // NOI18N
        txt_password.setName("txt_password"); // NOI18N
        txt_fullname.setName("txt_fullname"); // NOI18N
        txt_address.setName("txt_address"); // NOI18N
        txt_telephone.setName("txt_telephone"); // NOI18N
        txt_email.setName("txt_email"); // NOI18N
        cb_role.setName("cb_role"); // NOI18N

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
                            .add(jLabel4)
                            .add(jLabel5)
                            .add(jLabel6)
                            .add(jLabel7))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(txt_username, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                            .add(txt_password, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                            .add(txt_fullname, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                            .add(txt_address, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                            .add(txt_telephone, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                            .add(txt_email, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                            .add(cb_role, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)))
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
                    .add(txt_username, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(txt_password, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(txt_fullname, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(txt_address, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(txt_telephone, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel6)
                    .add(txt_email, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(cb_role, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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

    private void tbl_userMouseClicked(MouseEvent evt) {
        int row = tbl_user.getSelectedRow();
        // getSelectedRow returns -1 when no row is selected, and then nothing in the form changes.
        if (row < 0) {
            return;
        }
        // The view row index is used directly on the model, which matches while the table has no
        // sorter or filter. A null cell, such as an empty email, would throw NullPointerException
        // from toString.
        strID = model.getValueAt(row, 0).toString();
        txt_username.setText(model.getValueAt(row, 1).toString());
        // The stored password is never loaded into the form; the field is only emptied.
        txt_password.setText("");
        txt_fullname.setText(model.getValueAt(row, 2).toString());
        txt_address.setText(model.getValueAt(row, 3).toString());
        txt_telephone.setText(model.getValueAt(row, 4).toString());
        txt_email.setText(model.getValueAt(row, 5).toString());
        // cb_role is not editable, so setSelectedItem ignores a role that is neither Admin nor
        // User, and the previous selection stays on screen.
        cb_role.setSelectedItem(model.getValueAt(row, 6).toString());
        // the user name and password are not changed by Edit
        txt_username.setEnabled(false);
        txt_password.setEnabled(false);
        btn_edit.setEnabled(true);
        btn_delete.setEnabled(true);
    }

    /**
     * Puts the form back into the state for a new user: strID empty, fields blank, role User, no
     * selection, and Edit and Delete disabled. It also runs after a successful Add or Delete.
     */
    private void btn_newActionPerformed(ActionEvent evt) {
        strID = "";
        txt_username.setText("");
        txt_password.setText("");
        txt_fullname.setText("");
        txt_address.setText("");
        txt_telephone.setText("");
        txt_email.setText("");
        cb_role.setSelectedIndex(1);
        // Turns the two fields back on after a row click locked them, so a new user name and
        // password can be typed.
        txt_username.setEnabled(true);
        txt_password.setEnabled(true);
        tbl_user.clearSelection();
        btn_edit.setEnabled(false);
        btn_delete.setEnabled(false);
    }

    private void btn_addActionPerformed(ActionEvent evt) {
        String username = txt_username.getText().trim();
        // getPassword returns a char array, which is turned into a String here. Unlike the user
        // name it is not trimmed, so a password of only spaces passes the empty check below.
        String password = new String(txt_password.getPassword());
        try {
            // The checks run in order and stop at the first that fails: empty fields, then a taken
            // name, then the insert itself. Only the insert branch calls Done, so only that branch
            // reads the table again.
            if (username.equals("") || password.equals("")) {
                JOptionPane.showMessageDialog(this, "Please enter the user name and the password");
            } else if (getLogin.check_username(username) != 0) {
                JOptionPane.showMessageDialog(this, "The user name " + username + " is taken");
            } else if (Done(getLogin.add_login(username, password, txt_fullname.getText(), txt_address.getText(), txt_telephone.getText(), txt_email.getText(), cb_role.getSelectedItem().toString()), "Add user fail")) {
                // Resets the form only after add_login returned 0; on failure the typed values
                // stay in place.
                btn_newActionPerformed(evt);
            }
        } catch (Exception ex) {
            // An exception from check_username or from add_login lands here, goes through Done as
            // code 1 and shows its text.
            Done(1, "Add user fail: " + ex.getMessage());
        }
    }

    private void btn_editActionPerformed(ActionEvent evt) {
        try {
            // Only the four detail fields and the role are sent for the ID in strID; the user name
            // and password are not part of the update. The form stays filled afterwards. A
            // non-numeric strID throws NumberFormatException, which the catch reports.
            Done(getLogin.edit_login(Integer.parseInt(strID), txt_fullname.getText(), txt_address.getText(), txt_telephone.getText(), txt_email.getText(), cb_role.getSelectedItem().toString()), "Edit user fail");
        } catch (Exception ex) {
            Done(1, "Edit user fail: " + ex.getMessage());
        }
    }

    private void btn_deleteActionPerformed(ActionEvent evt) {
        try {
            // The form is reset only when the delete succeeds, which disables Edit and Delete and
            // unlocks the user name and password fields.
            if (Done(getLogin.delete_login(Integer.parseInt(strID)), "Delete user fail")) {
                btn_newActionPerformed(evt);
            }
        } catch (Exception ex) {
            Done(1, "Delete user fail: " + ex.getMessage());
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
    private JTable tbl_user;
    private JTextField txt_username;
    private JPasswordField txt_password;
    private JTextField txt_fullname;
    private JTextField txt_address;
    private JTextField txt_telephone;
    private JTextField txt_email;
    private JComboBox cb_role;
    // End of variables declaration
}
