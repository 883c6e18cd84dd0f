/*
 * Plain data record for one KPI entry: category, metric, a timestamp, a count and three bucket
 * counters, all public and mutable.
 */
package app.database2;

import app.model.KpiModel;

public class KpiEvent {
    public KpiModel.KpiCategory category;
    public KpiModel.KpiMetric metric;
    public long timestamp;
    public int count;
    public int midBucket;
    public int highBucket;
    public int lowBucket;

    /**
     * Bucket arguments come in low, mid, high order, unlike the order of the field declarations.
     */
    public KpiEvent(
                KpiModel.KpiCategory category,
                KpiModel.KpiMetric metric,
                long timestamp,
                int count,
                int lowBucket,
                int midBucket,
                int highBucket) {
        this.category = category;
        this.metric = metric;
        this.timestamp = timestamp;
        this.count = count;
        this.lowBucket = lowBucket;
        this.midBucket = midBucket;
        this.highBucket = highBucket;
    }
}
