/*
 * Adds, edits and deletes departments. Each method hands its arguments to one stored procedure on
 * a connection opened from cls_connection and closes it afterwards. Each method returns 0 once the
 * procedure has run and 1 when closing the statement throws.
 */
package caltelix.Connection;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

public class cls_department {
    cls_connection getConn=new cls_connection();
    /**
     * Binds the six values in sp_insert_department's placeholder order. Branch_ID is sent as text,
     * not as a number.
     */
    public int add_department(String Department_Name,String Address,String Telephone,String Fax,String Email,String Branch_ID) throws SQLException, Exception
    {
        Connection con = null;
        CallableStatement proc = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            proc = con.prepareCall("{ call sp_insert_department(?, ?, ?, ?, ?, ?) }");
            proc.setString(1, Department_Name);
            proc.setString(2, Address);
            proc.setString(3, Telephone);
            proc.setString(4, Fax);
            proc.setString(5, Email);
            proc.setString(6, Branch_ID);
            proc.execute();
            return (0);
            }
            finally {
            try {
                proc.close();
            }

            catch (SQLException e) {
                // A statement that fails to close returns 1 at once, so the con.close call that
                // follows is not reached on this path.
                return (1);
            }
            con.close();
            }
        }
    /**
     * Department_ID fills the first of seven placeholders, followed by the same six fields
     * add_department sends.
     */
    public int edit_department(int Department_ID,String Department_Name,String Address,String Telephone,String Fax,String Email,String Branch_ID) throws SQLException, Exception
     {
        Connection con = null;
        CallableStatement proc = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            proc = con.prepareCall("{ call sp_update_department(?, ?, ?, ?, ?, ?, ?) }");
            proc.setInt(1, Department_ID);
            proc.setString(2, Department_Name);
            proc.setString(3, Address);
            proc.setString(4, Telephone);
            proc.setString(5, Fax);
            proc.setString(6, Email);
            proc.setString(7, Branch_ID);
            proc.execute();
            return (0);
            }
            finally {
            try {
                proc.close();
            }

            catch (SQLException e) {
                return (1);
            }
            con.close();
            }
        }
    /**
     * Sends only the department ID to sp_delete_department. Returns 0 after the call, or 1 if
     * closing the statement throws.
     */
    public int delete_department(int Department_ID) throws SQLException, Exception
     {
     Connection con = null;
     CallableStatement proc = null;
     try {
         getConn.driverTest();
         con = getConn.makeCon();
         proc = con.prepareCall("{ call sp_delete_department(?) }");
         proc.setInt(1, Department_ID);
         proc.execute();
         return (0);
         }
         finally {
         try {
             proc.close();
         }

         catch (SQLException e) {
             return (1);
         }
         con.close();
         }
     }

}
