/*
 * Generic response wrapper with getters only, so its values come from reflective parsing such as
 * Gson's.
 */
package com.velritix.bean;

/**
 * 接口返回数据: {code, message, result}.
 */
public class Bean<T> {

    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
