/*
 * Shows one doctor's profile, passed in through the bundle, with a title bar that fades in as the
 * page scrolls past the header image. initView reads the display type and the doctor and decides
 * which buttons show. initData fills the profile fields and the edit icon, and onClick handles
 * going back, opening a chat, sending a friend request and opening the edit screen. The fade waits
 * until the header image has been measured; only then is the scroll listener attached, and
 * onScrollChanged scales the bar's alpha by that height.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;

import de.hdodenhof.circleimageview.CircleImageView;

import doctor.kotlin.activity.EditDoctorInfoActivity;
import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.api.FriendsApi;
import doctor.stone.api.UrlContact;
import doctor.stone.base.BaseActivity;
import doctor.stone.bean.Doctor;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.util.IntentUtil;
import doctor.stone.util.StringUtil;
import doctor.stone.view.ObservableScrollView;

import okhttp3.Call;
import okhttp3.Request;

public class DoctorDetailActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.right_img2)
    ImageView rightImg2;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.doctor_img)
    CircleImageView doctorImg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.hospital)
    TextView hospital;
    @BindView(R.id.department)
    TextView department;
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.introduction)
    TextView introduction;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.divider)
    View divider;

    Doctor doctor;
    private int imageHeight;

    /**
     * Values of the type key: ADDFRIEND shows the send button, DETAIL hides it, and
     * DETAIL_WITH_ON_CHAT hides both send and the chat icon in right_img.
     */
    public static final int ADDFRIEND = 0;//添加好友
    public static final int DETAIL = 1;//查看详情
    public static final int DETAIL_WITH_ON_CHAT = 2;//仅查看详情，无发消息按钮

    /**
     * Overwritten from the bundle in initView.
     */
    int type = DETAIL;
    @Override
    protected void initView() {
        title.setText("");
        // Unboxes the type value, so the bundle has to carry an int under type; the doctor read
        // under the key doctor is used throughout initData and onClick.
        type = (int) bundle.get("type");
        doctor = (Doctor) bundle.getSerializable("doctor");
        // Any type other than DETAIL first shows send; DETAIL_WITH_ON_CHAT then hides it again
        // below, along with the chat icon.
        if (type==DETAIL){
            send.setVisibility(View.GONE);
        }else {
            send.setVisibility(View.VISIBLE);
        }

        if (type == DETAIL_WITH_ON_CHAT) {
            send.setVisibility(View.GONE);
            rightImg.setVisibility(View.GONE);
        }
        initListeners();
    }

    private void initListeners() {
        // The image has no height until it is laid out. The listener removes itself after the
        // first layout pass so it runs once, records the height, and only then registers this
        // activity for scroll events, so the fade never works from an unset height.
        image.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        image.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        imageHeight = image.getHeight();
                        scrollview.setScrollViewListener(DoctorDetailActivity.this);
                    }
                });
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {

        // The scroll offset falls into three bands. At or above the top, the bar is clear and has
        // no title. Within the image height, alpha grows linearly. Past the image, the bar is
        // opaque and shows the doctor's name. For example, with imageHeight 400 and y 100, scale
        // is 0.25 and alpha is 63.75, cast to 63. In the middle band the title text is left as it
        // was.
        if (y <= 0) {
            titleBar.setBackgroundColor(Color.argb(0, 0x26, 0xAC, 0x71));
            title.setText("");
        } else if (y > 0 && y <= imageHeight) {
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            titleBar.setBackgroundColor(Color.argb((int) alpha, 0x26, 0xAC, 0x71));
        } else {
            titleBar.setBackgroundColor(Color.argb(255, 0x26, 0xAC, 0x71));
            title.setText(doctor.getNickname());
        }
    }

    @Override
    protected void initData() {
        // A null avatar falls back to the bundled default picture.
        if (doctor.getAvatar() == null) {
            Glide.with(mActivity).load(R.mipmap.head_default).into(doctorImg);
        } else {
            Glide.with(mActivity).load(doctor.getAvatar()).into(doctorImg);
        }

        // Profiles with level ASSISTANT show 无 in every field instead of the doctor's data.
        // Otherwise an introduction that StringUtil.isNULL judges empty also shows 无.
        if (doctor.getLevel().equals("ASSISTANT")){
            name.setText("无");
            hospital.setText("无");
            department.setText("无");
            position.setText("无");
            introduction.setText("无");
        }else {
            name.setText(doctor.getNickname());
            hospital.setText(doctor.getHospitalName());
            department.setText(doctor.getDepartmentName());
            position.setText(doctor.getJobTitle());
            if (!StringUtil.isNULL(doctor.getIntroduction())) {
                introduction.setText(doctor.getIntroduction());
            } else {
                introduction.setText("无");
            }
        }

        // The edit icon shows only when the signed-in user is an assistant and this profile is
        // not. Any exception in the check is printed and leaves the icon as the layout set it.
        try {
            if (App.user.isAssistant()){
                if (doctor.getLevel().equals("ASSISTANT")){
                    rightImg2.setVisibility(View.GONE);
                }else {
                    rightImg2.setVisibility(View.VISIBLE);
                }
            }else {
                rightImg2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_doctor_detail;
    }

    @OnClick({R.id.back, R.id.right_img, R.id.send,R.id.right_img2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_img:
                // The chat id is built from the doctor id with UrlContact.getEMUserId and compared
                // with the signed-in chat user, so a doctor cannot open a chat with themselves.
                if (UrlContact.getEMUserId(doctor.getId()).equals(EMClient.getInstance().getCurrentUser())){
                    showToast("不能和自己聊天");
                }else {
                    // ChatActivity receives its arguments in a nested bundle under the key bundle.
                    Intent intent = new Intent(mActivity, ChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("chatType", 1);
                    bundle.putString("userId", UrlContact.getEMUserId(doctor.getId()));
                    bundle.putInt("chat_type", 2);
                    bundle.putString("chatName", doctor.getNickname());
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
                break;
            case R.id.send:
                // A dialog shows while the request runs. Code 200 and code 10120 (already friends)
                // each get a toast, while other codes show nothing.
                FriendsApi.applyFriend(doctor.getId(), new APIResponseCallback<String>(String.class) {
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
                        showToast("请求发送失败");
                    }

                    @Override
                    public void onResponse(ResponseWrapper<String> response, int id) {
                        if (response.getCode() == 200) {
                            showToast("已发送请求");
                        } else if (response.getCode() == 10120) {
                            showToast("你们已经是好友关系");
                        }
                    }
                });
                break;
            case R.id.right_img2:
                // Opens the edit screen with this doctor as its only argument.
                Bundle bundle = new Bundle();
                bundle.putSerializable("doctor",doctor);
                IntentUtil.startActivity(mActivity, EditDoctorInfoActivity.class,bundle);
                break;
        }
    }
}
