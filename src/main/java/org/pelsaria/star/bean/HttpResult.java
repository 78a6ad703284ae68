/*
 * Generic wrapper where T is the payload type each caller picks; it defines only getters and
 * toString().
 */
package org.pelsaria.star.bean;

/**
 * 接口统一返回格式 {code, msg, data}，code 为 0 时成功
 */

public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null instead of throwing.
        return "HttpResult{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
