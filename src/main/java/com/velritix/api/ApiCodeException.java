/*
 * Carries a numeric result code next to the message of a failed call; the enum-based constructor
 * copies both from an ApiResultConstant.
 */
package com.velritix.api;

/**
 * 接口返回的错误: the message is what the callback shows to the user.
 */
public class ApiCodeException extends Exception {

    private int code;

    public ApiCodeException(ApiResultConstant constant) {
        this(constant.getCode(), constant.getMessage());
    }

    public ApiCodeException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
