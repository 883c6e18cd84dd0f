/*
 * Gets and sets a single StatusPair content value on an implementing object.
 */
package app.visitor;

import app.model.StatusPair;

public interface ContentHolder {

    void setContent(StatusPair content);

    StatusPair getContent();
}
