/*
 * Write-only triple set by the constructor; unlike MedicalRecord.PropsBean it also sends a label.
 */
package doctor.stone.bean;

/**
 * One property of a medical record sent to the server.
 */
public class Property {

    private String key;
    private String label;
    private String value;

    public Property(String key, String label, String value) {
        this.key = key;
        this.label = label;
        this.value = value;
    }
}
