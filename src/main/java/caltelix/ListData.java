/*
 * Holds rows of four strings (function, level, interval, period) as a Swing list model whose list
 * shows only each row's first string. Rows are added, replaced by matching the function string, or
 * removed. createSupplementarydata packs every row into eight bytes, using cls_GPIO_Output and
 * cls_GPIO_Output_Functions to turn the function and level strings into numbers.
 */
package caltelix;

import java.util.Vector;

import javax.swing.AbstractListModel;

import caltelix.ComPort.clsPacketCommand;
import caltelix.ComPort.cls_GPIO_Output;
import caltelix.ComPort.cls_GPIO_Output_Functions;

class ListData extends AbstractListModel {

    Vector data = new Vector();

    public ListData() {
    }

    public int getSize() {
        return data.size();
    }

    public Object getElementAt(int index) {
        // Each row is a Vector whose element 0 is the function string, so a list bound to this
        // model displays only that column.
        Vector row = (Vector) data.elementAt(index);
        return row.elementAt(0);
    }

    public void add(String value, String level, String interval, String period) {
        Vector row = new Vector();
        row.add(value.toString());
        row.add(level.toString());
        row.add(interval.toString());
        row.add(period.toString());
        data.add(row);
        this.fireContentsChanged(this, 0, 0);
    }

    public void edit(String value, String level, String interval, String period) {

        // Every row whose first element equals value is replaced with a new row, so duplicate
        // function entries all take the same level, interval and period.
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

    public Vector getElement(int row) {
        return (Vector) data.elementAt(row);
    }

    public void removeElementAt(int index) {
        data.removeElementAt(index);
        this.fireIntervalRemoved(this, 0, 0);

    }

    public byte[] createSupplementarydata() {
        int index = 0;
        // The buffer holds eight bytes per row, and an empty model yields an empty array.
        byte[] bSupplementarydata = new byte[data.size() * 8];
        for (int i = 0; i < data.size(); i++) {
            Vector item = (Vector) data.elementAt(i);
            String stFunction = (String) item.elementAt(0);
            String stLevel = (String) item.elementAt(1);
            String stInterval = (String) item.elementAt(2);
            String stPeriod = (String) item.elementAt(3);

            int iFunction = cls_GPIO_Output.GetOutputFromString(stFunction.trim());
            int iLevel = cls_GPIO_Output_Functions.GetOutputFunctionFromString(stLevel.trim());
            // Integer division by 10, so "250" becomes 25 and "15" becomes 1. A non-numeric string
            // throws NumberFormatException.
            int iInterval = (Integer.parseInt(stInterval) / 10);
            int iPeriod = (Integer.parseInt(stPeriod) / 10);


            byte[] b = new byte[8];
            b[0] = (byte) iFunction;
            b[1] = 0;
            b[2] = (byte) iLevel;
            b[3] = 0;
            byte[] time = clsPacketCommand.intToByteArray(iInterval);
            b[4] = time[3];
            b[5] = time[2];
            byte[] per = clsPacketCommand.intToByteArray(iPeriod);
            b[6] = per[3];
            b[7] = per[2];

            for (int j = 0; j < b.length; j++) {
                bSupplementarydata[index] = b[j];
                index++;
            }
        }
        return bSupplementarydata;
    }

    public void removeAllElement() {
        // The size is read before clearing so the removal event can cover indexes 0 to size-1. No
        // event fires when the model was already empty.
        int size = data.size();
        data.removeAllElements();
        if (size > 0) {
            this.fireIntervalRemoved(this, 0, size - 1);
        }
    }
}
