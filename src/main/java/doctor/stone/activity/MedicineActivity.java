/*
 * Shows one medicine's details. initData reads the id and fetches the record. Only a 200 response
 * stores it in medicine and calls initApiData, which fills the image pager and then calls setView
 * for the text fields and the embedded detail page. The medicine field stays null until that
 * response arrives, so neither setView nor initApiData may run earlier. A tap on the detail header
 * shows or hides the web view.
 */
package doctor.stone.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.adapter.MedicineBannerAdapter;
import doctor.stone.api.MedicineApi;
import doctor.stone.api.UrlContact;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Medicine;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.inf.MyOnItemClickListener;
import doctor.stone.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPreview;

import okhttp3.Call;
import okhttp3.Request;

public class MedicineActivity extends BaseTitileActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.introduction)
    TextView introduction;
    @BindView(R.id.usage)
    TextView usage;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.medicine_name)
    TextView medicineName;
    @BindView(R.id.distribution)
    TextView distribution;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.layout_web)
    RelativeLayout layout_web;
    @BindView(R.id.web_hint)
    TextView web_hint;

    /**
     * Image URLs for the pager, rebuilt in initApiData; both the page counter and the full-screen
     * preview read it.
     */
    private List<String> list;
    private Medicine medicine;
    MedicineBannerAdapter adapter;

    @Override
    protected void initView() {
        setBack();
        setTitle("药品详情");
    }

    /**
     * Requires medicine to be set. The manufacturer is appended in brackets only when
     * StringUtil.isNULL reports a value, so the name A with maker B reads "A(B)".
     */
    private void setView() {
        medicineName.setText(medicine.getName());
        if (!StringUtil.isNULL(medicine.getManufacturer()))
        medicineName.append("(" + medicine.getManufacturer() + ")");
        introduction.setText(medicine.getIntroduction());
        usage.setText(medicine.getUsage());
        distribution.setText(medicine.getProvider());
        price.setText("¥ " + medicine.getPrice());
        // The detail page is requested with App.token sent as the Authorization header, at host
        // plus /medicines/{id}/toDetail; for id 7 the URL ends in /medicines/7/toDetail.
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", App.token);
        webview.loadUrl(UrlContact.getHost() + "/medicines/" + medicine.getId() + "/toDetail", map);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true tells the WebView the navigation is already handled, so links
                // tapped inside the detail page do not load in it.
                return true;
            }
        });

        WebSettings webSettings = webview.getSettings();
        // 设置Web视图
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
    }

    @Override
    protected void initData() {
        // A missing medicine_id key yields 0, and any id of 0 or below closes the screen before a
        // request is sent; MedicineListActivity supplies this key.
        int medicineId = bundle.getInt("medicine_id", 0);
        if (medicineId <= 0) {
            finish();
            return;
        }
        MedicineApi.getMedicineDetail(medicineId, new APIResponseCallback<Medicine>(Medicine.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("获取药品详情失败");
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog opened here is closed in onAfter.
                showDialog();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                cancelDialog();
            }

            @Override
            public void onResponse(ResponseWrapper<Medicine> response, int id) {
                // Any code other than 200, like a transport error, only shows a toast and leaves
                // the screen unfilled.
                if (response.getCode() == 200) {
                    medicine = response.getResult();
                    initApiData();
                } else {
                    showToast("获取药品详情失败");
                }
            }
        });
        // Each header click flips the web view. A visible view becomes GONE and shows the
        // view-details prompt with the up arrow; otherwise it becomes VISIBLE and shows the
        // collapse label with the down arrow.
        layout_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webview.getVisibility() == View.VISIBLE) {
                    webview.setVisibility(View.GONE);
                    web_hint.setText("点击查看详情");
                    web_hint.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.arrow_up), null, null, null);
                } else {
                    webview.setVisibility(View.VISIBLE);
                    web_hint.setText("收起");
                    web_hint.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.arrow_down), null, null, null);
                }
            }
        });
    }

    private void initApiData() {
        // A fresh list is built on each response, copying each image's URL in order. The counter
        // starts at 1/n, so 3 images give "1/3", or "0/0" when there are none.
        list = new ArrayList<>();
        for (int i = 0; i < medicine.getImages().size(); i++) {
            list.add(medicine.getImages().get(i).getUrl());
        }
        if (list.size() > 0)
            num.setText("1/" + list.size());
        else num.setText("0/0");

        adapter = new MedicineBannerAdapter(list, this);
        adapter.setListener(new MyOnItemClickListener() {
            @Override
            public void OnClickListener(View view, int pos) {
                // The cast holds because list is created as an ArrayList just above. The preview
                // opens at the tapped position, with deletion turned off.
                PhotoPreview.builder()
                        .setPhotos((ArrayList<String>) list)
                        .setCurrentItem(pos)
                        .setShowDeleteButton(false)
                        .start(MedicineActivity.this);
            }
        });
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so selecting index 2 of 3 images shows "3/3".
                num.setText((position + 1) + "/" + list.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // setView runs last, once the pager is ready; it also starts the detail page load.
        setView();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_medicine;
    }

}
