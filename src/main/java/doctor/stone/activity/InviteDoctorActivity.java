/*
 * Lists doctors fetched for a work group, sorted by the pinyin of their nicknames with an A–Z side
 * index, and sends invitations for the ones the user ticks. requestData passes the name typed into
 * content as nickName, and filledData gives each result a sort letter. The results then replace
 * the contents of SourceDateList, which the adapter shows. The right-hand button invites the
 * ticked ids; when it succeeds, the list is reloaded and result code 14 is set. initView must run
 * before initData, because it creates the list and the adapter.
 */
package doctor.stone.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.adapter.SelectContactAdapter;
import doctor.stone.api.WorkGroupApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Doctor;
import doctor.stone.bean.WorkGroup;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.util.PinyinComparator;
import doctor.stone.util.PinyinUtils;
import doctor.stone.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class InviteDoctorActivity extends BaseTitileActivity {


    @BindView(R.id.lv_contact)
    ListView sortListView;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.confirm)
    TextView confirm;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place for the list
     * view to see the changes.
     */
    private List<Doctor> SourceDateList;
    private SelectContactAdapter adapter;
    /**
     * Must be present in the bundle, because the invite request and the load both call
     * workGroup.getId().
     */
    private WorkGroup workGroup;

    @Override
    protected void initView() {
        workGroup = (WorkGroup) bundle.getSerializable("workGroup");
        setBack();
        setTitle("邀请医生");
        setRightTxt(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Integer> ids = new ArrayList<Integer>();
                for (Doctor doctor : SourceDateList) {
                    if (doctor.isSelect()) {
                        ids.add(doctor.getId());
                    }
                }
                // With nothing ticked, the button does nothing, not even show a message.
                if (ids.size() > 0) {
                    WorkGroupApi.inviteMember(ids, workGroup.getId(), "doctor", new APIResponseCallback<String>(String.class) {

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
                        public void onResponse(ResponseWrapper<String> response, int id) {
                            if (response.getCode() == 200) {
                                showToast("邀请成功");
                                // The reload uses an empty name, so any search text typed earlier
                                // is not applied again.
                                SourceDateList.clear();
                                initData();
                                // setResult only records the code; the screen stays open, and the
                                // caller receives 14 once it finishes.
                                setResult(14);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
                }
            }
        }, "确定");


        sideBar.setTextView(dialog);
        //设置右侧触摸监听
        initEvents();

        SourceDateList = new ArrayList<Doctor>();
        adapter = new SelectContactAdapter(this, SourceDateList);
        sortListView.setAdapter(adapter);
        adapter.setOnSelectOnClickListener(new SelectContactAdapter.OnSelectOnClickListener() {
            @Override
            public void onSelectClick(int position) {
                // Flips the flag on the Doctor object itself; the right-hand button later reads
                // these flags.
                SourceDateList.get(position).setSelect(!SourceDateList.get(position).isSelect());
                adapter.notifyDataSetChanged();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so "  li " is sent as "li", and an empty box sends "", the
                // same as the first load.
                requestData(content.getText().toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
        requestData("");

    }

    private void requestData(String nickName) {
        WorkGroupApi.getWorkGroupDoctorInv(workGroup.getId(), new APIResponseListCallback<Doctor>(Doctor.class) {
            @Override
            public void onResponse(ResponseListWrapper<Doctor> response, int id) {

                if (response.getCode() == 200) {
                    // Clearing and refilling happen only on code 200; on any other response the
                    // previous rows stay.
                    SourceDateList.clear();
                    SourceDateList.addAll(filledData(response.getResult()));
                    // 根据a-z进行排序源数据
                    Collections.sort(SourceDateList, new PinyinComparator());
                    // Sorting comes before the notify, so the list redraws once and already in
                    // order.
                    adapter.notifyDataSetChanged();
                }
            }
        }, nickName);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_invite_doctor;
    }

    /**
     * 为ListView填充数据
     */
    private List<Doctor> filledData(List<Doctor> doctors) {
        List<Doctor> mSortList = new ArrayList<>();
        for (int i = 0; i < doctors.size(); i++) {
            Doctor doctor = doctors.get(i);
            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(doctors.get(i).getNickname());
            // The first pinyin letter is upper-cased, e.g. "li" gives "L". Anything outside A–Z,
            // such as "3abc", or an empty name, is filed under "#".
            String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
            //正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                doctor.setSortLetters(sortString.toUpperCase());
            } else {
                doctor.setSortLetters("#");
            }
            mSortList.add(doctor);
        }
        // The side index is always the 26 letters A to Z, built from code points 65 to 90,
        // whatever letters the doctors actually have, and it has no "#" entry even when some rows
        // are filed under "#".
        List<String> letterList = new ArrayList<>();
        for (int i = 0; i < 26; i++) {
            letterList.add((char) (65 + i) + "");
        }
        Collections.sort(letterList);
        sideBar.setIndexText(letterList);
        return mSortList;
    }

    /**
     * 为listview设置触摸效果
     */
    private void initEvents() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched label is used; a result of -1 is
                // skipped, and the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
        // Row taps do nothing here; selection goes through the adapter's select listener instead.
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            }
        });

    }
}
