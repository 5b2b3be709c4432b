/*
 * Lists patients in swipe-menu rows showing avatar, name, gender and age, working group names and
 * a checkbox. Row content comes from onCreateContentView, and the holder is built on the view
 * passed to onCompatCreateViewHolder. When hosted by WorkGroupPatientSelectActivity, the checkbox
 * shows unless that activity's getFrom() returns 1, and each toggle writes the flag back to the
 * Patient and calls the activity's setCount. Row taps go to the optional listener with the bound
 * position.
 */
package doctor.stone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import doctor.stone.R;
import doctor.stone.activity.WorkGroupPatientSelectActivity;
import doctor.stone.bean.Patient;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.StringUtil;

import java.util.List;

public class PatientAdapter extends SwipeMenuAdapter<PatientAdapter.MyViewHolder> {
    private List<Patient> list = null;
    private Context mContext;
    private int from;
    MyOnItemClickListener myOnItemClickListener;

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    /**
     * True when built through the two-argument constructor.
     */
    private boolean displayDoctorName;

    public PatientAdapter(Context mContext, List<Patient> list) {
        this(mContext, list, true);
    }

    public PatientAdapter(Context mContext, List<Patient> list, boolean displayDoctorName) {
        this.displayDoctorName = displayDoctorName;
        this.mContext = mContext;
        this.list = list;

    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_patient, parent, false);
    }

    @Override
    public MyViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new MyViewHolder(realContentView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Patient patient = list.get(position);
        // When StringUtil.isNULL accepts the avatar, the bundled default head image loads instead
        // of a URL.
        if (StringUtil.isNULL(patient.getAvatar())) {
            Glide.with(mContext).load(R.mipmap.head_default).into(holder.patientImg);
        } else {
            Glide.with(mContext).load(patient.getAvatar()).into(holder.patientImg);
        }

        if (displayDoctorName) {
            // With doctor names on, doctor "A" and patient "B" read "A医生#B".
            holder.patientName.setText(patient.getExclusiveDoctorName() + "医生#" + patient.getNickname());
        } else {
            holder.patientName.setText(patient.getNickname());
        }

        // getGender must be non-null; anything other than "MALE" is shown as female.
        if (list.get(position).getGender().equals("MALE")) {
            holder.patientDescription.setText("男，" + list.get(position).getAge() + "岁");
        } else {
            holder.patientDescription.setText("女，" + list.get(position).getAge() + "岁");
        }
        // The checkbox appears only inside the selection activity, and there only when getFrom()
        // is not 1.
        if (mContext instanceof WorkGroupPatientSelectActivity) {
            if (((WorkGroupPatientSelectActivity) mContext).getFrom() != 1)
                holder.radio.setVisibility(View.VISIBLE);
            else
                holder.radio.setVisibility(View.GONE);
        } else {
            holder.radio.setVisibility(View.GONE);
        }
        // Each change stores the checked state on the patient at this position and asks the
        // activity to refresh its count. The box then shows this patient's state, not the state
        // left by the row the holder showed before.
        holder.radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.e("PatientAdapter", b + "");
                list.get(position).setCheck(b);
                if (mContext instanceof WorkGroupPatientSelectActivity) {
                    ((WorkGroupPatientSelectActivity) mContext).setCount();
                }
            }
        });
        // The listener is already attached, so if this changes the box, it writes the same value
        // back to the patient and triggers setCount.
        holder.radio.setChecked(list.get(position).isCheck());
        // Must follow the setText above, since append adds to that text; each name gets a trailing
        // space, e.g. groups G1 and G2 add "[G1 G2 ]".
        if (list.get(position).getWorkingGroups() != null && list.get(position).getWorkingGroups().size() > 0) {
            holder.patientDescription.append("[");
            for (int i = 0; i < list.get(position).getWorkingGroups().size(); i++) {
                holder.patientDescription.append(list.get(position).getWorkingGroups().get(i).getName() + " ");
            }
            holder.patientDescription.append("]");
        }
        if (myOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myOnItemClickListener.OnClickListener(view, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView patientImg;
        TextView patientName;
        TextView patientDescription;
        CheckBox radio;

        public MyViewHolder(View view) {
            super(view);

            patientImg = (CircleImageView) view.findViewById(R.id.patient_img);
            patientName = (TextView) view.findViewById(R.id.patient_name);
            radio = (CheckBox) view.findViewById(R.id.radio);
            patientDescription = (TextView) view.findViewById(R.id.patient_description);

        }
    }
}
