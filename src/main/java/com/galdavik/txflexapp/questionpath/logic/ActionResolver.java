/*
 * Declares one operation that turns an Event session into an Element2.
 */
package com.galdavik.txflexapp.questionpath.logic;

import app.message2.Element2;
import app.model.Event;

public interface ActionResolver {
    Element2 resolve(Event session);
}
