/*
 * Couples an action ID with an ActionType and travels through Android Parcels via CREATOR. The
 * type crosses the Parcel as its integer code from getValue and comes back through
 * ActionType.valueOf(int), so those two must map the same codes.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;

public final class NextQpAction implements Parcelable {

    private int actionId;
    private ActionType actionType;

    public NextQpAction(int actionId, ActionType actionType){
        this.actionId = actionId;
        this.actionType = actionType;
    }

    public NextQpAction(Parcel source){
        this.actionId = source.readInt();
        this.actionType = ActionType.valueOf(source.readInt());
    }

    public static final Creator<NextQpAction> CREATOR = new Creator<NextQpAction>(){
        @Override
        public NextQpAction createFromParcel(Parcel source){
            return new NextQpAction(source);
        }

        @Override
        public NextQpAction[] newArray(int size) {
            return new NextQpAction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the action ID first and the type code second, the order in which the Parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.actionId);
        dest.writeInt(this.actionType.getValue());
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }
}
