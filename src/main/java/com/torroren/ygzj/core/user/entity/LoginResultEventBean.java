/*
 * Carries a result code and a message, both fixed at construction because the class has no
 * setters.
 */
package com.torroren.ygzj.core.user.entity;

/** EventBus event posted when a login flow finishes; code 0 means logged in. */
public class LoginResultEventBean {

    private int code;
    /**
     * Has no getter, so it is visible only through toString.
     */
    private String msg;

    public LoginResultEventBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "LoginResultEventBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
