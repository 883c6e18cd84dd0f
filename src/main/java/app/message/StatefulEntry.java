/*
 * Base for events that carry a SearchScope. It appends the scope to the parcel right after the
 * Event fields, so subclasses write and read their own fields after it.
 */
package app.message;

import android.os.Parcel;

import app.model.Event;
import app.protocol.InstructionType;
import app.protocol.SearchScope;

public abstract class StatefulEntry extends Event
{
    public SearchScope state = SearchScope.NONE;

    public StatefulEntry(InstructionType type, long id)
    {
        super(type, id);
    }

    public StatefulEntry(InstructionType type, Parcel in)
    {
        super(type, in);

        state = SearchScope.fromValue(in.readInt());
    }

    public SearchScope getState()
    {
        return state;
    }

    /**
     * True only for the three single-item scopes (place, job, product); NONE and every other scope
     * give false.
     */
    public boolean isSingleItem()
    {
        return
            state == SearchScope.SINGLE_ITEM_PLACE ||
            state == SearchScope.SINGLE_ITEM_JOB ||
            state == SearchScope.SINGLE_ITEM_PRODUCT;
    }

    public void setState(SearchScope state)
    {
        this.state = state;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);

        dest.writeInt(state.getValue());
    }
}
