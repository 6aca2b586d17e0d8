/*
 * Plain holder for one person's seven text fields, all set by the constructor and read or replaced
 * through Get/Set pairs. PersonModel.addRow, in the same package, reads the fields directly to
 * build a table row.
 */
package caltelix.ObjectDB;

public class ob_Person {
    String personID;
    String fullName;
    String address;
    String telephone;
    String email;
    String deparment;
    String position;

    /**
     * Arguments follow the table's column order: ID, name, address, telephone, email, department,
     * position.
     */
    public ob_Person(String id,String name,String add,String tel,String mail,String dep,String pos){
        this.personID=id;
        this.fullName=name;
        this.address=add;
        this.telephone=tel;
        this.email=mail;
        this.deparment=dep;
        this.position=pos;
    }

    public String GetPersonID(){
        return this.personID;
    }

    public void SetPersonID(String id){
        this.personID=id;
    }

    public String GetFullName(){
        return this.fullName;
    }

    public void SetFullName(String name){
        this.fullName=name;
    }

    public String GetAddress(){
        return this.address;
    }

    public void SetAddress(String add){
        this.address=add;
    }

    public String GetTelephone(){
        return this.telephone;
    }

    public void SetTelephone(String tel){
        this.telephone=tel;
    }

    public String GetEmail(){
        return this.email;
    }

    public void SetEmail(String email){
        this.email=email;
    }

    public String GetDepartment(){
        return this.deparment;
    }

    public void SetDepartment(String de){
        this.deparment=de;
    }

    public String GetPosition(){
        return this.position;
    }

    public void SetPosition(String po){
        this.position=po;
    }

    /**
     * Lists and combo boxes render an item by toString, so a person shows by full name; a null
     * name gives null.
     */
    @Override
    public String toString(){
        return this.fullName;
    }
}
