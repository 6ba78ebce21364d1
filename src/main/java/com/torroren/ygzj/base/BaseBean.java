/*
 * Generic reply holder with a status code, a message and a payload of type T; the fields have only
 * getters, and toString prints all three.
 */
package com.torroren.ygzj.base;

/**
 * 接口返回的统一结构：code 为 "0" 表示成功
 */
public class BaseBean<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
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
        return "BaseBean{code='" + code + "', msg='" + msg + "', data=" + data + "}";
    }
}
