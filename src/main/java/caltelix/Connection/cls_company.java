/*
 * Manages company rows. New_company builds a text ID from the clock and the current number of
 * companies, while add, edit and delete each hand their arguments to one stored procedure. Every
 * method loads the driver, opens a connection from cls_connection, runs one statement and closes
 * the connection in its finally block, so callers hold no database state between calls.
 */
package caltelix.Connection;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class cls_company {
     cls_connection getConn=new cls_connection();
     /**
      * Builds the ID as "C", then the current time in milliseconds, then the row count, with no
      * separators. For example, a time of 123456 ms and 5 rows give "C1234565". The result is only
      * returned here; nothing is inserted.
      */
     public String New_company() throws Exception
     {
         java.sql.Connection con = null;
         String strCompany="";
         String strCompany_ID="";
         try {
             getConn.driverTest();
            con = getConn.makeCon();
            Statement cs = con.createStatement();
            String sqlStatement="Select count(Company_ID) from tblcompany";
            ResultSet sqls=cs.executeQuery(sqlStatement);
            // A COUNT query yields exactly one row, so the loop runs once and leaves strCompany
            // holding that count as text.
            while(sqls.next())
            {
                strCompany=sqls.getObject(1).toString();
               
            }
            java.util.Date date= new java.util.Date();
            long time=date.getTime();
            strCompany_ID="C"+time+strCompany;
            sqls.close();
            
            return strCompany_ID;
            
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
      * Binds the seven values in the order of sp_insert_company's placeholders, so the parameter
      * order here must match the procedure's. Returns 0 after the call runs. If closing the
      * statement throws, the catch block closes the connection and the method returns 1.
      */
     public int add_company(String Company_Name,String Address,String Telephone,String Fax,String Website,String Logo,String Email) throws SQLException, Exception
     {
         Connection con = null;
         CallableStatement proc = null;
         try {
             getConn.driverTest();
             con = getConn.makeCon();
             proc = con.prepareCall("{ call sp_insert_company(?, ?, ?, ?, ?, ?, ?) }");
             proc.setString(1, Company_Name);
             proc.setString(2, Address);
             proc.setString(3, Telephone);
             proc.setString(4, Fax);
             proc.setString(5, Website);
             proc.setString(6, Logo);
             proc.setString(7, Email);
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
      * Company_ID fills the first of eight placeholders, followed by the same seven fields
      * add_company sends. The 0 and 1 results mean the same as in add_company.
      */
     public int edit_company(int Company_ID,String Company_Name,String Address,String Telephone,String Fax,String Website,String Logo,String Email) throws SQLException, Exception
      {
        Connection con = null;
        CallableStatement proc = null;
        try {
            getConn.driverTest();
            con = getConn.makeCon();
            proc = con.prepareCall("{ call sp_update_company(?, ?, ?, ?, ?, ?, ?, ?) }");
            proc.setInt(1, Company_ID);
            proc.setString(2, Company_Name);
            proc.setString(3, Address);
            proc.setString(4, Telephone);
            proc.setString(5, Fax);
            proc.setString(6, Website);
            proc.setString(7, Logo);
            proc.setString(8, Email);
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
      * Sends only the company ID to sp_delete_company. Returns 0 after the call, or 1 if closing
      * the statement throws.
      */
     public int delete_company(int Company_ID) throws SQLException, Exception
      {
      Connection con = null;
      CallableStatement proc = null;
      try {
          getConn.driverTest();
          con = getConn.makeCon();
          proc = con.prepareCall("{ call sp_delete_company(?) }");
          proc.setInt(1, Company_ID);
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
