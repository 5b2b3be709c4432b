/*
 * Drives the sign-in screen: it checks the phone number, the secret and the agreement box, then
 * asks UserManager to log in and waits for a callback. On success, LoginCallBack calls EmLogin,
 * which starts a second login through EmManager using credentials from App.user. Only that second
 * success closes the dialog, opens MainActivity, stores the start time and finishes. Either
 * failure clears user data through UserManager. Both callbacks are added in initData and removed
 * in onDestroy, and loginType chooses which input supplies the secret.
 */
package doctor.stone.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velritix.api.ApiDialogCallback;
import com.velritix.base.AbsCallBack;
import com.velritix.bean.Bean;
import com.velritix.common.FLog;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.api.UrlContact;
import doctor.stone.api.UserApi;
import doctor.stone.base.BaseActivity;
import doctor.stone.bean.User;
import doctor.stone.manager.EmManager;
import doctor.stone.manager.UserManager;
import doctor.stone.util.CountDownTimerUtils;
import doctor.stone.util.DateUtil;
import doctor.stone.util.IntentUtil;
import doctor.stone.util.SharedPreferencUtil;
import doctor.stone.util.StringUtil;

/**
 * Describe：登录界面
 * 1.输入用户密码
 * 2.登录到应用服务器
 * 3.连接IM服务器，成功之后跳转
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.get_password)
    TextView getPassword;
    @BindView(R.id.check)
    ImageView check;
    @BindView(R.id.protocol)
    TextView protocol;
    @BindView(R.id.s_password)
    EditText sPassword;
    @BindView(R.id.ll_s_pass)
    LinearLayout llSPass;
    @BindView(R.id.d_password)
    EditText dPassword;
    @BindView(R.id.ll_d_pass)
    LinearLayout llDPass;
    @BindView(R.id.visible_password)
    ImageButton visiablePassword;
    @BindView(R.id.service)
    TextView service;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.btn_login_type)
    TextView mTvLoginType;

    /**
     * Starts true, so the agreement counts as accepted until the first tap on check; while false,
     * both login and the code request stop with a toast.
     */
    private boolean isChecked = true;//是否同意协议
    /**
     * An empty string means the code field dPassword is read and the empty type is sent to login;
     * "PASSWORD" means sPassword is read. Only btn_login_type changes it.
     */
    private String loginType = "";
    /**
     * Both callback objects are kept in fields so onDestroy can remove exactly the instances that
     * were added.
     */
    private EmLoginCallBack mEmLoginCallBack;
    private LoginCallBack mLoginCallBack;

    /**
     * Finishing the caller means back navigation from the login screen does not return to it.
     */
    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    @Override
    protected void initView() {
        // Example: a value shaped A：B邮C sets tip to the prefix plus "A： ", service to B and email
        // to "邮C". If 邮 or the full-width colon does not split it into exactly two parts, the
        // three views keep their layout text and get no listener.
        String str = App.map.get("doctor.registration_guide").getValue();
        if (!TextUtils.isEmpty(str)) {
            String[] strings = str.split("邮");
            if (strings.length == 2) {
                final String[] labelAndPhone = strings[0].split("：");
                if (labelAndPhone.length == 2) {
                    tip.setText("注册说明:" + labelAndPhone[0] + "： ");
                    service.setText(labelAndPhone[1]);
                    email.setText("邮" + strings[1]);
                    // ACTION_CALL dials immediately and needs CALL_PHONE; without that grant only
                    // a toast is shown and no call is made.
                    service.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + labelAndPhone[1]);
                            intent.setData(data);
                            if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.CALL_PHONE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                showToast("请打开权限");
                                return;
                            }
                            startActivity(intent);
                        }
                    });
                }

            }
        }

        // Runtime permission checks apply from API 23. The full list is passed with request code
        // 101, once, when any of it is not granted yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
                    Manifest.permission.WAKE_LOCK, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.DISABLE_KEYGUARD,
                    Manifest.permission.RECORD_AUDIO};
            for (String per : mPermissionList) {
                if (checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(mPermissionList, 101);
                    break;
                }
            }
        }
    }

    @Override
    protected void initData() {
        // Registration must happen before the login button is used, or the UserManager result
        // would have no listener in this activity.
        mEmLoginCallBack = new EmLoginCallBack();
        EmManager.getInstance().addLoginCallBack(mEmLoginCallBack);
        mLoginCallBack = new LoginCallBack();
        UserManager.getInstance().addLoginCallBack(mLoginCallBack);
    }

    @OnClick({R.id.login, R.id.protocol, R.id.check, R.id.visible_password, R.id.get_password, R.id.btn_login_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                // Checks run in this order: phone not empty, phone exactly 11 characters, secret
                // not empty, agreement accepted. The first failure shows a toast and stops. Length
                // is the only format check, so any 11 characters pass.
                String phone = username.getText().toString();
                String password;
                if (loginType.equals("PASSWORD")) {
                    password = sPassword.getText().toString();
                } else {
                    password = dPassword.getText().toString();
                }
                if (StringUtil.isNULL(phone)) {
                    showToast("手机号不能为空");
                    return;
                }
                if (phone.length() != 11) {
                    showToast("输入正确的手机号码");
                    return;
                }
                if (StringUtil.isNULL(password)) {
                    showToast("密码不能为空");
                    return;
                }
                if (!isChecked) {
                    showToast("请先阅读并同意《石医生平台服务协议》");
                    return;
                }
                // The dialog stays up through both logins. It is dismissed by
                // LoginCallBack.onFail, by the guard in EmLogin, or by either EmLoginCallBack
                // method.
                showDialog();
                UserManager.getInstance().login(phone, password, loginType);
                break;
            case R.id.protocol:
                IntentUtil.startActivity(mActivity, UserAgreementActivity.class);
                break;
            case R.id.btn_login_type:
                // The button label names the other mode. Leaving PASSWORD shows the code input and
                // the get_password button; entering it hides both and shows the password input.
                if ("PASSWORD".equals(loginType)) {
                    loginType = "";
                    getPassword.setVisibility(View.VISIBLE);
                    llSPass.setVisibility(View.GONE);
                    llDPass.setVisibility(View.VISIBLE);
                    mTvLoginType.setText("用密码登录");
                } else {
                    loginType = "PASSWORD";
                    getPassword.setVisibility(View.GONE);
                    mTvLoginType.setText("用验证码登录");
                    llSPass.setVisibility(View.VISIBLE);
                    llDPass.setVisibility(View.GONE);
                }
                break;
            // Same phone and agreement checks as login, but no secret is required, because this
            // path requests one.
            case R.id.get_password:
                if (StringUtil.isNULL(username.getText().toString())) {
                    showToast("手机号不能为空");
                    return;
                }
                if (username.getText().toString().length() != 11) {
                    showToast("输入正确的手机号码");
                    return;
                }
                if (!isChecked) {
                    showToast("请先阅读并同意《石医生平台服务协议》");
                    return;
                }
                getDynamicPass();
                break;
            case R.id.check:
                setCheck();
                break;
            case R.id.visible_password:
                // A null tag counts as false, so the first tap applies masking and sets the tag
                // true; the next tap shows plain text. The selection is reset to the end after
                // each switch.
                if (visiablePassword.getTag() != null && (boolean) visiablePassword.getTag()) {
                    visiablePassword.setImageDrawable(getResources().getDrawable(R.mipmap.eys_close));
                    sPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    sPassword.setSelection(sPassword.getText().length());
                    visiablePassword.setTag(false);
                } else {
                    visiablePassword.setImageDrawable(getResources().getDrawable(R.mipmap.eys_on));
                    sPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    sPassword.setSelection(sPassword.getText().length());
                    visiablePassword.setTag(true);
                }
                break;

        }

    }

    /**
     * The countdown starts only in onResponse, so a failed request leaves getPassword clickable
     * for an immediate retry.
     */
    private void getDynamicPass() {
        UserApi.resetPass(username.getText().toString(), new ApiDialogCallback<Bean<String>>(this) {
            @Override
            public void onResponse(Bean<String> model, int id) {
                // 60 * 1000 = 60000 ms with 1000 ms steps, so the button counts down about 60
                // ticks before showing its retry text.
                new CountDownTimerUtils(getPassword, 60 * 1000, 1000, mActivity, "重新获取密码").start();
                showToast("验证码已发送");
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null checks and the nulling make a second pass through this method do nothing.
        if (mEmLoginCallBack != null) {
            EmManager.getInstance().removeLoginCallBack(mEmLoginCallBack);
            mEmLoginCallBack = null;
        }
        if (mLoginCallBack != null) {
            UserManager.getInstance().removeLoginCallBack(mLoginCallBack);
            mLoginCallBack = null;
        }
    }

    /**
     * Flips the flag and swaps the icon to match; because the flag starts true, the first tap
     * unchecks.
     */
    public void setCheck() {
        isChecked = !isChecked;
        if (isChecked) {
            check.setImageResource(R.mipmap.icon_protocol_check);
        } else {
            check.setImageResource(R.mipmap.icon_protocol_uncheck);
        }
    }

    /**
     * IM登录接口
     * 只有IM登录成功之后才跳转page
     */
    private void EmLogin() {
        User user = App.user;
        // A missing user, an id of 0 or an empty IM password ends the flow exactly like an IM
        // failure: the dialog is dismissed, user data is cleared and a toast is shown.
        if (user == null || user.getId() == 0 || StringUtil.isNULL(user.getImPwd())) {
            cancelDialog();
            UserManager.getInstance().clearUserData();
            showToast("登录聊天服务器失败");
            return;
        }
        // The IM account id is derived from the numeric user id, and the IM password comes from
        // the same User object.
        String userId = UrlContact.getEMUserId(user.getId());
        String userPwd = user.getImPwd();
        EmManager.getInstance().login(userId, userPwd);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    class EmLoginCallBack implements AbsCallBack {

        @Override
        public void onSuccess() {
            // The start time is saved as a minute-precision "yyyy-MM-dd HH:mm" string before this
            // activity finishes.
            cancelDialog();
            MainActivity.show(LoginActivity.this);
            SharedPreferencUtil.putValue("startDate", DateUtil.longToDataWithFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
            finish();
        }

        @Override
        public void onFail(int code, String errorMessage) {
            // Clearing user data here undoes the application-server login that already succeeded,
            // so a retry starts from the first step.
            cancelDialog();
            UserManager.getInstance().clearUserData();
            showToast("登录聊天服务器失败");
        }
    }

    class LoginCallBack implements AbsCallBack {

        @Override
        public void onSuccess() {
            EmLogin();
        }

        @Override
        public void onFail(int code, final String message) {
            FLog.e("message:" + message);
            UserManager.getInstance().clearUserData();
            cancelDialog();
            // Only code -2 gets a response beyond the log line. Its message is parsed as a URI and
            // opened with ACTION_VIEW when the user taps ok; any other code ends silently after
            // the dialog is dismissed.
            if (-2 == code) {
                final Dialog dialog = new Dialog(mActivity);
                View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_tip, null);
                dialog.setContentView(view);
                view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(message);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }
}
