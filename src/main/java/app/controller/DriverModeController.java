/*
 * Reads the driver mode from setting 709 in the record store and reports it as available only for
 * modes 2 and 3; isConnected is the exact opposite.
 */
package app.controller;

import app.records.RecordStore;

import com.galdavik.txflexapp.utility.UnsignedNumberParser;

public class DriverModeController implements Availability {
  public final RecordStore settingsStore;

  public DriverModeController(RecordStore recordStore) {
    this.settingsStore = recordStore;
  }

  // Setting 709; the value "0" is treated as mode 4.
  public final int getMode() {
    String value = this.settingsStore.getValue(709L, 0);
    if ("0".equals(value)) {
      return 4;
    }
    return UnsignedNumberParser.parseIntOrZero(value);
  }

  @Override
  public boolean isAvailable() {
    int mode = getMode();
    // Mode 4, which a stored "0" becomes, is therefore not available.
    return mode == 3 || mode == 2;
  }

  @Override
  public boolean isConnected() {
    return !isAvailable();
  }
}
