package doctor.stone.api;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import doctor.stone.App;

public class EMUtil {
    public static void login(EMCallBack callBack){
        // Logs App.user into the EMClient chat SDK with its mapped IM id and password; App.user
        // must be set first.
        EMClient.getInstance().login(UrlContact.getEMUserId(App.user.getId()), App.user.getImPwd(), callBack);
    }
}
