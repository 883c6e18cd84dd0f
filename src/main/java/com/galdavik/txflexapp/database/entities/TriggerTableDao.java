/*
 * Queries and inserts for triggers, their rules and each rule's details: rules are found by
 * trigId, details by ruleId, and triggers by name or by triggerId.
 */
package com.galdavik.txflexapp.database.entities;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface TriggerTableDao {

    /**
     * Returns the rowid of the new row, which for a rule built with id 0 is the id SQLite
     * assigned.
     */
    @Insert
    long insertRules(RulesTable rule);

    @Insert
    long insertRuleDetails(RuleDetailsTable ruleDetail);

    @Query("SELECT * FROM RulesTable where trigId=:triggerId")
    Flowable<List<RulesTable>> getRules(long triggerId);

    @Query("SELECT * FROM TriggerTable where name=:triggerName")
    Single<TriggerTable> getTriggerTable(String triggerName);

    /**
     * REPLACE overwrites a stored trigger that has the same triggerId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertTriggers(TriggerTable trigger);

    @Query("DELETE FROM TriggerTable")
    void deleteAllTriggers();

    @Query("SELECT * FROM TriggerTable where name=:triggerName")
    TriggerTable getTrigger(String triggerName);

    @Query("SELECT * FROM TriggerTable where triggerId=:triggerId")
    Flowable<TriggerTable> getTrigger(long triggerId);

    @Query("SELECT * FROM RuleDetailsTable where ruleId=:ruleId")
    List<RuleDetailsTable> getRuleDetails(long ruleId);

    @Query("SELECT * FROM RulesTable where id=:ruleId")
    RulesTable getRulesById(long ruleId);

}
