/*
 * Manages person records: builds new person ids, calls stored procedures to insert, update and
 * delete persons, and reads person lists, fingerprint counts and FingerLock user mappings. Each
 * method opens its own connection via getConn (driverTest, then makeCon) and closes it with
 * con.close. The list methods assign a fresh Vector to the shared rowData field and return it, so
 * a later call replaces the field but leaves a Vector already returned untouched.
 */
package caltelix.Connection;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Vector;

public class cls_person {

    cls_connection getConn = new cls_connection();
    /**
     * Reassigned to a new Vector at the start of ListAllPerson, CountFingerOfPerson and
     * CheckUserIDInDatabase; it holds only the most recent list.
     */
    Vector rowData;

    /**
     * Builds an id as "PS" followed by the current epoch milliseconds and the current row count of
     * tblpersons, with no separator; for example, 123456789 ms and 5 rows give "PS1234567895".
     * Nothing is inserted here. An SQLException is printed and rethrown, and the connection is
     * closed in finally either way.
     */
    public String New_person() throws Exception {
        Connection con = null;
        String strperson = "";
        String strperson_id = "";
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            Statement cs = con.createStatement();
            String sqlStatement = "Select count(Person_ID) from tblpersons";
            ResultSet sqls = cs.executeQuery(sqlStatement);
            // The count query yields one row; if none came back, strperson stays "".
            while (sqls.next()) {
                strperson = sqls.getObject(1).toString();
            }
            Date date = new Date();
            long time = date.getTime();
            strperson_id = "PS" + time + strperson;
            sqls.close();
            return strperson_id;
        } catch (SQLException e) {
            System.out.println("Error executing sql statement");
            throw e;
        } finally {
            if (con != null) con.close();
        }

    }

    /**
     * Inserts a person through sp_insert_person, binding the seven arguments by position in their
     * declared order, so that order must match the procedure. It returns 0 after execute and
     * rethrows errors from connecting or executing. It returns 1 when closing the statement fails,
     * and in that case closes the connection inside the catch.
     */
    public int add_person(String Person_ID, String Full_Name, String Address, String Telephone, String Email,
            int Department_ID, int Position_ID) throws SQLException, Exception {
        Connection con = null;
        CallableStatement proc = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            proc = con.prepareCall("{ call sp_insert_person(?, ?, ?, ?, ?, ?, ?) }");
            proc.setString(1, Person_ID);
            proc.setString(2, Full_Name);
            proc.setString(3, Address);
            proc.setString(4, Telephone);
            proc.setString(5, Email);
            proc.setInt(6, Department_ID);
            proc.setInt(7, Position_ID);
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
     * Same pattern as add_person but calls sp_update_person. Person_ID comes first and the other
     * six values sit in the same positions as on insert.
     */
    public int edit_person(String Person_ID, String Full_Name, String Address, String Telephone, String Email,
            int Department_ID, int Position_ID) throws SQLException, Exception {
        Connection con = null;
        CallableStatement proc = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            proc = con.prepareCall("{ call sp_update_person(?, ?, ?, ?, ?, ?, ?) }");
            proc.setString(1, Person_ID);
            proc.setString(2, Full_Name);
            proc.setString(3, Address);
            proc.setString(4, Telephone);
            proc.setString(5, Email);
            proc.setInt(6, Department_ID);
            proc.setInt(7, Position_ID);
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
     * Calls sp_delete_person with Person_ID as the only argument; its return codes follow
     * add_person.
     */
    public int delete_person(String Person_ID) throws SQLException, Exception {
        Connection con = null;
        CallableStatement proc = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            proc = con.prepareCall("{ call sp_delete_person(?)}");
            proc.setString(1, Person_ID);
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
     * Returns all tblpersons rows as seven-string Vectors in table column order: id, name,
     * address, telephone, email, department and position as named locally. An SQLException is
     * printed and rethrown.
     */
    public Vector ListAllPerson() throws Exception {
        Connection con = null;
        try {
            rowData = new Vector();
            getConn.driverTest();
            con = getConn.makeCon();
            Statement cs = con.createStatement();
            String sqlStatement = "Select * from tblpersons";
            ResultSet sqls = cs.executeQuery(sqlStatement);
            while (sqls.next()) {
                Vector row = new Vector();
                String strperson = sqls.getObject(1).toString();
                String strperson_name = sqls.getObject(2).toString();
                String straddress = sqls.getObject(3).toString();
                String strtelephone = sqls.getObject(4).toString();
                String stremail = sqls.getObject(5).toString();
                String strdepartment = sqls.getObject(6).toString();
                String strposition = sqls.getObject(7).toString();
                row.addElement(strperson);
                row.addElement(strperson_name);
                row.addElement(straddress);
                row.addElement(strtelephone);
                row.addElement(stremail);
                row.addElement(strdepartment);
                row.addElement(strposition);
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
     * Counts fingerprint rows per person by joining tblfingerprint to tblpersons and grouping by
     * person. Because the join is an inner join, persons with no fingerprint rows do not appear.
     * Each row is person id, full name and the count as a string. Unlike ListAllPerson, an
     * SQLException returns null.
     */
    public Vector CountFingerOfPerson() throws Exception {
        Connection con = null;
        try {
            String st = "SELECT tblpersons.`Person_ID` , tblpersons.`Full_Name`, COUNT(tblfingerprint.`Person_ID`) FROM tblfingerprint "
                    + "          INNER JOIN tblpersons ON tblfingerprint.`Person_ID` = tblpersons.`Person_ID` "
                    + "GROUP BY tblfingerprint.`Person_ID`, tblpersons.`Full_Name`, tblpersons.`Person_ID`";
            rowData = new Vector();
            getConn.driverTest();
            con = getConn.makeCon();
            Statement cs = con.createStatement();
            ResultSet sqls = cs.executeQuery(st);
            while (sqls.next()) {
                Vector row = new Vector();
                String personID = sqls.getObject(1).toString();
                String name = sqls.getObject(2).toString();
                String number = sqls.getObject(3).toString();
                row.addElement(personID);
                row.addElement(name);
                row.addElement(number);
                rowData.addElement(row);
            }
            return rowData;
        } catch (SQLException e) {
            System.out.println("Error executing sql statement");
            return null;
        } finally {
            if (con != null) con.close();
        }

    }

    /**
     * Returns true when tblperson_fingerlock has any row with FingerLock_ID equal to moduleID and
     * Person_FingerLock_ID equal to UserID. On an SQLException it prints a message and returns
     * false, so a failed query reads the same as no match.
     */
    public boolean CheckUserIDInDatabase(int moduleID, int UserID) throws Exception {
        Connection con = null;
        boolean IsExit = false;
        try {
            String st = "Select * From tblperson_fingerlock Where FingerLock_ID='" + moduleID + "' And Person_FingerLock_ID=" + UserID;
            rowData = new Vector();
            getConn.driverTest();
            con = getConn.makeCon();
            Statement cs = con.createStatement();
            ResultSet sqls = cs.executeQuery(st);
            if (sqls.next()) {
                IsExit = true;
            }
            con.close();
        } catch (SQLException e) {
            if (con != null) con.close();
            System.out.println("Error executing sql statement");

        }
        return IsExit;
    }
}
