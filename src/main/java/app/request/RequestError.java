/*
 * Carries the details of a failed request. Each constructor fills only its own fields and leaves
 * the others null, or httpCode at 0, so readers must allow for absent values.
 */
package app.request;

/**
 * Describes a failed request.
 */
public class RequestError {

    public String failedUrl;
    public String message;
    public int httpCode;
    public String errorBody;
    public Throwable cause;

    public RequestError(String requestUrl, String message) {
        this.failedUrl = requestUrl;
        this.message = message;
    }

    public RequestError(String requestUrl, String message, String errorBody){
        this.failedUrl = requestUrl;
        this.message = message;
        this.errorBody = errorBody;
    }

    /**
     * Built from an HTTP status, with that code stored in httpCode.
     */
    public RequestError(int code, String message, String errorBody) {
        this.httpCode = code;
        this.message = message;
        this.errorBody = errorBody;
    }

    /**
     * The message is copied from the throwable's own message.
     */
    public RequestError(Throwable cause){
        this.cause = cause;
        this.message = cause.getMessage();
    }

    public String getFailedUrl(){
        return failedUrl;
    }

    public String getMessage(){
        return message;
    }

    public int getHttpCode(){
        return httpCode;
    }

    public String getErrorBody(){
        return errorBody;
    }

    public Throwable getCause(){
        return cause;
    }

    /**
     * Lets a code be set after a string-only constructor; ResponseHandler does this with a parsed
     * log error code.
     */
    public void setHttpCode(int httpCode){
        this.httpCode = httpCode;
    }
}
