/*
 * Stand-in for the xUtils library (com.lidroid.xutils), which no registry serves: a small working
 * replacement of the file download the app calls.
 */
package com.lidroid.xutils.exception;

/** Why a download failed: the HTTP status (0 when there is none) and a message. */
public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
        this.exceptionCode = 0;
    }

    @Override
    public String toString() {
        return "HttpException{code=" + exceptionCode + ", " + getMessage() + "}";
    }
}
