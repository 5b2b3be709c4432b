/*
 * Shows the doctor's patient list with pull-to-refresh, a letter side index, and header menus for
 * scanning a code, searching, sorting and contacting support. initData asks UserApi for the full
 * patient list, filledData gives each patient a sort letter and fills the side index, and one of
 * the two filter methods keeps only patients whose group type is 0 and orders them by name or
 * newest first. The adapter holds SourceDateList itself, so the list is refilled in place rather
 * than replaced. The isSortByName flag, set from the sort menu, decides which filter runs when a
 * load returns. Scan results come back through onActivityResult and become a friend request or a
 * patient binding.
 */
package doctor.stone.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velritix.common.AppDevice;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.activity.AssistantActivity;
import doctor.stone.activity.ChatActivity;
import doctor.stone.activity.PatientDetailActivity;
import doctor.stone.activity.PatientGroupActivity;
import doctor.stone.activity.PatientSearchActivity;
import doctor.stone.activity.ScanActivity;
import doctor.stone.api.FriendsApi;
import doctor.stone.api.UserApi;
import doctor.stone.base.BaseTitleFragment;
import doctor.stone.baseadapter.PatientSelectAdapter;
import doctor.stone.bean.Patient;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;
import doctor.stone.callback.ResponseListWrapper;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.util.DensityUtil;
import doctor.stone.util.IntentUtil;
import doctor.stone.util.PinyinComparatorPatient;
import doctor.stone.util.PinyinUtils;
import doctor.stone.util.SharedPreferencUtil;
import doctor.stone.util.StringUtil;
import doctor.stone.view.MySwipRefreshLayout;
import doctor.stone.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the refresh listener so a swipe gesture calls onRefresh directly once initView
 * registers this fragment with the swipe layout.
 */
