/*
 * Displays a page whose title and URL come from the bundle, loading it with App.token as the
 * Authorization header and blocking every navigation the page starts. When the title is the
 * form-detail title and a Question is passed, a "发送" title button runs the page's questionsSend().
 * The page passes its chosen titles back through the webviewBridge object. These are wrapped with
 * the question and patient ids and posted by requestQuestonsSend. On code 200 it sends a chat
 * message to the patient, awards points, broadcasts a conversation refresh and finishes with
 * RESULT_OK.
 */
package doctor.stone.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.velritix.common.FLog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import doctor.stone.App;
import doctor.stone.R;
import doctor.stone.api.QuestionApi;
import doctor.stone.api.UrlContact;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.bean.Question;
import doctor.stone.bean.Questions;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.constant.ActionConstant;
import doctor.stone.constant.PointType;
import doctor.stone.manager.UserManager;
import doctor.stone.util.GsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class WebViewActivity extends BaseTitileActivity {
    @BindView(R.id.web)
    WebView web;
    String title;
    String url;
    /**
     * Question and patientId are set only in form-detail mode. patientId stays 0 otherwise, which
     * blocks sending in questionChoose.
     */
    Question question = null;
    int patientId;

    @Override
    protected void initView() {
        title = bundle.getString("title");
        url = bundle.getString("url");
        // The mode is chosen by this exact title string. Any other title only shows the page.
        if (title.equals("问诊表单详情")) {
            question = (Question) bundle.getSerializable("question");
            if (question != null) {
                patientId = bundle.getInt("patientId", 0);
                setRightTxt(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This only triggers page script. Data comes back to Java only if the page
                        // calls webviewBridge.questionChoose.
                        web.loadUrl("javascript:questionsSend()");
                    }
                }, "发送");
            }
        }
        setBack();
        setTitle(title);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //拦截页面内的所有跳转，不再加载新地址
                return true;
            }
        });
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setAllowFileAccess(true);  //支持文件读取
        webSettings.setBuiltInZoomControls(true);  //底层控制缩放
        webSettings.setDefaultTextEncodingName("utf-8");  //编码格式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setDomStorageEnabled(true);
        // The later false wins over the earlier true, so built-in zoom ends up disabled.
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // Only the @JavascriptInterface methods of JavaScriptObject are callable from page script
        // under the name webviewBridge.
        web.addJavascriptInterface(new JavaScriptObject(), "webviewBridge");
        loadDetailAsync();
    }

    public void loadDetailAsync() {
        // reload() arrives on the WebView's JavaScript bridge thread, and a WebView must be driven
        // from the UI thread, so the load is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> extra = new HashMap<>();
                // The token goes only as an extra header on this top-level load.
                extra.put("Authorization", App.token);
                Log.d(TAG, "OnClickListener: load with authorization");
                web.loadUrl(url, extra);
            }
        });
    }


    private class JavaScriptObject {
        @JavascriptInterface
        public void questionChoose(String titleInfo) {
            titleInfo = titleInfo.replaceAll("\"", "");
            Log.d(TAG, "titleChoose: " + titleInfo);
            // Every double-quote character is stripped from the page's string before it is parsed
            // as a list of QuestionsTitle.
            List<Questions.QuestionsTitle> list = GsonUtil.jsonToList(titleInfo, Questions.QuestionsTitle.class);
            // Sends only in form-detail mode with a positive patient id. Otherwise the parsed list
            // is discarded.
            if (question != null && patientId > 0) {
                Questions questions = new Questions(question.getId(), patientId);
                questions.setContent(list);
                FLog.e("questionChoose: " + GsonUtil.GsonString(questions));
                requestQuestonsSend(question.getId(), patientId, GsonUtil.GsonString(questions));


            }

        }

        @JavascriptInterface
        public void reload() {
            loadDetailAsync();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped, cleared and destroyed after the superclass teardown, and its
        // client and JavaScript are detached first so no callbacks reach this closing activity.
        super.onDestroy();
        web.setWebViewClient(null);
        web.getSettings().setJavaScriptEnabled(false);
        web.removeAllViewsInLayout();
        web.stopLoading();
        web.clearHistory();
        web.removeAllViews();
        web.destroy();

    }


    /**
     * The progress dialog is shown in onBefore and cancelled in onAfter, so it brackets the
     * request whatever the outcome.
     */
    private void requestQuestonsSend(int id, final int patientId, final String info) {

        QuestionApi.selectQuestions(id, patientId, info, new APIResponseCallback<String>(String.class) {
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
                showToast("发送失败");
            }

            @Override
            public void onResponse(ResponseWrapper<String> response, int id) {
                // Only code 200 counts as success. Any other code, or a transport error in
                // onError, shows 发送失败 and keeps the screen open.
                if (response.getCode() == 200) {
                    // A text message to the patient's chat user carries the question title, type
                    // "question" and the server result as attributes.
                    EMMessage message = EMMessage.createTxtSendMessage("问诊表单", UrlContact.getEMUserId(patientId));
                    message.setAttribute("title", question.getTitle());
                    message.setAttribute("type", "question");
                    message.setAttribute("id", response.getResult());
                    EMClient.getInstance().chatManager().sendMessage(message);
                    showToast("发送成功");
                    // Points of type DFQWZBD are requested, keyed by the question id.
                    UserManager.getInstance().userPointGet(PointType.DFQWZBD,question.getId());
                    mActivity.sendBroadcast(new Intent().setAction(ActionConstant.REFRESH_CONVERSATION_LIST));
                    // RESULT_OK (-1) tells the caller the form was sent before this screen closes.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast("发送失败");
                }
            }
        });

    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData() {

    }
}
