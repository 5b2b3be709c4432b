/*
 * Shows the list of consultation forms from QuestionApi and opens the chosen form in
 * WebViewActivity for the patient passed in. initView reads patientId from the incoming bundle and
 * ties the adapter to the questions list. initData fills that list. A click builds the detail URL
 * and starts the web screen for a result, and when that screen reports RESULT_OK this activity
 * closes as well.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.velritix.common.FLog;

import doctor.stone.R;
import doctor.stone.adapter.QuestionAdapter;
import doctor.stone.api.QuestionApi;
import doctor.stone.api.UrlContact;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Question;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.DensityUtil;
import doctor.stone.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class QuestionListActivity extends BaseTitileActivity implements MyOnItemClickListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * The adapter is built on the same questions list, so rows appear by adding to that list and
     * calling notifyDataSetChanged.
     */
    QuestionAdapter adapter;
    List<Question> questions;
    private int patientId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_group;
    }

    @Override
    protected void initView() {
        // Not used on this screen; it is only passed on to the detail screen in OnClickListener.
        patientId = bundle.getInt("patientId");
        setBack();
        setTitle("选择问诊表单");
        questions = new ArrayList<>();
        adapter = new QuestionAdapter(this, questions);
        adapter.setMyOnItemClickListener(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 1.0F), R.color.divider));

    }

    @Override
    protected void initData() {

        QuestionApi.getQuestionList(new APIResponseListCallback<Question>(Question.class) {
            @Override
            public void onResponse(ResponseListWrapper<Question> response, int id) {
                // Only a 200 response adds rows, and any other code leaves the list as it was;
                // rows are appended to what is already there, not swapped in.
                if (response.getCode() == 200) {
                    questions.addAll(response.getResult());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void OnClickListener(View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "问诊表单详情");
        FLog.e("OnClickListener: " + UrlContact.question + "/" + questions.get(position).getId() + "/toDetail");
        // The URL is UrlContact.question, a slash, the form id and "/toDetail"; for id 7 that
        // gives question + "/7/toDetail".
        bundle.putString("url", UrlContact.question + "/" + questions.get(position).getId() + "/toDetail");
        bundle.putSerializable("question", questions.get(position));
        bundle.putInt("patientId", patientId);
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("bundle", bundle);
        // Request code 111 has to match the check in onActivityResult.
        startActivityForResult(intent, 111);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closing here once the detail screen returns success takes the user back past this picker
        // to the screen that opened it.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
