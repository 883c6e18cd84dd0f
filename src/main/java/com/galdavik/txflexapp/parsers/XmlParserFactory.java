/*
 * Maps message tag names to parser constructors and builds a new parser for a given tag. The map
 * is filled once in a static initializer through an anonymous HashMap subclass and then wrapped
 * read-only, so lookups cannot change it. createXmlParser looks up the tag and calls the stored
 * constructor reference, returning null when no parser can be produced.
 */
package com.galdavik.txflexapp.parsers;

import com.galdavik.txflexapp.logging.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class XmlParserFactory {

    /**
     * The map fills this with constructor references, so each create call returns a fresh parser
     * instance rather than a shared one.
     */
    public interface XmlParserFactoryInterface {
        XmlParser create();
    }

    /**
     * HashMap.get matches keys exactly and with case, unlike the case-insensitive child-name
     * checks inside the parsers. Several keys share one class: Planning_V2 through Planning_V6 all
     * build XmlParserPlanning, and ServiceTimes and ServiceTimes_V2 both build
     * XmlParserServiceTimes, while plain Planning builds XmlParserPlanningV1. A new tag needs a
     * put inside this initializer, because a put on factoryMap afterwards throws
     * UnsupportedOperationException.
     */
    public static final Map<String, XmlParserFactoryInterface> factoryMap =
            Collections.unmodifiableMap(new HashMap<String, XmlParserFactoryInterface>() {
                // Declared because the anonymous subclass inherits Serializable from HashMap.
                private static final long serialVersionUID = 1L;

                {
                        put("Identification", XmlParserIdentification::new);
                        put("Connect", XmlParserConnect::new);
                        put("Disconnect", XmlParserDisconnect::new);
                        put("Diagnostics", XmlParserDiagnostics::new);
                        put("Settings", XmlParserSettings::new);
                        put("TimeoutsProtocol", XmlParserTimeoutsProtocol::new);
                        put("SetLogLevel", XmlParserSetLogLevel::new);
                        put("Planning", XmlParserPlanningV1::new);
                        put("Image", XmlParserImage::new);
                        put("InstructionSet", XmlParserInstructionSet::new);
                        put("CurrentActivity", XmlParserCurrentActivity::new);
                        put("CurrentTrip", XmlParserCurrentActiveTrip::new);
                        put("SynchronizeFeedbacks", XmlParserSynchronizeFeedbacks::new);
                        put("SynchronizePlanning", XmlParserSynchronizePlanning::new);
                        put("PlanningDelete", XmlParserDeletePlanning::new);
                        put("DocumentSession", XmlParserDocumentSession::new);
                        put("GenericSettings", XmlParserGenericSettings::new);
                        put("Settings_V2", XmlParserSettingsV2::new);
                        put("TimeSynchronize", XmlParserTimeSynchronize::new);
                        put("Planning_V2", XmlParserPlanning::new);
                        put("InstructionSet_V2", XmlParserInstructionSetV2::new);
                        put("SetLogLevel_V2", XmlParserSetLogLevelV2::new);
                        put("Login", XmlParserLogin::new);
                        put("Planning_V3", XmlParserPlanning::new);
                        put("Settings_V3", XmlParserSettingsV3::new);
                        put("Settings_V4", XmlParserSettingsV4::new);
                        put("SynchronizeDocuments", XmlParserSynchronizeDocuments::new);
                        put("Documents", XmlParserDocuments::new);
                        put("DocumentData", XmlParserDocumentData::new);
                        put("DeleteDocuments", XmlParserDeleteDocuments::new);
                        put("SkySession", XmlParserSkySession::new);
                        put("EcoAssistantDay", XmlParserEcoAssistantDay::new);
                        // EcoAssistantWeek and EcoAssistantWeek_V2 build different classes; only
                        // the _V2 tag reaches XmlParserEcoAssistantWeekV2.
                        put("EcoAssistantWeek", XmlParserEcoAssistantWeek::new);
                        put("EcoAssistantDayThreshold", XmlParserEcoAssistantDayThreshold::new);
                        put("ServiceTimes", XmlParserServiceTimes::new);
                        put("GenericAlarm", XmlParserGenericAlarm::new);
                        put("Popup", XmlParserPopup::new);
                        put("Popup_V2", XmlParserPopupV2::new);
                        put("RemovePopup", XmlParserRemovePopup::new);
                        put("GenericAlarm_V2", XmlParserGenericAlarmV2::new);
                        put("RemoveGenericAlarm", XmlParserRemoveGenericAlarm::new);
                        put("ServiceTimes_V2", XmlParserServiceTimes::new);
                        put("EcoAssistantDay_V2", XmlParserEcoAssistantDayV2::new);
                        put("EcoAssistantWeek_V2", XmlParserEcoAssistantWeekV2::new);
                        put("DriveState", XmlParserDriveState::new);
                        put("Planning_V4", XmlParserPlanning::new);
                        put("SynchronizePlanningStates", XmlParserSynchronizePlanningStates::new);
                        put("InstructionsetVersion", XmlParserInstructionsetVersion::new);
                        put("ActivityHistory", XmlParserActivityHistory::new);
                        put("RegistrationHistory", XmlParserRegistrationHistory::new);
                        put("Routes", XmlParserRoutes::new);
                        put("RouteDelete", XmlParserRouteDelete::new);
                        put("Planning_V5", XmlParserPlanning::new);
                        put("RDD", XmlParserRDD::new);
                        put("Planning_V6", XmlParserPlanning::new);
                        put("SensorsData", XmlParserSensorData::new);
                        put("FlexCommands", XmlParserFlexCommand::new);
                        put("Trailers", XmlParserTrailerList::new);
                        put("DocumentSessionUploadStatusRecord", XmlParserImageAcknowledgementFeedback::new);

                    }
            });

    /**
     * For an unknown tag, get returns null and so does this method; a null tag gives the same
     * result, since HashMap accepts a null lookup and no null key is stored.
     */
    public static XmlParser createXmlParser(String tagBody) {

        try {
            XmlParserFactoryInterface xmlParserFactory = factoryMap.get(tagBody);
            if (xmlParserFactory == null) {
                return null;
            }
            return xmlParserFactory.create();

        } catch (Exception e) {
            Log.e(XmlParserFactory.class.getSimpleName(), Log.getStackTraceString(e));
            return null;
        }
    }
}
