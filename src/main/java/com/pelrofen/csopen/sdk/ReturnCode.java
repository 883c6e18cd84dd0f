/*
 * Integer return codes for the SDK. 6000 marks success, and the other values are failures grouped
 * by leading digit: 5xxx for login, authorisation and device limits, 4xxx for storage and app
 * registration or signature checks, 3000 for an unknown app, 7xxx for storing output files and
 * 8000 for the OCR language.
 */
package com.pelrofen.csopen.sdk;

/**
 * 返回码
 */
public class ReturnCode {
    public static final int OK = 6000;
    public static final int NOT_LOGIN = 5010;
    public static final int AUTH_EXPIRED = 5003;
    public static final int DEVICE_LIMITED = 5008;
    public static final int DEVICE_ID_ERROR = 5011;
    public static final int NUM_LIMITED = 5007;
    public static final int MODE_UNAVAILABLE = 5006;
    public static final int API_VERSION_ILLEGAL = 5009;

    /**
     * The 4000 range mixes storage failures with app checks, so the leading digit alone does not
     * identify the kind of failure.
     */
    public static final int FAIL_MEDIA_MOUNTED = 4008;
    public static final int FAIL_GET_STORAGE_PERMISSION = 4009;
    public static final int APP_UNKNOW = 3000;
    public static final int APP_UNREGISTERED = 4002;
    public static final int APP_AUTH_FAILED = 4003;
    public static final int INVALID_APP = 4004;
    public static final int INVALID_APP_SIGNATURE = 4005;
    public static final int INVALID_SOURCE = 4006;
    public static final int INVALID_SUB_APP_KEY = 4007;
    public static final int IMAGE_TOO_LARGE = 4010;
    public static final int STORE_JPG_ERROR = 7001;
    public static final int STORE_PDF_ERROR = 7002;
    public static final int STORE_ORG_ERROR = 7003;
    public static final int INVALID_OCR_LANG = 8000;
}
