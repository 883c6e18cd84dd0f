/*
 * Builds the XML text reporting that an activity's question path was closed, as one
 * ActivityFeedbackCompleted element with five value children taken from the arguments. The element
 * is appended under the node from getRootNode, and only that element, not the root, is rendered to
 * a string by getNodeText. Any exception while building, including a null reason or path type, is
 * logged and turns into a null return, so callers must check for null before sending.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.questionpath.model.enums.QuestionPathClosedReason;

import org.w3c.dom.Node;

public final class ActivityFeedbackCompletedXmlGeneration extends XmlGenerationBase {
    private static final String TAG = ActivityFeedbackCompletedXmlGeneration.class.getSimpleName();

    private static final String NODE_ACTIVITY_FEEDBACK_COMPLETED = "ActivityFeedbackCompleted";
    private static final String NODE_ACTION_ID = "ActionId";
    private static final String NODE_USER_QUALIFICATION = "UserQualification";
    private static final String NODE_REASON = "Reason";
    private static final String NODE_TIMESTAMP = "Timestamp";
    private static final String NODE_QUESTION_PATH_TYPE = "QuestionPathType";

    public static String activityFeedbackCompleted(int actionId, long timestamp, QuestionPathClosedReason questionPathClosedReason, QuestionPathType questionPathType) {
        try {
            final Node rootNode = getRootNode();
            final Node node = XmlGenerationBase.addObjectNode(NODE_ACTIVITY_FEEDBACK_COMPLETED, rootNode);

            XmlGenerationBase.addValueNode(NODE_ACTION_ID, actionId, node);
            // UserQualification is written as the constant 0 in every message; no argument feeds
            // it.
            XmlGenerationBase.addValueNode(NODE_USER_QUALIFICATION, 0, node);
            // Both enums go out as their getValue() codes, not their names.
            XmlGenerationBase.addValueNode(NODE_REASON, questionPathClosedReason.getValue(), node);
            XmlGenerationBase.addValueNode(NODE_TIMESTAMP, timestamp, node);
            XmlGenerationBase.addValueNode(NODE_QUESTION_PATH_TYPE, questionPathType.getValue(), node);

            return XmlGenerationBase.getNodeText(node);

        } catch (Exception e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in XML generation of " +
                    "activityFeedbackCompleted.", e);
        }

        return null;
    }
}
