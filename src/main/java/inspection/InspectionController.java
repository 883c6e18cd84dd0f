/*
 * Keeps inspection triggers and rules in the database and decides when inspections start.
 * onConfigurationReceived clears the trigger table and then stores one TriggerTable row per
 * configured trigger, and one RulesTable row for each trigger id of each rule, with that rule's
 * conditions attached to the generated row id. hasTrigger reads that table, so the newDay and
 * newDriver checks stay false until a configuration naming those triggers has been stored. Login
 * changes and tacho data batches lead to triggerInspection, which saves the trigger name;
 * runInspectionIfNeeded later reads that name to pick the verified templates and hands them to
 * continueInspection. Templates are parsed again from the configuration string on every
 * getTemplates call and are not stored.
 */
package inspection;

import app.controller.Availability;
import app.controller.TrackingStore;
import app.driver.model.DriverAssignment;
import app.driver.model.DriverRole;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.records.RecordStore;
import app.settings.AtWorkSettings;
import app.oblabex.inspection.InspectionTemplate;
import app.oblabex.inspection.OblabexInspectionLauncher;
import bluetooth.control.ServerCommunicationControl;
import report.config.DataBatch;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.controllers.inspectionApp.observable.InspectionObservableFactory;
import com.galdavik.txflexapp.controllers.inspectionApp.observable.InspectionTriggerObservable;
import com.galdavik.txflexapp.controllers.inspectionApp.observer.InspectionTriggerObserver;
import com.galdavik.txflexapp.database.entities.RuleDetailsTable;
import com.galdavik.txflexapp.database.entities.RulesTable;
import com.galdavik.txflexapp.database.entities.TriggerTable;
import com.galdavik.txflexapp.database.entities.TriggerTableDao;
import com.galdavik.txflexapp.database.roomDb.FlexRoomDatabase;
import com.galdavik.txflexapp.domainModel.inspection.InspectionConfigTemplate;
import com.galdavik.txflexapp.exceptions.inspection.NoInspectionRuleFoundException;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.Utility;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the inspection section of the configuration string from
 * OblabexInspectionLauncher.getOblabexIa() and stores its triggers, rules and conditions in the room
 * database. It then decides when newDay and newDriver inspections fire. The last inspection
 * timestamp and the previous driver ids live in shared preferences.
 */
public class InspectionController implements InspectionService {

    public FlexRoomDatabase database;
    /**
     * Field initializers run before the constructor body, so this line fetches the database
     * singleton, stores it in database as a side effect, and takes the trigger DAO from it.
     * configStore is therefore ready before the constructor runs.
     */
    public final TriggerTableDao configStore = (database = FlexRoomDatabase.getInstance(FlexApplication.getAppContext())).getTriggerTableDao();
    /**
     * A getLastSyncTime() of 0 on this store is taken as "no driver logged in" by
     * shouldTriggerNewDay and onTriggerEvents.
     */
    public final TrackingStore driverLogin;
    /**
     * Resolved only inside onTriggerEvents, where its value is cast to Availability.
     */
    public final dagger.Lazy tachoProvider;

