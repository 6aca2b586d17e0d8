/*
 * Holds the database settings in static fields shared by every caller, lets setConnection
 * overwrite them from a local file, and turns them into MySQL connections. Callers call driverTest
 * and then makeCon, and each caller closes the connection it receives. The remaining methods run
 * queries on connections obtained this way.
 */
package caltelix.Connection;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class cls_connection {
    /**
     * These are the defaults until setConnection replaces host, port, user or password. The
     * database name is never read from the file, so it always stays as set here.
     */
    public static String host="localhost";
    public static String database="TimeAttendance_2008";
    public static String user="root";
    public static String password="CHANGE_ME";
    public static String port="3306";
    // config.dat holds one value per line: host, port, user, password
    public static void setConnection()
    {
        java.io.File file;
        try {
            // The path is relative to the working directory. A missing file is created empty and
            // every default stays. Lines after the fourth are ignored, and a file with fewer lines
            // changes only the first fields. An IOException is swallowed, so values read before
            // the failure are kept.
            file = new java.io.File("config.dat");
            if (!file.exists()) {
                file.createNewFile();
            } else {
                java.io.FileInputStream in = new java.io.FileInputStream(file);
                java.io.InputStreamReader read = new java.io.InputStreamReader(in);
                java.io.BufferedReader br = new java.io.BufferedReader(read);
                String line = "";
                int index = 0;
                while ((line = br.readLine()) != null) {
                    // index counts the lines consumed; for example, the third line sets user.
                    switch (index) {
                        case 0:
                            host = line.trim();
                            index++;
                            break;
                        case 1:
                            port = line.trim();
                            index++;
                            break;
                        case 2:
                            user = line.trim();
                            index++;
                            break;
                        case 3:
                            password = line.trim();
                            index++;
                            break;
                    }
                }
                br.close();
                read.close();
                in.close();
            }
        }
        catch (IOException ex) {

        }
        
    }


    /**
     * Loads the MySQL driver class by name so that DriverManager can find it for makeCon. A
     * missing driver is rethrown as ClassNotFoundException.
     */
    public void driverTest()throws Exception
       {
           try {
               Class.forName("com.mysql.jdbc.Driver").newInstance();
           }
           catch (ClassNotFoundException e) {
                throw e;
            }
       }

    public Connection makeCon() throws Exception
      {
          String url = "";
          Connection con = null;
          try {
              url = "jdbc:mysql://" + host + ":"+port+"/"+database;
              con = DriverManager.getConnection(url, user, password);
          }

          catch (SQLException e) {
              throw e;
          }
          return con;
      }
    // closes the connection of a call, and with it the call's statement and result set; a failure
    // to close is ignored
    public void closeCon(Connection con)
      {
          try {
              if (con != null) {
                  con.close();
              }
          }
          catch (Exception e) {
          }
      }
    /**
     * Prints the first two columns of each row as an ID and a name; a query with fewer than two
     * columns fails on getObject(2). The statement is not closed here and is released when the
     * caller closes con.
     */
    protected void exeQuery(Connection con, String sqlStatement) throws Exception
     {
        try {
            Statement cs = con.createStatement();
            ResultSet sqls = cs.executeQuery(sqlStatement);
            String strperson;
            String strfullname;
            while (sqls.next()) {
                strperson = sqls.getObject(1).toString();
                strfullname = sqls.getObject(2).toString();
                System.out.println("Person ID:" + strperson + " Full_Name :  " + strfullname);
            }
            sqls.close();
        }
         catch (SQLException e) {
               System.out.println("Error executing sql statement");
               throw e;
           }
     }
     /**
      * Loads the driver, connects with the static settings, prints every row of tblPersons through
      * exeQuery, and then closes the connection.
      */
     public void runMe(String host, String database, String user,
             String password) throws Exception
      {
          Connection conMe;
          driverTest();
          conMe=makeCon();
          exeQuery(conMe , "SELECT * FROM tblPersons");
          conMe.close();
      }

    // rows of a query, each row a Vector of the values as text
    public Vector getRows(String sqlStatement) throws Exception
    {
        driverTest();
        Connection con = makeCon();
        try {
            Vector rowData = new Vector();
            ResultSet sqls = con.createStatement().executeQuery(sqlStatement);
            // The column count is read once, so every row Vector has the same length. A SQL NULL
            // becomes a null element, because getString returns null for it.
            int columns = sqls.getMetaData().getColumnCount();
            while (sqls.next()) {
                Vector row = new Vector();
                for (int i = 1; i <= columns; i++) {
                    row.addElement(sqls.getString(i));
                }
                rowData.addElement(row);
            }
            return rowData;
        }
        finally {
            // The connection is closed even when the query throws, and the exception still reaches
            // the caller.
            con.close();
        }
    }

}
