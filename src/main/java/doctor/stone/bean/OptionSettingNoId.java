/*
 * Write-only create payload: setters only, no getters, and no id because the id does not exist
 * yet.
 */
package doctor.stone.bean;

/**
 * New option (quick reply) to create: label, type and value.
 */
public class OptionSettingNoId {

    private String label;
    private String type;
    private String value;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
