/*
 * Parses a response into a ResponseListWrapper whose result is a list of T built with fastjson
 * from the top-level result array. Code and message are read first. If the result cannot be turned
 * into a list, the code is replaced with 2000 and the result set to null.
 */
package doctor.stone.callback;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class APIResponseListCallback<T> extends Callback<ResponseListWrapper<T>> {
     private Class<T> clazz;

     public APIResponseListCallback(Class<T> clazz){
        this.clazz = clazz;
    }

    @Override
    public ResponseListWrapper<T> parseNetworkResponse(Response response, int processId) throws Exception {
        ResponseListWrapper<T> responseWrapper = new ResponseListWrapper<>();
        String body = response.body().string();
        JSONObject jsonObject = new JSONObject(body);
        responseWrapper.setCode(jsonObject.getInt("code"));
        responseWrapper.setMessage(jsonObject.getString("message"));
        try {
            List<T> result = JSON.parseArray(jsonObject.getString("result"),clazz);
            responseWrapper.setResult(result);
        } catch (Exception e) {
            // Overwrites the server code, so a response with code 0 but no result array reaches
            // the caller as 2000 with a null list.
            responseWrapper.setCode(2000);
            responseWrapper.setResult(null);
        }
        return responseWrapper;
    }

    /**
     * Does nothing here; subclasses that must react to request failures override it.
     */
    @Override
    public void onError(Call call, Exception e, int id) {

    }
}
