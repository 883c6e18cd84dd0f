package app.flex.helpers;

import app.model2.SourceType;
import app.protocol.QuestionPathType;

import com.galdavik.txflexapp.jsonMessages.EntryFB;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryFeedback;
import com.galdavik.txflexapp.questionpath.model.legacy.EntryIS;
import com.galdavik.txflexapp.utility.Utility;

/**
 * Creates json entry feedback objects from entries.
 * All methods are stateless.
 */
public abstract class EntryFbBuilder {

    /**
     * Creates an entry feedback object.
     *
     * @param dest feedback record supplying the record id and timestamps
     * @param entry feedback entry object
     * @param timestampFlag 2 to use the vehicle timestamp, otherwise the server timestamp
     */
    public static EntryFB buildEntry(EntryFeedback dest, EntryIS entry, long timestampFlag) {
        // Reports the entry's own source text; buildSourcedEntry lets the caller replace it.
        return buildSourcedEntry(dest, entry, entry.getValue(), timestampFlag);
    }

    /**
     * Creates an entry feedback object.
     *
     * @param dest feedback record supplying the record id and timestamps
     * @param entry feedback entry object
     * @param sourceValue source text to report instead of the object's source text
     * @param timestampFlag 2 to use the vehicle timestamp, otherwise the server timestamp
     */
    public static EntryFB buildSourcedEntry(EntryFeedback dest, EntryIS entry, String sourceValue, long timestampFlag) {
        long entryTime;
        SourceType source;

        // Any flag other than 2, such as 0 or 1, selects the server time and the SERVER source.
        if (timestampFlag == 2) {
            // Vehicle time goes through Utility.absoluteValue; server time is used as stored.
            entryTime = Utility.absoluteValue(dest.getMobilePlanningId());
            source = SourceType.VEHICLE;
        } else {
            entryTime = dest.getServerPlanningId();
            source = SourceType.SERVER;
        }

        // The question path type is always FLEX_LP, whatever the entry's own type.
        EntryFB dstEntry = new EntryFB(
                entry.getTrackNumber(), entry.getIS_entryId(), entry.getIS_instruction(), entry.getEntryTime(),
                entry.getLevel(),
                sourceValue,
                entryTime,
                source,
                QuestionPathType.FLEX_LP
                );

        return dstEntry;
    }
}
