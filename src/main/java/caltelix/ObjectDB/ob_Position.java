package caltelix.ObjectDB;

/**
 * One position for a combo box: the ID and the name, which the box shows.
 */
public class ob_Position {
    String id;
    String name;

    public ob_Position(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The ID stays text; frm_NhanVien matches it with equals and parses it to an int.
     */
    public String GetID() {
        return this.id;
    }

    public String GetName() {
        return this.name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
