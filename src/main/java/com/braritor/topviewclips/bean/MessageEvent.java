package com.braritor.topviewclips.bean;

/**
 * An event posted on EventBus: a code saying what happened, and optional data.
 */
public class MessageEvent<T> {
    private int code;
    private T data;

    public MessageEvent(int code) {
        this.code = code;
    }

    public MessageEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    /**
     * Null when the event was made without data.
     */
    public T getData() {
        return data;
    }
}
