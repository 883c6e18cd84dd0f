package app.trigger;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface TriggerDao {

    @Insert
    long insertRule(Rule rule);

    @Insert
    long insertRuleDetail(RuleDetail ruleDetail);

    @Query("SELECT * FROM RulesTable where trigId=:triggerId")
    Flowable<List<Rule>> observeRulesForTrigger(long triggerId);

    @Query("SELECT * FROM TriggerTable where name=:triggerName")
    Single<Trigger> observeTriggerByName(String triggerName);

    /**
     * Only trigger inserts replace on conflict; rule and rule-detail inserts abort instead.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertTrigger(Trigger trigger);

    @Query("DELETE FROM TriggerTable")
    void deleteAllTriggers();

    /**
     * Returns null when no trigger has that name; the observed variant fails instead.
     */
    @Query("SELECT * FROM TriggerTable where name=:triggerName")
    Trigger getTriggerByName(String triggerName);

    @Query("SELECT * FROM TriggerTable where triggerId=:triggerId")
    Flowable<Trigger> observeTriggerById(long triggerId);

    /**
     * Empty list, never null, when the rule has no details.
     */
    @Query("SELECT * FROM RuleDetailsTable where ruleId=:ruleId")
    List<RuleDetail> getRuleDetailsForRule(long ruleId);

    @Query("SELECT * FROM RulesTable where id=:ruleId")
    Rule getRuleById(long ruleId);

}
