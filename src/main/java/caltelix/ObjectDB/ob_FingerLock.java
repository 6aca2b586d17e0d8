package caltelix.ObjectDB;

/**
 * One finger lock for a combo box: the ID, the name, which the box shows, and the description,
 * which holds the module ID.
 */
public class ob_FingerLock {
    String id;
    String name;
    String description;

    public ob_FingerLock(String id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public String GetID() {
        return this.id;
    }

    public String GetName() {
        return this.name;
    }

    /**
     * The module ID as text; frm_Finger trims and parses it, so other text throws
     * NumberFormatException.
     */
    public String GetDescription() {
        return this.description;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
