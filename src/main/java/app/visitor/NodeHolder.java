/*
 * Gets and sets a single StatusPair node on an implementing object.
 */
package app.visitor;

import app.model.StatusPair;

public interface NodeHolder {
    StatusPair getNode();

    void setNode(StatusPair node);
}
