package com.galdavik.txflexapp.core.communication.communicationTypes;

/**
 * Kinds of transport; each constant names one distinct communication channel.
 */
public enum Communication {

    /** Bluetooth as communication type to the OBC. */
    BLUETOOTH,
    /** RESTful requests as communication type to the SKY. */
    REST,
    /** TCP/IP socket connection. */
    TCPIP,
    PUSH
}
