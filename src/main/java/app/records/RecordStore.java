/*
 * Declares loading a DataBatch by id, reading one value from it with or without a fallback, and
 * saving a list of records.
 */
package app.records;

import report.config.DataBatch;

import java.util.List;

public interface RecordStore {
  DataBatch loadRecord(long recordId);

  String getValue(long recordId, int valueIndex);

  String getValueOrDefault(long recordId, int valueIndex, String defaultValue);

  void saveRecords(List records);
}
