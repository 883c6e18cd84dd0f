/*
 * Converts and delegates between callers working in the app model and the instruction-set helper,
 * through one lazily created instance that holds the helper. Most methods are pure mapping: they
 * rebuild helper results as app objects on the way out and app objects as helper objects on the
 * way in, so each reader and its matching store method must use the same field pairing. Entries
 * are handled directly in SQL. getEntries reads IS_EntryDetail first, grouped by entry and
 * property type, then builds one Event per IS_Entry row and hands it to EntryPropertyPopulator.
 * storeEntries inserts each row in one transaction, while InstructionSetWriter writes the entry's
 * properties.
 */
package com.galdavik.txflexapp.dataAccess.instructionSet;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.LongSparseArray;
import android.util.SparseArray;

import app.codes.CheckType;
import app.codes.QuestionType;
import app.flex.helpers.InstructionFactory;
import app.message.ExtraInfoMessage;
import app.message.PalletMessage;
import app.message.PictureEditMessage;
import app.message.PictureMessage;
import app.message.ProblemMessage;
import app.message.SetDocumentItem;
import app.model.ActionEvent;
import app.model.Event;
import app.model.ItemGroup;
import app.model.NamedKey;
import app.model.PlanItem;
import app.model.PopupInfo;
import app.model.PopupOption;
import app.model.PopupSource;
import app.model.PopupTask;
import app.model.Progress;
import app.model.Reference2;
import app.model.SequenceKey;
import app.model.StatusPair;
import app.model.TripRecord;
import app.protocol.ActivityType;
import app.protocol.CharacterSet;
import app.protocol.ValueType;
import app.questionpath.message.SetDocDocscanInstruction;
import app.questionpath.message.SetDocPictureInstruction;
import app.visitor.StyleFlags;

import com.galdavik.txflexapp.dataAccess.QueryUtility;
import com.galdavik.txflexapp.domainModel.instructionSet.Action;
import com.galdavik.txflexapp.domainModel.instructionSet.AlternativeText;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.ChoiceDetail;
import com.galdavik.txflexapp.domainModel.instructionSet.FeatureContext;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionSetContext;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionSetInfo;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionsetEntryDefinition;
import com.galdavik.txflexapp.domainModel.instructionSet.QuestionPath;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.Choice;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.BufferType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.KeyboardType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType;
import com.galdavik.txflexapp.enums.ActionIdType;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.ViewType;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The instruction set store in the app model: the IS_* tables of InstructionSetDatabaseHelper, read and
 * written through the helper, with the helper's domain objects converted to and from the app model
 * (Action = PopupInfo, ChoiceDetail = PopupOption, QuestionPath = ItemGroup, FeatureContext = Progress,
 * InstructionSetContext = TripRecord, InstructionsetEntryDefinition = PlanItem, AlternativeText = SequenceKey,
 * InstructionSetInfo = NamedKey). Entries are read and written as app Events, the entry properties through
 * EntryPropertyPopulator and InstructionSetWriter.
 */
public final class InstructionSetDatabase {

    /**
     * Created on the first getInstance call and then shared by every caller for the life of the
     * process.
     */
    private static InstructionSetDatabase instance;

    /**
     * The only route to the database: every public method either delegates to it or uses its
     * writable database and its gson.
     */
    private final InstructionSetDatabaseHelper helper;

