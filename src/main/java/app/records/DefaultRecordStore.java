/*
 * Reads and writes DataBatch records through the shared AddressCacheManager instance. Reads go
 * straight to the cache by id. Saving puts each record into the cache, then notifies the
 * InspectionService, refreshes EventToggle and posts a sensor update to the UI queue, so the
 * update is posted only after the cache holds the new entries.
 */
package app.records;

import app.database2.AddressCacheManager;

import app.events.UiEventQueue;

import com.galdavik.txflexapp.utility.EventToggle;

import inspection.InspectionService;

import report.config.DataBatch;
import report.config.LabeledUnit;

import java.util.Iterator;
import java.util.List;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class DefaultRecordStore implements RecordStore {
  public final InspectionService repository;

  public DefaultRecordStore(InspectionService repository) {
    this.repository = repository;
  }

  @Override
  public DataBatch loadRecord(long id) {
    return AddressCacheManager.getInstance().getAddressCacheEntry(id);
  }

  @Override
  public String getValue(long id, int index) {
    return getValueOrDefault(id, index, "0");
  }

  @Override
  public String getValueOrDefault(long id, int index, String defaultValue) {
    DataBatch record = loadRecord(id);
    // Entries are read by position as LabeledUnit. For example, with three entries index 2 returns
    // the third unit and index 3 returns the default; getValue passes "0" as that default.
    if (record.getEntries() != null && record.getEntries().size() > index) {
      return ((LabeledUnit) record.getEntries().get(index)).getUnit();
    }
    return defaultValue;
  }

  @Override
  public void saveRecords(List records) {
    Iterator it = records.iterator();
    while (it.hasNext()) {
      DataBatch entry = (DataBatch) it.next();
      AddressCacheManager.getInstance().putAddressCacheEntry(entry);
    }
    this.repository.onTriggerEvents(records);
    EventToggle.getInstance().refresh();
    UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.UPDATE_SENSORS);
  }
}
