/*
 * Reports either success or a failure code together with its message.
 */
package com.velritix.base;

/**
 * Result of an asynchronous operation (login, logout, refresh).
 */
public interface AbsCallBack {

    void onSuccess();

    void onFail(int code, String msg);
}
