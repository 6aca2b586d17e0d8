/*
 * Creates, updates and deletes timework records through stored procedures. Each record carries
 * four time strings for the morning and afternoon input and output, as the parameters name them.
 * Each method opens and closes its own connection via getConn, returns 0 on success or 1 when
 * closing the statement fails, and rethrows other errors.
 */
package caltelix.Connection;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

public class cls_timewoks {

    cls_connection getConn = new cls_connection();

    /**
     * The four values are passed on as unchanged strings, so their format is whatever
     * sp_insert_timeworks accepts. The order is morning input, morning output, afternoon input,
     * afternoon output.
     */
    public int add_timework(String Input_Morning, String Output_Morning, String Input_Affermoon, String Output_affermoon) throws SQLException, Exception {
        Connection con = null;
        CallableStatement proc = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            proc = con.prepareCall("{ call sp_insert_timeworks(?, ?, ?, ?) }");
            proc.setString(1, Input_Morning);
            proc.setString(2, Output_Morning);
            proc.setString(3, Input_Affermoon);
            proc.setString(4, Output_affermoon);
            proc.execute();

        } catch (Exception ex) {
            throw ex;
        } finally {
            try {
                if (proc != null)
                    proc.close();
            } catch (SQLException e) {
                // The connection is closed here because this return skips the con.close that
                // follows.
                con.close();
                return 1;
            }
            if (con != null)
                con.close();

        }
        return 0;
    }

    /**
     * Timeworks_ID goes first, followed by the four times in the same order as add_timework.
     */
    public int edit_timework(int Timeworks_ID, String Input_Morning, String Output_Morning, String Input_Affermoon, String Output_affermoon) throws SQLException, Exception {
        Connection con = null;
        CallableStatement proc = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            proc = con.prepareCall("{ call sp_update_timeworks(?, ?, ?, ?, ?) }");
            proc.setInt(1, Timeworks_ID);
            proc.setString(2, Input_Morning);
            proc.setString(3, Output_Morning);
            proc.setString(4, Input_Affermoon);
            proc.setString(5, Output_affermoon);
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
     * Deletes by Timeworks_ID alone, through sp_delete_timework.
     */
    public int delete_timework(int Timeworks_ID) throws SQLException, Exception {
        Connection con = null;
        CallableStatement proc = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            proc = con.prepareCall("{ call sp_delete_timework(?) }");
            proc.setInt(1, Timeworks_ID);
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
}
