/*
 * Turns each HTTP response body into a ResponseWrapper. Code and message are read from the
 * top-level JSON; result is kept as raw text when T is String and mapped onto T with Gson
 * otherwise. A missing or unparsable result leaves the result null but keeps code and message.
 * Failed requests show up only as a toast chosen by the id argument.
 */
package doctor.stone.callback;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import doctor.stone.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class APIResponseCallback<T> extends Callback<ResponseWrapper<T>> {
     private Class<T> clazz;

     public APIResponseCallback(Class<T> clazz){
        this.clazz = clazz;
    }


    @Override
    public ResponseWrapper<T> parseNetworkResponse(Response response, int processId) throws Exception {
        // The body stream can be read only once, so it is captured as a string before parsing.
        String body = response.body().string();
        ResponseWrapper responseWrapper = new ResponseWrapper<>();
        JSONObject jsonObject = new JSONObject(body);
        // A missing code or message makes getInt or getString throw, and that exception leaves
        // this method instead of producing a wrapper.
        responseWrapper.setCode(jsonObject.getInt("code"));
        responseWrapper.setMessage(jsonObject.getString("message"));
        String result = null;
        try {
            // A nested object or array comes back as its JSON text, which Gson then maps onto
            // clazz.
            result = jsonObject.getString("result");
            if (clazz != String.class) {
                T object = new Gson().fromJson(result, clazz);
                responseWrapper.setResult(object);
            } else {
                responseWrapper.setResult(result);
            }
        } catch (Exception e) {
            // Reached on a missing result key as well as on a Gson mapping failure.
            responseWrapper.setResult(null);
        }
        return responseWrapper;
    }


    @Override
    public void onError(Call call, Exception e, int id) {
        // 503 picks the "too frequent" message; every other id shows the generic network-error
        // message.
        if(id==503){
            ToastUtil.getInstance().showToast("操作过于频繁, 请稍后再试");
        }else{
            ToastUtil.getInstance().showToast("网络异常，请稍后重试");
        }
    }
}
