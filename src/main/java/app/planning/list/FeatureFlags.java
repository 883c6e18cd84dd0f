/*
 * Mutable holder for three independent booleans (selected, enabled, visible), all false by
 * default, each with a plain getter and setter.
 */
package app.planning.list;

public final class FeatureFlags {
    public boolean selected = false, enabled = false, visible = false;

    public boolean getEnabled(){
        return this.enabled;
    }
    public boolean getVisible(){
        return this.visible;
    }
    public boolean getSelected(){
        return this.selected;
    }

    public void setEnabled(boolean value){
        this.enabled = value;
    }
    public void setVisible(boolean value){
        this.visible = value;
    }
    public void setSelected(boolean value){
        this.selected = value;
    }

}
