/*
 * Lists the doctor's patients grouped by the first letter of their nickname's pinyin. A side
 * letter bar and a keyword search both scroll the list, and tapping a row opens a ChatActivity
 * with that patient. initData installs the side-bar listener and requests the full patient list.
 * The reply goes through filledData, which tags each patient with a sort letter and rebuilds the
 * side bar's index, and is then sorted with PinyinComparatorPatient. searchUser asks the server
 * for matches and scrolls to the first match only if that patient is already in the local list.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.api.UrlContact;
import doctor.stone.api.UserApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.baseadapter.PatientSelectAdapter;
import doctor.stone.bean.Patient;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.util.PinyinComparatorPatient;
import doctor.stone.util.PinyinUtils;
import doctor.stone.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class PatientListActivity extends BaseTitileActivity {
    @BindView(R.id.lv_contact)
    ListView lvContact;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.contentStr)
    EditText content;
    @BindView(R.id.confirm)
    TextView confirm;
    /**
     * The adapter reads this same list, so every change is made in place and followed by
     * notifyDataSetChanged.
     */
    private List<Patient> SourceDateList;
    private PatientSelectAdapter adapter;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_friend;
    }

    @Override
    protected void initView() {
        setTitle("选择患者");
        setBack();

        SourceDateList = new ArrayList<>();

        adapter = new PatientSelectAdapter(this, SourceDateList);

        lvContact.setAdapter(adapter);
        lvContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {


                Bundle bundle = new Bundle();
                Intent intent = new Intent(mActivity, ChatActivity.class);
                bundle.putInt("chatType", 1);
                // The chat user id is derived from the patient id through UrlContact.getEMUserId,
                // while patientId is the raw id as a string.
                bundle.putString("userId", UrlContact.getEMUserId((SourceDateList.get(position)).getId()));
                bundle.putString("patientId", SourceDateList.get(position).getId() + "");
                // Both branches pass the same chatName; only the subtitle changes, depending on
                // whether the patient's exclusive doctor is the logged-in user.
                if ((SourceDateList.get(position)).getExclusiveDoctorId() == App.user.getId()) {

                    bundle.putString("chatName", (SourceDateList.get(position)).getNickname());
                    bundle.putString("second_title", "专属病人");
                } else {
                    bundle.putString("chatName", (SourceDateList.get(position)).getNickname());
                    bundle.putString("second_title", "对方还未成为您的专属病人");
                }
                // The extras are nested inside one Bundle under the key "bundle", so ChatActivity
                // must read them from there.
                intent.putExtra("bundle", bundle);
                startActivity(intent);

            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchUser(content.getText().toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
        SourceDateList.clear();

        Collections.sort(SourceDateList, new PinyinComparatorPatient());
        adapter.notifyDataSetChanged();

        // The side bar shows the currently touched letter in this TextView.
        sidrbar.setTextView(dialog);

        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s
                        .charAt(0));
                // -1 means no row has that letter, so the list is left where it is.
                if (position != -1) {
                    lvContact.setSelection(position);
                }

            }
        });

        UserApi.getPatientList(new HashMap<String, String>(), new APIResponseListCallback<Patient>(Patient.class) {
            @Override
            public void onResponse(ResponseListWrapper<Patient> response, int id) {
                // Results are appended without clearing, and only on code 200; other replies
                // change nothing on screen.
                if (response.getCode() == 200) {
                    List<Patient> patients = response.getResult();
                    SourceDateList.addAll(filledData(patients));
                    /**
                     * 根据a-z进行排序
                     * */
                    Collections.sort(SourceDateList, new PinyinComparatorPatient());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sets a sort letter on each passed Patient object and returns them in a new list in the same
     * order. It also replaces the side bar's index with the distinct A–Z letters found. Example: a
     * pinyin "zhangsan" gives "Z", while one starting with a digit gives "#".
     */
    private List<Patient> filledData(List<Patient> patients) {
        List<Patient> mSortList = new ArrayList<>();
        ArrayList<String> indexString = new ArrayList<>();
        for (int i = 0; i < patients.size(); i++) {
            Patient sortModel = patients.get(i);
            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(patients.get(i).getNickname());
            // An empty pinyin becomes "#"; otherwise only its first character is kept and
            // uppercased.
            String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
                // Only letters A–Z enter the index, each once; "#" rows get a sort letter but
                // never appear on the side bar.
                if (!indexString.contains(sortString)) {
                    indexString.add(sortString);
                }
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        // Sorting the one-letter strings puts the side bar in A–Z order regardless of the order
        // patients arrived in.
        Collections.sort(indexString);
        sidrbar.setIndexText(indexString);
        return mSortList;

    }

    /**
     * 模糊搜索用户
     */
    private void searchUser(String keyWord) {
        // A blank or whitespace-only keyword shows a hint toast and sends no request.
        if (TextUtils.isEmpty(keyWord)) {
            showToast("请输入患者姓名/手机号/邀请码");
            return;
        }
        final Map<String, String> map = new HashMap<>();
        map.put("keyword", keyWord);
        UserApi.getPatientList(map, new APIResponseListCallback<Patient>(Patient.class) {

            @Override
            public void onResponse(ResponseListWrapper<Patient> response, int id) {
                // The response code is not checked; a null or empty result list both produce the
                // "not found" toast.
                List<Patient> patients = response.getResult();
                if (patients == null) {
                    showToast("没有找到该患者");
                    return;
                }
                if (patients.size() <= 0) {
                    showToast("没有找到该患者");
                    return;
                }
                // Only the first match is used, matched by id against the loaded list; if that
                // patient is not loaded, the list does not move and no message is shown.
                int patientId = patients.get(0).getId();
                for (int i = 0; i < SourceDateList.size(); i++) {
                    if (patientId == SourceDateList.get(i).getId()) {
                        lvContact.setSelection(i);
                        break;
                    }
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog spans the request; onAfter cancels it on both success and
                // failure.
                showDialog();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                cancelDialog();
            }

        });
    }
}
