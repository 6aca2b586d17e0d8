/*
 * Maintains finger lock devices. Three methods add, edit or delete a lock through stored
 * procedures. Three others query tblfingerlock directly: one lists every lock, one fetches a
 * single lock, and one tests whether a module number is already taken. The query methods assign a
 * fresh Vector to the shared rowData field on each call, and every method opens and closes its own
 * connection.
 */
package caltelix.Connection;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class cls_fingerlock {
    cls_connection getConn=new cls_connection();
    /**
     * Each query method replaces this with a new Vector, so a Vector already returned by
     * ListAllFingerLock is left untouched by later calls.
     */
    Vector rowData;
    /**
     * Binds the name and the description in sp_insert_fingerlock's order. Returns 0 after the
     * call; if closing the statement throws, it closes the connection and returns 1.
     */
    public int add_fingerlock(String FingerLock_Name,String Description) throws SQLException, Exception
    {
        Connection con = null;
        CallableStatement proc = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            proc = con.prepareCall("{ call sp_insert_fingerlock(?, ?) }");
            proc.setString(1, FingerLock_Name);
            proc.setString(2, Description);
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
    /**
     * FingerLock_ID picks the lock, and the name and description follow it in
     * sp_update_fingerlock's order. The 0 and 1 results mean the same as in add_fingerlock.
     */
    public int edit_fingerlock(int FingerLock_ID,String FingerLock_Name,String Description) throws SQLException, Exception
     {
        Connection con = null;
        CallableStatement proc = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            proc = con.prepareCall("{ call sp_update_fingerlock(?, ?, ?) }");
            proc.setInt(1, FingerLock_ID);
            proc.setString(2, FingerLock_Name);
            proc.setString(3, Description);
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
    /**
     * Sends only the lock ID to sp_delete_fingerlock. Returns 0 after the call, or 1 if closing
     * the statement throws.
     */
    public int delete_fingerlock(int FingerLock_ID) throws SQLException, Exception
     {
     Connection con = null;
     CallableStatement proc = null;
     try {
         getConn.driverTest();
         con = getConn.makeCon();
         proc = con.prepareCall("{ call sp_delete_fingerlock(?) }");
         proc.setInt(1, FingerLock_ID);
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

    /**
     * Returns one three-element Vector per lock, holding the ID, name and description as text. An
     * empty table gives an empty Vector. A SQLException is printed and rethrown after the finally
     * block closes the connection.
     */
    public Vector ListAllFingerLock() throws Exception
    {
        Connection con = null;
        try {
            rowData=new Vector();
            getConn.driverTest();
            con = getConn.makeCon();
            Statement cs = con.createStatement();
            String sqlStatement="Select FingerLock_ID,FingerLock_Name, Description from tblfingerlock";
            ResultSet sqls=cs.executeQuery(sqlStatement);
            while(sqls.next())
            {
                Vector row=new Vector();
                String strfingerlock_id=sqls.getObject(1).toString();
                String strfingerlock_name=sqls.getObject(2).toString();
                String strfingerlock_des=sqls.getObject(3).toString();
                row.addElement(strfingerlock_id);
                row.addElement(strfingerlock_name);
                row.addElement(strfingerlock_des);
                rowData.addElement(row);
            }

            return rowData;

        }
          catch (SQLException e) {
               System.out.println("Error executing sql statement");
               throw e;
           } 
        finally {
            if (con != null) con.close();
        }
    }
    /**
     * Matches id against the Description column, the same column CheckModuleID tests, and returns
     * {ID, name, description} from the first matching row. Returns null when no row matches or
     * when any exception occurs. closeCon releases the connection on every path, including the
     * early return from inside the loop.
     */
    public String[] GetFingerLock(int id)
    {
        java.sql.Connection con = null;
        try {
            rowData=new Vector();
            getConn.driverTest();
            con = getConn.makeCon();
            Statement cs = con.createStatement();
            // Because id is an int, it is appended as plain digits; for example, 7 gives "...
            // Where Description=7".
            String sqlStatement="Select FingerLock_ID,FingerLock_Name, Description from tblfingerlock Where Description="+id;
            ResultSet sqls=cs.executeQuery(sqlStatement);
            while(sqls.next())
            {
               String[] st =new String[3];
               String strfingerlock_id=sqls.getObject(1).toString();
                String strfingerlock_name=sqls.getObject(2).toString();
                String strfingerlock_des=sqls.getObject(3).toString();
                st[0]=strfingerlock_id;
                st[1]=strfingerlock_name;
                st[2]=strfingerlock_des;

               return st;
                
            }
           
        }
          catch (SQLException e) {
               System.out.println("Error executing sql statement");
               return null;
           }
        catch(Exception ex)
        {
            return null;
        }
        finally {
            getConn.closeCon(con);
        }
         return null;
    }
    // true when no finger lock is registered with this module id yet
    public boolean CheckModuleID(int moduleID) throws Exception
    {
        java.sql.Connection con = null;
        try {
            rowData=new Vector();
            getConn.driverTest();
            con = getConn.makeCon();
            Statement cs = con.createStatement();
            // Only whether a row exists matters, so the first row returned ends the method with
            // false. A SQLException also yields false, the same answer as a taken module ID.
            String sqlStatement="Select FingerLock_ID,FingerLock_Name, Description from tblfingerlock Where Description="+moduleID;
            ResultSet sqls=cs.executeQuery(sqlStatement);
            while(sqls.next())
            {
                return false;
            }

        }
        catch (SQLException e) {

            return false;
            }
        finally {
            if (con != null) con.close();
        }
        return true;
    }
}
