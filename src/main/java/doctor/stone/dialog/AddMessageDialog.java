/*
 * A text-entry dialog with a title, confirm and cancel buttons and a length counter. The int
 * constructor inflates the layout and wires every listener, and the CallBack constructor chains to
 * it and then stores the callback. Confirm hands the trimmed text to CallBack.confirm and cancel
 * calls CallBack.cancel; both then dismiss. A TextWatcher redraws the "n/100" counter after each
 * edit, measuring with StringUtil.stringLength.
 */
package doctor.stone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import doctor.stone.R;
import doctor.stone.util.StringUtil;

public class AddMessageDialog extends Dialog{

    private TextView title ;
    private TextView exit ;
    private TextView login ;
    private EditText content;
    private TextView num ;
    private CallBack callBack ;

    /**
     * The callback is assigned only after the chained constructor returns. This works because the
     * click listeners read the field when clicked, not when they are created.
     */
    public  AddMessageDialog(Context context , CallBack callBack){
        this(context, 0);
        this.callBack = callBack ;
    }


    /**
     * The watcher is already attached, so text set here also refreshes the counter and is held to
     * the limit.
     */
    public  void setContent(String content){
        this.content.setText(content);
    }

    public  AddMessageDialog(Context context, int i){
        super(context, R.style.Mydialog);
        setContentView(R.layout.dialog_add_message);
        exit = (TextView)findViewById(R.id.exit);
        login = (TextView)findViewById(R.id.login);
        title = (TextView)findViewById(R.id.title);
        content = (EditText)findViewById(R.id.content);
        num = (TextView)findViewById(R.id.num);


        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack != null){
                    // The text is trimmed first, so input that is only whitespace arrives as an
                    // empty string.
                    callBack.confirm(content.getText().toString().trim());
                }
                dismiss();
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack != null){
                    callBack.cancel();
                }
                dismiss();
            }
        });

        // Shows the current length and keeps the input at no more than 100
        content.addTextChangedListener(new TextWatcher() {
            // onTextChanged stores the whole current text here for afterTextChanged to measure.
            private CharSequence temp;
            private int editStart ;
            private int editEnd ;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s ;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = content.getSelectionStart();
                editEnd = content.getSelectionEnd();
                // The counter is written before any cut, so during an over-limit edit it briefly
                // shows a value above 100.
                num.setText(StringUtil.stringLength(temp.toString())+"/100");
                if (StringUtil.stringLength(temp.toString()) > 100) {
                    // Removes from one character before the cursor to the selection end, which is
                    // the character just typed. For example, typing a 101st character at the end
                    // puts the cursor at 101 and deletes range [100,101).
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    // setText re-enters this watcher, so the counter is recomputed for the
                    // shortened text; the saved start then puts the cursor back.
                    content.setText(s);
                    content.setSelection(tempSelection);
                }
            }
        });

    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public interface CallBack{
        void confirm(String msg);
        void cancel();
    }

}
