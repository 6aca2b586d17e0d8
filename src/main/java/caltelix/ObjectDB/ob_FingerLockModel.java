/*
 * Holds ob_FingerLock choices for a combo box. Items are appended silently, and only a selection
 * change fires a contents event with index -1.
 */
package caltelix.ObjectDB;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class ob_FingerLockModel extends AbstractListModel implements ComboBoxModel {

    Vector data = new Vector();
    ob_FingerLock selection;

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public Object getElementAt(int index) {
        return data.elementAt(index);
    }

    public void addItem(ob_FingerLock lock) {
        data.addElement(lock);
    }

    @Override
    public void setSelectedItem(Object anItem) {
        // A non-null item of another type throws ClassCastException; null clears the selection.
        selection = (ob_FingerLock) anItem;
        fireContentsChanged(this, -1, -1);
    }

    @Override
    public Object getSelectedItem() {
        return selection;
    }
}
