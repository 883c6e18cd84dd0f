/*
 * Reads a DocumentSessionUploadStatusRecord node, extracts the SessionId and UploadStatus element
 * texts, and reports the session's outcome to the injected VehicleEvents. Injection happens in
 * init, so pictureFeedbackController is set before parseXml runs. Any other node, a null node or a
 * parse error leaves the values empty or partly read, and a session id that does not parse as a
 * Long is logged with no event sent. The method returns true on every path that reaches its end
 * and logs an acknowledgement each time.
 */
package com.galdavik.txflexapp.parsers

import app.codes.TransferStatus
import app.controller.VehicleEvents
import app.flex.FlexApplication
import app.text2.XmlForwardIterator
import app.text2.XmlNodeUtils
import com.galdavik.txflexapp.logging.LogLevel
import com.galdavik.txflexapp.logging.LogType
import com.galdavik.txflexapp.logging.LogUtility
import javax.inject.Inject
import org.w3c.dom.Node

/**
 * Parser for the image acknowledgement feedback message from the SKY.
 */
class XmlParserImageAcknowledgementFeedback : XmlParserBase(), XmlParser {

    /**
     * Element names and the status value are compared as given; the status check is
     * case-sensitive.
     */
    private val UPLOAD_STATUS = "UploadStatus"
    private val SESSION_ID = "SessionId"
    private val SUCCESS = "SUCCESS"

    @Inject
    lateinit var pictureFeedbackController: VehicleEvents

    override fun parseXml(n: Node?, transferId: Int): Boolean {
        val xml = XmlForwardIterator(n)
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SKY, "XmlParserImageAcknowledgementFeedback - parseXml: ${n?.nodeName}")
        // first we have record DocumentSessionUploadStatusRecord in which there is something interesting for us...
        var sessionId = ""
        var uploadStatus = ""
        try {
            if (n != null) {
                if(XmlNodeUtils.nameEquals(n,"DocumentSessionUploadStatusRecord")) {
                    // Walks every following element; a later SessionId or UploadStatus overwrites
                    // an earlier one.
                    while (xml.moveToNextElement()) {
                        val curr = xml.getCurrent()
                        if (XmlNodeUtils.nameEquals(curr, SESSION_ID)) {
                            // The first child is taken as the text; an element with no children
                            // makes nodeValue fail, and the catch below keeps whatever was read
                            // before.
                            sessionId = curr.getChildNodes().item(0).nodeValue
                        } else if (XmlNodeUtils.nameEquals(curr, UPLOAD_STATUS)) {
                            uploadStatus = curr.getChildNodes().item(0).nodeValue
                        }
                    }
                }
            }
        }
        catch (ex: Exception) {
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.CRASH, "XmlParserImageAcknowledgementFeedback: " + ex.message)
        }
        // For example "42" gives 42, while "", "4 2" or a value beyond Long range gives null.
        val parsedSessionId = sessionId.toLongOrNull()
        // A null id is only logged; otherwise an UploadStatus of exactly SUCCESS reports SENT, and
        // any other value, including an empty one or "success", reports FAILED.
        if (parsedSessionId == null)
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.CRASH, "XmlParserImageAcknowledgementFeedback: invalid session id '$sessionId'")
        else if(uploadStatus == SUCCESS)
            // A missing or non-numeric session id is logged and reports no event.
            pictureFeedbackController.handleEvent(parsedSessionId, TransferStatus.SENT)
        else
            pictureFeedbackController.handleEvent(parsedSessionId, TransferStatus.FAILED)


        // The logged flag is the constant true, so this line is written for every parsed message.
        LogUtility.log(
            XmlParserImageAcknowledgementFeedback::class.java.simpleName,
            LogLevel.LOGLEVEL_NORMAL,
            LogType.SKY,
            "Send ACK message: ${true}"
        )
        return true
    }

    init {
        FlexApplication.getInstance().component.inject(this)
    }
}
