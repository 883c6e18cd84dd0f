/*
 * Declares the outgoing driver login and the reply to a forced logoff identified by a
 * FlexIdentification.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import com.galdavik.txflexapp.parsers.pushin.FlexIdentification;

public interface AuthenticationCommunicationTarget {

    void sendAuthentication(long driverId, String driverCardId, String bluetoothId, String flexId);

    void sendForceLogoffReply(FlexIdentification identification);
}
