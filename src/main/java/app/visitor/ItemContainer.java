/*
 * Adds and removes Reference2 items and returns the first or the last of them.
 */
package app.visitor;

import app.model.Reference2;

public interface ItemContainer {

    void addItem(Reference2 reference2);

    void removeItem(Reference2 reference2);

    Reference2 getFirst();

    Reference2 getLast();
}
