/*
 * Turns a trigger's stored configuration into the set of inspection templates that apply to it.
 * The constructor injects controllers and takes the trigger DAO. getVerifiedTemplateList then
 * resolves the trigger name to an id and zips the trigger row with its rules into a config. It
 * checks each rule through RuleFactory and keeps the templates whose trigger ids match a passing
 * rule. Each failure stage raises its own exception, and subclasses route the missing-rules case
 * to handleNoInspectionRuleFoundExceptionAction, which falls back to the single template bound to
 * the trigger.
 */
package com.galdavik.txflexapp.controllers.inspectionApp.observable;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.controllers.inspection.IInspectionController;
import com.galdavik.txflexapp.controllers.inspectionApp.InspectionAppRule;
import com.galdavik.txflexapp.controllers.inspectionApp.InspectionAppTriggerConfig;
import com.galdavik.txflexapp.controllers.inspectionApp.rules.IInspectionRule;
import com.galdavik.txflexapp.controllers.inspectionApp.rules.RuleFactory;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.database.entities.RuleDetailsTable;
import com.galdavik.txflexapp.database.entities.RulesTable;
import com.galdavik.txflexapp.database.entities.TriggerTable;
import com.galdavik.txflexapp.database.entities.TriggerTableDao;
import com.galdavik.txflexapp.database.roomDb.FlexRoomDatabase;
import com.galdavik.txflexapp.domainModel.inspection.InspectionConfigTemplate;
import com.galdavik.txflexapp.exceptions.inspection.InspectionRuleVerificationFailedException;
import com.galdavik.txflexapp.exceptions.inspection.InspectionTemplateTagDetailNotFound;
import com.galdavik.txflexapp.exceptions.inspection.NoInspectionRuleFoundException;