    private InstructionSetDatabase(InstructionSetDatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * Synchronized so two first callers cannot build two wrappers; the context is used only on the
     * first call, and later calls return the existing instance whatever context they pass.
     */
    public static synchronized InstructionSetDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new InstructionSetDatabase(InstructionSetDatabaseHelper.getInstance(context));
        }
        return instance;
    }

    /**
     * Delegates entirely to the helper's cleanDatabase; no cached state is kept here, so nothing
     * else needs clearing.
     */
    public void reset() {
        helper.cleanDatabase();
    }

    /**
     * NamedKey id holds the version, name the company and code the framework; storeInfo uses the
     * same pairing, so the three values survive a round trip.
     */
    public NamedKey getInfo() {
        InstructionSetInfo info = helper.getInstructionSetInfo();
        return new NamedKey(info.getVersion(), info.getCompany(), info.getFramework());
    }

    /**
     * The inverse of getInfo: id, name and code go back as version, company and framework.
     */
    public void storeInfo(NamedKey version) {
        helper.upsertInstructionSetInfo(new InstructionSetInfo(version.getId(), version.getName(), version.getCode()));
    }

    /**
     * Translation lists pass straight through, so their element type is whatever the helper stores
     * and returns.
     */
    public void storeTexts(List texts) {
        helper.storeTranslations(texts);
    }

    public List getTextsForLanguage(int languageId) {
        return helper.getTranslations(languageId);
    }

    public List getLanguageIds() {
        return helper.getLanguages();
    }

    /**
     * Keys are SequenceKey(root text id, called from), values the alternative text id; null when there is none.
     */
    public Map getAlternativeTextMap() {
        // A null map from the helper is passed on as null, not turned into an empty map.
        Map<AlternativeText, Long> ids = helper.getAlternativeTextIds();
        if (ids == null) return null;
        Map<SequenceKey, Long> map = new HashMap<>();
        for (Map.Entry<AlternativeText, Long> id : ids.entrySet()) {
            // Each key becomes SequenceKey(rootTextId, calledFrom, textID); for example
            // AlternativeText(5, 2, 9) maps to SequenceKey(5, 2, 9). Keys that convert to equal
            // SequenceKeys overwrite each other in the HashMap.
            map.put(new SequenceKey(id.getKey().getRootTextId(), id.getKey().getcalledFrom(), id.getKey().getTextID()), id.getValue());
        }
        return map;
    }

    public void storeAlternativeTexts(List alternativeTexts) {
        List<AlternativeText> texts = new ArrayList<>();
        // The raw list is cast unchecked, so any element that is not a SequenceKey throws
        // ClassCastException here; sequence, slot and offset go to the AlternativeText constructor
        // in that order.
        for (SequenceKey key : (List<SequenceKey>) alternativeTexts) {
            texts.add(new AlternativeText(key.getSequence(), key.getSlot(), key.getOffset()));
        }
        helper.storeAlternativeTexts(texts);
    }

    public void storeActions(List actions) {
        List<Action> list = new ArrayList<>();
        for (PopupInfo info : (List<PopupInfo>) actions) {
            // The category's value must be the name of a domain ActionType constant, because
            // valueOf throws IllegalArgumentException for any other string.
            Action action = new Action(info.getVehicleId(), info.getTripType(),
                    com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType.valueOf(info.getCategory().getValue()),
                    info.getStartTime(), info.getEndTime(), info.getPriority(), info.getDuration(), info.getLimit(),
                    info.isDismissable(), info.isCloseWhenDriving(), info.getMode(), info.getStatus(), info.getText());
            // sentTime carries the planning entry count and attempts the question path type;
            // toPopupInfo reads them back from the same two fields, so both sides must change
            // together.
            action.setPlanningEntryCount(info.getSentTime());
            action.setQuestionPathType(info.getAttempts());
            list.add(action);
        }
        helper.storeActions(list);
    }

    /**
     * toPopupInfos turns a null helper result into an empty list, so callers never receive null
     * here.
     */
    public List getAllActions() {
        return toPopupInfos(helper.getAllActions());
    }

    /**
     * Returns null when the helper finds no action with that id.
     */
    public PopupInfo getActionById(int actionId) {
        Action action = helper.getActionById(actionId);
        return action != null ? toPopupInfo(action) : null;
    }

    /**
     * The actions of a type that can be started without a plan (the helper has one query for them).
     */
    public List getActionsByType(ActivityType activityType) {
        // Same query and result as getUnplannedActions; the activity type is what selects the
        // rows.
        return getUnplannedActions(activityType);
    }

    public List getUnplannedActions(ActivityType activityType) {
        // The activity type is matched to the domain ActionType by its value string, not by its
        // constant name.
        return toPopupInfos(helper.getUnplannedActions(com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType.valueOf(activityType.getValue())));
    }

    /**
     * toIdType maps by constant name, so app ActionType and ActionIdType must share constant names
     * or valueOf throws.
     */
    public int getQuestionPathType(app.codes.ActionType actionType, int actionId) {
        return helper.getActivityQuestionpathType(toIdType(actionType), actionId);
    }

    public String getPlanningModule(app.codes.ActionType actionType, int actionId) {
        return helper.getPlanningModule(toIdType(actionType), actionId);
    }

    public long getTextIdForAction(app.codes.ActionType actionType, int actionId) {
        return helper.getActivityTextId(toIdType(actionType), actionId);
    }

    /**
     * Reads the same helper value as getQuestionPathType, returned boxed as an Integer.
     */
    public Integer getNumericValue(app.codes.ActionType actionType, int actionId) {
        return helper.getActivityQuestionpathType(toIdType(actionType), actionId);
    }

    public List getAlternatePlannedActionIds(app.codes.ActionType actionType, int actionId) {
        return helper.getAlternateActivitiesList(toIdType(actionType), actionId);
    }

    public int getLinkedActionId(int actionId) {
        return helper.getRegistrationIdFromActionId(actionId);
    }

    /**
     * Looks up from action id to fixed action id; getActionIdFromFixedActionId below looks up in
     * the other direction.
     */
    public int getFixedActionId(int actionId) {
        return helper.getFixedActionIdFromActionId(actionId);
    }

    public int getActionIdFromFixedActionId(int fixedActionId) {
        return helper.getActionIdFromFixedActionId(fixedActionId);
    }

    public void storeAlternatePlannedLinks(List links) {
        helper.storeAlternateActionsLinkedPlannedAction(links);
    }

    /**
     * Doc types are already in the app model, so these three methods pass PopupTask objects
     * through without conversion.
     */
    public PopupTask getDocTypeAtWorkById(long docTypeId) {
        return helper.getDocTypeAtWorkFromDocTypeUniqueId(docTypeId);
    }

    public List<PopupTask> getDocTypesAtWork(boolean allDocTypes) {
        return helper.getDocTypesAtWork(allDocTypes);
    }

    public void storeDocTypesAtWork(List<PopupTask> docTypesAtWork) {
        helper.storeDocTypesAtWork(docTypesAtWork);
    }

    public Progress getFeatureDef(int actionId, PlanningLevel level, CheckType checkType) {
        // The check type is matched to FeatureType by constant name; the result is null when the
        // helper has no context for that action, level and type.
        FeatureContext context = helper.getFeatureContext(actionId, level, FeatureType.valueOf(checkType.name()));
        return context != null ? toProgress(context) : null;
    }

    public List getFeatureDefs(int actionId, PlanningLevel level) {
        List<FeatureContext> contexts = helper.getFeatureContexts(actionId, level);
        // Unlike toPopupInfos, a null list from the helper stays null rather than becoming empty.
        if (contexts == null) return null;
        List<Progress> list = new ArrayList<>();
        for (FeatureContext context : contexts) {
            list.add(toProgress(context));
        }
        return list;
    }

    /**
     * The entry definitions of a feature context, as PlanItems; null when the context has none.
     */
    public List getEntryDefs(long contextId) {
        List<InstructionsetEntryDefinition> definitions = helper.getEntryListForContextId(contextId);
        if (definitions == null) return null;
        List<PlanItem> list = new ArrayList<>();
        for (InstructionsetEntryDefinition definition : definitions) {
            // PlanItem fields are reused as carriers, so startTime holds the context id, position
            // the level, deadline the parent and duration the entry id.
            // storeFeatureDefsAndEntryDefs reads the same fields back, so both mappings must stay
            // in step.
            PlanItem item = new PlanItem(definition.getUniqueId());
            item.setStartTime(definition.getContextId());
            item.setPosition(definition.getQuestionPathLevel());
            item.setDeadline(definition.getParentId());
            item.setDuration(definition.getEntryId());
            item.setOffset(definition.getServerEntryId());
            item.setPriority(definition.getOrderWithinLevel());
            item.setSlot(definition.getInstruction());
            // View type converts by constant name, so every ViewType name needs a QuestionType
            // constant of the same name.
            item.setType(QuestionType.valueOf(definition.getViewType().name()));
            item.setScheduledAt(definition.getTitleTextId());
            item.setEndTime(definition.getHintTextId());
            item.setState(definition.getActualIndexInChoice());
            item.setTitle(definition.getFormatInfo());
            item.setNotes(definition.getHintText());
            item.setLabel(definition.getRegExValidator());
            item.setFlags(definition.getChoiceDetailId());
            // The keyboard type converts by its value; storeFeatureDefsAndEntryDefs reverses this
            // with KeyboardType.valueOf on the same value.
            item.setFormat(CharacterSet.fromValue(definition.getKeyboardType().getValue()));
            list.add(item);
        }
        return list;
    }

    /**
     * Contexts and entry definitions are converted in full before the single helper call, so a
     * conversion failure stops the whole store before anything is written.
     */
    public void storeFeatureDefsAndEntryDefs(List sections, List records) {
        List<InstructionSetContext> contexts = new ArrayList<>();
        for (TripRecord section : (List<TripRecord>) sections) {
            InstructionSetContext context = new InstructionSetContext(section.getTripId());
            // The TripRecord carries the action id in startTime, the action group id in endTime
            // and the text id in distance.
            context.setActionID(section.getStartTime());
            context.setActionGroupID(section.getEndTime());
            context.setPlanningLevel(section.kind);
            context.setFeatureType(FeatureType.valueOf(section.phase.name()));
            context.setTextID(section.getDistance());
            contexts.add(context);
        }
        List<InstructionsetEntryDefinition> definitions = new ArrayList<>();
        for (PlanItem item : (List<PlanItem>) records) {
            // Mirrors getEntryDefs field for field; the item id becomes the definition's unique
            // id.
            InstructionsetEntryDefinition definition = new InstructionsetEntryDefinition(item.getItemId());
            definition.setContextId(item.getStartTime());
            definition.setQuestionPathLevel(item.getPosition());
            definition.setParentId(item.getDeadline());
            definition.setEntryId(item.getDuration());
            definition.setServerEntryId(item.getOffset());
            definition.setOrderWithinLevel(item.getPriority());
            definition.setInstruction(item.getSlot());
            // The item type must name a ViewType constant, or valueOf throws.
            definition.setViewType(ViewType.valueOf(item.getType().name()));
            definition.setTitleTextId(item.getScheduledAt());
            definition.setHintTextId(item.getEndTime());
            definition.setActualIndexInChoice(item.getState());
            definition.setFormatInfo(item.getTitle());
            definition.setHintText(item.getNotes());
            definition.setRegExValidator(item.getLabel());
            definition.setChoiceDetailId(item.getFlags());
            definition.setKeyboardType(KeyboardType.valueOf(item.getFormat().getValue()));
            definitions.add(definition);
        }
        helper.storeFeatureFromInstructionset(contexts, definitions);
    }

    public ItemGroup getQuestionPath(long questionPathId, app.protocol.QuestionPathType questionPathType) {
        // The app path type is passed to the domain enum by its value; null is returned when no
        // path matches both the id and the type.
        QuestionPath path = helper.getQuestionPathById(questionPathId, QuestionPathType.valueOf(questionPathType.getValue()));
        if (path == null) return null;
        ItemGroup group = new ItemGroup(path.getQuestionPathId(), app.protocol.QuestionPathType.fromValue(path.getQuestionPathType().getValue()));
        for (InstructionReference reference : path.getReferences()) {
            // References are added in the order the helper returns them.
            group.addEntry(toReference(reference));
        }
        return group;
    }

    public void storeQuestionPaths(List questionPaths) {
        List<QuestionPath> paths = new ArrayList<>();
        for (ItemGroup group : (List<ItemGroup>) questionPaths) {
            // The group's item value selects the domain path type, and each entry becomes an
            // InstructionReference through toInstructionReference.
            QuestionPath path = new QuestionPath(group.getId(), QuestionPathType.valueOf(group.getItem().getValue()));
            for (Reference2 reference : (List<Reference2>) group.getEntries()) {
                path.addReference(toInstructionReference(reference));
            }
            paths.add(path);
        }
        helper.storeQuestionPaths(paths);
    }

    /**
     * Choice options per entry id, ordered by index; an entry without options has no key.
     */
    public LongSparseArray getChoiceDetailsByEntryIds(long[] entryIds) {
        // The loop calls size() on the helper result directly, so it must not be null; only keys
        // the helper returned appear in the result.
        LongSparseArray<List<ChoiceDetail>> details = helper.getChoiceDetailsByEntryIds(entryIds);
        LongSparseArray<List<PopupOption>> options = new LongSparseArray<>();
        for (int i = 0; i < details.size(); i++) {
            List<PopupOption> list = new ArrayList<>();
            for (ChoiceDetail detail : details.valueAt(i)) {
                // The index and exit-recursive-loop flag go to the constructor; the id is kept in
                // timestamp, the text id in period, show-on-screen in visible and
                // show-if-buffer-empty in expired.
                PopupOption option = new PopupOption(detail.getIndex(), detail.isExitRecursiveLoop());
                option.setTimestamp(detail.getId());
                option.setPeriod(detail.getTextId());
                option.setVisible(detail.isShowOnScreen());
                option.setExpired(detail.isShowIfBufferEmpty());
                setShowOnPlanning(option, detail.isShowOnTrip(), detail.isShowOnPlace(), detail.isShowOnJob(), detail.isShowOnProduct());
                // toStatusPair returns null for a missing buffer reference, so the option's state
                // is null then.
                option.setState(toStatusPair(detail.getDisplayFromStorageString()));
                // The record is set only when the detail has an instruction reference, so it stays
                // unset otherwise.
                if (detail.getInstructionReference() != null) option.setRecord(toReference(detail.getInstructionReference()));
                list.add(option);
            }
            options.put(details.keyAt(i), list);
        }
        return options;
    }

    public void storeChoiceDetails(List choiceDetails) {
        List<ChoiceDetail> details = new ArrayList<>();
        for (PopupOption option : (List<PopupOption>) choiceDetails) {
            // The inverse of getChoiceDetailsByEntryIds: the alert id builds the Choice, count
            // becomes the index and autoClose becomes the exit-recursive-loop flag.
            ChoiceDetail detail = new ChoiceDetail(new Choice(option.getAlert().getId()), option.getCount(), option.isAutoClose());
            detail.setId(option.getTimestamp());
            detail.setTextId(option.getPeriod());
            detail.setShowOnScreen(option.isVisible());
            detail.setShowIfBufferEmpty(option.isExpired());
            // Hidden, italic, underline and strike hold the trip, place, job and product ShowOn
            // flags, the same order setShowOnPlanning uses.
            detail.setShowOnTrip(option.isHidden());
            detail.setShowOnPlace(option.isItalic());
            detail.setShowOnJob(option.isUnderline());
            detail.setShowOnProduct(option.isStrike());
            // With no state the detail gets no display buffer; otherwise the state's value selects
            // the BufferType.
            if (option.getState() != null) {
                detail.setDisplayFromStorageString(new BufferReference(option.getState().getCode(), BufferType.valueOf(option.getState().getState().getValue())));
            }
            if (option.getRecord() != null) detail.setInstructionReference(toInstructionReference(option.getRecord()));
            details.add(detail);
        }
        helper.storeChoiceDetails(details);
    }

    /**
     * The display buffers an entry keeps per key (eCMR pages).
     */
    public Map getEntryDetailProperties(long entryId) {
        // Each buffer reference becomes a StatusPair under the same key, and a null reference
        // becomes a null value.
        Map<String, StatusPair> properties = new HashMap<>();
        for (Map.Entry<String, BufferReference> property : helper.getECMREntries(entryId).entrySet()) {
            properties.put(property.getKey(), toStatusPair(property.getValue()));
        }
        return properties;
    }

    public Event getEntryById(long entryId) {
        // Reuses the batch read with a one-element array; null means no IS_Entry row has that id.
        List entries = getEntries(new long[] { entryId });
        return entries.isEmpty() ? null : (Event) entries.get(0);
    }

    /**
     * Reads the IS_Entry rows and their IS_EntryDetail properties, in the order of entryIds.
     */
    public List getEntries(long[] entryIds) {
        // Both queries below share the same IN clause and arguments, one placeholder per requested
        // id.
        SQLiteDatabase database = helper.getWritableDatabase();
        String where = QueryUtility.createWhereInClause("EntryId", entryIds.length);
        String[] args = QueryUtility.createWhereInArgs(entryIds);
        List<Event> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Details are grouped by entry id and then property type; a repeated property type for
            // one entry keeps the later row's value.
            LongSparseArray<SparseArray<String>> details = new LongSparseArray<>();
            // Details are read first because the populator needs every entry's properties before
            // any Event is built.
            cursor = database.query("IS_EntryDetail", null, where, args, null, null, "EntryId");
            while (cursor.moveToNext()) {
                long entryId = cursor.getLong(cursor.getColumnIndex("EntryId"));
                SparseArray<String> detail = details.get(entryId);
                if (detail == null) {
                    detail = new SparseArray<>();
                    details.put(entryId, detail);
                }
                detail.put(cursor.getInt(cursor.getColumnIndex("PropertyType")), cursor.getString(cursor.getColumnIndex("PropertyValue")));
            }
            // Closed before the variable is reused for the second query; the finally block closes
            // only the second cursor.
            cursor.close();

            cursor = database.query("IS_Entry", null, where, args, null, null, "EntryId");
            // The populator receives the full detail map and looks up each entry's properties when
            // populate is called.
            EntryPropertyPopulator populator = new EntryPropertyPopulator(helper.gson, details);
            LongSparseArray<Event> byId = new LongSparseArray<>();
            while (cursor.moveToNext()) {
                // The factory chooses the Event subtype from the stored instruction type number,
                // and readEntryFlags relies on that subtype for its casts.
                Event entry = InstructionFactory.createInstruction(cursor.getInt(cursor.getColumnIndex("InstructionType")), cursor.getLong(cursor.getColumnIndex("EntryId")));
                readEntryFlags(entry, cursor);
                // The four text id columns are carried in the start, end, sent and last times, the
                // same fields storeEntries binds.
                entry.setStartTime(cursor.getLong(cursor.getColumnIndex("TextId")));
                entry.setEndTime(cursor.getLong(cursor.getColumnIndex("PlaceAltTextId")));
                entry.setSentTime(cursor.getLong(cursor.getColumnIndex("JobAltTextId")));
                entry.setLastTime(cursor.getLong(cursor.getColumnIndex("ProductAltTextId")));
                populator.populate(entry);
                byId.put(entry.getId(), entry);
            }
            // Restores the caller's order, because the query sorts by EntryId. For ids {30, 10,
            // 99} with rows for 10 and 30 only, the result is [30, 10]; a repeated id yields the
            // same Event twice.
            for (long entryId : entryIds) {
                if (byId.get(entryId) != null) list.add(byId.get(entryId));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    /**
     * Writes each entry as an IS_Entry row and its properties as IS_EntryDetail rows, all in one transaction.
     */
    public void storeEntries(List entries) {
        SQLiteDatabase database = helper.getWritableDatabase();
        // Begun before the writer is created so that the properties it inserts share this
        // transaction with the IS_Entry rows.
        database.beginTransaction();
        InstructionSetWriter writer = new InstructionSetWriter(database, helper.gson);
        SQLiteStatement compiled = null;
        try {
            // Compiled once and rebound for each entry; every one of the twelve parameters is
            // bound again on each pass.
            compiled = database.compileStatement("INSERT INTO IS_Entry (EntryId, InstructionType, TextId, AutoSelect, CanBeEmpty, ShowOnTrip, ShowOnPlace, ShowOnJob, ShowOnProduct, PlaceAltTextId, JobAltTextId, ProductAltTextId) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
            for (Event entry : (List<Event>) entries) {
                compiled.bindLong(1, entry.getId());
                // The stored instruction type value is what InstructionFactory receives when
                // getEntries reads the row back.
                compiled.bindLong(2, entry.getSource().getValue());
                compiled.bindLong(3, entry.getStartTime());
                boolean[] flags = getEntryFlags(entry);
                for (int i = 0; i < flags.length; i++) {
                    // Flag index i binds parameter 4 + i, so flags 0 to 5 fill AutoSelect to
                    // ShowOnProduct; for example flags[2] goes to parameter 6, ShowOnTrip.
                    compiled.bindLong(4 + i, flags[i] ? 1 : 0);
                }
                compiled.bindLong(10, entry.getEndTime());
                compiled.bindLong(11, entry.getSentTime());
                compiled.bindLong(12, entry.getLastTime());
                // The writer stores the entry's properties before its row is inserted; any
                // exception skips setTransactionSuccessful, so endTransaction rolls back both.
                entry.update(writer);
                compiled.execute();
            }
            database.setTransactionSuccessful();
        } finally {
            if (compiled != null) compiled.close();
            database.endTransaction();
        }
    }

    /**
     * AutoSelect, CanBeEmpty, ShowOnTrip, ShowOnPlace, ShowOnJob and ShowOnProduct of an entry: input entries
     * have all six, document session and signature entries the ShowOn flags, the set entries AutoSelect only.
     */
    private static boolean[] getEntryFlags(Event entry) {
        // Slots a type does not set stay false, so entry types not listed below write zeros for
        // all six flags.
        boolean[] flags = new boolean[6];
        switch (entry.getSource()) {
            // Input entry types cast to ActionEvent for the first two flags and then fall through
            // to also fill the four ShowOn flags.
            case ALPHA_NUMERIC: case CHOICE: case CHOICE_VAR: case DATE_TIME: case NUMERIC: case SCAN_STATE:
                flags[0] = ((ActionEvent) entry).isActive();
                flags[1] = ((ActionEvent) entry).isSkipped();
                // falls through to the ShowOn flags
            case DOCUMENT_SESSION: case SIGNATURE:
                // These types must implement StyleFlags, whose hidden, italic, underline and
                // strike hold the trip, place, job and product flags.
                StyleFlags style = (StyleFlags) entry;
                flags[2] = style.isHidden();
                flags[3] = style.isItalic();
                flags[4] = style.isUnderline();
                flags[5] = style.isStrike();
                break;
            // Set entry types keep their single flag in the AutoSelect column and leave the other
            // five at zero.
            case SET_DOCUMENT: flags[0] = ((SetDocumentItem) entry).isSigned(); break;
            case SET_EXTRA_INFO: flags[0] = ((ExtraInfoMessage) entry).isFlag(); break;
            case SET_PALLET: flags[0] = ((PalletMessage) entry).isFlag(); break;
            case SET_PICTURE: flags[0] = ((PictureMessage) entry).isCommentReadOnly(); break;
            case SET_PROBLEM: flags[0] = ((ProblemMessage) entry).isFlag(); break;
            case SET_DOC_DOCSCAN: flags[0] = ((SetDocDocscanInstruction) entry).isEnabled(); break;
            case SET_DOC_PICTURE: flags[0] = ((SetDocPictureInstruction) entry).isEnabled(); break;
            case SET_PICTURE_EDIT: flags[0] = ((PictureEditMessage) entry).isFlag(); break;
            default: break;
        }
        return flags;
    }

    private static void readEntryFlags(Event entry, Cursor cursor) {
        // AutoSelect is read once because it is the active flag for input types and the single
        // flag for set types.
        boolean autoSelect = isSet(cursor, "AutoSelect");
        switch (entry.getSource()) {
            case ALPHA_NUMERIC: case CHOICE: case CHOICE_VAR: case DATE_TIME: case NUMERIC: case SCAN_STATE:
                ((ActionEvent) entry).setActive(autoSelect);
                ((ActionEvent) entry).setSkipped(isSet(cursor, "CanBeEmpty"));
                // falls through to the ShowOn flags
            case DOCUMENT_SESSION: case SIGNATURE:
                // The same fall-through as getEntryFlags, so input types also receive the four
                // ShowOn columns.
                setShowOnPlanning((StyleFlags) entry, isSet(cursor, "ShowOnTrip"), isSet(cursor, "ShowOnPlace"), isSet(cursor, "ShowOnJob"), isSet(cursor, "ShowOnProduct"));
                break;
            case SET_DOCUMENT: ((SetDocumentItem) entry).setSigned(autoSelect); break;
            case SET_EXTRA_INFO: ((ExtraInfoMessage) entry).setFlag(autoSelect); break;
            case SET_PALLET: ((PalletMessage) entry).setFlag(autoSelect); break;
            case SET_PICTURE: ((PictureMessage) entry).setFlag(autoSelect); break;
            case SET_PROBLEM: ((ProblemMessage) entry).setFlag(autoSelect); break;
            case SET_DOC_DOCSCAN: ((SetDocDocscanInstruction) entry).setEnabled(autoSelect); break;
            case SET_DOC_PICTURE: ((SetDocPictureInstruction) entry).setEnabled(autoSelect); break;
            case SET_PICTURE_EDIT: ((PictureEditMessage) entry).setFlag(autoSelect); break;
            default: break;
        }
    }

    private static boolean isSet(Cursor cursor, String column) {
        // Only a stored 1 counts as true; getEntryFlags writes only 0 or 1.
        return cursor.getInt(cursor.getColumnIndex(column)) == 1;
    }

    /**
     * The StyleFlags setters take the ShowOn flags in parcel order: trip, place, job, product
     * (read back by isHidden, isItalic, isUnderline and isStrike).
     */
    private static void setShowOnPlanning(StyleFlags flags, boolean trip, boolean place, boolean job, boolean product) {
        // For example, if only ShowOnPlace is set, then only italic is true, and getEntryFlags
        // reads it back through isItalic into flag slot 3.
        flags.setHidden(trip);
        flags.setItalic(place);
        flags.setUnderline(job);
        flags.setStrike(product);
    }

    private static ActionIdType toIdType(app.codes.ActionType actionType) {
        // Name-based mapping, so a constant missing from ActionIdType throws
        // IllegalArgumentException.
        return ActionIdType.valueOf(actionType.name());
    }

    private static List<PopupInfo> toPopupInfos(List<Action> actions) {
        List<PopupInfo> list = new ArrayList<>();
        // A null action list yields an empty list rather than null.
        if (actions != null) {
            for (Action action : actions) {
                list.add(toPopupInfo(action));
            }
        }
        return list;
    }

    private static PopupInfo toPopupInfo(Action action) {
        // Action fields are packed into a PopupSource plus the PopupInfo constructor; the activity
        // type converts by value.
        PopupInfo info = new PopupInfo(new PopupSource(action.getId(), action.getActionGroupId(), ActivityType.fromValue(action.getActionType().getValue()),
                action.getTextId(), action.getQuestionPathId(), action.getPlaceActionId(), action.getLinkedFlexRegistrationId()),
                action.getDisableInfo(), action.isConfirmation(), action.isCloseQpWhenDriving(), action.getFlexPlaceActionId(),
                action.getFixedActionId(), action.getPlanningModule());
        // The inverse of storeActions: planning entry count back into sentTime and question path
        // type into attempts.
        info.setSentTime(action.getPlanningEntryCount());
        info.setAttempts(action.getQuestionPathType());
        return info;
    }

    private static Progress toProgress(FeatureContext context) {
        Progress progress = new Progress();
        // The feature type converts to CheckType by constant name; the context id and text id are
        // carried in count and total.
        progress.setMode(CheckType.valueOf(context.getType().name()));
        progress.setCount(context.getContextId());
        progress.setTotal(context.getTextId());
        return progress;
    }

    private static Reference2 toReference(InstructionReference reference) {
        // The instruction type converts by its value; the id and index are passed on unchanged.
        return new Reference2(app.protocol.InstructionType.fromValue(reference.getInstructionType().getValue()), reference.getId(), reference.getIndex());
    }

    private static InstructionReference toInstructionReference(Reference2 reference) {
        // The source's value must name a domain InstructionType constant; offset and slot fill the
        // reference's id and index.
        return new InstructionReference(InstructionType.valueOf(reference.getSource().getValue()), reference.getOffset(), reference.getSlot());
    }

    private static StatusPair toStatusPair(BufferReference reference) {
        // Null-safe, so callers may pass an absent buffer reference and get null back.
        return reference != null ? new StatusPair(reference.getIndex(), ValueType.fromValue(reference.getType().getValue())) : null;
    }
}
