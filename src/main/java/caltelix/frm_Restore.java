/*
 * Restores a MySQL database from a .sql file by running the mysql command-line client. The user
 * fills in host, port, user, password, database and file, using Browse or typing the path. Execute
 * checks that the file exists, builds the client command and redirects the file to the client's
 * input. It then passes the process builder and password to cls_Backup.runClient. A null result
 * counts as success, while returned text or any exception shows an error dialog. lblwait ends on
 * Done or Failed.
 */
package caltelix;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import caltelix.backup.cls_Backup;

/**
 * Loads a .sql file (such as one written by frm_Backup) into the database with the mysql client.
 */
public class frm_Restore extends JInternalFrame {

    /** Creates new form frm_Restore */
    public frm_Restore() {
        initComponents();
        // Set after initComponents has packed the frame, so the frame stays at its packed size.
        this.setResizable(false);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        txtFile = new JTextField();
        btnBrowse = new JButton();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        txtUser = new JTextField();
        txtPassword = new JPasswordField();
        jLabel5 = new JLabel();
        txtDatabase = new JTextField();
        jLabel6 = new JLabel();
        txtHost = new JTextField();
        jLabel7 = new JLabel();
        txtPort = new JTextField();
        btnExecute = new JButton();
        lblwait = new JLabel();
        jLabel1 = new JLabel();
        jSeparator1 = new JSeparator();

        setClosable(true);
        setIconifiable(true);
        setTitle("Restore Database");
        setName("frm_Restore"); // NOI18N

        // An empty titled border draws a plain frame around the input fields.
        jPanel1.setBorder(BorderFactory.createTitledBorder(""));

        jLabel2.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("SQL File");

        txtFile.setFont(new Font("Tahoma", 0, 12));
        txtFile.setName("txtFile"); // NOI18N

        btnBrowse.setFont(new Font("Tahoma", 0, 12));
        btnBrowse.setText("...");
        btnBrowse.setToolTipText("Choose the .sql file");
        btnBrowse.setName("btnBrowse"); // NOI18N
        btnBrowse.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnBrowseActionPerformed(evt);
            }
        });

        jLabel3.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel3.setText("Username");

        jLabel4.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("Password");

        txtUser.setFont(new Font("Tahoma", 0, 12));
        // Default login; each field is read again when Execute is pressed, so edits take effect at
        // once.
        txtUser.setText("root");
        txtUser.setName("txtUser"); // NOI18N

        txtPassword.setFont(new Font("Tahoma", 0, 12));
        // No default password. getPassword is turned into a String only when the restore runs.
        txtPassword.setName("txtPassword"); // NOI18N

        jLabel5.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel5.setText("Database");

        txtDatabase.setFont(new Font("Tahoma", 0, 12));
        // Default target database, passed to the client as its last argument.
        txtDatabase.setText("timeattendance_2008");
        txtDatabase.setName("txtDatabase"); // NOI18N

        jLabel6.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("Host Name");

        txtHost.setFont(new Font("Tahoma", 0, 12));
        txtHost.setText("localhost");
        txtHost.setName("txtHost"); // NOI18N

        jLabel7.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("Port");

        txtPort.setFont(new Font("Tahoma", 0, 12));
        // 3306 is the standard MySQL port. The text is passed unchecked to -P, so a non-number is
        // left for the client to reject.
        txtPort.setText("3306");
        txtPort.setName("txtPort"); // NOI18N

        btnExecute.setFont(new Font("Tahoma", 0, 12));
        btnExecute.setText("Execute Restore Now ");
        btnExecute.setToolTipText("Execute restore");
        btnExecute.setName("btnExecute"); // NOI18N
        btnExecute.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnExecuteActionPerformed(evt);
            }
        });

        // Empty until a restore runs, then holds the run's status.
        lblwait.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        lblwait.setName("lblwait"); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Host and user share one column and port and password another, so the connection settings
        // form a two-by-two block above the database and file rows.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel6, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)
                            .add(jLabel3, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)
                            .add(jLabel5, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)
                            .add(jLabel2, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(txtDatabase)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(txtFile, GroupLayout.DEFAULT_SIZE, 310, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(btnBrowse))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(txtHost, GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
                                    .add(txtUser))
                                .add(18, 18, 18)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(jLabel7, GroupLayout.DEFAULT_SIZE, 58, Short.MAX_VALUE)
                                    .add(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(txtPassword, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
                                    .add(txtPort)))))
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(lblwait, GroupLayout.DEFAULT_SIZE, 174, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnExecute)))
                .addContainerGap())
        );
        // The extra gap before the Execute row can stretch, so added height goes above the button.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel6, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .add(txtHost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .add(txtPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .add(txtUser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .add(txtPassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel5, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .add(txtDatabase, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .add(txtFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnBrowse))
                .addPreferredGap(LayoutStyle.RELATED, 13, Short.MAX_VALUE)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btnExecute)
                    .add(lblwait, GroupLayout.DEFAULT_SIZE, 21, Short.MAX_VALUE)))
        );

        // Style 1 is bold, giving an 18-point bold title.
        jLabel1.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel1.setText("Restore Database");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jSeparator1, GroupLayout.DEFAULT_SIZE, 476, Short.MAX_VALUE)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jSeparator1, GroupLayout.PREFERRED_SIZE, 8, GroupLayout.PREFERRED_SIZE)
                .add(4, 4, 4)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Fixes the frame at the preferred size the two layouts give.
        pack();
    }// </editor-fold>

    private void btnBrowseActionPerformed(ActionEvent evt) {
        // A new chooser each time, so it opens in its default folder rather than the last one
        // used.
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Restore database");
        // The filter sets only the default view. The user can switch to all files, and a typed
        // path is not checked for the .sql extension.
        chooser.setFileFilter(new FileNameExtensionFilter("SQL file (*.sql)", "sql"));
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // The full path goes into txtFile, which Execute reads.
            txtFile.setText(chooser.getSelectedFile().getPath());
        }
    }

    /**
     * Feeds the chosen file to the mysql client as its standard input, with the form's host, port,
     * user, password and database, and waits for the client to finish.
     */
    private void btnExecuteActionPerformed(ActionEvent evt) {
        // A relative path is resolved against the JVM's working directory.
        File sqlFile = new File(txtFile.getText());
        String error = null;
        // isFile is false for a missing path, a folder, or empty text, and each case skips the
        // client entirely.
        if (!sqlFile.isFile()) {
            error = "File not found: " + sqlFile.getPath();
        } else {
            try {
                lblwait.setText("Starting restore...");
                // Each value is its own argument and no shell is involved, so spaces stay inside
                // one argument. The mysql client must be found on the system path. The password is
                // not in the argument list; it goes to runClient separately.
                ProcessBuilder builder = new ProcessBuilder("mysql", "-h", txtHost.getText(), "-P", txtPort.getText(),
                        "-u", txtUser.getText(), txtDatabase.getText());
                // The file becomes the client's standard input, the same as mysql db < file.
                builder.redirectInput(sqlFile);
                // Error output is merged into standard output, so the text runClient returns
                // includes the client's error messages.
                builder.redirectErrorStream(true);
                // runClient returns null for success and otherwise text, which is shown to the
                // user under a Restore failed heading.
                String output = cls_Backup.runClient(builder, new String(txtPassword.getPassword()));     // execute mysql
                if (output != null) {
                    error = "Restore failed:\n" + output;
                }
            } catch (Exception ex) {
                // For example, an IOException when the client program cannot be started; its
                // message is added to the dialog text.
                error = "Restore failed: " + ex.getMessage();
            }
        }
        // error has been set by at most one of the three failure paths: missing file, client
        // output, or exception.
        if (error != null) {
            lblwait.setText("Failed");
            // The dialog is modal over this frame, and lblwait already shows Failed.
            JOptionPane.showMessageDialog(this, error, "Restore Database", JOptionPane.ERROR_MESSAGE);
        } else {
            lblwait.setText("Done");
            JOptionPane.showMessageDialog(this, "Restore complete", "Restore Database", JOptionPane.INFORMATION_MESSAGE);
        }
    }
    // Variables declaration
    private JButton btnBrowse;
    private JButton btnExecute;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JSeparator jSeparator1;
    private JLabel lblwait;
    private JTextField txtDatabase;
    private JTextField txtFile;
    private JTextField txtHost;
    /**
     * A JPasswordField, so the typed password is masked on screen.
     */
    private JPasswordField txtPassword;
    private JTextField txtPort;
    private JTextField txtUser;
    // End of variables declaration
}