import io.reactivex.Flowable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public abstract class InspectionTriggerObservable {

    /**
     * Set by the component injection in the constructor. It is package-private so the members
     * injector in this package can assign it.
     */
    @Inject
    IInspectionController inspectionController;
    @Inject
    ISensorController sensorController;
    private TriggerTableDao triggerTableDao;
    /**
     * Fixed per subclass; every lookup in this class is keyed by it.
     */
    private String triggerType;

    public InspectionTriggerObservable(String triggerType) {
        // Injection happens inside the base constructor, so a subclass instance has its
        // controllers set before any of its own field initializers run.
        FlexApplication.getInstance().getComponent().inject(this);
        this.triggerTableDao = FlexRoomDatabase.getInstance(FlexApplication.getAppContext()).getTriggerTableDao();
        this.triggerType = triggerType;
    }

    /**
     * Synchronous lookup by name; a missing row becomes a checked exception rather than a null id.
     */
    private long fetchTriggerId() throws InspectionTemplateTagDetailNotFound {
        TriggerTable triggerTable = triggerTableDao.getTrigger(this.triggerType);

        if (triggerTable == null) {
            throw new InspectionTemplateTagDetailNotFound("WABCOIA - <trigger> tag was not found in OBLABEX IA configuration for triggerType = " + this.triggerType);
        } else {
            return triggerTable.getTriggerId();
        }
    }

    protected Flowable<InspectionAppTriggerConfig> fetchInspectionTriggerConfiguration() throws InspectionTemplateTagDetailNotFound {
        long triggerId = fetchTriggerId();
        // zip pairs the emissions of the two DAO streams, so each config combines one trigger row
        // with one rule list. The name lookup above throws before these streams are built if the
        // trigger is absent.
        return Flowable.zip(triggerTableDao.getTrigger(triggerId), triggerTableDao.getRules(triggerId),
                new BiFunction<TriggerTable, List<RulesTable>, InspectionAppTriggerConfig>() {
                    @Override
                    public InspectionAppTriggerConfig apply(TriggerTable triggerDetail, List<RulesTable> rulesList) throws Exception {
                        InspectionAppTriggerConfig inspectionAppTriggerConfig = new InspectionAppTriggerConfig();
                        inspectionAppTriggerConfig.setId(triggerDetail.getTriggerId());
                        inspectionAppTriggerConfig.setName(triggerDetail.getName());
                        inspectionAppTriggerConfig.setIsMandatory(triggerDetail.getIsMandatory());

                        List<InspectionAppRule> inspectionRuleList = new ArrayList<>();
                        for (RulesTable rules : rulesList) {
                            InspectionAppRule inspectionRule = new InspectionAppRule();
                            inspectionRule.setType(rules.getType());
                            inspectionRule.setId(rules.getId());
                            List<String> items = new ArrayList<>();
                            // Rule detail rows are read synchronously inside the combiner, one
                            // query per rule, and each row is reduced to its item string.
                            for (RuleDetailsTable item : triggerTableDao.getRuleDetails(rules.getId())) {
                                items.add(item.getItem());
                            }
                            inspectionRule.setItems(items);
                            inspectionRuleList.add(inspectionRule);
                        }
                        inspectionAppTriggerConfig.setRules(inspectionRuleList);

                        return inspectionAppTriggerConfig;
                    }
                });
    }

    /**
     * Example: with verified rules for trigger id 7, template A (ids 7 and 9) and template B (id
     * 3), the result is {A}. The set holds a template object once even when several rules match
     * it.
     */
    public Set<InspectionConfigTemplate> getVerifiedTemplateList() throws NoInspectionRuleFoundException, InspectionRuleVerificationFailedException, InspectionTemplateTagDetailNotFound {
        Set<InspectionConfigTemplate> verifiedTemplates = new HashSet<>();
        // Index 0 holds the verified rules and index 1 holds the templates; validateInspectionData
        // fixes this order.
        List<List> verifiedDataList = validateInspectionData();
        List<RulesTable> verifiedRules = verifiedDataList.get(0);
        List<InspectionConfigTemplate> templates = verifiedDataList.get(1);
        for (RulesTable rules : verifiedRules) {
            for (InspectionConfigTemplate template : templates) {
                // Null templates and templates without trigger ids are skipped rather than failing
                // the whole result.
                if (template != null && template.getTriggerIds() != null && template.getTriggerIds().contains(rules.getTrigId())) {
                    verifiedTemplates.add(template);
                }
            }

        }
        return verifiedTemplates;
    }

    private List<List> validateInspectionData() throws NoInspectionRuleFoundException, InspectionRuleVerificationFailedException, InspectionTemplateTagDetailNotFound {
        // blockingFirst waits on the calling thread for the first zipped config, so this work runs
        // synchronously inside the observable's subscribe.
        InspectionAppTriggerConfig inspectionAppTriggerConfig = fetchInspectionTriggerConfiguration().blockingFirst();
        List<InspectionAppRule> rules = inspectionAppTriggerConfig.getRules();
        List<RulesTable> verifiedRules;
        List<InspectionConfigTemplate> templates;
        List<List> list = new ArrayList<>();
        // Checks run in order: no rules, then no passing rule, then no templates, and each raises
        // its own exception. Only the first one leads to the fallback in the subclasses.
        if (rules != null && !rules.isEmpty()) {
            verifiedRules = verifyRules(rules);
            if (verifiedRules.isEmpty()) {
                throw new InspectionRuleVerificationFailedException("WABCOIA - Rule verified with status failure for trigger " + triggerType);
            }

            templates = inspectionController.getInspectionConfigTemplates();
            if (templates == null || templates.isEmpty()) {
                throw new InspectionTemplateTagDetailNotFound("WABCOIA - <Template> tag is not found in OBLABEX IA configuration");
            }
            list.add(verifiedRules);
            list.add(templates);
            return list;
        } else {
            throw new NoInspectionRuleFoundException("WABCOIA - Rule was not configured for trigger " + triggerType);
        }

    }

    /**
     * Only the rule types inCountry and outCountry get a checker. Rules of any other type are
     * dropped without error, and a null type makes the string switch throw NullPointerException.
     */
    private List<RulesTable> verifyRules(List<InspectionAppRule> rules) {
        List<RulesTable> verifiedRules = new ArrayList<>();

        for (InspectionAppRule rule : rules) {
            IInspectionRule inspectionRule = null;
            switch (rule.getType()) {
                case "inCountry":
                    inspectionRule = RuleFactory.getInstance(sensorController, "inCountry");
                    break;
                case "outCountry":
                    inspectionRule = RuleFactory.getInstance(sensorController, "outCountry");
                    break;
            }
            if (inspectionRule != null) {
                boolean verificationStatus = inspectionRule.verify(rule);
                if (verificationStatus) {
                    // The passing rule is re-read as its table row so that its trigger id is
                    // available for template matching.
                    verifiedRules.add(triggerTableDao.getRulesById(rule.getId()));
                }
            }
        }
        return verifiedRules;
    }

    /**
     * Fallback used when no rules exist. It emits a one-element set with the template configured
     * directly for this trigger, or signals an error when the trigger or that template is missing.
     * It never calls onComplete; the caller does that.
     */
    public void handleNoInspectionRuleFoundExceptionAction(ObservableEmitter e) {
        long triggerId;
        try {
            triggerId = fetchTriggerId();
        } catch (InspectionTemplateTagDetailNotFound inspectionTemplateTagDetailNotFound) {
            e.onError(inspectionTemplateTagDetailNotFound);
            return;
        }

        InspectionConfigTemplate inspectionConfigTemplate = inspectionController.getInspectionConfigTemplate(triggerId);
        if (inspectionConfigTemplate == null) {
            e.onError(new InspectionTemplateTagDetailNotFound("WABCOIA - <Template> tag is not found in OBLABEX IA configuration"));
        } else {
            Set<InspectionConfigTemplate> set = new HashSet<>();
            set.add(inspectionConfigTemplate);
            e.onNext(set);

        }
    }

}
