/*
 * Creates, updates and deletes position records through stored procedures, each call using its own
 * connection from getConn that is closed before returning. The methods return 0 on success and 1
 * when closing the statement fails, and rethrow errors from connecting or executing.
 */
package caltelix.Connection;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

public class cls_position {

    cls_connection getConn = new cls_connection();

    public cls_position() {
    }

    /**
     * Only the name and description are passed; no id is bound here.
     */
    public int add_position(String Position_Name, String Description) throws SQLException, Exception {
        Connection con = null;
        CallableStatement proc = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            proc = con.prepareCall("{ call sp_insert_positions(?, ?) }");
            proc.setString(1, Position_Name);
            proc.setString(2, Description);
            proc.execute();

        } catch (Exception ex) {
            throw ex;
        } finally {
            try {
                if (proc != null)
                    proc.close();
            } catch (SQLException e) {
                // The connection is closed here because the return leaves the finally block before
                // the con.close below can run.
                con.close();
                return 1;
            }
            if (con != null)
                con.close();

        }
        return 0;
    }

    /**
     * Position_ID is bound first, then name and description, matching the procedure's parameter
     * positions.
     */
    public int edit_position(int Position_ID, String Position_Name, String Description) throws SQLException, Exception {
        Connection con = null;
        CallableStatement proc = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            proc = con.prepareCall("{ call sp_update_positions(?, ?, ?) }");
            proc.setInt(1, Position_ID);
            proc.setString(2, Position_Name);
            proc.setString(3, Description);
            proc.execute();

        } catch (Exception ex) {
            throw ex;
        } finally {
            try {
                if (proc != null)
                    proc.close();
            } catch (SQLException e) {
                con.close();
                return 1;
            }
            if (con != null)
                con.close();
        }
        return 0;
    }

    /**
     * Deletes by Position_ID alone, through sp_delete_position.
     */
    public int delete_position(int Position_ID) throws SQLException, Exception {
        Connection con = null;
        CallableStatement proc = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            proc = con.prepareCall("{ call sp_delete_position(?) }");
            proc.setInt(1, Position_ID);
            proc.execute();

        } catch (Exception ex) {
            throw ex;
        }
        finally{
            try {
                if (proc != null)
                    proc.close();
            } catch (SQLException e) {
                con.close();
                return 1;
            }
            if (con != null)
                con.close();
        }
        return 0;
    }
}
