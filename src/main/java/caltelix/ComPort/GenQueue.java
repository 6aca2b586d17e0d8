package caltelix.ComPort;

import java.util.LinkedList;

/**
 * First in, first out queue; dequeue on an empty queue throws NoSuchElementException.
 */
public class GenQueue<T> {

    private LinkedList<T> list = new LinkedList<T>();

    public void enqueue(T item) {
        list.addLast(item);
    }

    /**
     * Items leave oldest first, in the order enqueue added them.
     */
    public T dequeue() {
        return list.removeFirst();
    }
}
