package com.lansara.arabstickerswtsp.api.models.raw;

/**
 * A server answer that was not successful: its status code and message.
 */
public class HttpError {
    /**
     * mMessage is the status line's reason text and may be empty.
     */
    public int mCode;
    public String mMessage;

    public HttpError(int code, String message) {
        mCode = code;
        mMessage = message;
    }
}
