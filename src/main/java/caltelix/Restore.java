/*
 * Runs Restore.bat on its own thread and waits there until the process exits, printing before and
 * after. IO and interrupt exceptions are silently ignored.
 */
package caltelix;

import java.io.IOException;

class Restore extends Thread {

    @Override
    public void run() {


        try {

            java.lang.Process pro = Runtime.getRuntime().exec("Restore.bat");        // restore sql file
            System.out.println("Wait");
            pro.waitFor();    // check restore  is finished !!!!
            System.out.println("Finish");

        } catch (InterruptedException ex) {
        } catch (IOException ex) {
        }
    }
}
