/*
 * Fills the comment of a keep-alive message with KPI metrics JSON for a given timestamp. It uses
 * an empty string instead when retrieval is off, fails, or returns text that is too long.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.io.Serializable;

import app.database2.KpiMetrics;

public class KeepChannelAliveComment implements Serializable {

    @SerializedName("CommentInfo")  private String commentInfo;




    public KeepChannelAliveComment(final boolean retrieveComment, final long timestampMS) {

        final int commentInfoMaximumLength = 5000;

        if (retrieveComment) {
            try {
                this.commentInfo = KpiMetrics.getInstance().getKpiJson(timestampMS);

                // A length of 5000 or more drops the text entirely rather than truncating it. A
                // null result skips this check and stays null.
                if (this.commentInfo != null && this.commentInfo.length() >= commentInfoMaximumLength) {
                    LogUtility.log("ServerCommunicationControl", LogLevel.LOGLEVEL_NORMAL, LogType.SERVER,
                            "CommentInfo field is too big, so putting to zero (please expand on MW side. Length: " +
                                    this.commentInfo.length());
                    this.commentInfo = "";
                }
            }
            catch (final Exception e) {
                this.commentInfo = "";
            }
        } else {
            this.commentInfo = "";
        }
    }




    public String getCommentInfo() {
        return commentInfo;
    }
}
