/*
 * Serializable advice record carrying an id, title, diagnosis conclusion, surgery and note text,
 * plus three lists of medicine, diet and follow-up entries typed by nested classes of AdviceBase;
 * every field is set and read on its own through plain accessors.
 */
package doctor.stone.bean;

import java.io.Serializable;
import java.util.List;

public class UpdataAdvice implements Serializable{

    /**
     * Defaults to 0 when never set.
     */
    private int id;
    private String title;
    private String diagnosisConclusion;
    private String surgery;
    private String note;
    /**
     * The three list fields start null, and their setters store the given list itself rather than
     * a copy, so changes made through the caller's reference show up here and the other way round.
     */
    private List<AdviceBase.MedicineBean> medicine;
    private List<AdviceBase.DietBean> diet;
    private List<AdviceBase.FollowupBean> followup;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public List<AdviceBase.MedicineBean> getMedicine() {
        return medicine;
    }

    public void setMedicine(List<AdviceBase.MedicineBean> medicine) {
        this.medicine = medicine;
    }

    public List<AdviceBase.DietBean> getDiet() {
        return diet;
    }

    public void setDiet(List<AdviceBase.DietBean> diet) {
        this.diet = diet;
    }

    public List<AdviceBase.FollowupBean> getFollowup() {
        return followup;
    }

    public void setFollowup(List<AdviceBase.FollowupBean> followup) {
        this.followup = followup;
    }
}
