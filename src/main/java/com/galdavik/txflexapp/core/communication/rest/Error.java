/*
 * Describes a request failure. Each constructor fills a different subset: a string code with a
 * message and optional body, a numeric status with message and body, or a throwable. Fields a
 * constructor does not set stay null or 0, and only errorCode can be changed later.
 */
package com.galdavik.txflexapp.core.communication.rest;

public class Error {
    private int errorCode;
    private String code;
     private String responseBody;
     private String errMsg;
     private Throwable throwable;

    /**
     * The first argument is stored as code, not as the message.
     */
    public Error(String msg, String errMsg) {
        this.code = msg;
        this.errMsg = errMsg;
    }

    public Error(String msg, String title, String body) {
        this.code = msg;
        this.errMsg = title;
        this.responseBody = body;
    }


    public Error(int code, String msg, String body) {
        this.errorCode = code;
        this.errMsg = msg;
        this.responseBody = body;
    }

    /**
     * throwable must not be null. Its message may be null, which leaves errMsg null.
     */
    public Error(Throwable throwable) {
        this.throwable = throwable;
        this.errMsg = throwable.getMessage();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCode() {
        return code;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public Throwable getThrowable() {
        return throwable;
    }

}
