package doctor.stone.fragment;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import doctor.stone.api.UserApi;
import doctor.stone.bean.Doctor;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;

import okhttp3.Call;

/**
 * A chat row whose view hooks are all empty. Only for messages not sent by the current user, it
 * fetches the sender's doctor info and shows the nickname.
 */
public class ChatRowRandomPacket extends EaseChatRow {

    public ChatRowRandomPacket(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {

    }

    @Override
    protected void onFindViewById() {

    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView(final EMMessage... messages) {
        if (message.direct() != EMMessage.Direct.SEND) {
            // The sender id must be all digits; otherwise parseInt throws NumberFormatException.
            UserApi.getDoctorInfoWithID(Integer.parseInt(message.getFrom()), new APIResponseCallback<Doctor>(Doctor.class) {
                @Override
                public void onResponse(ResponseWrapper<Doctor> response, int id) {
                    if (response.getCode() == 200){
                        usernickView.setText(response.getResult().getNickname());
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        }
    }


    @Override
    protected void onBubbleClick() {

    }


}
