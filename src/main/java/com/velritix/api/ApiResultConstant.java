/*
 * Pairs each result code with its user-facing message. Both values are fixed per constant and read
 * through getters, which ApiCodeException uses to build its error.
 */
package com.velritix.api;

/**
 * 接口结果码: SUCCESS is the server's success code, the others are raised on the client side
 * when a response cannot be turned into a Bean.
 */
public enum ApiResultConstant {
    SUCCESS(200, "请求成功"),
    CODE_JSON_UNDEFINED(-1001, "未定义返回数据类型"),
    CODE_SERVICE(-1002, "服务器异常，请稍后重试"),
    CODE_JSON_RESOLVE_FAIL(-1003, "数据解析失败");

    private int code;
    private String message;

    ApiResultConstant(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
