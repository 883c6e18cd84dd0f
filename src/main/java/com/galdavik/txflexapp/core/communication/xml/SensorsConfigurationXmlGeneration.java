/*
 * Serializes a list of ReportingPlan objects into a SensorsConfiguration XML message, and returns
 * null after logging if anything throws. Each plan becomes a Sensor element holding an Id and a
 * Configurations element. addConfigurationList fills that Configurations element with one
 * Configuration per ModeValue. The SensorsConfiguration element itself is serialized rather than
 * the root.
 */
package com.galdavik.txflexapp.core.communication.xml;

import report.config.ModeValue;
import report.config.ReportingPlan;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.List;

import org.w3c.dom.Node;

public final class SensorsConfigurationXmlGeneration extends XmlGenerationBase
{
    // region Fields
    private static final String TAG = "SensorsConfigurationXmlGeneration";
    // endregion

    public static String generateSensorsConfigurationMessage(List<ReportingPlan> sensorsConfiguration) {

        String result = null;
        try {
            Node root = getRootNode();

            Node sensorsConfigurationNode = addObjectNode("SensorsConfiguration", root);

            // An empty list gives a SensorsConfiguration element with no Sensor; a null list
            // throws inside the try, so the method returns null.
            for(ReportingPlan sensorConfiguration : sensorsConfiguration){

                Node sensorNode = addObjectNode("Sensor", sensorsConfigurationNode);

                // The sensor Id is the plan's version number, not a separate identifier field.
                String id = Integer.toString(sensorConfiguration.getVersion());
                addValueNode("Id", id, sensorNode);

                Node configurationsNode = addObjectNode("Configurations", sensorNode);

                addConfigurationList(sensorConfiguration.getEntries(), configurationsNode);

            }

            result = getNodeText(sensorsConfigurationNode);
        } catch (Exception ex) {
            LogUtility.logException(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Exception in xmlgeneration of generateSensorsConfigurationMessage", ex);
        }
        return result;
    }

    private static void addConfigurationList(List<ModeValue> configurations, Node configurationsNode){

        for(ModeValue configuration : configurations){

            Node configurationNode = addObjectNode("Configuration", configurationsNode);

            // Type is the mode's numeric code as decimal text and Value is copied as is; for
            // example, code 4 gives Type "4".
            String type = Integer.toString(configuration.getMode().getCode());
            addValueNode("Type", type, configurationNode);

            String value = configuration.getValue();
            addValueNode("Value", value, configurationNode);

        }

    }
}
