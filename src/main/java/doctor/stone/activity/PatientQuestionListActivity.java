/*
 * Lists the consultation forms of the patient passed in under "patient" and opens a form's detail
 * page in WebViewActivity when a row is tapped. initView reads the patient and attaches a
 * QuestionAdapter over questions, with this activity as the item listener. initData fetches the
 * patient's forms from QuestionApi, appends them and hides the list when it is empty.
 * OnClickListener builds the detail URL from the tapped form's id.
 */
package doctor.stone.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.QuestionAdapter;
import doctor.stone.api.QuestionApi;
import doctor.stone.api.UrlContact;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Patient;
import doctor.stone.bean.Question;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.DensityUtil;
import doctor.stone.util.IntentUtil;
import doctor.stone.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the adapter's item-click listener, so taps arrive in OnClickListener
 * below.
 */
public class PatientQuestionListActivity extends BaseTitileActivity implements MyOnItemClickListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    List<Question> questions;
    QuestionAdapter adapter;
    private Patient patient;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_group;
    }

    @Override
    protected void initView() {
        // The patient must be in the bundle, since initData reads its id.
        patient=(Patient) bundle.getSerializable("patient");
        setBack();
        setTitle("问诊表单");
        questions = new ArrayList<>();
        adapter = new QuestionAdapter(this, questions);
        adapter.setMyOnItemClickListener(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // A 1 dp divider, converted to pixels, separates the rows.
        rv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 1), R.color.divider));
    }

    @Override
    protected void initData() {
        QuestionApi.getPatientQuestionList(patient.getId(),new APIResponseListCallback<Question>(Question.class) {
            @Override
            public void onResponse(ResponseListWrapper<Question> response, int id) {
                if(response.getCode()==200){
                    questions.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                    // Visibility is decided from the adapter's count after appending, so an empty
                    // reply hides the list; replies with any other code leave it untouched.
                    if (adapter.getItemCount() == 0) {
                        rv.setVisibility(View.GONE);
                    } else {
                        rv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void OnClickListener(View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "问诊表单详情");
        // Example: a form with id 42 opens UrlContact.patient_question followed by
        // "/42/toNewDetail".
        bundle.putString("url", UrlContact.patient_question + "/" + questions.get(position).getId() + "/toNewDetail");
        IntentUtil.startActivity(mActivity, WebViewActivity.class, bundle);
    }
}
