/*
 * Declares a queue of ServiceTimesData with enqueue, and with peek and remove by an int, plus
 * index and membership queries.
 */
package app.controller;

import com.galdavik.txflexapp.domainModel.ServiceTimesData;

public interface ReportQueue {
    void clear();

    void enqueue(ServiceTimesData item);

    int indexOf(String ruleName);

    boolean isQueued(int ruleIndex);

    ServiceTimesData peek(int userType);

    void remove(int userType);
}
