/*
 * Makes Observable's protected setChanged public, so code outside a subclass can mark a change
 * before notifyObservers.
 */
package caltelix.ComPort;

import java.util.Observable;

public class MyEvent  extends Observable{
    @Override
    public  synchronized  void setChanged() {
        super.setChanged();
    }
    

}
