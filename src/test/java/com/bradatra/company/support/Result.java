package com.bradatra.company.support;

import co.ApiResponse;
import net.ErrorHandler;

/** Keeps what the network layer handed to a callback: the data, or the error code and message. */
public class Result<T extends ApiResponse> extends ErrorHandler<T> {
    public T data;
    public Integer code;
    public String message;

    @Override
    public void onSuccess(T data) {
        this.data = data;
    }

    @Override
    public void onFailure(int code, String message, Exception e) {
        this.code = code;
        this.message = message;
    }

    public boolean done() {
        return data != null || code != null;
    }
}
