/*
 * Sets and reads a single boolean flag on an implementing object.
 */
package app.visitor;

public interface FlagHolder {
    void setFlag(boolean flag);

    boolean isFlag();
}
