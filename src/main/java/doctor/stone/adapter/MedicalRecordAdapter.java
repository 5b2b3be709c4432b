/*
 * Reuses QuestionAdapter's one-line row for MedicalRecord items, labelled by position only.
 */
package doctor.stone.adapter;

import android.app.Activity;

import doctor.stone.bean.MedicalRecord;

import java.util.List;

/**
 * A patient's medical records: the QuestionAdapter row, numbered in list order.
 */
public class MedicalRecordAdapter extends QuestionAdapter {

    public MedicalRecordAdapter(Activity context, List<MedicalRecord> datas) {
        super(context, datas);
    }

    @Override
    protected String getText(int position) {
        // Ignores the record itself: position 0 shows 病历1 and position 2 shows 病历3.
        return "病历" + (position + 1);
    }
}
