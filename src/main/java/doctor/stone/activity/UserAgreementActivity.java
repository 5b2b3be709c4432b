/*
 * Shows the service agreement page bundled in the app's assets, inside a WebView under a titled
 * header with a back button.
 */
package doctor.stone.activity;

import android.webkit.WebView;

import butterknife.BindView;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity;

/*
 用户使用协议
 */
public class UserAgreementActivity extends BaseTitileActivity {

    @BindView(R.id.web)
    WebView web;

    @Override
    protected void initView() {
        setBack();
        setTitle("康宁平台服务协议");
    }

    @Override
    protected void initData() {
        web.loadUrl("file:///android_asset/agreement.html");
    }

    @Override
    protected int getContentViewId() { return R.layout.activity_user_agreement; }

}
