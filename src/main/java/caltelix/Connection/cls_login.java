/*
 * Handles user accounts in tbllogin. Add, edit, delete, contact-detail and password changes go
 * through stored procedures, while the three check methods query the table with bound parameters.
 * Check_login also copies each row it matches into public static fields, so the last matched
 * account stays visible to the rest of the program. Every method opens and closes its own
 * connection.
 */
package caltelix.Connection;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class cls_login {
    
    cls_connection getConn=new cls_connection();
    /**
     * Binds the seven values in sp_insert_login's order, with the password passed as given.
     * Returns 0 after the call; if closing the statement throws, it closes the connection and
     * returns 1.
     */
    public int add_login(String User_Name,String Pass_Word,String Full_Name,String Address,String Telephone,String Email,String Role) throws SQLException, Exception
    {
        Connection con = null;
        CallableStatement proc = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            proc = con.prepareCall("{ call sp_insert_login(?, ?, ?, ?, ?, ?, ?) }");
            proc.setString(1, User_Name);
            proc.setString(2, Pass_Word);
            proc.setString(3, Full_Name);
            proc.setString(4, Address);
            proc.setString(5, Telephone);
            proc.setString(6, Email);
            proc.setString(7, Role);
            proc.execute();
            return (0);
            }
            finally {
            try {
                if (proc != null)
                    proc.close();
            }

            catch (SQLException e) {
                con.close();
                return (1);
            }
            if (con != null)
                con.close();
            }
        }
    /**
     * Updates the profile and the role by User_ID; the user name and the password are not sent.
     * The 0 and 1 results mean the same as in add_login.
     */
    public int edit_login(int User_ID,String Full_Name,String Address,String Telephone,String Email,String Role) throws SQLException, Exception
     {
        Connection con = null;
        CallableStatement proc = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            proc = con.prepareCall("{ call sp_update_login(?, ?, ?, ?, ?, ?) }");
            proc.setInt(1, User_ID);
            proc.setString(2, Full_Name);
            proc.setString(3, Address);
            proc.setString(4, Telephone);
            proc.setString(5, Email);
            proc.setString(6, Role);
            proc.execute();
            return (0);
            }
            finally {
            try {
                if (proc != null)
                    proc.close();
            }

            catch (SQLException e) {
                con.close();
                return (1);
            }
            if (con != null)
                con.close();
            }
        }

    /**
     * Sends only the user ID to sp_delete_login. Returns 0 after the call, or 1 if closing the
     * statement throws.
     */
    public int delete_login(int User_ID) throws SQLException, Exception
     {
     Connection con = null;
     CallableStatement proc = null;
     try {
         getConn.driverTest();
         con = getConn.makeCon();
         proc = con.prepareCall("{ call sp_delete_login(?)}");
         proc.setInt(1, User_ID);
         proc.execute();
         return (0);
         }
         finally {
         try {
             if (proc != null)
                 proc.close();
         }

         catch (SQLException e) {
             con.close();
             return (1);
         }
         if (con != null)
             con.close();
         }
     }

    /**
     * Calls sp_update_logn with the user ID and four contact fields. Unlike edit_login, it sends
     * no role.
     */
    public int edit_information(int User_ID,String Full_Name,String Address,String Telephone,String Email) throws SQLException, Exception
     {
        Connection con = null;
        CallableStatement proc = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            proc = con.prepareCall("{ call sp_update_logn(?, ?, ?, ?, ?) }");
            proc.setInt(1, User_ID);
            proc.setString(2, Full_Name);
            proc.setString(3, Address);
            proc.setString(4, Telephone);
            proc.setString(5, Email);
            proc.execute();
            return (0);
            }
            finally {
            try {
                if (proc != null)
                    proc.close();
            }

            catch (SQLException e) {
                con.close();
                return (1);
            }
            if (con != null)
                con.close();
            }
        }
    /**
     * These fields are static and so shared by every cls_login instance. Check_login overwrites
     * them for each matching row, and they keep their earlier values when no row matches.
     */
    public static String user_id="";
    public static String user_name="";
    public static String full_name="";
    public static String pass_word="";
    public static String address="";
    public static String tel="";
    public static String email="";
    public static String role="";
    /**
     * Check_login replaces this with a new Vector on every call.
     */
    Vector rowData;
    /**
     * Check_login_name writes the count here. It is a field, so it keeps the previous call's value
     * if no row were read.
     */
    int iuser_id;
    /**
     * Returns one eight-element Vector per account whose user name and password both match, or an
     * empty Vector for no match. Columns are read by position 1 to 8, so the meaning of each
     * element follows tbllogin's column order.
     */
    public Vector Check_login(String User_Name,String Pass_Word) throws Exception
    {
        Connection con = null;
        try {
            rowData=new Vector();
            getConn.driverTest();
            con = getConn.makeCon();
            String sqlStatement="Select * from tbllogin Where User_Name=? And Pass_Word=?";
            PreparedStatement cs = con.prepareStatement(sqlStatement);
            cs.setString(1, User_Name);
            cs.setString(2, Pass_Word);
            ResultSet sqls=cs.executeQuery();
            if(sqls!=null)
            {
                while(sqls.next())
                {
                    Vector row=new Vector();
                    user_id=sqls.getObject(1).toString();
                    user_name=sqls.getObject(2).toString();
                    pass_word=sqls.getObject(3).toString();
                    full_name=sqls.getObject(4).toString();
                    address=sqls.getObject(5).toString();
                    tel=sqls.getObject(6).toString();
                    email=sqls.getObject(7).toString();
                    role=sqls.getObject(8).toString();
                    row.addElement(user_id);
                    row.addElement(user_name);
                    row.addElement(pass_word);
                    row.addElement(full_name);
                    row.addElement(address);
                    row.addElement(tel);
                    row.addElement(email);
                    row.addElement(role);
                    rowData.addElement(row);
                }
            }
            return rowData;
        }
          catch (SQLException e) {
               System.out.println("Error executing sql statement");
               throw e;
           }
          finally {
              if (con != null)
                  con.close();
          }
    }
    /**
     * Returns how many accounts match both the name and the password; for example, one matching
     * account gives 1 and none gives 0. COUNT(*) always produces one row, so iuser_id is
     * overwritten on every call.
     */
    public int Check_login_name(String User_Name,String Pass_Word) throws Exception
    {
        Connection con = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            String sqlStatement="Select Count(*) from tbllogin Where User_Name=? And Pass_Word=?";
            PreparedStatement cs = con.prepareStatement(sqlStatement);
            cs.setString(1, User_Name);
            cs.setString(2, Pass_Word);
            ResultSet sqls=cs.executeQuery();
            if(sqls!=null)
            {
                while(sqls.next())
                {
                    iuser_id=Integer.parseInt(sqls.getObject(1).toString());
                }
            }
            return iuser_id;

        }
          catch (SQLException e) {
               System.out.println("Error executing sql statement");
               throw e;
           }
          finally {
              if (con != null)
                  con.close();
          }
    }
    /**
     * check_username overwrites this on every call, because its COUNT query always returns one
     * row.
     */
    int iusername=0;
    /**
     * Maps the count to a flag: any count other than 0, for example 3, returns 1, and no such user
     * name returns 0.
     */
    public int check_username(String User_Name) throws Exception
    {
        Connection con = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            String sqlStatement="Select Count(User_Name) from tbllogin Where User_Name=?";
            PreparedStatement cs = con.prepareStatement(sqlStatement);
            cs.setString(1, User_Name);
            ResultSet sqls=cs.executeQuery();
            if(sqls!=null)
            {
                while(sqls.next())
                {
                    iusername=Integer.parseInt(sqls.getObject(1).toString());
                }
            }
            if(iusername!=0)
                return 1;
            return 0;
        }
          catch (SQLException e) {
               System.out.println("Error executing sql statement");
               throw e;
           }
          finally {
              if (con != null)
                  con.close();
          }
    }
    /**
     * The arguments arrive as (Pass_Word, User_Name), but the procedure receives User_Name first
     * and Pass_Word second. Returns 0 after the call; if closing the statement throws, it closes
     * the connection and returns 1.
     */
    public int update_password(String Pass_Word,String User_Name) throws SQLException, Exception
      {
      Connection con = null;
      CallableStatement proc = null;
      try {
          getConn.driverTest();
          con = getConn.makeCon();
          proc = con.prepareCall("{ call sp_update_password(?, ?) }");
          proc.setString(1, User_Name);
          proc.setString(2, Pass_Word);
          proc.execute();
          return (0);
          }
          finally {
          try {
              if (proc != null)
                  proc.close();
          }

          catch (SQLException e) {
              con.close();
              return (1);
          }
          if (con != null)
              con.close();
          }
      }
}
