/*
 * Serializes a list of reporting plans into a SensorsConfiguration XML string. Each plan becomes a
 * Sensor element with an Id and a Configurations child. appendConfigurations fills that child with
 * one Configuration per mode value. Any exception is logged and turns into a null result.
 */
package app.xml.messages;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import report.config.ModeValue;
import report.config.ReportingPlan;

import java.util.List;

import org.w3c.dom.Node;

public abstract class SensorsConfigurationXml extends XmlBuilder {

    public static String generateSensorsConfiguration(List<ReportingPlan> plans) {
        try {
            Node root = addElement("SensorsConfiguration", createDocumentRoot());

            // An empty plan list yields an empty SensorsConfiguration element, not null.
            for (ReportingPlan plan : plans) {
                Node sensorChild = addElement("Sensor", root);
                // The sensor Id is taken from the plan's version number.
                addTextElement("Id", Integer.toString(plan.getVersion()), sensorChild);
                Node configurationChild = addElement("Configurations", sensorChild);
                appendConfigurations(plan.getEntries(), configurationChild);
            }
            return toXmlString(root);
        } catch (Exception e) {
            LogUtility.logException("SensorsConfigurationXmlGeneration", LogLevel.LOGLEVEL_NORMAL, LogType.SKY,
                    "Exception in xmlgeneration of generateSensorsConfigurationMessage", e);
        }
        return null;
    }

    /**
     * Public so other builders can fill a Configurations node. An empty list leaves the node
     * without children.
     */
    public static void appendConfigurations(List<ModeValue> listOfModes, Node configurationChild) {
        for (ModeValue mode : listOfModes) {
            Node entryChild = addElement("Configuration", configurationChild);
            // Type is the mode's numeric code in text form, so a mode with code 2 gives "2". Value
            // is the mode's string unchanged.
            addTextElement("Type", Integer.toString(mode.getMode().getCode()), entryChild);
            addTextElement("Value", mode.getValue(), entryChild);
        }
    }
}
