/*
 * A mutable holder for a raw list of entries, a source string and a timestamp in milliseconds, all
 * changed through setters.
 */
package report.config;

import java.util.ArrayList;
import java.util.List;

public class DataBatch {
	/**
	 * This is a raw List, so element types are not checked. It starts empty, not null, but
	 * setEntries can replace it with null.
	 */
	public List entries;
    public String source;
    public long timestampMillis;

    public DataBatch() {
        // Defaults are a timestamp of 0, an empty source and an empty list.
        timestampMillis = 0L;
        source = "";
        entries = new ArrayList<>();
    }

    public List getEntries() {
        return entries;
    }

    public String getSource() {
        return source;
    }

    public long getTimestampMillis() {
        return timestampMillis;
    }

    public void setEntries(List entries) {
        this.entries = entries;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTimestampMillis(long timestampMillis) {
        this.timestampMillis = timestampMillis;
    }
}
