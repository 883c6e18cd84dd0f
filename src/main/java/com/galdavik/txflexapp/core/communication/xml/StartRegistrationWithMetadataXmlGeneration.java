/*
 * Serialises a StartRegistrationWithMetadata message made of an action id, a timestamp and a
 * MetaDatas list. The list holds one MetaData element per map entry, each with a Key and a Value
 * child. The public method builds the header nodes and hands the list node to addMetadata to fill.
 * Any exception is logged and yields null.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.Map;

import org.w3c.dom.Node;

public final class StartRegistrationWithMetadataXmlGeneration extends XmlGenerationBase {
    private static final String ACTION_ID = "ActionID";
    private static final String START_REGISTRATION_WITH_METADATA = "StartRegistrationWithMetadata";
    private static final String TIMESTAMP = "Timestamp";
    private static final String METADATA_ITEM = "MetaData";
    private static final String METADATA_LIST = "MetaDatas";
    private static final String METADATA_KEY = "Key";
    private static final String METADATA_VALUE = "Value";

    private static String TAG = StartRegistrationWithMetadataXmlGeneration.class.getSimpleName();

    public static String generateStartRegistrationWithMetadata(int actionId, long timeStamp, Map<Short, String> metadatas) {
        String result = null;

        try {
            Node root = getRootNode();
            Node node = addObjectNode(START_REGISTRATION_WITH_METADATA, root);
            addValueNode(ACTION_ID, Integer.toString(actionId), node);
            addValueNode(TIMESTAMP, Long.toString(timeStamp), node);
            // The list element is created even for an empty map, in which case the receiver gets
            // an empty MetaDatas element.
            Node metaDatasList = addObjectNode(METADATA_LIST, node);
            addMetadata(metadatas, metaDatasList);
            result = getNodeText(node);
        } catch (Exception e) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in generateStartRegistrationWithMetadata.", e);
        }

        return result;
    }

    /**
     * Entries appear in the map's iteration order. A null map throws, and so does a null key when
     * Short.toString unboxes it; the caller catches the exception and returns null.
     */
    private static void addMetadata(final Map<Short, String> metadatas, final Node listNode) {
        for (Map.Entry<Short, String> entry : metadatas.entrySet()) {
            Node metaDataNode = addObjectNode(METADATA_ITEM, listNode);
            // Keys are written in decimal, so a short key of 7 becomes "7".
            addValueNode(METADATA_KEY, Short.toString(entry.getKey()), metaDataNode);
            addValueNode(METADATA_VALUE, entry.getValue(), metaDataNode);
        }
    }
}