    public InspectionController(TrackingStore logInProvider, dagger.Lazy tachoProvider) {
        this.driverLogin = logInProvider;
        this.tachoProvider = tachoProvider;
    }
    /**
     * Once configuration is received then it will delete old configurations and update with the new configurations.
     */
    @Override
    public void onConfigurationReceived() {
        // The trigger table is cleared before the configuration is read, so an empty or unparsable
        // configuration leaves no triggers, and hasTrigger then returns false for every name.
        configStore.deleteAllTriggers();
        try {
            String oblabex = OblabexInspectionLauncher.getOblabexIa();
            // TextUtils.isEmpty covers null and the empty string; the trim check also rejects a
            // configuration made only of whitespace.
            if (TextUtils.isEmpty(oblabex) || oblabex.trim().isEmpty()) return;

            NodeList nlElements = Utility.parseXmlElements("inspectionConfig", oblabex);
            // Only the first inspectionConfig element is used; it must have at least one child
            // node or nothing further is stored.
            if (nlElements == null || nlElements.getLength() == 0 || !nlElements.item(0).hasChildNodes()) {
                LogUtility.log(InspectionController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                        "onInspectionConfigurationSettingReceived() : inspectionConfig node not found in technical configuration");
                return;
            }

            NodeList inspectionChildNodes = nlElements.item(0).getChildNodes();
            if (inspectionChildNodes == null || inspectionChildNodes.getLength() == 0) {
                LogUtility.log(InspectionController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                        "onInspectionConfigurationSettingReceived() : inspectionConfig inspectionChildNodes not found in technical configuration");
                return;
            }

            // If triggers or rules appears more than once, the loop keeps the last one. An absent
            // section stays null, and the store methods return early on null.
            Node triggers = null;
            Node rules = null;
            for (int i = 0; i < inspectionChildNodes.getLength(); ++i) {
                Node childNode = inspectionChildNodes.item(i);
                if (childNode.getNodeType() != Node.ELEMENT_NODE) continue;
                if (childNode.getNodeName().equals("triggers")) triggers = childNode;
                else if (childNode.getNodeName().equals("rules")) rules = childNode;
            }

            storeTriggerData(triggers);
            storeRules(rules);
        } catch (Exception ex) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, ex);
        }
    }

    /**
     * Get the list of templates.
     *
     * @return List<InspectionTemplate> List of inspection templates
     */
    @Override
    public List<InspectionTemplate> getTemplates() {

        // Non-element children such as whitespace text are skipped, and parseTemplate returns null
        // for a template element with no child nodes, which is left out.
        List<InspectionTemplate> templates = new ArrayList<>();
        try {
            NodeList nlElements = Utility.parseXmlElements("templates", OblabexInspectionLauncher.getOblabexIa());
            if (nlElements != null && nlElements.getLength() != 0) {
                NodeList templateNodes = nlElements.item(0).getChildNodes();
                for (int i = 0; i < templateNodes.getLength(); i++) {
                    Node template = templateNodes.item(i);
                    if (template.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }
                    InspectionTemplate parsedTemplate = parseTemplate(template);
                    if (parsedTemplate != null) {
                        templates.add(parsedTemplate);
                    }
                }
            }
            return templates;
        } catch (Exception ex) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, Log.getStackTraceString(ex));
            return templates;
        }
    }




    /**
     * Check if newDriver trigger should be triggered or not.
     *
     * @return Inspection should trigger status
     */
    public final boolean shouldTriggerNewDriver(long currentDriverId, long previousDriverId, long previousCoDriverId) {

        // A current id of 0 means no driver. A missing newDriver trigger row turns the check off
        // entirely.
        if(currentDriverId == 0 || !hasTrigger("newDriver")) {
            LogUtility.log(InspectionController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "verifyNewDriverInspectionShouldTrigger() status = false" );
            return false;
        }

        boolean shouldInspectionTriggered = false;
        // Example: previous driver 100, previous co-driver 200. A current id of 300 matches
        // neither, so the timestamp is reset and the method returns true. A current id of 200, as
        // when the crew swaps seats, skips the reset and returns true only if no inspection
        // timestamp is stored.
        if(currentDriverId != previousDriverId && currentDriverId != previousCoDriverId) {
            // Clearing the timestamp also makes the next shouldTriggerNewDay call skip its
            // six-hour check.
            resetInspectionTimestamp(FlexApplication.getAppContext());
            shouldInspectionTriggered = true;
        } else if(!hasInspectionTimestamp(FlexApplication.getAppContext())) {
            shouldInspectionTriggered = true;
        }

        LogUtility.log(InspectionController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "verifyNewDriverInspectionShouldTrigger() status = " + shouldInspectionTriggered);
        return shouldInspectionTriggered;
    }

    public final boolean hasInspectionTimestamp(Context context) {
        // 0 is the "no inspection recorded" marker that resetInspectionTimestamp writes.
        return SharedPreferencesWrapper.getInstance(context).readLong("KEY_INSPECTION_TIMESTAMP", 0L) != 0L;
    }

    /**
     * Checks whether the last inspection was done within the last 6 hours; otherwise resets the inspection timestamp.
     */
    public boolean isInspectionDoneRecently() {
        long inspectionTimestamp = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readLong("KEY_INSPECTION_TIMESTAMP", 0L);
        // 6 × 60 × 60 × 1000 = 21,600,000 ms; the L suffix makes the product a long.
        long sixHoursMillis = 6 * 60 * 60 * 1000L;
        long elapsed = Utility.getCurrentUtcMillis() - inspectionTimestamp;
        // Example: stored 08:00 UTC; at 13:59 elapsed is 5 h 59 min, so true; at 14:00 elapsed
        // equals six hours exactly, so false. A stored 0 gives a huge elapsed value and returns
        // false. A timestamp in the future gives a negative elapsed value and returns true.
        if(elapsed < sixHoursMillis) return true;
        // When the method returns false, the stored timestamp has also been cleared, so callers
        // see no timestamp afterwards.
        resetInspectionTimestamp(FlexApplication.getAppContext());
        LogUtility.log(InspectionController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "isInspectionDoneBefore6Hours() NEW_DAY - inspection done before 6 hour so reset inspection timestamp");
        return false;
    }

    /**
     * Check if newDay trigger should be triggered or not.
     * It is triggered when a driver is logged in, the newDay trigger is configured and
     * no inspection was done within the last 6 hours.
     *
     * @return status of trigger
     */
    @Override
    public boolean shouldTriggerNewDay() {
        if(driverLogin.getLastSyncTime() == 0) {
            LogUtility.log(InspectionController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Skipping NEW_DAY - no driver logged in..!!");
            return false;
        }

        if(!hasTrigger("newDay")) {
            LogUtility.log(InspectionController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Skipping NEW_DAY - NEW_DAY trigger configuration not received in OBLABEX IA config");
            return false;
        }

        // With no stored timestamp, the inspection fires without the age check.
        if(!hasInspectionTimestamp(FlexApplication.getAppContext()))
            return true;

        // This call clears a timestamp older than six hours before returning false. Execution then
        // reaches the final return true with the timestamp already cleared.
        if(isInspectionDoneRecently()) {
            long inspectionTimestamp = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readLong("KEY_INSPECTION_TIMESTAMP", 0L);
            // DateFormat.format accepts a Number and treats it as epoch milliseconds, so the
            // converted long is formatted directly with the device's default time zone.
            LogUtility.log(InspectionController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "Skipping NEW_DAY - NEW_DAY inspection was already done UTC " + inspectionTimestamp + ", current zone Date = " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Utility.toLocalMillis(inspectionTimestamp))));
            return false;
        }

        return true;
    }

    /**
     * Handles the trigger state for an incoming trigger.
     *
     * @param triggerName - Name of the incoming trigger
     */
    @Override
    public void triggerInspection(String triggerName) {
        // runInspectionIfNeeded reads this key later to choose the rule set. It is written before
        // the name is checked, so an unregistered name is stored even though the switch then
        // throws.
        SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("KEY_LAST_INSPECTION_TRIGGER", triggerName);
        Observable inspectionObservable;
        switch (triggerName){
            case "newDay":
                inspectionObservable = InspectionObservableFactory.getTriggerObservable("newDay");
                break;
            case "newDriver":
                inspectionObservable = InspectionObservableFactory.getTriggerObservable("newDriver");
                break;
            default:
                throw new IllegalArgumentException("InspectionController: Inspection Trigger type is not registered");
        }
        // A new observer is created for each trigger. The subscription is not kept, so nothing
        // here disposes it.
        InspectionTriggerObserver inspectionSubscriber=new InspectionTriggerObserver();

        // Template verification runs on the computation scheduler, and the observer's callbacks
        // run on the Android main thread.
        inspectionObservable.subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(inspectionSubscriber);
    }

    /**
     * Finds the template whose trigger ids contain the given trigger id.
     * @param triggerId Id of the trigger
     * @return InspectionTemplate object
     */
    @Override
    public InspectionTemplate findTemplate(long triggerId) {
        // Templates are parsed again from the configuration on each call. The first template in
        // document order whose id list contains triggerId wins. For example, with A [1,2] and B
        // [2,3], id 2 returns A. The result is null when no template matches.
        List<InspectionTemplate> templates = getTemplates();
        if (templates != null && !templates.isEmpty()) {
            for (InspectionTemplate template : templates) {
                List<Long> templateTriggers = template.getTriggerIds();
                // triggerId is autoboxed to Long, and List.contains compares with equals, so the
                // values are compared, not the object references.
                if (templateTriggers != null && !templateTriggers.isEmpty() && templateTriggers.contains(triggerId))  {
                   return template;
                }
            }
        }
        return null;
    }

    /**
     * Handles the UI icon visibility behaviour for inspection icon.
     * @param isSupported whether the feature is supported
     * @return boolean
     */
    @Override
    public boolean shouldShowIcon(boolean isSupported) {
        Context context = FlexApplication.getAppContext();
        boolean isSkyDevice = SharedPrefsUtility.isSpecialSkyDevice(context, false);
        int atworkSetting = AtWorkSettings.getInstance().getAtWorkValue();
        // At-work values 1 and 2 show the icon whenever server communication is allowed, even if
        // isSupported is false.
        Integer[] settings = {1, 2};

        LogUtility.log(InspectionController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                "diplayInspectionIconAsPerConfig :Is Sky device" + isSkyDevice + "is Feature Supported" + isSupported);
        // On the sky device, only isSupported matters. Elsewhere the icon shows for at-work 0 with
        // support, or for at-work 1 or 2 with communication allowed. Example: not sky, at-work 2,
        // unsupported, communication allowed gives true. Any other at-work value gives false.
        if(isSkyDevice && isSupported){
            return true;
        } else if(!isSkyDevice && ((atworkSetting == 0 && isSupported) || (Arrays.asList(settings).contains(atworkSetting) && ServerCommunicationControl.getInstance().isCommunicationAllowed()))){
            return true;
        }

        return false;
    }

    /**
     * It will handle behaviour to trigger new driver event on driver login logout.
     * Uses shared preference - only for reference old driver ids while they are in progress.
     * @param loginDriver    - Driver whose login changed
     * @param liveDriverId   - Id of the current driver
     * @param liveCoDriverId - Id of the current co-driver
     */

    @Override
    public void onLoginChanged(DriverAssignment loginDriver, long liveDriverId, long liveCoDriverId) {

        // On this early return, storePreviousLogin is not reached, so the stored previous ids are
        // not updated.
        if(AtWorkSettings.getInstance().getAtWorkValue() != 0 && SharedPrefsUtility.isSupportedSkyDevice(FlexApplication.getAppContext(), false)) return;
        // Stored ids take precedence. The live id is used only when nothing is stored or the
        // stored value is "0". Example: nothing stored, live driver 500, and driver 500 logs in,
        // so the ids match and no new driver is detected.
        long prevLoginDriver = getPreviousDriverId(liveDriverId+"");
        long prevLoginCoDriver = getPreviousCoDriverId(liveCoDriverId+"");

        // Only DRIVER logins can start the inspection. CODRIVER logins are only recorded below.
        if(loginDriver.getDriverType() == DriverRole.DRIVER && shouldTriggerNewDriver(loginDriver.getId(), prevLoginDriver, prevLoginCoDriver))
            triggerInspection("newDriver");
        // The login is stored after the comparison. Storing it first would make the current id
        // always equal the previous one, so no new driver would ever be detected.
        storePreviousLogin(loginDriver);
    }

    /**
     * Check if tacho state goes REST and NewDay Trigger is received then it will trigger inspection.
     *
     * @param dataBundle Data bundle of the tacho event
     */
    @Override
    public void onTriggerEvents(List<DataBatch> dataBundle) {

        if(AtWorkSettings.getInstance().getAtWorkValue() != 0 && SharedPrefsUtility.isSupportedSkyDevice(FlexApplication.getAppContext(), false)) return;
        // Each entry is checked on its own, so one batch with several matching entries can start
        // several inspections.
        for (DataBatch data : dataBundle) {
            // Unlike onLoginChanged, this path does not go through shouldTriggerNewDriver, so
            // hasTrigger("newDriver") is not consulted here.
            if (724L == data.getTimestampMillis() && !hasInspectionTimestamp(FlexApplication.getAppContext()) && driverLogin.getLastSyncTime() != 0)
                triggerInspection("newDriver");
            if (709L == data.getTimestampMillis()) {
                // The first get() resolves the provider. A dagger.Lazy returns the same instance
                // on later calls.
                Availability provider = (Availability) tachoProvider.get();
                boolean active = provider.isConnected();
                LogUtility.log(InspectionController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "TACHO state REST status - " + active);
                // newDay is started only when isConnected() is false, and only if
                // shouldTriggerNewDay also passes.
                if (!active && shouldTriggerNewDay()) triggerInspection("newDay");
            }
        }
    }

    /**
     * Loads the configuration of the last inspection trigger and continues the inspection.
     *
     * @param arguments Fragment Argument Data Bundle
     * @param activity  Activity instance used to launch the inspection
     */
    @Override
    public void runInspectionIfNeeded(RecordStore arguments, Activity activity, String requestCode) {

        // Reads back the name saved by triggerInspection. The default is the empty string when no
        // trigger has ever been saved.
        String savedReason = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("KEY_LAST_INSPECTION_TRIGGER", "");
        final  String lastTrigger=savedReason;
                Observable
                        .<Set<InspectionConfigTemplate>>create(s -> {
                            // The trigger observable is looked up inside create, so the lookup
                            // runs on the computation scheduler set below.
                            InspectionTriggerObservable configuredRule = InspectionObservableFactory.getTriggerBaseObservable(lastTrigger);
                            try {
                                s.onNext(configuredRule.getVerifiedTemplateList());
                            } catch (NoInspectionRuleFoundException e) {
                                // The emitter is handed to the trigger observable, which decides
                                // what to emit or signal when no rule matches.
                                configuredRule.handleNoInspectionRuleFoundExceptionAction(s);
                            } catch (Exception e) {
                                s.onError(e);
                            }
                            // Called on every path, even after onError. RxJava's create emitter
                            // ignores onComplete once an error has ended the stream.
                            s.onComplete();
                        })

                        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Set<InspectionConfigTemplate>>() {
                            @Override
                            public void onNext(Set<InspectionConfigTemplate> configurationList) {
                                // Runs on the main thread for each emitted template set.
                                continueInspection(arguments, activity, requestCode, configurationList);
                            }

                            @Override
                            public void onSubscribe(io.reactivex.disposables.Disposable d) {}

                            @Override
                            public void onError(Throwable e) {
                                LogUtility.log(InspectionController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                                        "runInspectionIfNeeded() : verified template list failed - " + e);
                                // On failure, the activity is closed and MANDATORY_BLOCK_SCREEN is
                                // set to "false", the same cleanup as the not-installed path in
                                // continueInspection.
                                activity.finish();
                                SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("MANDATORY_BLOCK_SCREEN", "false");
                            }

                            @Override
                            public void onComplete() {}
                        });
    }

    /**
     * Must be given an Activity, which this method finishes on every path except the comment
     * popup, where the activity stays open to host it.
     */
    public final void continueInspection(RecordStore arguments, Activity activity, String requestCode, Set<InspectionConfigTemplate> configurationList) {
        OblabexInspectionLauncher oblabexLauncher = new OblabexInspectionLauncher(activity,configurationList);
        if (!oblabexLauncher.checkInspectionAppInstalled(activity)) {
            ToastUtil.showToast(activity, activity.getString(R.string.toast_iareleas_notinstalled));
            activity.finish();
            SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).putStringValue("MANDATORY_BLOCK_SCREEN", "false");
            return;
        }

        String trailerCode = requestCode;
        // An empty requestCode falls back to the value at key 713 in arguments.
        if (TextUtils.isEmpty(trailerCode))
            trailerCode = arguments.getValue(713L, 0);
        // "0" counts as no trailer, just like null or empty.
        if (oblabexLauncher.getTrailerRequired() && ((TextUtils.isEmpty(trailerCode) || "0".equals(trailerCode)))) {
            oblabexLauncher.openCommentPopup(activity);
            return;
        }
        oblabexLauncher.setTrailerName(trailerCode);
        // The trailer name is set before the launch, which is why setTrailerName comes first.
        oblabexLauncher.startInspection(activity);
        activity.finish();
    }

    /**
     * Clears the stored inspection timestamp.
     */
    public final void resetInspectionTimestamp(Context context) {
        SharedPreferencesWrapper.getInstance(context).putLongValue("KEY_INSPECTION_TIMESTAMP", 0L);
    }

    /**
     * Looks up the stored trigger row by name, such as "newDay" or "newDriver". The result is
     * false until onConfigurationReceived has inserted that trigger.
     */
    public boolean hasTrigger(String code) {
        return configStore.getTrigger(code) != null;
    }

    //---------------------------------------------------Parsing Logic----------------------------------------------------------------------
    public final long getPreviousCoDriverId(String liveCoDriverId) {
        // Ids are stored as strings. Long.parseLong throws NumberFormatException on a non-numeric
        // stored or live value, and the exception is not caught here.
        String prevCoDriverId = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("PreviousLoginCoDriver", "");
        // Example: stored "0" with live "200" returns 200; stored "150" returns 150 whatever the
        // live value is.
        if (!TextUtils.isEmpty(prevCoDriverId) && !prevCoDriverId.equals("0")) {
            return Long.parseLong(prevCoDriverId);
        } else {
            return TextUtils.isEmpty(liveCoDriverId) ? 0 : Long.parseLong(liveCoDriverId);
        }
    }

    public final long getPreviousDriverId(String liveDriverId) {
        // Same rule as the co-driver lookup: a stored nonzero id wins; otherwise the live id is
        // used, or 0 when it is empty.
        String prevDriver = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("PreviousLoginDriver", "");
        if (!TextUtils.isEmpty(prevDriver) && !prevDriver.equals("0")) {
            return Long.parseLong(prevDriver);
        } else {
            return TextUtils.isEmpty(liveDriverId) ? 0 : Long.parseLong(liveDriverId);
        }
    }

    public final void storePreviousLogin(DriverAssignment loginDriver) {

        // A 0 id is never stored, so the keys keep the last nonzero login.
        if(loginDriver.getId() == 0) return;
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        // Drivers and co-drivers use separate keys. Any other role is only logged.
        switch (loginDriver.getDriverType()){
            case DRIVER:
                sharedPreferencesWrapper.putStringValue("PreviousLoginDriver", String.valueOf(loginDriver.getId()));
                break;
            case CODRIVER:
                sharedPreferencesWrapper.putStringValue("PreviousLoginCoDriver", String.valueOf(loginDriver.getId()));
                break;
            default:
                Log.e("InspectionController", "Driver Type Login we don't handle: "+ loginDriver.getDriverType());
                break;
        }
    }

    /**
     * Find the required child node from provided node with name.
     *
     * @param node     Provide parent {@link Node} to get its appropriate child node
     * @param nodeName Name of child node to be found
     * @return Sequentially the first {@link Node}
     */
    public final Node findChildNode(Node node, String nodeName) {

        // Searches direct children only, not deeper descendants, and returns the first element
        // with the name, or null if there is none.
        Node finalNode = null;

        NodeList childElements = node.getChildNodes();

        for (int i = 0; i < childElements.getLength(); i++) {
            Node iNode = childElements.item(i);

            if (iNode.getNodeType() != Node.ELEMENT_NODE)
                continue;

            String processingNode = iNode.getNodeName();

            if (nodeName.equals(processingNode)) {
                finalNode = iNode;
                break;
            }
        }
        return finalNode;
    }

    /**
     * Every element child becomes one condition whatever its tag name. getTextContent joins all
     * descendant text without trimming.
     */
    public final List<RuleDetailsTable> parseConditions(Node conditionsChild, long ruleId) {
        List<RuleDetailsTable> conditions = new ArrayList<>();
        if (conditionsChild == null || !conditionsChild.hasChildNodes()) {
            return conditions;
        }

        NodeList children = conditionsChild.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node condition = children.item(i);
            if(condition != null && condition.getNodeType() == Node.ELEMENT_NODE) {
                conditions.add(new RuleDetailsTable(condition.getTextContent(), ruleId));
            }
        }

        return conditions;
    }

    /**
     * Unlike parseLongList, a null node is not accepted. Long.parseLong does not trim, so text
     * such as " 5 " throws NumberFormatException.
     */
    public final List<Long> parseTriggerIds(Node el) {
        List<Long> triggerIds = new ArrayList<>();
        NodeList children = el.getChildNodes();
        if (children != null && children.getLength() != 0) {
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                triggerIds.add(Long.parseLong(child.getTextContent()));
            }
        }
        return triggerIds;
    }

    /**
     * Produces one RulesTable row per trigger id, all with the same type. With no type element the
     * type is null; if type is repeated, the last one wins. With no triggers element the list is
     * empty, so the rule and its conditions are not stored.
     */
    public final List<RulesTable> parseRuleTriggers(Node ruleNode) {
        Node triggersChild = null;
        String ruleType = null;
        NodeList children = ruleNode.getChildNodes();
        for(int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if(child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            if("type".equals(child.getNodeName())) {
                ruleType = child.getTextContent();
            } else if("triggers".equals(child.getNodeName())) {
                triggersChild = child;
            }
        }

        List<Long> triggerIds = parseLongList(triggersChild);
        List<RulesTable> rules = new ArrayList<>();

        for (int i = 0; i < triggerIds.size(); i++) {
            rules.add(new RulesTable(ruleType, triggerIds.get(i)));
        }

        return rules;
    }

    /**
     * Returns an empty list for null or childless nodes. Non-element children are skipped, and
     * each element's untrimmed text must parse as a long.
     */
    public final List<Long> parseLongList(Node el) {
        List<Long> list = new ArrayList<>();
        if (el == null || !el.hasChildNodes()) {
            return list;
        }

        NodeList children = el.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child != null && child.getNodeType() == Node.ELEMENT_NODE) {
                list.add(Long.parseLong(child.getTextContent()));
            }
        }
        return list;
    }


    public final TriggerTable parseTrigger(Node tNode) {
        // Missing id or isMandatory children keep 0, and a missing name keeps null. Unknown child
        // tags are ignored.
        long id = 0;
        String name = null;
        int isMandatory = 0;
        NodeList childElements = tNode.getChildNodes();

        for (int i = 0; i < childElements.getLength(); i++) {
            Node iNode = childElements.item(i);

            if (iNode.getNodeType() != Node.ELEMENT_NODE)
                continue;

            if ("id".equals(iNode.getNodeName()))
                id = Long.parseLong(iNode.getTextContent());
            else if ("name".equals(iNode.getNodeName()))
                name = iNode.getTextContent();
            else if ("isMandatory".equals(iNode.getNodeName()))
                isMandatory = Integer.parseInt(iNode.getTextContent());
        }
        return new TriggerTable(id, name, isMandatory);
    }


    public final void storeTriggerData(Node triggerNode) {
        if(triggerNode == null)
            return;

        NodeList triggerChildNodes = triggerNode.getChildNodes();

        // A triggers element with no children is only logged, and nothing is inserted.
        if( triggerChildNodes == null || triggerChildNodes.getLength() == 0 ) {
            LogUtility.log(InspectionController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                    "storeTriggerData() : no trigger node data available inside triggers");
            return;
        }

        for (int i = 0; i < triggerChildNodes.getLength(); i++) {

            Node iNode = triggerChildNodes.item(i);

            if (iNode.getNodeType() != Node.ELEMENT_NODE)
                continue;

            TriggerTable trigger = parseTrigger(iNode);
            // Rows are inserted one at a time, so a parse failure on a later trigger leaves the
            // earlier ones stored.
            configStore.insertTriggers(trigger);
        }
    }

    public final void storeRules(Node ruleNode) {
        if(ruleNode == null)
            return;

        NodeList ruleChildNodes = ruleNode.getChildNodes();
        // A rules element with no children is only logged, and nothing is inserted.
        if(ruleChildNodes == null || ruleChildNodes.getLength() == 0) {
            LogUtility.log(InspectionController.class.getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.FLEX,
                    "storeAllRuleData() : no rule node data available inside rules");
            return;
        }

        for(int i = 0; i < ruleChildNodes.getLength(); i++) {
            Node iNode = ruleChildNodes.item(i);
            if(iNode.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            storeRule(iNode);
        }
    }

    public final void storeRule(Node el) {
        // Conditions are parsed once per stored rule row. Example: a rule with trigger ids 1 and 2
        // and three conditions gives 2 rule rows and 6 condition rows, three linked to each
        // generated id.
        List<RulesTable> rules = parseRuleTriggers(el);
        Node conditionsChild = findChildNode(el, "conditions");
        for (RulesTable rule : rules) {
            // The id returned by the insert becomes the ruleId that links each condition to this
            // row.
            long id = configStore.insertRules(rule);
            if (conditionsChild != null) {
                storeConditions(parseConditions(conditionsChild, id));
            }
        }
    }

    public final void storeConditions(List<RuleDetailsTable> conditions) {
        // An empty list is a no-op. Otherwise each condition is inserted as its own row.
        if(conditions == null || conditions.isEmpty()) {
            return;
        }
        for (RuleDetailsTable condition : conditions) {
            configStore.insertRuleDetails(condition);
        }
    }

    public final InspectionTemplate parseTemplate(Node el) {
        InspectionTemplate template = null;
        NodeList children = el.getChildNodes();
        // Only a node with no children at all gives null. Whitespace text counts as a child, so
        // such a template is returned with only the fields it found set.
        if (children == null || children.getLength() == 0) {
            return template;
        }

        template = new InspectionTemplate();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            if ("id".equals(child.getNodeName())) {
                template.setTemplateId(Long.parseLong(child.getTextContent()));
            } else if ("requiredParameters".equals(child.getNodeName())) {
                template.setRequiredParameters(Integer.parseInt(child.getTextContent()));
            } else if ("triggers".equals(child.getNodeName())) {
                template.setTriggerIds(parseTriggerIds(child));
            }
        }
        return template;
    }
}
