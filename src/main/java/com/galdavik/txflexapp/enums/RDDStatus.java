/*
 * Holds RDD status codes as plain int constants 0 to 12, covering authentication, download
 * progress, missing cards and cancellation. Because they are ints rather than an enum, any integer
 * fits where they are expected, and nothing here checks that a value lies in this range.
 */
package com.galdavik.txflexapp.enums;

public class RDDStatus {
    public static final int NoDownloadRequested = 0;
    public static final int Authenticating = 1;
    public static final int Authenticated = 2;
    public static final int AuthenticationFailed = 3;
    public static final int Downloading = 4;
    public static final int DownloadFailed = 5;
    /**
     * The driver-card success code 6 is separate from the overall success code 9.
     */
    public static final int DownloadDriverCardSucceeded = 6;
    public static final int DownloadDriverCardNotPresent = 7;
    public static final int DownloadCodriverCardNotPresent = 8;
    public static final int DownloadSucceeded = 9;
    public static final int CardDownloadRequestedByDriver = 10;
    public static final int SessionCanceledByMiddleware = 11;
    public static final int NotUsed = 12;
}
