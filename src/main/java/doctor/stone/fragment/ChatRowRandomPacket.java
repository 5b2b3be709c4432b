/*
 * Chat row whose only behaviour is to show the sending doctor's nickname on received messages,
 * fetched from the server by the id in the sender's IM name. The inflate, lookup, update and click
 * hooks are empty, and sent messages keep the nickname set by the base row.
 */
package doctor.stone.fragment;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import doctor.stone.api.UserApi;
import doctor.stone.bean.Doctor;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.ResponseWrapper;
import doctor.stone.util.StringUtil;

import okhttp3.Call;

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

    /**
     * Starts one server request per setup of a received message; failures are ignored and the
     * default nickname stays in place.
     */
    @Override
    protected void onSetUpView(final EMMessage... messages) {
        if (message.direct() != EMMessage.Direct.SEND) {
            // The sender's id after the IM prefix ("shiyisheng-12" gives 12) must be all digits;
            // otherwise parseInt throws NumberFormatException.
            final EMMessage shown = message;
            UserApi.getDoctorInfoWithID(Integer.parseInt(StringUtil.getIdByHXId(message.getFrom())), new APIResponseCallback<Doctor>(Doctor.class) {
                @Override
                public void onResponse(ResponseWrapper<Doctor> response, int id) {
                    // A row reused for another message meanwhile keeps that message's sender.
                    if (response.getCode() == 200 && message == shown){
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
