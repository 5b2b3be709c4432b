/*
 * Generic envelope for list responses: a status code, a message and a list of T.
 */
package doctor.stone.callback;

import java.util.List;

/**
 * Parsed response {code, message, result:[...]} of APIResponseListCallback.
 */
public class ResponseListWrapper<T> {

    /**
     * Status code sent next to the list, compared by callers before result is used.
     */
    private int code;
    private String message;
    /**
     * Typed by T, so each callback gets its own element type.
     */
    private List<T> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }
}
