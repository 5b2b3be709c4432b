/*
 * A yes/no prompt dialog. The int constructor inflates the layout, sets fixed default texts and
 * makes the buttons call MyConfirmClickListener, then dismiss. show(String...) overwrites the
 * texts and replaces both click listeners with ones calling CallBack, so after that call the
 * MyConfirmClickListener is no longer invoked. The no-argument show widens the window to 80% of
 * the display width.
 */
package doctor.stone.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import doctor.stone.R;

public class ConfirmDialog extends Dialog {

    private MyConfirmClickListener listener;
    private Context context ;
    private TextView exit ;
    private TextView login ;
    private TextView title ;
    private TextView content ;

    /**
     * context is set after chaining, and only the no-argument show reads it; built through the int
     * constructor alone it stays null and no resizing happens.
     */
    public  ConfirmDialog(Context context){
        this(context ,0);
        this.context = context ;
    }

    public  void setContent(String content){
        this.content.setText(content);
    }

    public void setListener(MyConfirmClickListener listener) {
        this.listener = listener;
    }

    public interface MyConfirmClickListener{
        void onOk() ;
        void onCancel();
    }

    public  ConfirmDialog(Context context , int id){
        super(context, R.style.Mydialog);
        setContentView(R.layout.dialog_logout);
        exit = (TextView)findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onCancel();
                }
                dismiss();
            }
        });
        // Default button, title and message texts apply until setContent or show(String...)
        // replaces them.
        exit.setText("取消");
        login = (TextView)findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onOk();
                }
                dismiss();
            }
        });
        login.setText("确定");
        title = (TextView)findViewById(R.id.title);
        title.setText("提示");
        content = (TextView)findViewById(R.id.content);
        content.setText("您确认要更改您的专属医生吗？");
    }

    /**
     * 普通显示方法
     * @param title
     * @param content
     * @param exit
     * @param login
     * @param callBack
     */
    public void show(String title , String content , String exit ,  String login ,final CallBack callBack){
        this.title.setText(title);
        // A null or empty cancel label hides the cancel button entirely.
        if(TextUtils.isEmpty(exit)){
            this.exit.setVisibility(View.GONE);
        }else{
            this.exit.setVisibility(View.VISIBLE);
            this.exit.setText(exit);
        }
        this.login.setText(login);
        this.content.setText(content);
        this.login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback runs. callBack must not be null, because it is
                // dereferenced on each click.
                dismiss();
                callBack.confirm();
            }
        });
        this.exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.cancel();
            }
        });
        // Calls Dialog.show directly, so the 80% width from the overriding show is not applied on
        // this path.
        super.show();
    }

    @Override
    public void show() {
        super.show();
        // The instanceof check also skips resizing when context is null. A 1080-wide display gives
        // an 864-wide dialog.
        if(context instanceof Activity){
            Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.width = (int)(d.getWidth()*0.8);
            this.getWindow().setAttributes(lp);
        }

    }

    public interface CallBack{
        /**
         *确定
         */
        void confirm() ;

        /**
         * 取消
         */
        void cancel() ;
    }
}
