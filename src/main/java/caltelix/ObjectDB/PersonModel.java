/*
 * Backs a Swing table of people, where each row is a Vector of seven values in the order of
 * columnName. Rows are added whole or built from an ob_Person. setData, addRow and removeRow
 * notify listeners so the table redraws.
 */
package caltelix.ObjectDB;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class PersonModel extends AbstractTableModel{
    Vector data;
    String []columnName={"PersonID","FullName","Address","Telephone","Email","Department","Position"};
    public PersonModel() {
        data= new Vector();
    }

    /**
     * The given Vector itself becomes the row storage, so later changes the caller makes to it
     * show in the table; each element must be a row Vector.
     */
    public void setData(Vector data) {
        this.data = data;
        fireTableDataChanged();
    }

    public void SetColumnName(String []columnName){
        this.columnName=columnName;
    }
    @Override
    public String getColumnName(int columnIndex) {
        return columnName[columnIndex];
    }

    @Override
    public int getRowCount() {
        return data.size();
    }

    @Override
    public int getColumnCount() {
        return columnName.length;
    }
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Every cell must be non-null, because its toString gives the shown text.
        Vector row=(Vector)data.elementAt(rowIndex);
        return row.elementAt(columnIndex).toString();
    }
    public void addRow(ob_Person p){
        // Fields go in column order, ID first and position last, to line up with columnName.
        Vector row=new Vector();
        row.addElement(p.personID);
        row.addElement(p.fullName);
        row.addElement(p.address);
        row.addElement(p.telephone);
        row.addElement(p.email);
        row.addElement(p.deparment);
        row.addElement(p.position);
        data.addElement(row);
        fireTableDataChanged();
    }
    /**
     * The row is stored as given; it needs at least getColumnCount elements, or getValueAt fails
     * on the missing index.
     */
    public void addRow(Vector row){
        data.addElement(row);
        fireTableDataChanged();
    }

    public void removeRow(int rowIndex){
        data.removeElementAt(rowIndex);
        fireTableDataChanged();
    }

    public int getSize(){
        return data.size();
    }

    public void resetTable(){
        data.removeAllElements();
    }
}
