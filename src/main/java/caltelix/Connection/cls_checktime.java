/*
 * Records a check-in from a finger lock. LogTime finds the person registered under a finger ID on
 * a given lock and then calls add_checktime, which stores the event through a stored procedure.
 * Each method loads the driver and opens its own connection through cls_connection, so the lookup
 * and the insert never share a connection.
 */
package caltelix.Connection;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class cls_checktime {
    private String strPerson_ID;
    cls_connection getConn=new cls_connection();
    /**
     * Returns {Person_ID, Full_Name}. If several rows match, the last one read wins. If none
     * match, both entries stay null, but add_checktime is still called with the null ID. The
     * lookup connection is closed before add_checktime runs, so an exception from the insert
     * reaches the caller without passing through the SQLException handler below.
     */
    public String[] LogTime(int Person_Finger_ID,int FingerLock_ID) throws Exception
    {
        Connection con = null;
        try {
            String[] st=new String[2];
            getConn.driverTest();
            con = getConn.makeCon();
            Statement cs = con.createStatement();
            String sqlStatement="Select Person_ID,Full_Name from list_module_person Where Person_FingerLock_ID='"+Person_Finger_ID+"' And FingerLock_ID='"+FingerLock_ID+"'";
            ResultSet sqls=cs.executeQuery(sqlStatement);
            while(sqls.next())
            {
                
                st[0]=sqls.getObject(1).toString();
                st[1]=sqls.getObject(2).toString();
                
            }

            sqls.close();
            cs.close();
            con.close();
            add_checktime(st[0], FingerLock_ID);
            return st;
        }
        catch (SQLException e) {
               System.out.println("Error executing sql statement");
               if (con != null) con.close();
               throw e;
           }
    }
    /**
     * Passes the person ID and lock ID to sp_insert_checktime in that order. Returns 0 once the
     * call has run. If closing the statement throws, the connection is closed in the catch block
     * and the method returns 1.
     */
    public int add_checktime(String Person_ID,int Lock_id) throws SQLException, Exception
      {
          Connection con = null;
          CallableStatement proc = null;
          try {
              getConn.driverTest();
              con = getConn.makeCon();
              proc = con.prepareCall("{ call sp_insert_checktime(?,?) }");
              proc.setString(1, Person_ID);
              proc.setInt(2, Lock_id);
              proc.execute();
              return (0);
              }
              finally {
              try {
                  if (proc != null) proc.close();
              }

              catch (SQLException e) {
                  con.close();
                  return (1);
              }
              if (con != null) con.close();
              }
          } 
      }
