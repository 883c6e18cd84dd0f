/*
 * Contract for sending the settings message at a given priority.
 */
package app.comm.adapter;

public interface SettingsSender {
    void sendSettings(int priority);
}
