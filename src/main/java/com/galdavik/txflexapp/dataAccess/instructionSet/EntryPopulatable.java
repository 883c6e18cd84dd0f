package com.galdavik.txflexapp.dataAccess.instructionSet;

import app.model.Event;

/**
 * Fills a stored entry's properties into the event it is given.
 */
public interface EntryPopulatable {
    void populate(Event event);
}
