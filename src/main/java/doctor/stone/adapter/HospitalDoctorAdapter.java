/*
 * Turns DoctorAdapter's rows into a pick list: the parent fills avatar, name and hospital, then
 * this shows the tick box and ties it to each Doctor's select flag. The flag lives in the shared
 * list, so ticks survive scrolling and the caller finds the chosen doctors by walking that list.
 */
package doctor.stone.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import doctor.stone.bean.Doctor;

import java.util.List;

/**
 * DoctorAdapter rows with the tick box shown; ticking sets the doctor's select flag, which the
 * caller reads when sharing.
 */
public class HospitalDoctorAdapter extends DoctorAdapter {

    public HospitalDoctorAdapter(Activity context, List<Doctor> datas) {
        super(context, datas);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.select.setVisibility(View.VISIBLE);
        // Cleared before setChecked so a recycled row does not write into the doctor it showed
        // before.
        holder.select.setOnCheckedChangeListener(null);
        holder.select.setChecked(datas.get(position).isSelect());
        holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Writes to the doctor at the position captured at bind time.
                datas.get(position).setSelect(b);
            }
        });
    }
}
