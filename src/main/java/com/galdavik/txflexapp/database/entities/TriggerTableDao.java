package com.galdavik.txflexapp.database.entities;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

/**
 * DAO for the inspection triggers, their rules and the rule details. Room's output for it is
 * TriggerTableDao_Impl.
 */
public interface TriggerTableDao {

    long insertTriggers(TriggerTable triggerTable);

    long insertRules(RulesTable rulesTable);

    long insertRuleDetails(RuleDetailsTable ruleDetailsTable);

    /** Removes every trigger; their rules and rule details go with them (ON DELETE CASCADE). */
    void deleteAllTriggers();

    /** Null when no trigger has that name. */
    TriggerTable getTrigger(String name);

    Flowable<TriggerTable> getTrigger(long triggerId);

    /** The trigger of the given type name; empty when there is none. */
    Maybe<TriggerTable> getTriggerTable(String name);

    Flowable<List<RulesTable>> getRules(long triggerId);

    RulesTable getRulesById(long id);

    List<RuleDetailsTable> getRuleDetails(long ruleId);
}
