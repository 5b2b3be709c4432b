/*
 * Lists the patients who can be invited to a work group, lets the doctor tick several, and sends
 * one invite request for the ticked ids. A two-level tab filter drives loading. The lable tabs
 * pick a filter kind and refill the value tabs, and selecting a value calls search, which reloads
 * SourceDateList from the server, tags each patient with an index letter in filledData, sorts the
 * list and refreshes the adapter. The SideBar scrolls the list to a letter, and the keyword box
 * looks a patient up on the server and scrolls to them if they are already listed.
 */
package doctor.stone.activity;

import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.SelectPatientContactAdapter;
import doctor.stone.api.UserApi;
import doctor.stone.api.WorkGroupApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Patient;
import doctor.stone.bean.WorkGroup;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.util.PinyinComparatorPatient;
import doctor.stone.util.PinyinUtils;
import doctor.stone.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class InvitePatientActivity extends BaseTitileActivity {


    @BindView(R.id.lv_contact)
    ListView sortListView;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    @BindView(R.id.lable)
    TabLayout lable;
    @BindView(R.id.value)
    TabLayout value;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.options)
    LinearLayout options;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter built in initView keeps seeing current data.
     */
    private List<Patient> SourceDateList;
    private SelectPatientContactAdapter adapter;

    /**
     * Current filter kind. It starts at the first lableStr entry, which search sends as an empty
     * label.
     */
    private String lableValue = "无";
    /**
     * Current filter value. It is empty for the first label entry; otherwise setValue or the value
     * tab listener sets it to the selected value tab's text.
     */
    private String valueValue = "";
    /**
     * The order matters: initTablayout adds these as tabs in this order, and setValue and search
     * compare lableValue against these exact strings.
     */
    private String[] lableStr = {"无", "结石部位", "结石成分"};
    private String[] valuePositionStr = {"肾上盏", "肾下盏", "肾盂", "输尿管上段", "输尿管下段", "膀胱", "尿道", "其他"};
    private String[] valueChengfenStr = {"草酸钙结石", "磷酸钙结石", "尿酸结石", "胱氨酸结石", "感染性结石", "未检测"};

    /**
     * Both the patient query and the invite send this group's id, so the launching bundle must
     * carry it.
     */
    private WorkGroup workGroup;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_invite_patient;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The caller must put a WorkGroup under the "workGroup" key before this activity opens.
        workGroup = (WorkGroup) bundle.getSerializable("workGroup");
        setBack();
        setTitle("邀请患者");
        // The right title button collects the ids of every ticked patient in list order and sends
        // them in one invite with member type "patient". When nothing is ticked, no request is
        // made.
        setRightTxt(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> list = new ArrayList<>();
                for (Patient p : SourceDateList) {
                    if (p.isSelect()) {
                        list.add(p.getId());
                    }
                }
                if (list.size() > 0) {
                    WorkGroupApi.inviteMember(list, workGroup.getId(), "patient", new APIResponseCallback<String>(String.class) {
                        @Override
                        public void onBefore(Request request, int id) {
                            super.onBefore(request, id);
                            showDialog();
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            cancelDialog();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(ResponseWrapper<String> response, int id) {
                            if (response.getCode() == 200) {
                                showToast("邀请成功");
                                // On success the shown list is emptied and loaded again with the
                                // same filter, and result code 15 is returned to the caller.
                                SourceDateList.clear();
                                adapter.notifyDataSetChanged();
                                search();
                                setResult(15);
                            }
                        }
                    });
                }


            }
        }, "确定");
        // The SideBar shows the letter being touched in this TextView.
        sideBar.setTextView(dialog);
        initEvents();
        // The list and adapter must exist before initTablayout, because setValue calls search
        // there and its callback writes into both.
        SourceDateList = new ArrayList<>();
        adapter = new SelectPatientContactAdapter(this, SourceDateList);
        sortListView.setAdapter(adapter);
        adapter.setOnSelectOnClickListener(new SelectPatientContactAdapter.OnSelectOnClickListener() {
            @Override
            public void onSelectClick(int position) {
                // Toggles the tick on the tapped row. The position indexes straight into
                // SourceDateList, so the adapter's rows must stay in list order.
                SourceDateList.get(position).setSelect(!SourceDateList.get(position).isSelect());
                adapter.notifyDataSetChanged();
            }
        });
        // Listeners are registered only after the tabs are added, so adding the initial tabs fires
        // no callbacks. The first load comes from setValue calling search directly.
        initTablayout();
        initTabListener();

    }


    private void initTabListener() {
        lable.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Picking the first label hides the options panel, and any other label shows it.
                // setValue then rebuilds the value tabs for the new label.
                lableValue = tab.getText().toString();
                if (!TextUtils.isEmpty(lableValue) && lableValue.equals("无")) {
                    options.setVisibility(View.GONE);
                } else {
                    options.setVisibility(View.VISIBLE);
                }
                setValue();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        value.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The query value is the tab's own text, so tab labels must match what the server
                // expects.
                valueValue = tab.getText().toString();
                search();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input made only of spaces counts as empty and
                // searchUser rejects it with a toast.
                searchUser(content.getText().toString().trim());
            }
        });
    }

    /**
     * Adds one tab per lableStr entry, then builds the value tabs for the current lableValue.
     */
    private void initTablayout() {
        for (String s : lableStr) {
            lable.addTab(lable.newTab().setText(s));
        }
        setValue();
    }

    /**
     * Rebuilds the value tabs for lableValue. For example, choosing the second label tab clears
     * the value tabs, adds the eight position tabs, and sets valueValue to valuePositionStr[0];
     * the first value tab added becomes selected, so the value listener runs search. For the first
     * label, no value tab is added, so valueValue is emptied and search is called directly.
     */
    private void setValue() {
        value.removeAllTabs();
        if (lableValue.equals("结石部位")) {
            for (String s : valuePositionStr) {
                value.addTab(value.newTab().setText(s));
            }
            valueValue = valuePositionStr[0];
        } else if (lableValue.equals("结石成分")) {
            for (String s : valueChengfenStr) {
                value.addTab(value.newTab().setText(s));
            }
            valueValue = valueChengfenStr[0];
        } else {
            valueValue = "";
            search();
        }
    }

    /**
     * Builds the query map. The label is empty for the first lableStr entry and the label text
     * otherwise, and the value is valueValue. For example, the composition filter with its first
     * tab sends label = lableStr[2] and value = valueChengfenStr[0].
     */
    private void search() {
        Map<String, String> map = new HashMap<>();
        if (lableValue.equals("无")) {
            map.put("label", "");
        } else {
            map.put("label", lableValue);
        }

        map.put("value", valueValue);
        WorkGroupApi.getWorkGroupPatientInv(workGroup.getId(), map, new APIResponseListCallback<Patient>(Patient.class) {
            @Override
            public void onResponse(ResponseListWrapper<Patient> response, int id) {
                // Responses with any other code leave the list as it was.
                if (response.getCode() == 200) {
                    SourceDateList.clear();
                    // filledData also resets the SideBar letters before the list is sorted with
                    // PinyinComparatorPatient.
                    SourceDateList.addAll(filledData(response.getResult()));
                    Collections.sort(SourceDateList, new PinyinComparatorPatient());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    private void initEvents() {
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        // Row clicks do nothing here; ticking is handled by the adapter's select callback.
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
    }

    /**
     * Gives each patient a sort letter from the pinyin of their nickname and collects the distinct
     * letters for the SideBar. For example, a nickname whose pinyin starts with "zhang" gets "Z",
     * while an empty pinyin or a non-letter start gets "#". Because "#" is never added to
     * indexString, the sidebar shows only letters that occur, in A–Z order. Patients are returned
     * in server order; the caller does the sorting.
     */
    private List<Patient> filledData(List<Patient> patientContactList) {
        List<Patient> mSortList = new ArrayList<>();
        ArrayList<String> indexString = new ArrayList<>();
        for (int i = 0; i < patientContactList.size(); i++) {
            Patient patient = patientContactList.get(i);
            patient.setNickname(patientContactList.get(i).getNickname());
            String pinyin = PinyinUtils.getPingYin(patientContactList.get(i).getNickname());
            String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                patient.setSortLetters(sortString.toUpperCase());
                if (!indexString.contains(sortString)) {
                    indexString.add(sortString);
                }
            } else {
                patient.setSortLetters("#");
            }

            mSortList.add(patient);
        }
        // 根据a-z进行排序
        Collections.sort(indexString);
        sideBar.setIndexText(indexString);
        return mSortList;

    }

    /**
     * Searches the whole server by keyword and uses only the first match. If that patient is in
     * the current list, the list scrolls to them; if not, nothing is shown.
     */
    private void searchUser(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入患者姓名/手机号/邀请码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        UserApi.getPatientList(map, new APIResponseListCallback<Patient>(Patient.class) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showDialog();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                cancelDialog();
            }

            @Override
            public void onResponse(ResponseListWrapper<Patient> response, int id) {
                List<Patient> list = response.getResult();
                // A null result and an empty list both show the same "not found" toast.
                if (list == null) {
                    showToast("没有找到该患者");
                    return;
                }
                if (list.size() > 0) {
                    int patientId = list.get(0).getId();
                    for (int i = 0; i < SourceDateList.size(); i++) {
                        if (patientId == SourceDateList.get(i).getId()) {
                            sortListView.setSelection(i);
                            return;
                        }
                    }
                } else {
                    showToast("没有找到该患者");
                }
            }

        });


    }
}
