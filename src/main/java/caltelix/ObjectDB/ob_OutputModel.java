/*
 * Keeps two separate stores. data holds rows of four strings (value, level, interval, period)
 * looked up by value, and name holds up to ten labels that the list displays. getSize counts rows
 * but getElementAt reads labels, so each row index needs a label added with addString.
 */
package caltelix.ObjectDB;

import java.util.Vector;

import javax.swing.AbstractListModel;

public class ob_OutputModel extends AbstractListModel {

    Vector data;
    String[] name;

    public ob_OutputModel() {
        data = new Vector();
        // Fixed capacity, so an eleventh addString throws ArrayIndexOutOfBoundsException.
        name = new String[10];
    }

    public void add(String value, String level, String interval, String period) {
        Vector row = new Vector();
        // A null value throws NullPointerException here.
        row.add(value.toString());
        row.add(level); //level
        row.add(interval);
        row.add(period);
        data.add(row);
    }
    /**
     * Next free slot in name.
     */
    int count = 0;

    public void addString(String value) {
        name[count++] = value;
    }

    public void edit(String value, String level, String interval, String period) {
        // Replaces every row whose first value equals value, not only the first; with no match
        // nothing changes.
        for (int i = 0; i < data.size(); i++) {
            Vector item = (Vector) data.elementAt(i);

            if (item.elementAt(0).equals(value)) {
                Vector temp = new Vector();
                temp.add(value);
                temp.add(level);
                temp.add(interval);
                temp.add(period);
                data.set(i, temp);
            }
        }
    }

    public int getSize() {
        return data.size();
    }

    public Object getElementAt(int index) {
        return name[index];
    }

    public Object getElement(int row, int column) {
        Vector item = (Vector) data.elementAt(row);
        return item.elementAt(column);
    }

    /**
     * Removes only the row; labels in name keep their positions.
     */
    public void removeElementAt(int index) {
        data.removeElementAt(index);
    }
}
