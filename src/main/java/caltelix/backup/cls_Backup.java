package caltelix.backup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JOptionPane;

/**
 * Creating an instance runs the dump at once; the output goes to MysqlBackup.bak in the working
 * directory.
 */
public class cls_Backup {

    private static final String BAK=".bak";

    public cls_Backup(){
        try {
            String patch="MysqlBackup"+BAK;

            Runtime runtime = Runtime.getRuntime();
            File backupFile=new File(patch);
            // The file is opened and truncated before the process starts, so a failed dump leaves
            // it empty.
            FileWriter fw=new FileWriter(backupFile);
            Process child = runtime.exec("mysqldump -u root -pPASSWORD --lock-all-tables --opt TestImage");
            InputStreamReader irs = new InputStreamReader(child.getInputStream());
            BufferedReader br=new BufferedReader(irs);

            // The dialog blocks before the output is read, and it reports success whether or not
            // the dump works.
            JOptionPane.showMessageDialog(null, "Backup success", "Complete", JOptionPane.ERROR_MESSAGE);

            String line;
            // Only stdout is copied, with each line ending in \n; stderr is never read.
            while( (line=br.readLine())!=null) {
                fw.write(line+"\n");
            }
            
            fw.close();
            irs.close();
            br.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static void main(String[] args) throws Exception{
        Runtime runtime = Runtime.getRuntime();
        try {
            // Runtime.exec does not use a shell, so ">" and the path are passed to mysqldump as
            // arguments.
            Process process = runtime.exec("mysqldump -u root -p PASSWORD TimeAttendance_2008 > C:\\Time.sql");
            new BufferedReader(new InputStreamReader(process.getInputStream()));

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
