/*
 * Pairs a numeric error code with a message; the code is fixed once built, while the message can
 * be replaced afterwards.
 */
package com.torroren.ygzj.network;

public class ApiError {
    private int code;
    private String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
