/*
 * Built in two steps: the constructor fixes the form and the patient, then setContent attaches the
 * answers. If setContent is never called, content stays null.
 */
package doctor.stone.bean;

import java.util.List;

/**
 * Answers of a consultation form to send for a patient.
 */
public class Questions {

    private int questionnaireId;
    private int patientId;
    private List<QuestionsTitle> content;

    public Questions(int questionnaireId, int patientId) {
        this.questionnaireId = questionnaireId;
        this.patientId = patientId;
    }

    public void setContent(List<QuestionsTitle> content) {
        this.content = content;
    }

    /**
     * One answered question as the form page reports it.
     */
    public static class QuestionsTitle {

        /**
         * Private with no accessors or constructor here, so these are filled only from outside,
         * for example by reflection.
         */
        private String title;
        private List<String> options;
    }
}
