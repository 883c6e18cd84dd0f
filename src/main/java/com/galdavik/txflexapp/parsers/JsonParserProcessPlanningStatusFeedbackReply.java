/*
 * Handles the server's reply to a planning status report by linking a local transfer id to the id
 * the server assigned. The constructor asks the application's component to inject the repository,
 * and processMessage parses both ids from text. It rejects the message if either id is 0;
 * otherwise it hands the pair to the repository and logs the change.
 */
package com.galdavik.txflexapp.parsers;

import app.flex.FlexApplication;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.parsers.pushin.BaseMessagePush;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import app.planning2.PlanningRepository;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;

public final class JsonParserProcessPlanningStatusFeedbackReply extends BaseMessagePush {
    static final String TAG = "JsonParserProcessPlanningStatusFeedbackReply";
    /**
     * Package-private so the generated members injector in this package can assign it during
     * construction.
     */
    PlanningRepository planningController;
    @SerializedName("TransferId")
    private String transferId = null;
    @SerializedName("TransferIdFromServer")
    private String transferIdFromServer = null;

    public JsonParserProcessPlanningStatusFeedbackReply() {
        FlexApplication.getInstance()
                .getComponent()
                .inject(this);
    }

    /**
     * A zero for either id stops processing before the repository is touched. With TransferId "17"
     * and TransferIdFromServer "905", setItemStatus(17, 905, DirectComm) runs and the log reads
     * "change transferId 17 to 905".
     */
    @Override
    public boolean processMessage() {
        long transferIdLong = UnsignedNumberParser.parseUnsignedLongToLong(this.transferId);
        long transferIdFromServerLong = UnsignedNumberParser.parseUnsignedLongToLong(this.transferIdFromServer);
        if ((transferIdLong == 0) || (transferIdFromServerLong == 0)) {
            return false;
        }

        planningController.setItemStatus(transferIdLong, transferIdFromServerLong, PlanningChangeOrigin.DirectComm);

        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, TAG + ": change transferId " + transferIdLong + " to " + transferIdFromServerLong);

        return true;
    }
}
