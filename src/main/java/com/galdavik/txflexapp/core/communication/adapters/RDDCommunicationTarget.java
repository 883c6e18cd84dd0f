/*
 * Declares one request that sends the start-RDD flag on.
 */
package com.galdavik.txflexapp.core.communication.adapters;

public interface RDDCommunicationTarget {
    void sendStartRDD(boolean startRdd);
}
