/*
 * Declares requests for the FlexSolo config and log config, and an update carrying version, log
 * level and URLs.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import com.galdavik.txflexapp.logging.LogLevel;

import java.util.List;

public interface ConfigCommunicationTarget {

    void requestFlexSoloConfig();

    void updateFlexSoloConfig(Integer version, LogLevel logLevel, List<String> urls);

    void requestFlexSoloLogConfig();
}
