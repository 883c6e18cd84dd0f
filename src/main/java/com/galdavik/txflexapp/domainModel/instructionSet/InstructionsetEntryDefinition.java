/*
 * Describes one entry in a question path. It records the entry's place in the tree (parent,
 * context, level, order within level) and its local and server IDs. It also holds text IDs for the
 * title and hint, a view type and an instruction code. Input details are a format string, a regex
 * validator, hint text, a keyboard type and a choice index. Objects are plain mutable holders:
 * each field has a getter and setter, and the view type can also be read as its integer code.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.KeyboardType;
import com.galdavik.txflexapp.enums.ViewType;

public final class InstructionsetEntryDefinition {
    private long uniqueId;
    private long parentId;
    private long contextId;
    private int questionPathLevel;
    private long entryId;
    private long serverEntryId;
    private int orderWithinLevel;
    private long titleTextId;
    private long hintTextId;
    private ViewType viewType;
    private int instruction;
    /**
     * Set to -1 by the one-argument constructor; otherwise it takes whatever the caller passes.
     */
    private int actualIndexInChoice;
    private String formatInfo;
    private String hintText;
    private String regExValidator;
    private long choiceDetailId;
    private KeyboardType keyboardType;

    /**
     * Sets only the ID and the input-related defaults: choice index -1, server entry ID 0, choice
     * detail ID 0, keyboard ALPHANUMERIC, and empty strings for format, regex and hint. Parent,
     * context, level, order, text IDs and instruction stay 0, and viewType stays null.
     */
    public InstructionsetEntryDefinition(long uniqueId){
        this.uniqueId = uniqueId;
        this.actualIndexInChoice = -1;
        this.serverEntryId = 0;
        this.formatInfo = "";
        this.regExValidator = "";
        this.hintText = "";
        this.keyboardType = KeyboardType.ALPHANUMERIC;
        this.choiceDetailId = 0;
    }

    /**
     * Fills position, IDs, text IDs, view type and input strings from the arguments, but not
     * choiceDetailId or keyboardType. Those stay at 0 and null unless set afterwards through their
     * setters.
     */
    public InstructionsetEntryDefinition(long uniqueId, long parentId, long contextId,
                                         int questionPathLevel, int orderWithinLevel,int actualIndexInChoice, long entryId, long serverEntryId, long titleTextId,
                                         long hintTextId, ViewType viewType, int instruction,
                                         String formatInfo, String hintText,
                                         String regExValidator){
        this.uniqueId = uniqueId;
        this.parentId = parentId;
        this.contextId = contextId;
        this.questionPathLevel = questionPathLevel;
        this.orderWithinLevel  = orderWithinLevel;
        this.actualIndexInChoice = actualIndexInChoice;
        this.entryId = entryId;
        this.serverEntryId = serverEntryId;
        this.titleTextId = titleTextId;
        this.hintTextId = hintTextId;
        this.viewType = viewType;
        this.instruction = instruction;
        // Strings are stored as given, so null arguments stay null here, unlike the empty defaults
        // of the one-argument constructor.
        this.formatInfo = formatInfo;
        this.hintText = hintText;
        this.regExValidator = regExValidator;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public long getContextId() {
        return contextId;
    }

    public void setContextId(long contextId) {
        this.contextId = contextId;
    }

    public int getQuestionPathLevel() {
        return questionPathLevel;
    }

    public void setQuestionPathLevel(int questionPathLevel) {
        this.questionPathLevel = questionPathLevel;
    }

    public long getEntryId() {
        return entryId;
    }

    public void setEntryId(long entryId) {
        this.entryId = entryId;
    }

    public long getServerEntryId() {
        return serverEntryId;
    }

    public void setServerEntryId(long serverEntryId) {
        this.serverEntryId = serverEntryId;
    }

    public int getOrderWithinLevel() {
        return orderWithinLevel;
    }

    public void setOrderWithinLevel(int orderWithinLevel) {
        this.orderWithinLevel = orderWithinLevel;
    }

    public int getInstruction() {
        return instruction;
    }

    public void setInstruction(int instruction) {
        this.instruction = instruction;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public long getTitleTextId() {
        return titleTextId;
    }

    public void setTitleTextId(long titleTextId) {
        this.titleTextId = titleTextId;
    }

    public long getHintTextId() {
        return hintTextId;
    }

    public void setHintTextId(long hintTextId) {
        this.hintTextId = hintTextId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    /**
     * Calls getValue on viewType, so a view type must have been set first; after the one-argument
     * constructor alone it is null.
     */
    public int getViewTypeAsInt(){
        return this.viewType.getValue();
    }

    public int getActualIndexInChoice() {
        return actualIndexInChoice;
    }

    public void setActualIndexInChoice(int actualIndexInChoice) {
        this.actualIndexInChoice = actualIndexInChoice;
    }

    public String getFormatInfo() {
        return formatInfo;
    }

    public void setFormatInfo(String formatInfo) {
        this.formatInfo = formatInfo;
    }

    public String getRegExValidator() {
        return regExValidator;
    }

    public void setRegExValidator(String regExValidator) {
        this.regExValidator = regExValidator;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public long getChoiceDetailId() {
        return choiceDetailId;
    }

    public void setChoiceDetailId(long choiceDetailId) {
        this.choiceDetailId = choiceDetailId;
    }

    public void setKeyboardType(KeyboardType keyboardType) {
        this.keyboardType = keyboardType;
    }

    /**
     * May return null for an object built with the full constructor and never given a keyboard
     * type.
     */
    public KeyboardType getKeyboardType() {
        return this.keyboardType;
    }
}
