/*
 * Parses the inspection configuration XML into trigger, rule and rule-detail rows through the
 * trigger DAO, re-reads template definitions from the same XML when asked, and decides when to
 * fire the "newDriver" and "newDay" inspection triggers. Shared preferences hold the cross-call
 * state: the previous driver and co-driver ids, the last trigger type, the inspection timestamp (0
 * means none recorded) and the MANDATORY_BLOCK_SCREEN flag. The configuration must be stored
 * before isTriggerConfigurationReceived or validateNewDayTrigger can succeed, since both look up
 * trigger rows by name. triggerInspectionEvent saves the trigger type that retrieveTriggerInfo
 * later reads to pick its observable, validate the templates and start the external inspection
 * app.
 */
package com.galdavik.txflexapp.controllers.inspection;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.ITachoStateUnprocessedController;
import com.galdavik.txflexapp.controllers.inspectionApp.observable.InspectionObservableFactory;
import com.galdavik.txflexapp.controllers.inspectionApp.observable.InspectionTriggerObservable;
import com.galdavik.txflexapp.controllers.inspectionApp.observer.InspectionTriggerObserver;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.database.entities.RuleDetailsTable;
import com.galdavik.txflexapp.database.entities.RulesTable;
import com.galdavik.txflexapp.database.entities.TriggerTable;
import com.galdavik.txflexapp.database.entities.TriggerTableDao;
import com.galdavik.txflexapp.database.roomDb.FlexRoomDatabase;
import com.galdavik.txflexapp.domainModel.authentication.DriverLogin;
import com.galdavik.txflexapp.domainModel.authentication.DriverType;
import com.galdavik.txflexapp.domainModel.inspection.InspectionConfigTemplate;
import com.galdavik.txflexapp.domainModel.inspection.OBLABEXInspection;
import report.config.DataBatch;
import com.galdavik.txflexapp.exceptions.inspection.NoInspectionRuleFoundException;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.ToastUtility;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;

