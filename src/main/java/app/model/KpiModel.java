package app.model;

import java.util.Arrays;
import java.util.List;

/**
 * One KPI row: a category and metric counted per hour bucket in four values. The enum names are
 * what the KPI table stores in its Category and SubCategory columns.
 */
public class KpiModel {

    public static final List<String> tables = Arrays.asList("KPI", "KPIAggregation");

    public enum KpiCategory {
        CON, BTM, WFC, RM, IMG, CRASH;

        /**
         * Null for a name that is not stored by this enum.
         */
        public static KpiCategory fromName(String name) {
            for (KpiCategory category : values()) {
                if (category.name().equals(name)) {
                    return category;
                }
            }
            return null;
        }
    }

    public enum KpiMetric {
        Latency, QueueDepth, LostMessage, TakenDelivery, Server, PubNub, Bt, NA;

        /**
         * Null for a name that is not stored by this enum.
         */
        public static KpiMetric fromName(String name) {
            for (KpiMetric metric : values()) {
                if (metric.name().equals(name)) {
                    return metric;
                }
            }
            return null;
        }
    }

    public enum KpiValue {
        NONE, VALUE1, VALUE2, VALUE3, VALUE4
    }

    public KpiCategory category;
    public KpiMetric subCategory;
    public long bucket;
    public int value1;
    public int value2;
    public int value3;
    public int value4;

    public KpiModel(KpiCategory category, KpiMetric subCategory, long bucket, int value1, int value2, int value3, int value4) {
        this.category = category;
        this.subCategory = subCategory;
        this.bucket = bucket;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
    }
}
