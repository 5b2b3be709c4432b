/*
 * Article menu screen. Tapping the address row shows a dialog with the submission address, which
 * can be copied to the clipboard, and tapping the article row opens ArticleListActivity. Clicks
 * arrive through the binding, which calls onViewClicked.
 */
package doctor.stone.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import doctor.stone.R;
import doctor.stone.base.BaseTitileActivity;
import doctor.stone.util.IntentUtil;

public class MyArticleActivity extends BaseTitileActivity {

    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.article)
    TextView article;
    @BindView(R.id.tip)
    ImageView tip;

    @Override
    protected void initView() {
        setBack();
        setTitle("我的文章");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_article;
    }

    /**
     * Both ids route here, and the switch picks the action by the clicked view's id.
     */
    @OnClick({R.id.address, R.id.article})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address:
                // The confirm button only closes the dialog; the copy button copies first, then
                // closes.
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("投稿地址：articles@clinic.example\n或联系您的医生助理")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("复制", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                copy();
                                dialog.dismiss();

                            }
                        })
                        .show();
                break;
            case R.id.article:
                IntentUtil.startActivity(this, ArticleListActivity.class);
                break;
        }
    }

    /**
     * Puts the address as plain text labelled "text" onto the clipboard as the primary clip,
     * replacing what was there, then confirms with a toast. The same address also appears in the
     * dialog message, so both must be changed together.
     */
    public void copy() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", "articles@clinic.example");
        clipboardManager.setPrimaryClip(mClipData);
        showToast("复制成功");
    }
}