import dagger.Lazy;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class InspectionController implements IInspectionController{
    private static final String LOG_TAG = InspectionController.class.getSimpleName();
    /**
     * Element name used at three levels: the top-level trigger list, the trigger-id list inside
     * each rule, and the trigger-id list inside each template.
     */
    private static final String KEY_TRIGGERS = "triggers";

    /**
     * Preference keys holding the last logged-in driver and co-driver ids as decimal strings;
     * written by updatePreviousLoginSharedPreferences and read by the getPrevious methods.
     */
    private static final String PREV_LOGIN_DRIVER = "PreviousLoginDriver";
    private static final String PREV_LOGIN_CODRIVER = "PreviousLoginCoDriver";

    /**
     * Obtained once per controller from the application context; every trigger, rule and
     * rule-detail read or write below goes through the DAO taken from it.
     */
    private FlexRoomDatabase flexRoomDatabase = FlexRoomDatabase.getInstance(FlexApplication.getAppContext());
    private final TriggerTableDao triggerTableDao = flexRoomDatabase.getTriggerTableDao();
    private final IDriverController driverController;
    /**
     * Resolved only on the first get(), which happens only when a batch with the value 709 arrives
     * in onSensorDataReceived.
     */
    private final Lazy<ITachoStateUnprocessedController> tachoStateUnprocessedController;

    @Inject
    public InspectionController(final IDriverController driverController, final Lazy<ITachoStateUnprocessedController> tachoStateUnprocessedController) {

        this.driverController = driverController;
        this.tachoStateUnprocessedController = tachoStateUnprocessedController;
    }

    /**
     * This method is used to parse and store given configuration setting
     */
    @Override
    public void onInspectionConfigurationSettingReceived() {

        // The clear runs before every early return below, so a configuration that is empty, lacks
        // inspectionConfig or fails to parse still ends with the cleared state.
        triggerTableDao.deleteAllTriggers();
        try {
            String configurationSettings = OBLABEXInspection.getInspectionConfigurationSetting();
            // TextUtils.isEmpty covers null and ""; the trim check also rejects text made only of
            // whitespace.
            if (TextUtils.isEmpty(configurationSettings) || configurationSettings.trim().isEmpty()) {
                return;
            }
            NodeList inspectionNode = Utility.parseXmlElements("inspectionConfig", configurationSettings);
            if (inspectionNode == null || inspectionNode.getLength() == 0){
                LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "onInspectionConfigurationSettingReceived() : inspectionConfig node not found in technical configuration");
                return;
            }
            // Only the first inspectionConfig element is read; any later ones are ignored.
            if(inspectionNode.item(0).hasChildNodes()) {
                NodeList inspectionChildNodes = inspectionNode.item(0).getChildNodes();
                if(inspectionChildNodes == null || inspectionChildNodes.getLength() == 0) {
                    LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "onInspectionConfigurationSettingReceived() : inspectionConfig inspectionChildNodes not found in technical configuration");
                    return;
                }
                Node triggerNode = null;
                Node rulesNode = null;

                // Only element children count, so whitespace text and comments are skipped; if
                // "triggers" or "rules" appears twice, the later one wins.
                for (int i = 0; i < inspectionChildNodes.getLength(); i++) {
                    Node child = inspectionChildNodes.item(i);
                    if (child.getNodeType() == Node.ELEMENT_NODE) {
                        if (child.getNodeName().equals(KEY_TRIGGERS)) {
                            triggerNode = child;
                        } else if (child.getNodeName().equals("rules")) {
                            rulesNode = child;
                        }
                    }
                }
                // Each store method returns at once on a null node, so a configuration that has
                // only one of the two sections stores just that one.
                storeTriggerData(triggerNode);
                storeAllRuleData(rulesNode);
            } else LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "onInspectionConfigurationSettingReceived() : inspectionConfig node not found in technical configuration");
            } catch (Exception exception) {
                // Any XML or number-parsing error from the helpers ends here, so parsing stops at
                // the first bad value and nothing is rethrown.
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, exception);
        }
    }

    /**
     * triggers inspection upon driver login.
     * @param currentDriver DriverLogin object
     */
    @Override
    public void onDriverLogin(final DriverLogin currentDriver, final long currentDriverId, final long coDriverId) {
        // Each helper falls back to the id passed in when nothing (or "0") is stored, so a first
        // login compares the driver against itself and is not treated as a driver change.
        long previousDriverId = getPreviousDriverId(String.valueOf(currentDriverId));
        long previousCoDriverId = getPreviousCoDriverId(String.valueOf(coDriverId));
        // Only a DRIVER login can fire newDriver; the preferences are updated after the check so
        // the comparison uses the earlier login. Example: stored driver "15", nothing stored for
        // the co-driver and coDriverId 0, new driver 22: previous ids are 15 and 0, 22 matches
        // neither, so the timestamp is reset and newDriver fires.
        if (currentDriver.getDriverType() == DriverType.DRIVER &&
                verifyNewDriverInspectionShouldTrigger(currentDriver.getDriverId(), previousDriverId, previousCoDriverId)) {
            triggerInspectionEvent("newDriver");
        }
        updatePreviousLoginSharedPreferences(currentDriver);
    }

    /**
     * Id 0 is never stored, and driver types other than DRIVER and CODRIVER leave both keys
     * unchanged.
     */
    private void updatePreviousLoginSharedPreferences(final DriverLogin currentDriver) {
        if (currentDriver.getDriverId() == 0) {
            return;
        }
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        switch (currentDriver.getDriverType()) {
            case DRIVER:
                sharedPreferencesWrapper.putToSharedPreferences(PREV_LOGIN_DRIVER, String.valueOf(currentDriver.getDriverId()));
                break;
            case CODRIVER:
                sharedPreferencesWrapper.putToSharedPreferences(PREV_LOGIN_CODRIVER, String.valueOf(currentDriver.getDriverId()));
                break;
        }
    }

    /**
     * Example: nothing stored and current id "42" returns 42; stored "15" returns 15.
     * Long.parseLong throws NumberFormatException if the stored text is not a number.
     */
    private long getPreviousDriverId(final String currentLoginDriverId) {
        String driverId = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext())
                .getValue(PREV_LOGIN_DRIVER, "");
        if (TextUtils.isEmpty(driverId) || driverId.equals("0")) {
            return TextUtils.isEmpty(currentLoginDriverId) ? 0 : Long.parseLong(currentLoginDriverId);
        }
        return Long.parseLong(driverId);
    }

    private long getPreviousCoDriverId(final String currentLoginCoDriverId) {
        String coDriverId = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext())
                .getValue(PREV_LOGIN_CODRIVER, "");
        if (TextUtils.isEmpty(coDriverId) || coDriverId.equals("0")) {
            return TextUtils.isEmpty(currentLoginCoDriverId) ? 0 : Long.parseLong(currentLoginCoDriverId);
        }
        return Long.parseLong(coDriverId);
    }

    /**
     * Returns false when the driver id is 0 or no "newDriver" trigger row exists. A driver
     * matching neither previous id clears the inspection timestamp and returns true; a returning
     * driver gets true only while no inspection timestamp is recorded.
     */
    private boolean verifyNewDriverInspectionShouldTrigger(final long driverId, final long previousDriverId, final long previousCoDriverId) {
        boolean isEnabled = false;
        if (driverId != 0 && isTriggerConfigurationReceived("newDriver")) {

            if (driverId != previousDriverId && driverId != previousCoDriverId) {
                resetInspectionDetails(FlexApplication.getAppContext());
                isEnabled = true;
            } else {
                isEnabled = !isInspectionAlreadyDone(FlexApplication.getAppContext());
            }

            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "verifyNewDriverInspectionShouldTrigger() status = " + isEnabled);
            return isEnabled;
        } else {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "verifyNewDriverInspectionShouldTrigger() status = " + false);
            return false;
        }
    }

    /**
     * Each element child of the triggers node becomes one TriggerTable row, inserted one by one in
     * document order.
     */
    private void storeTriggerData(Node triggerNode) {
        if(triggerNode == null){
            return;
        }
        NodeList triggerChildNodes = triggerNode.getChildNodes();
        if(triggerChildNodes == null || triggerChildNodes.getLength() == 0) {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "storeTriggerData() : no trigger node data available inside "+KEY_TRIGGERS);
            return;
        }
        for (int i = 0; i < triggerChildNodes.getLength(); i++) {
            Node node = triggerChildNodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                TriggerTable triggerTable = parseTriggerData(node);
                triggerTableDao.insertTriggers(triggerTable);
            }
        }
    }

    /**
     * This function is used to parse all the trigger data details
     */
    private TriggerTable parseTriggerData(Node triggerNode) {
        // Missing children keep the defaults id 0, name null and isMandatory 0; a repeated child
        // overwrites the earlier value; a non-numeric id or isMandatory throws and is caught by
        // the caller of storeTriggerData.
        NodeList triggerDetailList = triggerNode.getChildNodes();
        String name = null;
        long id =0;
        int isMandatory = 0;
        for (int itemCount = 0; itemCount < triggerDetailList.getLength(); itemCount++) {
            Node triggerNodeItem = triggerDetailList.item(itemCount);
            if (triggerNodeItem.getNodeType() == Node.ELEMENT_NODE){
                if("id".equals(triggerNodeItem.getNodeName())){
                    id = Long.parseLong(triggerNodeItem.getTextContent());
                } else if("name".equals(triggerNodeItem.getNodeName())) {
                    name = triggerNodeItem.getTextContent();
                } else if("isMandatory".equals(triggerNodeItem.getNodeName())){
                    isMandatory = Integer.parseInt(triggerNodeItem.getTextContent());
                }
            }
        }
        return new TriggerTable(id, name, isMandatory);
    }

    /**
     * Each element child of "rules" is one rule, stored independently in document order.
     */
    private void storeAllRuleData(Node ruleNode){
        if(ruleNode == null){
            return;
        }
        NodeList ruleChildNodes = ruleNode.getChildNodes();
        if(ruleChildNodes == null || ruleChildNodes.getLength() == 0) {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "storeAllRuleData() : no rule node data available inside rules");
            return;
        }
        for(int count = 0; count < ruleChildNodes.getLength(); count++){
            Node ruleChildNode = ruleChildNodes.item(count);
            if (ruleChildNode.getNodeType() == Node.ELEMENT_NODE) {
                storeRuleData(ruleChildNode);
            }
        }
    }

    private void storeRuleData(Node ruleNode) {
        // A rule listing N trigger ids yields N RulesTable rows; the shared conditions node is
        // parsed again for each row with the id returned by insertRules, so every row gets its own
        // detail rows. Example: trigger ids 1 and 2 with three conditions give 2 rule rows and 6
        // detail rows; a rule with no trigger ids stores nothing.
        List<RulesTable> ruleTableList = parseRuleNode(ruleNode);

        Node conditions = getRuleChildNode(ruleNode, "conditions");
        for (RulesTable ruleTable : ruleTableList) {
            long ruleId = triggerTableDao.insertRules(ruleTable);
            if (conditions != null) {
                List<RuleDetailsTable> ruleDetailsTableList = parseConditionNode(conditions, ruleId);
                storeRuleDetailData(ruleDetailsTableList);
            }
        }
    }

    /**
     * Returns the first element child with the given name, or null when there is none.
     */
    private Node getRuleChildNode(Node ruleNode,String childNodeTitle) {
        NodeList ruleChildNodes = ruleNode.getChildNodes();
        for(int count = 0; count < ruleChildNodes.getLength(); count++) {
            Node ruleChildNode = ruleChildNodes.item(count);
            if (ruleChildNode.getNodeType() == Node.ELEMENT_NODE && childNodeTitle.equals(ruleChildNode.getNodeName())) {
                return ruleChildNode;
            }
        }
        return null;
    }

    /**
     * The parameter is a single rule element; a missing "type" leaves type null, and a repeated
     * "type" keeps the last one.
     */
    private List<RulesTable> parseRuleNode(Node rulesNode) {

        NodeList ruleNodesList = rulesNode.getChildNodes();
        String type = null;
        Node triggerNode = null;
        for(int itemCount = 0;itemCount<ruleNodesList.getLength();itemCount++){
            Node ruleNode = ruleNodesList.item(itemCount);
            if (ruleNode.getNodeType() == Node.ELEMENT_NODE) {
                if ("type".equals(ruleNode.getNodeName())) {
                    type = ruleNode.getTextContent();
                } else if (KEY_TRIGGERS.equals(ruleNode.getNodeName())) {
                    triggerNode = ruleNode;
                }
            }
        }

        List<Long> ruleNodesListAfterParsed = parseRuleTriggerNode(triggerNode);
        List<RulesTable> ruleTables = new ArrayList<RulesTable>();
        for(int count =0;count<ruleNodesListAfterParsed.size();count++){
            ruleTables.add(new RulesTable(type, ruleNodesListAfterParsed.get(count)));
        }
        return ruleTables;
    }

    /**
     * Each element child's text is parsed as a long; non-numeric text throws NumberFormatException
     * up to onInspectionConfigurationSettingReceived. A missing or empty triggers node gives an
     * empty list.
     */
    private List<Long> parseRuleTriggerNode(Node triggerNode) {
        List<Long> triggerList = new ArrayList<>();
        if(triggerNode != null && triggerNode.hasChildNodes()) {
            NodeList triggerNodeList = triggerNode.getChildNodes();
            for (int count = 0; count < triggerNodeList.getLength(); count++) {
                Node node = triggerNodeList.item(count);
                if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
                    triggerList.add(Long.parseLong(node.getTextContent()));
                }
            }
        }
        return triggerList;
    }

    /**
     * Each element child's text is stored as-is, whatever the element is called, and tied to the
     * given rule id.
     */
    private List<RuleDetailsTable> parseConditionNode(Node conditionsNode, long ruleId) {
        List<RuleDetailsTable> ruleDetailsTables = new ArrayList<>();
        if(conditionsNode != null && conditionsNode.hasChildNodes()) {
            NodeList conditions = conditionsNode.getChildNodes();
            for (int count = 0; count < conditions.getLength(); count++) {
                Node sensorId = conditions.item(count);
                if (sensorId != null && sensorId.getNodeType() == Node.ELEMENT_NODE) {
                    ruleDetailsTables.add(new RuleDetailsTable(sensorId.getTextContent(), ruleId));
                }
            }
        }
        return ruleDetailsTables;
    }

    private void storeRuleDetailData(List<RuleDetailsTable> ruleDetailsTableList) {
        if(ruleDetailsTableList == null || ruleDetailsTableList.isEmpty()) {
            return;
        }
        for (RuleDetailsTable ruleDetailsTable : ruleDetailsTableList) {
            triggerTableDao.insertRuleDetails(ruleDetailsTable);
        }
    }

    /**
     * This method is used to get Inspection configuration template
     */
    @Override
    public List<InspectionConfigTemplate> getInspectionConfigTemplates() {
        List<InspectionConfigTemplate> inspectionConfigList = new ArrayList<>();
        try {
            NodeList inspectionConfigurationSetting = Utility.parseXmlElements("templates", OBLABEXInspection.getInspectionConfigurationSetting());
            if (inspectionConfigurationSetting == null || inspectionConfigurationSetting.getLength() == 0) {
                return inspectionConfigList;
            }
            NodeList inspectionConfigurationNodes = inspectionConfigurationSetting.item(0).getChildNodes();

            for (int count = 0; count < inspectionConfigurationNodes.getLength(); count++) {
                Node configurationNode = inspectionConfigurationNodes.item(count);
                if (configurationNode.getNodeType() == Node.ELEMENT_NODE) {
                    InspectionConfigTemplate inspectionConfigTemplate = parserInspectionConfigTemplate(configurationNode);
                    if (inspectionConfigTemplate != null) {
                        inspectionConfigList.add(inspectionConfigTemplate);
                    }
                }
            }
        } catch (Exception exception) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, Log.getStackTraceString(exception));
        }
        return inspectionConfigList;
    }

    /** This method is used to initiate inspection app based on trigger type
     * @param triggerType trigger name like newDriver, newDay
     */
    @Override
    public void triggerInspectionEvent(String triggerType){
        // The type is saved before the switch so retrieveTriggerInfo can read it later; an
        // unrecognised type is still saved before the IllegalArgumentException is thrown.
        SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("KEY_LAST_INSPECTION_TRIGGER",triggerType);
        Observable observable;
        switch (triggerType){
            case "newDriver":
                observable = InspectionObservableFactory.getTriggerObservable("newDriver");
                break;
            case "newDay":
                observable = InspectionObservableFactory.getTriggerObservable("newDay");
                break;
            default:
                throw new IllegalArgumentException(LOG_TAG + ": Inspection Trigger type is not registered");
        }
        InspectionTriggerObserver inspectionTriggerObserver = new InspectionTriggerObserver();
        // The factory observable runs on the computation scheduler, and each call subscribes a new
        // observer that receives results on the main thread.
        observable.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(inspectionTriggerObserver);
    }

    /**
     * Any nonzero timestamp counts as done; resetInspectionDetails writes 0 to clear it.
     */
    private boolean isInspectionAlreadyDone(Context context) {
        return SharedPreferencesWrapper.getSharedPreferencesWrapper(context).getValue("KEY_INSPECTION_TIMESTAMP",0L) != 0;
    }


    /**
     * This function is used for verifying if the trigger configuration is received
     * @param trigger name of the inspection trigger
     * @return if trigger configured for inspection
     */
    @Override
    public boolean isTriggerConfigurationReceived(String trigger) {
        // True when the DAO returns a row for this trigger name, which only happens once a
        // configuration containing it has been stored.
        TriggerTable triggerTable = triggerTableDao.getTrigger(trigger);
        return triggerTable != null;
    }

    /**
     * This Method is used to Parse Inspection config template node
     * @param node Inspection config template node
     * @return InspectionConfigTemplate loaded with details from node
     */
    private InspectionConfigTemplate parserInspectionConfigTemplate(Node node) {
        // Returns null only when the node has no children; missing fields keep the template's own
        // defaults, unknown elements are ignored, and non-numeric values throw to
        // getInspectionConfigTemplates.
        NodeList actionTemplateChildNodes = node.getChildNodes();
        if (actionTemplateChildNodes == null || actionTemplateChildNodes.getLength() == 0) {
            return null;
        }
        InspectionConfigTemplate inspectionConfigTemplate = new InspectionConfigTemplate();

        for (int count = 0; count < actionTemplateChildNodes.getLength(); count++) {
            Node templateNode = actionTemplateChildNodes.item(count);
            if (templateNode.getNodeType() == Node.ELEMENT_NODE) {
                if ("id".equals(templateNode.getNodeName())) {
                    inspectionConfigTemplate.setId(Long.parseLong(templateNode.getTextContent()));
                } else if ("requiredParameters".equals(templateNode.getNodeName())) {
                    inspectionConfigTemplate.setRequiredParameters(Integer.parseInt(templateNode.getTextContent()));
                } else if (KEY_TRIGGERS.equals(templateNode.getNodeName())) {
                    inspectionConfigTemplate.setTriggerIds(parseConfigTrigger(templateNode));
                }
            }
        }
        return inspectionConfigTemplate;
    }

    /**
     * Same parsing as parseRuleTriggerNode: one long per element child, in document order.
     */
    private List<Long> parseConfigTrigger(Node templateNode) {
        NodeList templateNodeList = templateNode.getChildNodes();
        List<Long> triggers = new ArrayList<>();
        if (templateNodeList == null || templateNodeList.getLength() == 0) {
            return triggers;
        }
        for(int count = 0; count < templateNodeList.getLength(); count++) {
            Node node = templateNodeList.item(count);
            if(node.getNodeType() == Node.ELEMENT_NODE) {
                triggers.add(Long.parseLong(node.getTextContent()));
            }
        }
        return triggers;
    }

    @Override
    public void retrieveTriggerInfo(ISensorController sensorController, Activity activity, String trailerName){
        // Read on the calling thread before subscribing; it is "" if triggerInspectionEvent has
        // never run.
        String triggerType = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("KEY_LAST_INSPECTION_TRIGGER","");
        Observable.create(new ObservableOnSubscribe<Set<InspectionConfigTemplate>>() {
            @Override
            public void subscribe(ObservableEmitter<Set<InspectionConfigTemplate>> emitter) throws Exception {
                InspectionTriggerObservable baseObservable = InspectionObservableFactory.getTriggerBaseObservable(triggerType);
                try {
                    emitter.onNext(baseObservable.getVerifiedTemplateList());
                }catch (NoInspectionRuleFoundException e){
                    baseObservable.handleNoInspectionRuleFoundExceptionAction(emitter);
                }catch (Exception e){
                    emitter.onError(e);
                }
                // After onError has been signalled, the emitter ignores this onComplete.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Set<InspectionConfigTemplate>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Set<InspectionConfigTemplate> inspectionConfigTemplateSet) {
                        // Runs on the main thread because it shows toasts, popups and finishes the
                        // activity.
                        validateAndStartInspectionApp(sensorController, activity,trailerName, inspectionConfigTemplateSet);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same cleanup as the not-installed path: close the activity and set
                        // MANDATORY_BLOCK_SCREEN to "false".
                        LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "retrieveTriggerInfo() : verified template list failed - " + e);
                        activity.finish();
                        SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("MANDATORY_BLOCK_SCREEN", "false");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void validateAndStartInspectionApp(ISensorController sensorController, Activity activity,
                                               String trailerId, Set<InspectionConfigTemplate> inspectionConfigTemplateSet) {
        // Ends in one of three ways: the app is missing (toast, close, clear the block flag); a
        // trailer is needed but unknown (popup, activity stays open); or the trailer is set, the
        // inspection starts and the activity closes.
        OBLABEXInspection oblabexInspection = new OBLABEXInspection(activity, inspectionConfigTemplateSet);
        if (!(oblabexInspection.isApplicationInstalled(activity))) {
            ToastUtility.showToastMessage(activity, activity.getString(R.string.msg_oblabex_app_not_installed));
            activity.finish();
            SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("MANDATORY_BLOCK_SCREEN", "false");
            return;
        }
        String trailerID = trailerId;
        if (TextUtils.isEmpty(trailerId)) {
            // fall back to the trailer id sensor value
            trailerID = sensorController.getSensorValue(713L, 0);
        }
        // An empty id or "0", whether passed in or read from the sensor, counts as no trailer when
        // the template set requires one.
        if (oblabexInspection.isTrailerIdRequired() && (TextUtils.isEmpty(trailerID) || "0".equals(trailerID))) {
           oblabexInspection.showEnterTrailerNamePopup(activity);
        } else {
            oblabexInspection.setTrailer(trailerID);
            oblabexInspection.startInspection(activity);
            activity.finish();
        }
    }

    /**
     * Returns true when fewer than 21,600,000 ms (6 × 60 × 60 × 1000) have passed since the stored
     * timestamp. Example: stored three hours ago gives 10,800,000, so true; stored 0 gives the
     * whole current time, so the timestamp is reset and false is returned. A timestamp in the
     * future gives a negative difference and also true.
     */
    public boolean isInspectionDoneBefore6Hours() {
        SharedPreferencesWrapper wrapper =  SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        long timestamp = wrapper.getValue("KEY_INSPECTION_TIMESTAMP",0L);
        final long hours6 = 6 * 60 * 60 * 1000L;
        // The stored timestamp must be in the same UTC millisecond base as getCurrentUtcMillis, so
        // setInspectionDone callers have to pass that base.
        long time = Utility.getCurrentUtcMillis() - timestamp;
        if (time < hours6) {
            return true;
        } else {
            // Clearing the timestamp makes isInspectionAlreadyDone false until setInspectionDone
            // is called again.
            resetInspectionDetails(FlexApplication.getAppContext());
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "isInspectionDoneBefore6Hours() NEW_DAY - inspection done before 6 hour so reset inspection timestamp");
            return false;
        }
    }

    /**
     * This function is used for getting the Inspection configuration template
     * that is configured for the given trigger id
     * @param triggerId id of the inspection trigger
     * @return InspectionConfigTemplate if configured
     */
    @Override
    public InspectionConfigTemplate getInspectionConfigTemplate(long triggerId) {
        // Re-parses all templates on each call and returns the first whose trigger-id list
        // contains the id, or null; contains boxes the long into a Long, which compares by value.
        List<InspectionConfigTemplate> inspectionConfigTemplateList = getInspectionConfigTemplates();
        for (InspectionConfigTemplate inspectionConfigTemplate : inspectionConfigTemplateList) {
            List<Long> inspectionConfigTriggerList = inspectionConfigTemplate.getTriggerIds();
            if (inspectionConfigTriggerList != null && !inspectionConfigTriggerList.isEmpty() &&
                    inspectionConfigTriggerList.contains(triggerId)) {
                return inspectionConfigTemplate;
            }
        }
        return null;
    }

    /**
     * Checks the received sensors for inspection triggers
     * @param sensorList received sensors
     */
    @Override
    public void onSensorDataReceived(List<DataBatch> sensorList) {
        // Each batch is checked for both values independently, so one list can fire newDriver and
        // newDay, and several matching batches fire several times.
        for (DataBatch sensor : sensorList){
            // newDriver fires here only while no inspection timestamp is recorded and a driver id
            // is set.
            if(724L == sensor.getTimestampMillis() && !isInspectionAlreadyDone(FlexApplication.getAppContext()) &&
                    driverController.getDriverId() != 0){
                triggerInspectionEvent("newDriver");
            }

            // tacho state sensor
            if (709L == sensor.getTimestampMillis()) {
                // First access resolves the lazy tacho controller; newDay fires only when that
                // controller does not already report rest and validateNewDayTrigger passes.
                boolean isAlreadyResting = tachoStateUnprocessedController.get().isRest();
                LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "TACHO state REST status - " + isAlreadyResting);
                if (!isAlreadyResting && validateNewDayTrigger()) {
                    triggerInspectionEvent("newDay");
                }
            }
        }
    }

    @Override
    public boolean validateNewDayTrigger() {
        // Checks in order: a driver must be logged in, a "newDay" trigger row must exist, and any
        // recorded inspection must be older than six hours. With no inspection recorded the result
        // is true.
        if (driverController.getDriverId() == 0) {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Skipping NEW_DAY - no driver logged in..!!");
            return false;
        } else if (triggerTableDao.getTrigger("newDay") == null) {
            LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Skipping NEW_DAY - NEW_DAY trigger configuration not received in OBLABEX IA config");
            return false;
        } else if (isInspectionAlreadyDone(FlexApplication.getAppContext())) {
            // Has a side effect: a timestamp six or more hours old is cleared here and the method
            // falls through to true.
            if(isInspectionDoneBefore6Hours()) {
                // The stored value is logged raw and after toLocalMillis; DateFormat.format
                // accepts a Number and treats it as milliseconds.
                long dateTime = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("KEY_INSPECTION_TIMESTAMP", 0L);

                LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Skipping NEW_DAY - NEW_DAY inspection was already done " +
                        "UTC " + dateTime + ", current zone Date = " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Utility.toLocalMillis(dateTime)));
                return false;
            }
        }
        return true;
    }

    private void resetInspectionDetails(final Context context){
        // Writing 0 is what marks "no inspection" for isInspectionAlreadyDone.
        SharedPreferencesWrapper.getSharedPreferencesWrapper(context).putToSharedPreferences("KEY_INSPECTION_TIMESTAMP",0L);
    }

    public void setInspectionDone(final long timestamp, final Context context){
        // Any nonzero value marks an inspection as done for both triggers until it is reset.
        SharedPreferencesWrapper.getSharedPreferencesWrapper(context).putToSharedPreferences("KEY_INSPECTION_TIMESTAMP", timestamp);
    }

}