public class PatientFragment extends BaseTitleFragment implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.patient_group)
    LinearLayout patientGroup;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.lv_contact)
    ListView lvContact;
    @BindView(R.id.swipe)
    MySwipRefreshLayout swipe;
    @BindView(R.id.tip)
    ImageView tip;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.confirm)
    TextView confirm;


    /**
     * Shared by the scan/search menu and the sort menu; each open builds a new window and
     * overwrites this field, so PopOnClickListener and the sort items dismiss whichever window was
     * opened last.
     */
    PopupWindow popupWindow1;
    /**
     * Backing list handed to the adapter in initView; it is cleared and refilled in place, never
     * reassigned, so the adapter keeps showing it.
     */
    private List<Patient> SourceDateList;
    private PatientSelectAdapter adapter;
    /**
     * Copy of the stored "isSupport" preference; setTip shows the tip image only while it is true.
     */
    private boolean isSupport = false;
    /**
     * Chooses which filter runs when a patient list arrives: true sorts by name with the side
     * index, false (the start value) sorts newest first without it.
     */
    private boolean isSortByName = false;
    private PopupWindow popupWindow;

    public static PatientFragment newInstance() {
        return new PatientFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_patient;
    }

    /**
     * Both ids are wired by the generated binding through a debouncing listener; confirm searches
     * with the trimmed text, and searchUser itself rejects an empty one.
     */
    @OnClick({R.id.patient_group, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                searchUser(content.getText().toString().trim());
                break;
            case R.id.patient_group:
                IntentUtil.startActivity(getActivity(), PatientGroupActivity.class);
                break;
        }
    }


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        SharedPreferencUtil.getInstance();
        // The flag is read with false as default before setTip, so the tip matches the stored
        // value as soon as the view opens.
        isSupport = (boolean) SharedPreferencUtil.getValue("isSupport", false);
        setTip();
        setTitle("我的患者");
        // Right button opens a popup from pop_scan whose second item is relabelled as search; both
        // items are handled by PopOnClickListener.
        setRightImg(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View popupv = LayoutInflater.from(getActivity()).inflate(R.layout.pop_scan, null);

                popupWindow1 = new PopupWindow(popupv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                TextView scan = (TextView) popupv.findViewById(R.id.item_scan);
                TextView invite = (TextView) popupv.findViewById(R.id.item_invite);
                invite.setText("搜索患者");
                scan.setOnClickListener(new PopOnClickListener());
                invite.setOnClickListener(new PopOnClickListener());

                popupWindow1.setFocusable(true);
                popupWindow1.setBackgroundDrawable(new BitmapDrawable());
                // Offsets are converted from dp so the popup shifts 8 dp left and 10 dp up from
                // its drop-down position on every screen density.
                popupWindow1.showAsDropDown(getRightImg(), -DensityUtil.dip2px(getActivity(), 8), -DensityUtil.dip2px(getActivity(), 10));
            }
        }, R.mipmap.add);
        // Second right button reuses the same layout as a sort menu, relabelling its two items as
        // name order and time order.
        setRightImg2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View popupv = LayoutInflater.from(getActivity()).inflate(R.layout.pop_scan, null);

                popupWindow1 = new PopupWindow(popupv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                TextView name = (TextView) popupv.findViewById(R.id.item_scan);
                TextView time = (TextView) popupv.findViewById(R.id.item_invite);
                name.setText("姓名排序");
                time.setText("时间排序");

                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the index and starts a reload; the response branch of initData
                        // reads isSortByName, which this handler sets to true after starting the
                        // reload.
                        sidrbar.setVisibility(View.VISIBLE);
                        onRefresh();
                        popupWindow1.dismiss();
                        isSortByName = true;
                    }
                });
                time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is cleared before the reload so the response sorts newest
                        // first; the filterSourceTimeData call after it runs on the list onRefresh
                        // has just emptied, so it only turns off the adapter's sidebar layout and
                        // redraws.
                        isSortByName = false;
                        sidrbar.setVisibility(View.GONE);
                        onRefresh();
                        filterSourceTimeData();
                        popupWindow1.dismiss();
                    }
                });
                popupWindow1.setFocusable(true);
                popupWindow1.setBackgroundDrawable(new BitmapDrawable());
                popupWindow1.showAsDropDown(getRightImg2(), -DensityUtil.dip2px(getActivity(), 8), -DensityUtil.dip2px(getActivity(), 10));
            }
        }, R.mipmap.screen_white);
        // Left button: assistants go straight to the support chat, everyone else gets a popup
        // choosing the support chat or the assistant screen.
        setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLevel() is compared without a null check, so App.user must hold a user with a
                // level set before this button is tapped.
                if (App.user.getLevel().equals("ASSISTANT")) {
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("chatType", 1);
                    // The chat partner id is the value stored under "doctor.im.support" in
                    // App.map; the popup branch below builds the same bundle.
                    bundle.putString("userId", App.map.get("doctor.im.support").getValue());
                    bundle.putString("chatName", "客服");
                    bundle.putInt("chat_type", 0);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else {
                    View popupv = LayoutInflater.from(getActivity()).inflate(R.layout.service_layout, null);
                    popupWindow = new PopupWindow(popupv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    TextView service = (TextView) popupv.findViewById(R.id.service);
                    TextView assistant = (TextView) popupv.findViewById(R.id.assistant);
                    service.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opening the support chat clears the flag both in preferences and in
                            // this fragment, then hides the tip image.
                            SharedPreferencUtil.putValue("isSupport", false);
                            isSupport = false;
                            setTip();
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("chatType", 1);
                            bundle.putString("userId", App.map.get("doctor.im.support").getValue());
                            bundle.putString("chatName", "客服");
                            bundle.putInt("chat_type", 0);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                            popupWindow.dismiss();
                        }
                    });
                    assistant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            IntentUtil.startActivity(mActivity, AssistantActivity.class);
                        }
                    });

                    popupWindow.setFocusable(true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.showAsDropDown(getLeftImg(), DensityUtil.dip2px(getActivity(), 8), -DensityUtil.dip2px(getActivity(), 10));
                }
            }
        }, R.mipmap.icon_customer_service);


        SourceDateList = new ArrayList<>();
        // The adapter keeps this same list object, which later loads and filters refill in place.
        adapter = new PatientSelectAdapter(getActivity(), SourceDateList);
        lvContact.setAdapter(adapter);
        lvContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                Bundle bundle = new Bundle();
                // The tapped patient is passed as a Serializable and the detail screen opens in
                // its chat mode.
                bundle.putSerializable("patient", SourceDateList.get(position));
                bundle.putInt("type", PatientDetailActivity.DETAIL_WITH_CHAT);
                IntentUtil.startActivity(getActivity(), PatientDetailActivity.class, bundle);
            }
        });
        lvContact.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is allowed only while the first row sits flush at the top; with
                // an empty list the check is skipped, so getChildAt(0) is never read when there
                // are no rows, and the swipe keeps its last state.
                if (SourceDateList.size() != 0) {
                    if (firstVisibleItem == 0 && view.getChildAt(0).getTop() == 0) {
                        swipe.setEnabled(true);
                    } else {
                        swipe.setEnabled(false);
                    }
                }
            }
        });
        sidrbar.setTextView(dialog);
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no patient falls under that letter, so the list stays where it is.
                if (position != -1) {
                    lvContact.setSelection(position);
                }
            }
        });
        swipe.setSideBar(sidrbar);
        swipe.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));
        swipe.setOnRefreshListener(this);
        content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed, even when empty, so the editor
                // skips its default handling; other actions return false and fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWords = content.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWords)) {
                        showToast("请输入患者姓名/手机号/邀请码");
                        return true;
                    }
                    // Keyboard is hidden before the request so the list is visible when searchUser
                    // scrolls to the match.
                    AppDevice.hideSoftKeyboard(content);
                    searchUser(keyWords);
                    return true;
                }
                return false;
            }
        });


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // parseActivityResult returns null when the request code is not the scanner's, in which
        // case the else branch hands the result to the parent.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            // Null contents means the scan ended without a code, so nothing happens.
            if (result.getContents() != null) {
                String qrContent = result.getContents();
                // Codes with this prefix are friend-request links; anything else is tried as a
                // JSON object with an integer id to bind a patient.
                if (qrContent.startsWith("http://qr.example/doctor")) {
                    // Takes everything after the last '?'; with no '?' lastIndexOf gives -1 and
                    // the whole string is used. For example "...?id=42&from=app" gives the pairs
                    // "id=42" and "from=app".
                    String query = qrContent.substring(qrContent.lastIndexOf("?") + 1, qrContent.length());
                    String pairs[] = query.split("&");
                    for (int i = 0; i < pairs.length; i++) {
                        String pair[] = pairs[i].split("=");
                        if (pair[0].equals("id")) {
                            // A missing value, or one StringUtil.toInt cannot turn into a
                            // non-negative number, falls back below 0 and is rejected with a
                            // toast; for "id=42" a request for 42 goes out. Each id pair in the
                            // query sends its own request.
                            if (StringUtil.toInt(pair.length > 1 ? pair[1] : null, -1) < 0) {
                                showToast("请扫描正确的二维码");
                                continue;
                            }
                            //申请好友

                            FriendsApi.applyFriend(Integer.parseInt(pair[1]), new APIResponseCallback<String>(
                                    String.class) {
                                @Override
                                public void onResponse(ResponseWrapper<String> wrapper, int requestId) {
                                    // Codes 200, 10120 and 10121 each get their own toast; any
                                    // other code shows nothing.
                                    if (wrapper.getCode() == 200) {
                                        showToast("好友请求已发送");
                                    } else if (wrapper.getCode() == 10120) {
                                        showToast("已是好友");
                                    } else if (wrapper.getCode() == 10121) {
                                        showToast("已申请过了");
                                    }

                                }

                                @Override
                                public void onError(Call call, Exception e, int requestId) {
                                    super.onError(call, e, requestId);
                                }


                                @Override
                                public void onBefore(Request request, int requestId) {
                                    // The progress dialog covers the request and is closed in
                                    // onAfter.
                                    showDialog();
                                }

                                @Override
                                public void onAfter(int requestId) {
                                    cancelDialog();
                                }
                            });
                        }
                    }
                } else {
                    try {
                        JSONObject json = new JSONObject(qrContent);
                        // getInt throws JSONException when id is absent or not a number, which the
                        // catch below turns into the same invalid-code toast.
                        int id = json.getInt("id");

                        UserApi.bindPatient(id, new APIResponseCallback<String>(
                                String.class) {
                            @Override
                            public void onResponse(ResponseWrapper<String> wrapper, int requestId) {
                                // Unlike the friend request, any non-200 code shows the server's
                                // message.
                                if (wrapper.getCode() == 200) {
                                    showToast("绑定成功");
                                } else {
                                    showToast(wrapper.getMessage());
                                }

                            }

                            @Override
                            public void onError(Call call, Exception e, int requestId) {
                                super.onError(call, e, requestId);
                            }


                            @Override
                            public void onBefore(Request request, int requestId) {
                                showDialog();
                            }

                            @Override
                            public void onAfter(int requestId) {
                                cancelDialog();
                            }
                        });
                    } catch (JSONException e) {
                        showToast("请扫描正确的二维码");
                        e.printStackTrace();
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Called on start and again after the support chat clears the flag, so the tip follows
     * isSupport.
     */
    private void setTip() {
        if (isSupport) {
            tip.setVisibility(View.VISIBLE);
        } else {
            tip.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the list and loads it again. initData's answer replaces the list, so a load still on
     * its way when another starts does not show every patient twice.
     */
    @Override
    public void onRefresh() {
        SourceDateList.clear();
        initData();
    }

    @Override
    protected void initData() {
        // Starts the spinner only if a swipe has not already started it; onAfter stops it whether
        // or not the load succeeded.
        if (!swipe.isRefreshing()) {
            swipe.setRefreshing(true);
        }
        // The index is shown up front; the response branch hides it again for time order.
        adapter.setNeedSidrBar(true);
        sidrbar.setVisibility(View.VISIBLE);
        // An empty parameter map asks for the full patient list, unlike searchUser which sends a
        // keyword.
        UserApi.getPatientList(new HashMap<String, String>(), new
                APIResponseListCallback<Patient>(Patient.class) {
                    @Override
                    public void onResponse(ResponseListWrapper<Patient> wrapper, int requestId) {
                        // On any other code the list is left as it is, which after onRefresh means
                        // empty.
                        if (wrapper.getCode() == 200) {
                            List<Patient> list = filledData(wrapper.getResult());
                            // The count is taken before filtering, so it includes patients with a
                            // non-zero group type that the list then leaves out.
                            setTitle("我的患者(" + list.size() + ")");
                            SourceDateList.clear();
                            SourceDateList.addAll(list);
                            if (isSortByName) {
                                sidrbar.setVisibility(View.VISIBLE);
                                filterSourceNameData();
                            } else {
                                sidrbar.setVisibility(View.GONE);
                                filterSourceTimeData();
                            }

                        }
                    }

                    @Override
                    public void onAfter(int requestId) {
                        super.onAfter(requestId);
                        swipe.setRefreshing(false);
                    }
                });
    }


    /**
     * Sets each patient's sort letter in place, returning the same objects in the same order, and
     * feeds the sorted distinct letters to the side index.
     */
    private List<Patient> filledData(List<Patient> data) {

        List<Patient> listRes = new ArrayList<>();
        List<String> sortLetter = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            Patient sortModel = data.get(i);
            // Upper-cased first character of the nickname's pinyin. For example a nickname whose
            // pinyin starts "zhang" gives "Z"; an empty nickname gives "#".
            String pinyin = PinyinUtils.getPingYin(data.get(i).getNickname());
            String result = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
            // Letters A–Z become the patient's section and are added once to the index; digits,
            // symbols and the empty-name "#" all go to "#", which is never added to the index. For
            // example pinyin "li", "liu" and "1abc" give L, L and #, and the index is just [L].
            if (result.matches("[A-Z]")) {
                sortModel.setSortLetters(result.toUpperCase());//有效的首字母分类//
                if (!sortLetter.contains(result)) {
                    sortLetter.add(result);//存放分类字母//
                }
            } else {
                sortModel.setSortLetters("#");//无效的首字母分类//
            }
            listRes.add(sortModel);
        }
        Collections.sort(sortLetter); //对存放分类字母排序
        sidrbar.setIndexText(sortLetter);//将索引数据传入//
        return listRes;
    }

    //筛选未分组患者并按姓名排序
    private void filterSourceNameData() {
        // Keeps only patients whose group type is 0; for example 5 patients of which two have
        // group type 1 leave 3 in the list.
        List<Patient> list = new ArrayList<>();
        for (int i = 0; i < SourceDateList.size(); i++) {
            if (SourceDateList.get(i).getGroupType() == 0) {
                list.add(SourceDateList.get(i));
            }
        }
        SourceDateList.clear();
        SourceDateList.addAll(list);
        // Sorted on the shared list after the refill, then the adapter is switched to its sidebar
        // layout before redrawing.
        Collections.sort(SourceDateList, new PinyinComparatorPatient());
        adapter.setNeedSidrBar(true);
        adapter.notifyDataSetChanged();
    }

    //筛选未分组患者并按时间倒序排序
    private void filterSourceTimeData() {
        List<Patient> list = new ArrayList<>();
        for (int i = 0; i < SourceDateList.size(); i++) {
            if (SourceDateList.get(i).getGroupType() == 0) {
                list.add(SourceDateList.get(i));
            }
        }
        // Newest first: a larger createAt compares as smaller, so patients created at 300, 100 and
        // 200 end up 300, 200, 100; equal times keep their order because Collections.sort is
        // stable.
        Collections.sort(list, new Comparator<Patient>() {
            @Override
            public int compare(Patient o1, Patient o2) {
                if (o1.getCreateAt() < o2.getCreateAt()) {
                    return 1;
                } else if (o1.getCreateAt() == o2.getCreateAt()) {
                    return 0;
                } else {
                    return -1;
                }
            }

        });
        SourceDateList.clear();
        SourceDateList.addAll(list);

        // The adapter drops its sidebar layout to match the index being hidden in time order.
        adapter.setNeedSidrBar(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles both items of the scan/search popup and dismisses popupWindow1 after either.
     */
    public class PopOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.item_invite:
                    IntentUtil.startActivity(getActivity(), PatientSearchActivity.class);
                    break;
                case R.id.item_scan:
                    // Starts the ZXing scanner from this fragment so the result returns to
                    // onActivityResult here, using ScanActivity as the capture screen, any barcode
                    // format and an unlocked orientation.
                    IntentIntegrator.forSupportFragment(PatientFragment.this).setCaptureActivity(ScanActivity.class).setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES).setPrompt("将二维码放入框内，即可自动扫描").setOrientationLocked(false).setCaptureActivity(ScanActivity.class).initiateScan();
                    break;
            }
            popupWindow1.dismiss();
        }
    }

    /**
     * Looks up a patient on the server by the typed keyword and scrolls the list to the first
     * match.
     */
    private void searchUser(String keyWords) {
        if (TextUtils.isEmpty(keyWords)) {
            showToast("请输入患者姓名/手机号/邀请码");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyWords);
        UserApi.getPatientList(map, new APIResponseListCallback<Patient>(
                Patient.class) {
            @Override
            public void onResponse(ResponseListWrapper<Patient> wrapper, int requestId) {
                List<Patient> list = wrapper.getResult();
                // A null or empty result is the only case that shows the not-found toast; the
                // response code is not checked.
                if (list != null && list.size() > 0) {
                    // Only the first result counts; if its id is not in the loaded list, nothing
                    // happens and no message shows.
                    int searchId = list.get(0).getId();
                    for (int i = 0; i < SourceDateList.size(); i++) {
                        int id = SourceDateList.get(i).getId();
                        if (searchId == id) {
                            lvContact.setSelection(i);
                            return;
                        }
                    }
                } else {
                    showToast("没有找到该患者");
                }

            }


            @Override
            public void onBefore(Request request, int requestId) {
                super.onBefore(request, requestId);
                showDialog();
            }

            @Override
            public void onAfter(int requestId) {
                super.onAfter(requestId);
                cancelDialog();
            }
        });
    }
}
