/*
 * Shows the About screen: the introduction and contact text from the server option settings in
 * App.map, plus the installed version. The contact string is split into a phone part and an email
 * part, and tapping the phone part places a call only if the call permission is already granted.
 */
package doctor.stone.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity;

public class AboutActivity extends BaseTitileActivity {

    @BindView(R.id.introduction)
    TextView introduction;
    @BindView(R.id.service)
    TextView service;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.email)
    TextView email;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("关于我们");
    }
    @Override
    protected void initData() {
        // App.map must already hold "doctor.intro"; the screen reads it directly on open.
        introduction.setText(App.map.get("doctor.intro").getValue());
        String contact = App.map.get("doctor.contact").getValue();
        if (!TextUtils.isEmpty(contact)){
            // The contact text is split on the character 邮. Only exactly two pieces fill the
            // fields: "A邮B" gives service "A" and email "邮B", with the separator added back.
            final String [] strings = contact.split("邮");
            if (strings.length==2){
                service.setText(strings[0]);
                email.setText("邮"+strings[1]);
                service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + strings[0]));
                        // The permission is only checked here, not requested; without it a toast
                        // asks the user to enable it and no call is placed.
                        if (ActivityCompat.checkSelfPermission(AboutActivity.this, Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            showToast("请打开权限");
                            return;
                        }else {
                            startActivity(intent);
                        }
                    }
                });
            }
        }
        // getVersion returns an empty string if the package lookup fails, so the version field can
        // be blank.
        version.setText(getVersion());
    }
    /**
     * 返回版本号
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return "应用版本:" + info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
