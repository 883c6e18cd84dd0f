/*
 * Holds one action of an instruction set: its ids, type, text and question path ids, flex and
 * planning data, and a list of BaseEntry items. The constructors fix most fields. Planning entry
 * count, question path type, planning module, fixed action id, flex place action id and the entry
 * list can be changed later through setters. isFlex is worked out once in the constructor from
 * linkedFlexRegistrationId. isUnplanned reads several of these fields together, and Log writes
 * most of them to the debug log.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.interfaces.Loggable;
import com.galdavik.txflexapp.logging.Log;

import java.util.ArrayList;
import java.util.List;

public final class Action implements Loggable
{
    private static final String TAG = Action.class.getSimpleName();

    private int id;
    private int actionGroupId;
    private ActionType actionType;
    private long textId;
    private long questionPathId;
    private long planningEntryCount;
    private long linkedFlexRegistrationId;
    private int questionPathType;
    private int placeActionId;
    private int flexPlaceActionId;
    private int disableInfo;
    private boolean isFlex;
    private String planningModule;
    private boolean confirmation;
    private boolean closeQpWhenDriving;
    private int fixedActionId;
    /**
     * Starts as an empty ArrayList, but setEntries can replace it with any list, including null.
     */
    private List<BaseEntry> entries;

    public Action(int id,
                  int actionGroupId,
                  ActionType actionType,
                  long textId,
                  long questionPathId,
                  int placeActionId,
                  long linkedFlexRegistrationId,
                  int disableInfo,
                  boolean confirmation,
                  boolean closeQpWhenDriving,
                  int flexPlaceActionId)
    {
        this.id = id;
        this.actionGroupId = actionGroupId;
        this.actionType = actionType;
        this.textId = textId;
        this.questionPathId = questionPathId;
        this.placeActionId = placeActionId;
        this.linkedFlexRegistrationId = linkedFlexRegistrationId;
        this.disableInfo = disableInfo;
        this.confirmation = confirmation;
        this.closeQpWhenDriving = closeQpWhenDriving;
        this.entries = new ArrayList<>();
        this.flexPlaceActionId = flexPlaceActionId;
        // Only a positive linked registration id marks the action as flex, so 0 or a negative id
        // both give false. Nothing sets linkedFlexRegistrationId after construction, so this flag
        // stays in step with it.
        if(linkedFlexRegistrationId > 0)
        {
            this.isFlex = true;
        }
        else{
            this.isFlex = false;
        }
    }

    public Action(int id,
                  int actionGroupId,
                  ActionType actionType,
                  long textId,
                  long questionPathId,
                  int placeActionId,
                  long linkedFlexRegistrationId,
                  int disableInfo,
                  boolean confirmation,
                  boolean closeQpWhenDriving,
                  int flexPlaceActionId,
                  int fixedActionId,
                  String planningModule)
    {
        // Delegates all shared fields to the shorter constructor and then adds the two extra
        // fields. With the shorter constructor alone, fixedActionId stays 0 and planningModule
        // stays null.
        this (id, actionGroupId, actionType, textId, questionPathId, placeActionId, linkedFlexRegistrationId, disableInfo, confirmation, closeQpWhenDriving, flexPlaceActionId);
        this.fixedActionId = fixedActionId;
        this.planningModule = planningModule;
    }

    public int getId()
    {
        return id;
    }

    public int getActionGroupId()
    {
        return actionGroupId;
    }

    public long getTextId()
    {
        return textId;
    }

    public ActionType getActionType()
    {
        return actionType;
    }

    public long getQuestionPathId()
    {
        return questionPathId;
    }

    public long getLinkedFlexRegistrationId() {
        return linkedFlexRegistrationId;
    }

    public int getPlaceActionId() {
        return placeActionId;
    }

    public int getDisableInfo()
    {
        return disableInfo;
    }

    public void setPlanningModule(String planningModule)
    {
        this.planningModule = planningModule;
    }

    public String getPlanningModule()
    {
        return planningModule;
    }

    public long getPlanningEntryCount()
    {
        return planningEntryCount;
    }

    public void setPlanningEntryCount(long planningEntryCount)
    {
        this.planningEntryCount = planningEntryCount;
    }

    public int getQuestionPathType() {
        return questionPathType;
    }

    public void setQuestionPathType(int questionPathType) {
        this.questionPathType = questionPathType;
    }

    public boolean isConfirmation()
    {
        return confirmation;
    }

    public boolean isCloseQpWhenDriving() {
        return closeQpWhenDriving;
    }

    public int getFixedActionId() {
        return fixedActionId;
    }

    public void setFixedActionId(int fixedActionId) {
        this.fixedActionId = fixedActionId;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this action's entries
     * directly.
     */
    public List<BaseEntry> getEntries()
    {
        return entries;
    }

    public boolean hasEntries() {
        // The null check is needed because setEntries accepts null, and getEntries would then
        // return null.
        return (entries != null && !entries.isEmpty());
    }

    public void setEntries(List<BaseEntry> entries)
    {
        this.entries = entries;
    }

    public boolean isFlex()
    {
        return isFlex;
    }

    public int getFlexPlaceActionId() {
        return flexPlaceActionId;
    }

    public void setFlexPlaceActionId(int flexPlaceActionId) {
        this.flexPlaceActionId = flexPlaceActionId;
    }

    @Override
    public void Log()
    {
        // Covers most fields, but not flexPlaceActionId, confirmation or the entries themselves.
        Log.d(TAG, "Action: " + "Id = " + id +  ", actionGroupId = " + actionGroupId + ", question path id = " + questionPathId + ", type = " + actionType + ", LFReg = " + linkedFlexRegistrationId + ", qpType = " + questionPathType +
                ", textId = " + textId + ", disableInfo = " + disableInfo + ", planningModule = " + planningModule +  ", placeActionId = " + placeActionId + ", planningEntryCount = " + planningEntryCount +
                ", isFlex = " + isFlex + ", isCloseQpWhenDriving = " + closeQpWhenDriving + " ,fixedActionId = " + fixedActionId);
    }

    public boolean isUnplanned() {
        // All four conditions must hold. For example, flexPlaceActionId 0, disableInfo 2, linked
        // id 0 and entry count 0 give true, while disableInfo 3 gives false. It tests
        // linkedFlexRegistrationId == 0 rather than isFlex, so a negative linked id makes isFlex
        // false and also makes this method return false.
        return flexPlaceActionId == 0 && disableInfo < 3 && linkedFlexRegistrationId == 0 && planningEntryCount == 0;
    }
}
