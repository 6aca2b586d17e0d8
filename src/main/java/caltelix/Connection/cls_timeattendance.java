package caltelix.Connection;

/**
 * The main method is empty, so running this class does nothing.
 */
public class cls_timeattendance {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws Exception {
    }
}
