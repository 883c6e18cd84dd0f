/*
 * Declares the data-access contract for planning items: lookups by id, code, key, level and time
 * range, counts and flag checks, bulk saves, updates, range deletions, and conversion from
 * RemoteEntity. Most collections are raw java.util.List, so the compiler checks no element types
 * and callers cast what they read. The interface holds no state of its own.
 */
package app.planning3;

import java.util.List;

import app.database2.RemoteEntity;
import app.pallet.PlaceItem;
import app.pallet.PlanningGroup;
import app.pallet.PlanningItemBase;
import app.pallet.PlanningRecord;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import app.pallet.ProductItem;
import app.pallet.TimeRange;
import app.pallet.Trip;
import callbacks.ResultConsumer;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.model2.SourceType;
import tasks.Disposable;

public interface PlanningRepository {
    String getLabel(long id);

    List sortItems(List items);

    List normalize(List items);

    List filterActive(List items);

    void insertItem(PlanningStatus status);

    List transform(List items);

    PlaceItem fromRemote(RemoteEntity entity);

    Trip getFromRemote(RemoteEntity entity);

    PlanningItemBase getPending(long id, SourceType sourceType, PlanningLevel planningLevel);

    int countById(Long id);

    void updateTable(long id, PlanningLevel planningLevel, boolean flag);

    void updateState(PlanningLevel planningLevel, long id, boolean flag);

    PlaceItem getCurrent();

    List loadForPlan(long planId);

    Trip getDetail(long id, String key, boolean flag);

    /**
     * queryAll, loadByFilter and listFor each take a DocumentRepository. It is not imported, so it
     * resolves to a type in this package.
     */
    List queryAll(DocumentRepository repository);

    List loadByFilter(DocumentRepository repository);

    List findByTypeAndKey(long type, String key);

    /**
     * findRecord and countById take a boxed Long, so a null id can reach the implementation,
     * unlike the primitive long ids used elsewhere.
     */
    TimeRange findRecord(PlanningLevel planningLevel, Long id);

    PlaceItem getOrCreate(long id, String key, boolean flag);

    String getName(long id);

    void saveAll(List items, boolean flag, PlanningChangeOrigin mode);

    void clearAll();

    void reset();

    void close();

    PlanningRecord findOne(long id, String key, boolean flag);

    void updateValue(PlanningGroup group, String value, PlanningChangeOrigin mode);

    boolean isInWindow(long start, long end, int first, int second, PlanningChangeOrigin mode);

    boolean isFlagSet(long id, int flag);

    boolean hasRange(long start, long end);

    void flush();

    /**
     * countRows takes planningtypes.PlanningStatus, a different type from the imported
     * PlanningStatus that insertItem uses, so values of one cannot be passed as the other.
     */
    int countRows(PlanningLevel planningLevel, long id, planningtypes.PlanningStatus status);

    boolean isLocked(PlanningLevel planningLevel, long id);

    PlaceItem findPlanByCode(String code);

    List listByPlan(long planId);

    boolean isValid(PlanningGroup group);

    int countRecords(long id, PlanningLevel planningLevel, PlanningChangeOrigin mode);

    long insertAndGetId(PlanningLevel planningLevel, long id, long parentId, String value);

    void markRange(long start, long end, PlanningChangeOrigin mode);

    void reloadAll();

    boolean exists(PlanningLevel planningLevel, long id);

    void deleteRange(long start, long end);

    ProductItem getSummary(long id, String key);

    boolean hasValue(PlanningLevel planningLevel, long id, String value);

    /**
     * Delivers its result through the ResultConsumer and returns a Disposable rather than the
     * converted value itself.
     */
    Disposable convertEntity(ResultConsumer consumer);

    List listFor(DocumentRepository repository);

    List listByName(long id, String name, boolean flag);

    List mapItems(List entities);

    Trip findDetail(String code);
}
