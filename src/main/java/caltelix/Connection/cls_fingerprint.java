/*
 * Stores and reads fingerprint templates per person. Add, edit and delete pass byte arrays and
 * person IDs to stored procedures, while getFingerPerson reads back every template stored for one
 * person as raw bytes. Each method loads the driver, opens its own connection through
 * cls_connection and closes it in finally.
 */
package caltelix.Connection;

import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class cls_fingerprint {
    cls_connection getConn=new cls_connection();
    /**
     * Binds the template as binary and then the person ID, in sp_insert_fingerprint's order.
     * Returns 0 after the call; if closing the statement throws, it closes the connection and
     * returns 1.
     */
    public int add_fingerprint(byte[] Template_Finger,String Person_ID) throws SQLException, Exception
    {
        Connection con = null;
        CallableStatement proc = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            proc = con.prepareCall("{ call sp_insert_fingerprint(?, ?) }");
            proc.setBytes(1, Template_Finger);
            proc.setString(2, Person_ID);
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
     * Finger_ID goes first, then the new template bytes and the person ID, matching
     * sp_update_fingerprint's three placeholders. The 0 and 1 results mean the same as in
     * add_fingerprint.
     */
    public int edit_fingerprint(int Finger_ID,byte[] Template_Finger,String Person_ID) throws SQLException, Exception
     {
        Connection con = null;
        CallableStatement proc = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            proc = con.prepareCall("{ call sp_update_fingerprint(?, ?, ?) }");
            proc.setInt(1, Finger_ID);
            proc.setBytes(2, Template_Finger);
            proc.setString(3, Person_ID);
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
     * Keyed by the person ID, not by a finger ID, and sends only that one value to
     * sp_delete_fingerprint.
     */
    public int delete_fingerprint(String person_id) throws SQLException, Exception
     {
     Connection con = null;
     CallableStatement proc = null;
     try {
         getConn.driverTest();
         con = getConn.makeCon();
         proc = con.prepareCall("{ call sp_delete_fingerprint(?)}");
         proc.setString(1, person_id);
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
     * Returns one byte array per stored template of the person, or an empty Vector if the person
     * has none. The person ID is bound as a parameter rather than placed into the SQL text.
     */
    public Vector getFingerPerson(String personID) throws Exception
    {
    Connection con = null;
     CallableStatement proc = null;
     try {
         String st="select Template_Finger from tblfingerprint Where Person_ID=?";
         Vector rowData=new Vector();
         getConn.driverTest();
         con = getConn.makeCon();
         PreparedStatement cmd=con.prepareStatement(st);
         cmd.setString(1, personID);
         ResultSet sqls=cmd.executeQuery();
         while(sqls.next())
         {
             // JDBC Blob positions start at 1, so getBytes(1, 384) below begins at the first byte
             // of the template.
             Blob bl=sqls.getBlob(1);
             // each template is read as its first 384 bytes
             byte[] temp=bl.getBytes(1, 384);
             rowData.addElement(temp);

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
}
