/*
 * Plain Serializable holder for advice content, with nested beans for medicines, diet entries and
 * follow-ups; every field is a bare getter and setter pair with no checks. Because the nested
 * beans are Serializable too, a whole advice with its lists serializes in one piece, as long as
 * the list implementations are serializable. The no-argument constructors let each bean be built
 * empty and filled through its setters.
 */
package doctor.stone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Treatment advice as it is created, updated or sent: title, diagnosis, surgery, note, medicines,
 * diet and follow-ups.
 */
public class AdviceBase implements Serializable {

    private String title;
    private String diagnosisConclusion;
    private String surgery;
    private String note;
    /**
     * The lists are null until set, with no empty-list default, so readers must check for null;
     * setters store the given list by reference.
     */
    private List<MedicineBean> medicine;
    private List<DietBean> diet;
    private List<FollowupBean> followup;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDiagnosisConclusion() {
        return diagnosisConclusion;
    }

    public void setDiagnosisConclusion(String diagnosisConclusion) {
        this.diagnosisConclusion = diagnosisConclusion;
    }

    public String getSurgery() {
        return surgery;
    }

    public void setSurgery(String surgery) {
        this.surgery = surgery;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<MedicineBean> getMedicine() {
        return medicine;
    }

    public void setMedicine(List<MedicineBean> medicine) {
        this.medicine = medicine;
    }

    public List<DietBean> getDiet() {
        return diet;
    }

    public void setDiet(List<DietBean> diet) {
        this.diet = diet;
    }

    public List<FollowupBean> getFollowup() {
        return followup;
    }

    public void setFollowup(List<FollowupBean> followup) {
        this.followup = followup;
    }

    /**
     * A medicine with its amount: id, label and unit come from the medicine option.
     */
    public static class MedicineBean implements Serializable {

        private int id;
        private String label;
        /**
         * Stored beside label; which of the two a screen shows is up to the caller.
         */
        private String value;
        /**
         * Whole units only, counted in the unit named by unit.
         */
        private int amount;
        private String unit;

        public MedicineBean() {
        }

        /**
         * Takes all five fields in the order id, label, value, amount, unit.
         */
        public MedicineBean(int id, String label, String value, int amount, String unit) {
            this.id = id;
            this.label = label;
            this.value = value;
            this.amount = amount;
            this.unit = unit;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * A diet option: label and value.
     */
    public static class DietBean implements Serializable {

        private String label;
        private String value;

        public DietBean() {
        }

        /**
         * Label comes first, then value; both are strings, so swapped arguments still compile.
         */
        public DietBean(String label, String value) {
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * A follow-up date with the check items due then.
     */
    public static class FollowupBean implements Serializable {

        /**
         * Held as text; no date format is enforced here.
         */
        private String date;
        /**
         * Null until set, like the outer lists.
         */
        private List<String> items;

        public FollowupBean() {
        }

        /**
         * The items list is kept by reference, so later changes to it show in this bean.
         */
        public FollowupBean(String date, List<String> items) {
            this.date = date;
            this.items = items;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<String> getItems() {
            return items;
        }

        public void setItems(List<String> items) {
            this.items = items;
        }
    }
}
