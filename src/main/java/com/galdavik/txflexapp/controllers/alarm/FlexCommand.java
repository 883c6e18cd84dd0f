/*
 * Plain holder for a command type, a reference id and a string of command data, with no validation
 * on any setter.
 */
package com.galdavik.txflexapp.controllers.alarm;

public class FlexCommand
{
    private long commandType;
    private long referenceId;
    private String flexCommandData;

    public long getCommandType() {
        return commandType;
    }

    public void setCommandType(long commandType) {
        this.commandType = commandType;
    }

    public long getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(long referenceId) {
        this.referenceId = referenceId;
    }

    public String getFlexCommandData() {
        return flexCommandData;
    }

    public void setFlexCommandData(String flexCommandData) {
        this.flexCommandData = flexCommandData;
    }
}
