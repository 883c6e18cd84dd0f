/*
 * Holds one driver state entry: code, name, description, count and sort order, each with plain
 * accessors. The code picks the display label: S, R, A or I, matched case-insensitively, map to
 * driver-state string resources, returned either as a resource id or as text resolved through a
 * Context.
 */
package app.status;

import android.content.Context;

import com.galdavik.txflexapp.R;

public class StatusItem {
    public String code;
    public String  name;
    public String  description;
    public int count;
    public int   sortOrder;

    public int getSortOrder() {
        return sortOrder;
    }

    public String getCode() {
        return code;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getCount() {
        return count;
    }

    public String getLabel(Context context) {
        // Calling equalsIgnoreCase on the constant lets a null code fall through without a
        // NullPointerException, so an unknown or null code gives an empty string.
        if ("S".equalsIgnoreCase(this.code)){
            return context.getString(R.string.driver_state_s);
        } else if ("R".equalsIgnoreCase(this.code)){
            return context.getString(R.string.driver_state_r);
        } else if ("A".equalsIgnoreCase(this.code)){
            return context.getString(R.string.driver_state_a);
        } else if ("I".equalsIgnoreCase(this.code)){
            return context.getString(R.string.driver_state_i);
        }
        return "";
    }

    public int getLabelResId(){
        if ("S".equalsIgnoreCase(this.code)){
            return R.string.driver_state_s;
        } else if ("R".equalsIgnoreCase(this.code)){
            return R.string.driver_state_r;
        } else if ("A".equalsIgnoreCase(this.code)){
            return R.string.driver_state_a;
        } else if ("I".equalsIgnoreCase(this.code)){
            return R.string.driver_state_i;
        }
        // -1 marks an unknown or null code; Android's resource lookups throw
        // Resources.NotFoundException for it, so callers check it before resolving.
        return -1;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
