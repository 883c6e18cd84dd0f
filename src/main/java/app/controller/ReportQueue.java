package app.controller;

import app.model.ServiceTimeBundle;

/**
 * Lookups use different keys: a String for indexOf, an int for isQueued, peek and remove.
 */
public interface ReportQueue {
    void clear();

    void enqueue(ServiceTimeBundle item);

    int indexOf(String param);

    boolean isQueued(int batchId);

    ServiceTimeBundle peek(int length);

    void remove(int index);
}
