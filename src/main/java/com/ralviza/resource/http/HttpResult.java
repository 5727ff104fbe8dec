package com.ralviza.resource.http;

/**
 * Response envelope with an int code, a message and a payload of type T. It has no setters.
 */
public class HttpResult<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
