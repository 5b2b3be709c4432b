/*
 * Generic envelope for single-object responses: a status code, a message and one result of type T.
 */
package doctor.stone.callback;

/**
 * Parsed response {code, message, result} of APIResponseCallback.
 */
public class ResponseWrapper<T> {

    /**
     * The conversation list reads result only when this is 200; any other code leaves its screen
     * unchanged.
     */
    private int code;
    private String message;
    private T result;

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

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
