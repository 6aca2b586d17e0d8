/*
 * Holds the ob_Department choices for a combo box. addItem appends without firing an event, while
 * setSelectedItem stores the pick and notifies listeners with index -1.
 */
package caltelix.ObjectDB;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ob_ComboxModel extends AbstractListModel implements ComboBoxModel{
    Vector data=new Vector();
    ob_Department selection;
    public int getSize() {
        return data.size();
    }

    public Object getElementAt(int index) {
        return data.elementAt(index);
    }
    public Vector getAElement(int index){
        return (Vector)data.elementAt(index);
    }
    public void addItem(ob_Department department){
        data.addElement(department);
    }
    public void setSelectedItem(Object anItem) {
        // Any non-null item that is not an ob_Department throws ClassCastException here; null
        // clears the selection.
        selection=(ob_Department) anItem;
        fireContentsChanged(this, -1, -1);
    }

    public Object getSelectedItem() {
        return selection;
    }
}
