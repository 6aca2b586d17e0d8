/*
 * Reads, filters and deletes log records over JDBC, turning each result row into a Vector of
 * column strings for the caller. Every method opens its own connection through the shared getConn
 * helper, calling driverTest before makeCon, and releases it with closeCon in a finally block.
 * Reads go against list_logtime while deletes go against tbllogtime. The read overloads that take
 * a perID filter on Person_ID and return five columns instead of seven. Reads return null on any
 * exception, and deletes return false.
 */
package caltelix.Connection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class cls_logtime {

    /**
     * Connection helper shared by every method of this instance. Each call still asks it for a new
     * connection with makeCon and hands that connection back to closeCon.
     */
    cls_connection getConn = new cls_connection();

    /**
     * Returns every row of list_logtime as a Vector of seven-string Vectors, in column order 1 to
     * 7: log id, module id, lock name, person id, person name, log time and log date as named
     * locally. It returns an empty Vector when there are no rows and null when any exception
     * occurs, so callers must check for null before iterating.
     */
    public Vector ListAllLog() {
        Connection con = null;
        try {
            Vector row;
            String sqlStatement;
            Vector rowData = new Vector();
            getConn.driverTest();
            con = getConn.makeCon();
            Statement cs = con.createStatement();
            sqlStatement = "select * From list_logtime";
            ResultSet sqls = cs.executeQuery(sqlStatement);
            while (sqls.next()) {
                row = new Vector();
                // Each column is converted with toString, so the row holds strings whatever the
                // column's SQL type.
                String log_id = sqls.getObject(1).toString();
                String module_ID = sqls.getObject(2).toString();
                String lock_name = sqls.getObject(3).toString();
                String p_id = sqls.getObject(4).toString();
                String p_name = sqls.getObject(5).toString();
                String log_time = sqls.getObject(6).toString();
                String log_date = sqls.getObject(7).toString();
                row.addElement(log_id);
                row.addElement(module_ID);
                row.addElement(lock_name);
                row.addElement(p_id);
                row.addElement(p_name);
                row.addElement(log_time);
                row.addElement(log_date);
                rowData.addElement(row);
            }
            return (rowData);
        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            // Runs on both the return path and the exception path; con is still null here if
            // makeCon threw.
            getConn.closeCon(con);
        }
        return null;
    }

    /**
     * Same as ListAllLog() but limited to rows whose Person_ID equals perID, which is bound as a
     * parameter. Columns 4 and 5 are skipped, so each row holds five strings: log id, module id,
     * lock name, log time and log date. Code indexing these rows must not reuse the seven-column
     * positions; for example, log time is index 3 here but index 5 in the full form.
     */
    public Vector ListAllLog(String perID) {
        Connection con = null;
        try {
            Vector row;
            String sqlStatement;
            Vector rowData = new Vector();
            getConn.driverTest();
            con = getConn.makeCon();
            sqlStatement = "select * From list_logtime Where Person_ID=?";
            PreparedStatement cs = con.prepareStatement(sqlStatement);
            cs.setString(1, perID);
            ResultSet sqls = cs.executeQuery();
            while (sqls.next()) {
                row = new Vector();
                String log_id = sqls.getObject(1).toString();
                String module_ID = sqls.getObject(2).toString();
                String lock_name = sqls.getObject(3).toString();
                String log_time = sqls.getObject(6).toString();
                String log_date = sqls.getObject(7).toString();
                row.addElement(log_id);
                row.addElement(module_ID);
                row.addElement(lock_name);
                row.addElement(log_time);
                row.addElement(log_date);
                rowData.addElement(row);
            }
            return (rowData);
        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            getConn.closeCon(con);
        }
        return null;
    }

    /**
     * Returns the seven-column rows whose Date_time lies between start and end. Both bounds are
     * inclusive, and the database compares them against the string parameters, so a row whose
     * Date_time equals end is included. Unlike ListAllLog, an exception is logged at SEVERE before
     * null is returned.
     */
    public Vector Filter(String start, String end) {
        Connection con = null;
        try {
            Vector row;
            String sqlStatement;
            Vector rowData = new Vector();
            getConn.driverTest();
            con = getConn.makeCon();
            sqlStatement = "select * From list_logtime where Date_time>=? And Date_time<=?";
            PreparedStatement cs = con.prepareStatement(sqlStatement);
            cs.setString(1, start);
            cs.setString(2, end);
            ResultSet sqls = cs.executeQuery();
            while (sqls.next()) {
                row = new Vector();
                String log_id = sqls.getObject(1).toString();
                String module_ID = sqls.getObject(2).toString();
                String lock_name = sqls.getObject(3).toString();
                String p_id = sqls.getObject(4).toString();
                String p_name = sqls.getObject(5).toString();
                String log_time = sqls.getObject(6).toString();
                String log_date = sqls.getObject(7).toString();
                row.addElement(log_id);
                row.addElement(module_ID);
                row.addElement(lock_name);
                row.addElement(p_id);
                row.addElement(p_name);
                row.addElement(log_time);
                row.addElement(log_date);
                rowData.addElement(row);
            }
            return (rowData);
        } catch (Exception ex) {
            Logger.getLogger(cls_logtime.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            getConn.closeCon(con);
        }
        return null;
    }

    /**
     * Combines the Person_ID filter with the inclusive Date_time range. Parameters are bound in
     * the order perID, start, end, matching the three placeholders, and rows have the five-column
     * layout of ListAllLog(String).
     */
    public Vector Filter(String perID, String start, String end) {
        Connection con = null;
        try {
            Vector row;
            String sqlStatement;
            Vector rowData = new Vector();
            getConn.driverTest();
            con = getConn.makeCon();
            sqlStatement = "select * From list_logtime where Person_ID=? AND Date_time>=? And Date_time<=?";
            PreparedStatement cs = con.prepareStatement(sqlStatement);
            cs.setString(1, perID);
            cs.setString(2, start);
            cs.setString(3, end);
            ResultSet sqls = cs.executeQuery();
            while (sqls.next()) {
                row = new Vector();
                String log_id = sqls.getObject(1).toString();
                String module_ID = sqls.getObject(2).toString();
                String lock_name = sqls.getObject(3).toString();
                String log_time = sqls.getObject(6).toString();
                String log_date = sqls.getObject(7).toString();
                row.addElement(log_id);
                row.addElement(module_ID);
                row.addElement(lock_name);
                row.addElement(log_time);
                row.addElement(log_date);
                rowData.addElement(row);
            }
            return (rowData);
        } catch (Exception ex) {
            Logger.getLogger(cls_logtime.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            getConn.closeCon(con);
        }
        return null;
    }

    /**
     * Narrows Filter(start, end) further to rows whose Log_Time also lies within tBegin and tEnd,
     * joining both ranges with AND. When isPort is true, it also limits the rows to a single
     * Module_ID. Rows keep the seven-column layout.
     */
    public Vector FilterDetail(String start, String end, String tBegin, String tEnd, boolean isPort, int moduleID) {
        Connection con = null;
        try {
            Vector row;
            String sqlStatement;
            Vector rowData = new Vector();
            getConn.driverTest();
            con = getConn.makeCon();
            sqlStatement = "select * From list_logtime where Date_time>=? And Date_time<=? And ";
            sqlStatement += "Log_Time >=? And Log_Time <=?";
            // The module condition is appended as a literal int rather than a placeholder, so the
            // four setString indexes below stay the same whether or not it is added. For example,
            // isPort true with moduleID 3 adds " And Module_ID =3"; moduleID is ignored when
            // isPort is false.
            if (isPort) {
                sqlStatement += " And Module_ID =" + moduleID;
            }
            PreparedStatement cs = con.prepareStatement(sqlStatement);
            cs.setString(1, start);
            cs.setString(2, end);
            cs.setString(3, tBegin);
            cs.setString(4, tEnd);
            ResultSet sqls = cs.executeQuery();
            while (sqls.next()) {
                row = new Vector();
                String log_id = sqls.getObject(1).toString();
                String module_ID = sqls.getObject(2).toString();
                String lock_name = sqls.getObject(3).toString();
                String p_id = sqls.getObject(4).toString();
                String p_name = sqls.getObject(5).toString();
                String log_time = sqls.getObject(6).toString();
                String log_date = sqls.getObject(7).toString();
                row.addElement(log_id);
                row.addElement(module_ID);
                row.addElement(lock_name);
                row.addElement(p_id);
                row.addElement(p_name);
                row.addElement(log_time);
                row.addElement(log_date);
                rowData.addElement(row);
            }
            return (rowData);
        } catch (Exception ex) {
            Logger.getLogger(cls_logtime.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            getConn.closeCon(con);
        }
        return null;
    }

    /**
     * Person-filtered form of FilterDetail. It binds five placeholders as perID, start, end,
     * tBegin and tEnd, adds the optional literal Module_ID condition, and returns five-column
     * rows.
     */
    public Vector FilterDetail(String perID, String start, String end, String tBegin, String tEnd, boolean isPort, int moduleID) {
        Connection con = null;
        try {
            Vector row;
            String sqlStatement;
            Vector rowData = new Vector();
            getConn.driverTest();
            con = getConn.makeCon();
            sqlStatement = "select * From list_logtime where Person_ID=? And Date_time>=? And Date_time<=? And ";
            sqlStatement += "Log_Time >=? And Log_Time <=?";
            // As in the other overload, the appended condition adds no placeholder, so indexes 1
            // to 5 keep their meaning.
            if (isPort) {
                sqlStatement += " And Module_ID =" + moduleID;
            }
            PreparedStatement cs = con.prepareStatement(sqlStatement);
            cs.setString(1, perID);
            cs.setString(2, start);
            cs.setString(3, end);
            cs.setString(4, tBegin);
            cs.setString(5, tEnd);
            ResultSet sqls = cs.executeQuery();
            while (sqls.next()) {
                row = new Vector();
                String log_id = sqls.getObject(1).toString();
                String module_ID = sqls.getObject(2).toString();
                String lock_name = sqls.getObject(3).toString();
                String log_time = sqls.getObject(6).toString();
                String log_date = sqls.getObject(7).toString();
                row.addElement(log_id);
                row.addElement(module_ID);
                row.addElement(lock_name);
                row.addElement(log_time);
                row.addElement(log_date);
                rowData.addElement(row);
            }
            return (rowData);
        } catch (Exception ex) {
            Logger.getLogger(cls_logtime.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            getConn.closeCon(con);
        }
        return null;
    }

    /**
     * Deletes every row of tbllogtime and returns true only when at least one row was removed. An
     * already empty table yields false, the same result as an exception, so the return value alone
     * does not separate the two.
     */
    public boolean Clear() {
        Connection con = null;
        try {
            String sqlStatement;
            getConn.driverTest();
            con = getConn.makeCon();
            Statement cs = con.createStatement();
            sqlStatement = "Delete From tbllogtime";
            int re = cs.executeUpdate(sqlStatement);
            if (re <= 0) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            return false;
        } finally {
            getConn.closeCon(con);
        }
    }

    /**
     * Deletes only the tbllogtime rows for perID. It returns false when that person had no rows or
     * an exception occurred, and true otherwise.
     */
    public boolean Clear(String perID) {
        Connection con = null;
        try {
            String sqlStatement;
            getConn.driverTest();
            con = getConn.makeCon();
            sqlStatement = "Delete From tbllogtime Where Person_ID=?";
            PreparedStatement cs = con.prepareStatement(sqlStatement);
            cs.setString(1, perID);
            int re = cs.executeUpdate();
            if (re <= 0) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            return false;
        } finally {
            getConn.closeCon(con);
        }
    }

    /**
     * Deletes the log whose Log_ID equals id, which is concatenated into the SQL as an int. It
     * returns true when a row was removed, and false for an unknown id or any exception.
     */
    public boolean DeleteLog(int id) {
        Connection con = null;
        try {
            String sqlStatement;
            getConn.driverTest();
            con = getConn.makeCon();
            Statement cs = con.createStatement();
            sqlStatement = "Delete From tbllogtime where Log_ID=" + id;
            int re = cs.executeUpdate(sqlStatement);
            if (re <= 0) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            return false;
        } finally {
            getConn.closeCon(con);
        }
    }
}
