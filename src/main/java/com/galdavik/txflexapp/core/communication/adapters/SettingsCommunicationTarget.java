/*
 * Declares sending the settings message to one on-board computer.
 */
package com.galdavik.txflexapp.core.communication.adapters;

public interface SettingsCommunicationTarget {
    void sendSettingsMessage(int obcId);
}
