/*
 * Declares the trailer messages: connecting and reconnecting by chassis code, disconnecting, and
 * sending a push-request flag.
 */
package com.galdavik.txflexapp.core.communication.adapters;

public interface TrailerCommunicationTarget {
    void sendTrailerConnectMessage(String chassisCode);

    void sendTrailerReconnectMessage(String chassisCode, String chassisCodePrev);

    void sendTrailerDisconnectMessage();

    void sendTrailerPushRequestMessage(boolean push);
}
