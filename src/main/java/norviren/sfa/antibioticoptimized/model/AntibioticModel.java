package norviren.sfa.antibioticoptimized.model;

/**
 * One row of a list: its name and the id that the server gives it.
 */
public class AntibioticModel {

    String name, id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }
}
