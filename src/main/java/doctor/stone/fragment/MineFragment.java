/*
 * Shows the signed-in user's profile screen: name, job title, hospital, points and avatar, plus a
 * three-column grid of entries chosen by the user's level. The profile views are refilled from
 * UserManager on every onResume and whenever a REFRESH_USERINFO broadcast arrives; initView
 * registers that receiver on the host activity and onDestroy removes it. The title bar's right
 * image opens a popup to scan a code or enter an invitation code. Scans come back through
 * onActivityResult, which either sends friend requests or binds a patient. The left image opens
 * the support chat, directly for assistants and through a second popup for everyone else.
 */
package doctor.stone.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import de.hdodenhof.circleimageview.CircleImageView;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.activity.AddFriendWithInvitationCodeActivity;
import doctor.stone.activity.AssistantActivity;
import doctor.stone.activity.ChatActivity;
import doctor.stone.activity.NormalSettingActivity;
import doctor.stone.activity.PersonalActivity;
import doctor.stone.activity.ScanActivity;
import doctor.stone.activity.UserPointActivity;
import doctor.stone.activity.WebViewActivity;
import doctor.stone.adapter.TabDoctorAdapter;
import doctor.stone.api.FriendsApi;
import doctor.stone.api.UserApi;
import doctor.stone.base.BaseTitleFragment;
import doctor.stone.bean.User;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.constant.Tabs;
import doctor.stone.manager.UserManager;
import doctor.stone.util.DensityUtil;
import doctor.stone.util.IntentUtil;
import doctor.stone.util.SharedPreferencUtil;
import doctor.stone.util.StringUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseTitleFragment {

    /**
     * Created anew on each right-image tap; PopOnClickListener dismisses it after either entry is
     * chosen, so it must already be set when that listener runs.
     */
    PopupWindow scanPopupWindow;
    /**
     * Created anew each time a non-assistant taps the left image; both of its entries dismiss it.
     */
    private PopupWindow servicePopupWindow;
    @BindView(R.id.tip)
    ImageView tip;
    /**
     * Mirrors the persisted "isSupport" preference and decides whether the tip badge is visible;
     * initView loads it, and opening the service chat from the popup clears both copies.
     */
    private boolean isSupport = false;

    /**
     * Refills the profile views whenever a REFRESH_USERINFO broadcast arrives while the receiver
     * is registered.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initUser();
        }
    };

    @BindView(R.id.user_img)
    CircleImageView userImg;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_position)
    TextView userPosition;
    @BindView(R.id.user_hospital)
    TextView userHospital;
    @BindView(R.id.tv_user_point)
    TextView mUserPoint;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    public static MineFragment newInstance() {
        return new MineFragment();
    }


    @Override
    public void onResume() {
        super.onResume();
        initUser();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Called for its side effect before the static getValue below; the default false applies
        // when the key was never stored.
        SharedPreferencUtil.getInstance();
        isSupport = (boolean) SharedPreferencUtil.getValue("isSupport", false);
        setTip();
        setRightImg(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup is inflated on every tap; both entries share the
                // PopOnClickListener type, which tells them apart by view id.
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_scan, null);
                scanPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                TextView itemScan = (TextView) contentView.findViewById(R.id.item_scan);
                TextView itemInvite = (TextView) contentView.findViewById(R.id.item_invite);
                itemScan.setOnClickListener(new PopOnClickListener());
                itemInvite.setOnClickListener(new PopOnClickListener());
                scanPopupWindow.setFocusable(true);
                // An empty background, together with focusable, lets a tap outside the popup or
                // the back key close it.
                scanPopupWindow.setBackgroundDrawable(new BitmapDrawable());

                // The offsets shift the popup 8dp left and 10dp up from the right image's
                // bottom-left corner, converted to pixels for the screen density.
                scanPopupWindow.showAsDropDown(getRightImg(), -DensityUtil.dip2px(getActivity(), 8), -DensityUtil.dip2px(getActivity(), 10));
            }
        }, R.mipmap.add);

        setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assistants skip the popup and open the support chat directly, with the same
                // bundle the popup's service entry builds.
                if (App.user.getLevel().equals("ASSISTANT")) {
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    Bundle bundle = new Bundle();
                    // ChatActivity reads these values from the nested bundle stored under the
                    // "bundle" extra; the peer id comes from the App.map entry keyed
                    // doctor.im.support.
                    bundle.putInt("chatType", 1);
                    bundle.putString("userId", App.map.get("doctor.im.support").getValue());//客服ID
                    bundle.putString("chatName", "客服");
                    bundle.putInt("chat_type", 0);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);

                } else {
                    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.service_layout, null);
                    servicePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    TextView tvService = (TextView) contentView.findViewById(R.id.service);
                    TextView tvAssistant = (TextView) contentView.findViewById(R.id.assistant);
                    tvService.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Choosing service clears the stored flag, then setTip hides the badge
                            // before the chat opens.
                            SharedPreferencUtil.putValue("isSupport", false);
                            isSupport = false;
                            setTip();
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("chatType", 1);
                            bundle.putString("userId", App.map.get("doctor.im.support").getValue());//客服ID
                            bundle.putString("chatName", "客服");
                            bundle.putInt("chat_type", 0);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                            servicePopupWindow.dismiss();
                        }
                    });
                    tvAssistant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            servicePopupWindow.dismiss();
                            IntentUtil.startActivity(mActivity, AssistantActivity.class);
                        }
                    });
                    servicePopupWindow.setFocusable(true);
                    servicePopupWindow.setBackgroundDrawable(new BitmapDrawable());
                    // Same placement as the scan popup, but shifted 8dp right instead of left
                    // because it hangs from the left image.
                    servicePopupWindow.showAsDropDown(getLeftImg(), DensityUtil.dip2px(getActivity(), 8), -DensityUtil.dip2px(getActivity(), 10));
                }
            }
        }, R.mipmap.icon_customer_service);

        // Registered on the host activity, so onDestroy unregisters from that same activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("REFRESH_USERINFO");
        getActivity().registerReceiver(receiver, filter);

        // The entries and the adapter both depend on the user's level string; the grid shows three
        // entries per row.
        List<CustomTabEntity> list = Tabs.getUserList(App.user.getLevel());
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        TabDoctorAdapter adapter = new TabDoctorAdapter(mActivity, list, App.user.getLevel());
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Reads the cached user from UserManager, whereas initView and the click handlers read
     * App.user.
     */
    private void initUser() {
        User user = UserManager.getInstance().getUser();
        userName.setText(user.getNickname());
        userPosition.setText(user.getJobTitle());
        userHospital.setText(user.getHospitalName());
        mUserPoint.setText(user.getPoint());
        // An empty avatar loads the bundled default image; otherwise the URL is loaded, with the
        // same default shown if loading fails.
        if (StringUtil.isNULL(user.getAvatar()))
            Glide.with(getActivity()).load(R.mipmap.icon_doctor_default).error(R.mipmap.icon_doctor_default).into(userImg);
        else
            Glide.with(getActivity()).load(user.getAvatar()).error(R.mipmap.icon_doctor_default).into(userImg);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * GONE is used rather than INVISIBLE, so the hidden badge takes no space.
     */
    private void setTip() {
        if (isSupport) {
            tip.setVisibility(View.VISIBLE);
        } else {
            tip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null when the request code is not the scanner's, which
        // routes to the else branch below; null contents mean the scan ended without a result.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                String content = result.getContents();
                // Codes with this prefix are doctor invites. Everything after the last '?' is
                // split into key=value pairs. For example, "...doctor?id=42&x=1" gives "id=42" and
                // "x=1", and sends a request for doctor 42. Each "id" pair sends its own request; one
                // with no number shows the retry toast.
                if(content.startsWith("http://app.example/doctor")) {
                    String query = content.substring(content.lastIndexOf("?") + 1, content.length());
                    String[] pairs = query.split("&");
                    for (int i = 0; i < pairs.length; i++) {
                        String[] params = pairs[i].split("=");
                        if(params[0].equals("id")){
                            int doctorId = StringUtil.toInt(params.length > 1 ? params[1] : null, -1);
                            if (doctorId < 0) {
                                showToast("请扫描正确的二维码");
                                continue;
                            }
                            // One request is sent per valid id; a dialog shows before each request
                            // and hides after it.
                            FriendsApi.applyFriend(doctorId, new APIResponseCallback<String>(String.class) {
                                @Override
                                public void onBefore(Request request, int id) {
                                    showDialog();
                                }

                                @Override
                                public void onAfter(int id) {
                                    cancelDialog();
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    super.onError(call, e, id);
                                }

                                @Override
                                public void onResponse(ResponseWrapper<String> response, int id) {
                                    // Only 200, 10120 and 10121 produce a toast: request sent,
                                    // already friends, or already applied; any other code is
                                    // silent.
                                    if (response.getCode() == 200) {
                                        showToast("好友请求已发送");
                                    } else if (response.getCode()== 10120) {
                                        showToast("已是好友");
                                    } else if (response.getCode()== 10121) {
                                        showToast("已申请过了");
                                    }
                                }
                            });
                        }
                    }
                }else {
                    // Any other scan must be a JSON object with an integer id; for example
                    // {"id":7} binds patient 7. Text that is not JSON, or that has no id, raises
                    // JSONException and shows the retry toast.
                    try {
                        JSONObject json = new JSONObject(content);
                        int patientId = json.getInt("id");
                        UserApi.bindPatient(patientId, new APIResponseCallback<String>(String.class) {

                            @Override
                            public void onBefore(Request request, int id) {
                                showDialog();
                            }

                            @Override
                            public void onAfter(int id) {
                                cancelDialog();
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                super.onError(call, e, id);
                            }

                            @Override
                            public void onResponse(ResponseWrapper<String> response, int id) {
                                // Any code other than 200 shows the message the server returned.
                                if (response.getCode() == 200) {
                                    showToast("绑定成功");
                                } else {
                                    showToast(response.getMessage());
                                }
                            }
                        });
                    } catch (JSONException e) {
                        showToast("请扫描正确的二维码");
                        e.printStackTrace();
                    }
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handles the four profile-area buttons wired up by the generated binding.
     */
    @OnClick({R.id.user_info, R.id.user_or_code, R.id.user_point, R.id.setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_info:
                IntentUtil.startActivity(getActivity(), PersonalActivity.class);
                break;
            case R.id.user_or_code:
                Bundle bundle = new Bundle();
                bundle.putString("title", "二维码");
                // The QR page opens in a web view, with its address taken from App.user.
                bundle.putString("url", App.user.getQrCodePage());
                IntentUtil.startActivity(getActivity(), WebViewActivity.class, bundle);
                break;
            case R.id.user_point:
                UserPointActivity.show(mActivity);
                break;
            case R.id.setting:
                IntentUtil.startActivity(getActivity(), NormalSettingActivity.class);
                break;
        }

    }


    /**
     * Shared by both scan-popup entries; it tells them apart by view id and dismisses the popup
     * afterwards in every case.
     */
    public class PopOnClickListener implements View.OnClickListener {

        public PopOnClickListener() {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_scan:
                    // Starting through forSupportFragment sends the result back to this fragment's
                    // onActivityResult instead of the activity's; every barcode format is accepted
                    // and rotation is allowed.
                    IntentIntegrator.forSupportFragment(MineFragment.this)
                            .setCaptureActivity(ScanActivity.class)
                            .setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                            .setPrompt("将二维码放入框内，即可自动扫描")
                            .setOrientationLocked(false)
                            .setCaptureActivity(ScanActivity.class)
                            .initiateScan();
                    break;
                // Falls through to default, which only breaks.
                case R.id.item_invite:
                    IntentUtil.startActivity(getActivity(), AddFriendWithInvitationCodeActivity.class);
                default:
                    break;
            }
            // Runs after the switch, so an unmatched id also closes the popup.
            scanPopupWindow.dismiss();
        }


    }
}
