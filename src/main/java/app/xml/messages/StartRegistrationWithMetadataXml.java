/*
 * Builds a StartRegistrationWithMetadata XML string with action id, timestamp and a MetaDatas list
 * of key and value pairs. Generation is logged under logTag on failure, and null is returned then.
 */
package app.xml.messages;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.Map;

import org.w3c.dom.Node;

public abstract class StartRegistrationWithMetadataXml  extends XmlBuilder {

    /**
     * Public, static and non-final, so other code can read or reassign the tag used in the failure
     * log.
     */
    public static String logTag = "StartRegistrationWithMetadataXmlGeneration";

    public static String generateStartRegistrationWithMetadata(int actionId, long timestamp, Map<Short, String> metadataList){
        try {
            Node root = addElement("StartRegistrationWithMetadata", createDocumentRoot());

            addTextElement("ActionID", Integer.toString(actionId), root);
            addTextElement("Timestamp", Long.toString(timestamp), root);

            // MetaDatas is always written, even when the map is empty.
            Node metaDataChild = addElement("MetaDatas", root);
            appendMetaData(metadataList, metaDataChild);

            return toXmlString(root);
        } catch (Exception e) {
            LogUtility.logException(StartRegistrationWithMetadataXml.logTag, LogLevel.LOGLEVEL_NORMAL, LogType.SKY,
                    "Exception in generateStartRegistrationWithMetadata.", e);
        }

        return null;
    }

    /**
     * Pairs are written in the map's iteration order, so with an unordered map the MetaData order
     * can vary between runs.
     */
    public static void appendMetaData(Map<Short, String> metadataList, Node metaDataChild)
    {
        for (Map.Entry<Short, String> metaData : metadataList.entrySet())
        {
            Node metaDataElement = addElement("MetaData", metaDataChild);

            // Keys are written as decimal text, so key 7 gives "7". Values are passed through
            // unchanged.
            addTextElement("Key", Short.toString(metaData.getKey()), metaDataElement);
            addTextElement("Value", metaData.getValue(), metaDataElement);
        }
    }
}
