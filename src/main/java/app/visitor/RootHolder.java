/*
 * Gets and sets the root KeyValueEntry held by an implementing object.
 */
package app.visitor;

import app.model.KeyValueEntry;

public interface RootHolder {

    KeyValueEntry getRoot();

    void setRoot(KeyValueEntry rootEntry);
}
