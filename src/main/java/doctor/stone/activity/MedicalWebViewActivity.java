/*
 * Shows one medical record's web page in a WebView, sending App.token as the Authorization header.
 * The "编辑" title button opens a bottom dialog offering cancel, edit record or edit files. Edits
 * launch for a result, and result code 2 reloads the page, passes code 2 back to the caller and
 * fetches the record again, so a later edit starts from fresh data.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.api.MedicalRecordApi;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.MedicalRecord;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.dialog.DownUpDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑病历
 */

public class MedicalWebViewActivity extends BaseTitileActivity {

    @BindView(R.id.web)
    WebView web;
    String url;
    String title;
    /**
     * Replaced by the refetched detail after a successful edit.
     */
    private MedicalRecord medicalRecord;
    /**
     * A new dialog is built on each tap; the field keeps the latest one so MyOnClickListener can
     * dismiss it.
     */
    DownUpDialog dialog;

    @Override
    protected void initView() {
        medicalRecord = (MedicalRecord) bundle.getSerializable("MedicalRecord");
        title = bundle.getString("title");
        url = bundle.getString("url");
        setRightTxt(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//编辑
                View view =  LayoutInflater.from(mActivity).inflate(R.layout.pop_medical_select,null);
                dialog=new DownUpDialog(mActivity);
                dialog.setContentView(view);
                TextView cancel = (TextView) view.findViewById(R.id.cancel);//取消
                TextView edit = (TextView) view.findViewById(R.id.edit);//编辑
                TextView editFile = (TextView) view.findViewById(R.id.edit_file);//编辑资料
                // One listener class serves all three buttons and tells them apart by view id.
                cancel.setOnClickListener(new MyOnClickListener());
                edit.setOnClickListener(new MyOnClickListener());
                editFile.setOnClickListener(new MyOnClickListener());
                dialog.show();
            }
        }, "编辑");
        setBack();
        setTitle(title);
        Map<String, String> extraHeaders = new HashMap<String, String>();
        // Headers passed to loadUrl apply to this request only, not to pages or resources loaded
        // later.
        extraHeaders.put("Authorization", App.token);
        web.loadUrl(url, extraHeaders);

        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels every in-page navigation, so links cannot take the view
                // away from the record page.
                return true;
            }
        });

        WebSettings settings = web.getSettings();
        //JS使用
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Always fetching from the network makes reload show the saved edits instead of a cached
        // copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        // Later settings win: zoom controls end up off despite the earlier true.
        web.getSettings().setBuiltInZoomControls(false);//关闭内置缩放
        web.getSettings().setDisplayZoomControls(false); //隐藏原生的缩放控件
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData() {

    }

    public class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clicks on any other id do nothing and leave the dialog open.
            switch (v.getId()) {
                case R.id.cancel://取消
                    dialog.dismiss();
                    break;
                case R.id.edit://编辑
                    Bundle editBundle = new Bundle();
                    editBundle.putInt("type", CreateMedicalRecordActivity.UPDATE);
                    editBundle.putSerializable("MedicalRecord", medicalRecord);
                    // The same request code 1 is used for both edit screens; onActivityResult only
                    // reacts to result code 2.
                    startActivityForResult(new Intent(mActivity, CreateMedicalRecordActivity.class).putExtra("bundle", editBundle), 1);
                    dialog.dismiss();
                    break;
                case R.id.edit_file://编辑资料
                    Bundle bundleSelectImage = new Bundle();
                    bundleSelectImage.putSerializable("MedicalRecord", medicalRecord);
                    startActivityForResult(new Intent(mActivity, SelectImageActivity.class).putExtra("bundle", bundleSelectImage), 1);
                    dialog.dismiss();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2) {
            web.reload();
            // Passes code 2 on to MedicalRecordActivity, which matches request 1 and result 2 and
            // reloads its list.
            setResult(2);
            MedicalRecordApi.getMedicalRecordDetail(medicalRecord.getId(), new APIResponseCallback<MedicalRecord>(MedicalRecord.class) {

                @Override
                public void onResponse(ResponseWrapper<MedicalRecord> response, int id) {
                    // On any code other than 200, the earlier record is kept.
                    if (response.getCode() == 200) {
                        medicalRecord = response.getResult();
                    }
                }
            });
        }
    }
}
