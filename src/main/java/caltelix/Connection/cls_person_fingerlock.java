/*
 * Links persons to FingerLock ids. Stored procedures add, edit and remove a single mapping, while
 * plain SQL lists the mappings for one FingerLock_ID or removes all of them. Each method opens its
 * own connection through getConn and closes it before returning. rowData is reassigned by the list
 * and delete-all methods.
 */
package caltelix.Connection;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class cls_person_fingerlock {

    cls_connection getConn = new cls_connection();
    Vector rowData;

    /**
     * Creates a mapping via sp_insert_person_fingerlock, binding Person_FingerLock_ID, Person_ID
     * and FingerLock_ID in that order. It returns 0 on success and 1 if closing the statement
     * fails, and rethrows other errors.
     */
    public int add_person_fingerlock(int Person_FingerLock_ID, String Person_ID, int FingerLock_ID) throws SQLException, Exception {
        Connection con = null;
        CallableStatement proc = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            proc = con.prepareCall("{ call sp_insert_person_fingerlock(?, ?, ?) }");
            proc.setInt(1, Person_FingerLock_ID);
            proc.setString(2, Person_ID);
            proc.setInt(3, FingerLock_ID);
            proc.execute();
        } catch (Exception ex) {
            throw ex;
        } finally {
            try {
                if (proc != null) proc.close();
            } catch (SQLException e) {
                con.close();
                return 1;
            }
            if (con != null) con.close();

        }
        return 0;
    }

    /**
     * Uses the same binding order as add_person_fingerlock but calls sp_update_person_fingerlock.
     */
    public int edit_person_fingerlock(int Person_FingerLock_ID, String Person_ID, int FingerLock_ID) throws SQLException, Exception {
        Connection con = null;
        CallableStatement proc = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            proc = con.prepareCall("{ call sp_update_person_fingerlock(?, ?, ?) }");
            proc.setInt(1, Person_FingerLock_ID);
            proc.setString(2, Person_ID);
            proc.setInt(3, FingerLock_ID);
            proc.execute();
        } catch (Exception ex) {
            throw ex;
        } finally {
            try {
                if (proc != null) proc.close();
            } catch (SQLException e) {
                con.close();
                return 1;
            }
            if (con != null) con.close();
        }
        return 0;
    }

    /**
     * Removal is keyed by both Person_FingerLock_ID and FingerLock_ID. There are three outcomes: 0
     * after execute, -1 after a caught error, and 1 when closing the statement fails. The 1
     * returned from the finally block takes precedence over both others, even after a successful
     * execute.
     */
    public int delete_person_fingerlock(int Person_FingerLock_ID, int FingerLock_ID) throws SQLException, Exception {
        Connection con = null;
        CallableStatement proc = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            proc = con.prepareCall("{ call sp_delete_person_fingerlock(?, ?) }");
            proc.setInt(1, Person_FingerLock_ID);
            proc.setInt(2, FingerLock_ID);

            proc.execute();
            return 0;
        } catch (Exception ex) {
            // Any error is swallowed here and the method falls through to return -1 after cleanup.
            ex.getMessage();
        } finally {
            try {
                if (proc != null) proc.close();
            } catch (SQLException e) {
                con.close();
                return 1;
            }
            if (con != null) con.close();
        }
        return -1;
    }

    /**
     * Returns the mappings for one FingerLock_ID from list_module_person. Each row is reordered to
     * column 3, column 1, column 2, that is the fingerlock user id first, then the person id and
     * name as named locally. An SQLException is printed and rethrown.
     */
    public Vector ListAllPeron_FingerLock(int FingerLock_ID) throws Exception {
        Connection con = null;
        try {
            rowData = new Vector();
            getConn.driverTest();
            con = getConn.makeCon();
            Statement cs = con.createStatement();
            String sqlStatement = "Select * from list_module_person where FingerLock_ID='" + FingerLock_ID + "'";
            ResultSet sqls = cs.executeQuery(sqlStatement);
            while (sqls.next()) {
                Vector row = new Vector();
                String strperson_id = sqls.getObject(1).toString();
                String strperson_name = sqls.getObject(2).toString();
                String strperson_fingerlock_id = sqls.getObject(3).toString();
                row.addElement(strperson_fingerlock_id);
                row.addElement(strperson_id);
                row.addElement(strperson_name);
                rowData.addElement(row);
            }
            return rowData;
        } catch (SQLException e) {
            System.out.println("Error executing sql statement");
            throw e;
        } finally {
            if (con != null) con.close();
        }
    }

    /**
     * Deletes every mapping for one FingerLock_ID and returns the number of rows removed, so 0
     * means there were none; any exception yields -1. Unlike the other methods here, it releases
     * the connection through closeCon.
     */
    public int delete_all_person(int moduleID) {
        Connection con = null;
        try {
            rowData = new Vector();
            getConn.driverTest();
            con = getConn.makeCon();
            Statement cs = con.createStatement();
            String sqlStatement = "Delete From tblperson_fingerlock where FingerLock_ID='" + moduleID + "'";
            return cs.executeUpdate(sqlStatement);

        } catch (Exception ex) {
            return -1;

        } finally {
            getConn.closeCon(con);
        }
    }
}
