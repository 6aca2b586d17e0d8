package caltelix.backup;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JOptionPane;

import caltelix.Connection.cls_connection;

/**
 * Creating an instance runs the dump at once; the output goes to MysqlBackup.bak in the working
 * directory.
 */
public class cls_Backup {

    private static final String BAK=".bak";

    public cls_Backup(){
        try {
            String path="MysqlBackup"+BAK;

            File backupFile=new File(path);
            // The database settings are those of cls_connection; the password goes to mysqldump in
            // its environment, not on its command line, and the file takes its output as it is.
            ProcessBuilder builder = new ProcessBuilder("mysqldump", "-h", cls_connection.host, "-P", cls_connection.port, "-u", cls_connection.user, "--lock-all-tables", "--opt", cls_connection.database);
            builder.redirectOutput(backupFile);
            String error=runClient(builder, cls_connection.password);

            if (error==null) {
                JOptionPane.showMessageDialog(null, "Backup success", "Complete", JOptionPane.INFORMATION_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(null, "Backup failed:\n"+error, "Backup", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Backup failed: "+ex.getMessage(), "Backup", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Runs a MySQL client (mysqldump, mysql) with the password in its environment, not on its
     * command line. What the client writes to standard error (or to its output, when the builder
     * merges the two) is read to its end; the result is null when the client ends well, else that
     * text.
     */
    public static String runClient(ProcessBuilder builder, String password) throws Exception {
        builder.environment().put("MYSQL_PWD", password);
        Process child = builder.start();
        BufferedReader br = new BufferedReader(new InputStreamReader(builder.redirectErrorStream() ? child.getInputStream() : child.getErrorStream()));
        StringBuilder output = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
            output.append(line).append("\n");
        }
        br.close();
        return child.waitFor() == 0 ? null : output.toString();
    }

    public static void main(String[] args) throws Exception{
        cls_connection.setConnection();
        try {
            ProcessBuilder builder = new ProcessBuilder("mysqldump", "-h", cls_connection.host, "-P", cls_connection.port, "-u", cls_connection.user, "TimeAttendance_2008");
            builder.environment().put("MYSQL_PWD", cls_connection.password);
            // No shell is used: the output is sent to the file by the process builder.
            builder.redirectOutput(new File("C:\\Time.sql"));
            Process process = builder.start();

            // Closing stdin keeps mysqldump from waiting on a password prompt before waitFor.
            process.getOutputStream().close();
            process.waitFor();
        }
        catch (IOException exp){
            System.out.println("Command Error!\n");
        }
        catch (InterruptedException exp) {
            System.out.println("Error in getInfomationsOfConsole() : IE");
        }       
    }
}
