/*
 * Turns a list of reporting plans into a sensor configuration XML message and sends it through
 * ObcCommunicationControl, only from protocol version 9 on.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.core.communication.ObcCommunicationControl;
import com.galdavik.txflexapp.core.communication.xml.SensorsConfigurationXmlGeneration;
import report.config.ReportingPlan;

import java.util.List;

public class SensorConfigCommunicationAdapter extends CommunicationAdapterBase implements SensorConfigCommunicationTarget {
    private static final String TAG = "SensorConfigCommunicationAdapter";

    @Override
    public void sendSensorsConfigurationMessage(List<ReportingPlan> sensorConfigurationList) {
        // Below the version gate, and also when the generator returns null, the method returns
        // without sending or logging anything.
        if (ProtocolVersions.from(9)) {
            String xml = SensorsConfigurationXmlGeneration.generateSensorsConfigurationMessage(sensorConfigurationList);
            if (xml != null) {
                logSendXml(TAG, xml);
                ObcCommunicationControl.getInstance().send(xml, "SensorConfiguration");
            }
        }
    }
}
