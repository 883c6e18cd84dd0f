/*
 * Reads an instruction set XML file from disk, turns its sections into in-memory objects, and
 * writes them through InstructionSetDal when the header key differs from the stored one. parse is
 * the entry point: under PARSE_LOCK it loads the DOM, and parseInstructionSetRoot walks the root's
 * children in document order, handing each section to a parse method that fills the collections
 * held in this instance. storeInstructionSet then persists those collections. While storing,
 * fillActionPropertiesAndContextFeatures links flex question paths to their STC entries and sky
 * question paths, and processChoices sends report data through plan builders to runReport. Menus
 * must come before QuestionPaths in the file, because linked flex question paths are recognised by
 * ids gathered while parsing actions.
 */
package app.instructionset4;

import android.util.Log;
import android.util.LongSparseArray;

import app.codes.CheckType;
import app.controller.LanguageController;
import app.database2.InstructionSetDal;
import app.entry.view.SilentEntryVisitor;
import app.feature.builder.ChoicePlanBuilder;
import app.feature.builder.FullPlanBuilder;
import app.feature.builder.ItemFeatureBuilder;
import app.feature.builder.PlanBuilderBase;
import app.feature.builder.PlanInput;
import app.feature.builder.SignatureFeatureBuilder;
import app.feature.builder.SinglePlanBuilder;
import app.flex.FlexApplication;
import app.flex.helpers.InstructionFactory;
import app.helper.CodeLabelProvider;
import app.instructionset.InstructionSetService;
import app.message.EcmrItem;
import app.message.JobMessage;
import app.message.ProductMessage;
import app.message.StcMessage;
import com.galdavik.txflexapp.domainModel.instructionSet.AlternateActionLinkPlannedAction;
import app.model.Event;
import app.model.ItemGroup;
import com.galdavik.txflexapp.domainModel.instructionSet.Text;
import app.model.NamedKey;
import app.model.PopupInfo;
import app.model.PopupSource;
import app.model.PopupTask;
import app.model.Reference2;
import app.model.SequenceKey;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import app.protocol.ActivityType;
import app.protocol.InstructionType;
import app.protocol.ProblemType;
import app.protocol.QuestionPathType;
import app.questionpath.message.ChoiceField;
import app.questionpath.message.ChoiceVarField;
import app.text2.XmlForwardIterator;
import app.text2.XmlNodeUtils;
import app.text2.XmlSortedIterator;
import app.xml.SecureDocumentFactory;
import com.galdavik.txflexapp.logic.instructionSet.IdProvider;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.CollectionUtils;

import entry.DocumentSessionEntry;
import entry.FlaggedEntry;
import entry.SignatureEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class InstructionSetXmlParser extends XmlNodeUtils {
    private static final String TAG = "InstructionSetXmlParser";
    /**
     * Static, so it serializes parse() across every instance of this class; a second caller waits
     * until the running parse and store complete.
     */
    public static final Object PARSE_LOCK = new Object();
    /**
     * Held by parse() only while the file is checked and read into a DOM; it is released before
     * the longer parsing and database work.
     */
    public static final Object FILE_LOCK = new Object();
    @Inject
    public InstructionSetListener listener;
    @Inject
    public InstructionSetService instructionSetState;

    /**
     * Pause trip type from the first action with a positive PauseTrip value, set by
     * updatePauseTrip; 0 means none was found, and storeInstructionSet then skips saving it.
     */
    public int pauseTripType = 0;
    /**
     * Id of the action that supplied pauseTripType; it is only meaningful when pauseTripType is
     * above 0.
     */
    public int pauseActionId = 0;
    /**
     * Path of the instruction set file; parse() reads it, and deleteBackupFile reports it in its
     * log line.
     */
    public String filePath;

    // used for intermediate values during parsing before storing them in the database
    public List actions;
    /**
     * Every question path in file order, whatever its type, including ones that parseQuestionPaths
     * logs as unhandled; storeInstructionSet stores it as a whole.
     */
    public List questionPaths;
    /**
     * FLEX_LP paths keyed by id, for ids not registered as a LinkedFlexRegistration; these drive
     * fillActionPropertiesAndContextFeatures.
     */
    public LongSparseArray flexQuestionPaths;
    /**
     * FLEX_LP paths whose id appears in linkedFlexRegistrations; an action's getDuration() value
     * is used to look them up and supply matching references.
     */
    public LongSparseArray linkedFlexQuestionPaths;
    /**
     * SKY_QP paths keyed by id; their references decide which reports processChoices builds and
     * which LTC/STC references countTripTypes counts.
     */
    public LongSparseArray skyQuestionPaths;
    /**
     * Events built from the Entries section, keyed by each entry's id attribute; references
     * resolve into it through getOffset(), and every plan builder receives it too.
     */
    public LongSparseArray entries;
    /**
     * Choice values collected from the getChoices() of every choice and choice-var field, in parse
     * order; duplicates are kept.
     */
    public List choiceDetails;
    /**
     * Ids from every LinkedFlexRegistration element in Menus, repeats included; parseQuestionPaths
     * checks this list, so it must be filled first.
     */
    public List linkedFlexRegistrations;
    public List texts;
    /**
     * Holds both active and inactive doc types at work, told apart by the flag each PopupTask
     * carries.
     */
    public List docTypesAtWork;
    /**
     * Filled only by addAlternativeTexts for ANOMALY choices during storing, and cleared at the
     * start of each fill pass.
     */
    public List alternativeTexts;
    /**
     * Passed to every plan builder and reset at the start of each fill pass, so all builders in
     * one pass share its state.
     */
    public IdProvider featureCache;
    /**
     * One link per FlexPlaceActionID found under a menu, pairing the menu's ActionID with that id.
     */
    public List actionChoices;
    /**
     * Called once for each event created in parseEntries, with the event and its XML node.
     */
    public EntryLinker entryLinker;

    /**
     * Injection runs first, so listener and instructionSetState are set before any parse. All
     * collections start empty, and apart from featureCache and alternativeTexts nothing here
     * empties them later, so each parse call on this instance adds to what earlier calls left.
     */
    public InstructionSetXmlParser(String filePath) {
        FlexApplication.getInstance().getComponent().inject(this);
        this.filePath = filePath;
        actions = new ArrayList<PopupInfo>();
        questionPaths = new ArrayList<ItemGroup>();
        flexQuestionPaths = new LongSparseArray<ItemGroup>();
        linkedFlexQuestionPaths = new LongSparseArray<ItemGroup>();
        skyQuestionPaths = new LongSparseArray<ItemGroup>();
        entries = new LongSparseArray<Event>();
        choiceDetails = new ArrayList<Integer>();
        linkedFlexRegistrations = new ArrayList<Long>();
        texts = new ArrayList<Text>();
        docTypesAtWork = new ArrayList<PopupTask>();
        alternativeTexts = new ArrayList<SequenceKey>();
        entryLinker = new DefaultEntryLinker();
        featureCache = new IdProvider();
        actionChoices = new ArrayList<AlternateActionLinkPlannedAction>();
    }

    /**
     * Builds one Event per element under Entries. The id comes from the element's id attribute and
     * the instruction type from its first Instruction child; later Instruction children are
     * ignored. A second entry with the same id replaces the first in entries. The visitor collects
     * choice lists into choiceDetails and, for product entries whose XML element is named
     * SetProduct, reads the dedicated-scanner flag.
     */
    public final void parseEntries(Node node) {
        boolean parsed;
        XmlForwardIterator iterator = new XmlForwardIterator(node);
        while (iterator.moveToNextElement()) {
            final Node entry = iterator.getCurrent();
            final long id = getLongAttributeId(entry);
            XmlForwardIterator children = new XmlForwardIterator(entry);
            parsed = false;
            // parsed stops the scan after the first Instruction child; any children before it with
            // other names are skipped.
            while (!parsed && children.moveToNextElement()) {
                Node child = children.getCurrent();
                if (nameEquals(child, "Instruction")) {
                    int instructionInt = getInteger(child);
                    Event event = InstructionFactory.createInstruction(instructionInt, id);
                    if (event != null) {
                        // The entry is linked and stored before update runs, so the visitor sees
                        // an event that is already in entries.
                        entryLinker.link(event, entry);
                        entries.put(id, event);
                        event.update(new SilentEntryVisitor() {
                            @Override
                            public void visitChoiceField(ChoiceField entry) {
                                choiceDetails.addAll(entry.getChoices());
                            }

                            @Override
                            public void visitJob(JobMessage job) {}

                            @Override
                            public void visitChoiceVarField(ChoiceVarField choiceVarField) {
                                Log.e(TAG, "visit: " + choiceVarField.getChoices().toString());
                                choiceDetails.addAll(choiceVarField.getChoices());
                            }

                            @Override
                            public void visitProduct(ProductMessage productEntry) {
                                // Here entry is the outer XML node, not a visitor parameter, so
                                // the check is on the element's name, such as SetProduct, and not
                                // on the product object.
                                if (XmlNodeUtils.nameEquals(entry, "SetProduct")) {
                                    Log.d(TAG, "Entry Node name: " + entry.getNodeName());
                                    parseSetProductEntry(entry, productEntry);
                                }
                            }

                            @Override
                            public void visitEcmrItem(EcmrItem task) {}
                        });
                    } else {
                        // An unknown instruction type leaves no event for this id; parsed is still
                        // set, so the remaining children are not searched.
                        com.galdavik.txflexapp.logging.Log.d(TAG, "Could not create an entry instance for instruction type: " + instructionInt);
                    }
                    parsed = true;
                }
            }
        }
    }

    /**
     * Reads the file header into a key that is compared with the stored version. Element names
     * match case-insensitively. A missing Version leaves 0, and a missing Company or Framework
     * leaves an empty string; when an element repeats, the last one wins. parseInstructionSetRoot
     * later logs the three parts as getId, getName and getCode.
     */
    public final NamedKey parseInfo(Node root) {
        XmlForwardIterator iterator = new XmlForwardIterator(root);
        int version = 0;
        String company = "";
        String framework = "";
        while (iterator.moveToNextElement()) {
            Node child = iterator.getCurrent();
            if (child.getNodeName().equalsIgnoreCase("Version")) {
                version = getInteger(child);
            } else if (child.getNodeName().equalsIgnoreCase("Company")) {
                company = child.getTextContent();
            } else if (child.getNodeName().equalsIgnoreCase("Framework")) {
                framework = child.getTextContent();
            }
        }
        return new NamedKey(version, company, framework);
    }

    /**
     * Turns each child of a question path into a Reference2 appended to the path, in the order
     * XmlSortedIterator gives. The index passed to the helper counts every child, including ones
     * that yield no reference, so indexes keep their position: for children A, B and C where B
     * fails, the references get index 0 and 2.
     */
    public final void parseQuestionPathChoices(Node parent, ItemGroup questionPath) {
        XmlSortedIterator children = new XmlSortedIterator(parent);
        int index = 0;
        while (children.moveToNextElement()) {
            Node child = children.getCurrent();
            com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference parsed = com.galdavik.txflexapp.logic.instructionSet.InstructionSetXmlParserHelper.parseInstructionReference(child, index);
            // The helper's domain instruction type is mapped to the app InstructionType through
            // its numeric value, so both enums must agree on those values.
            Reference2 reference = parsed != null ? new Reference2(InstructionType.fromValue(parsed.getInstructionType().getValue()), parsed.getId(), parsed.getIndex()) : null;
            if (reference != null) {
                questionPath.addEntry(reference);
            }
            ++index;
        }
    }

    /**
     * Creates one ItemGroup per child of QuestionPaths, fills it with references and files it by
     * type. Every path goes into questionPaths, but only SKY_QP and FLEX_LP paths also enter a
     * keyed map; FLEX_QP and UNKNOWN are logged. A repeated id replaces the earlier path in the
     * keyed map while both stay in the list.
     */
    public final void parseQuestionPaths(Node parent) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start parseQuestionPaths");
        XmlForwardIterator children = new XmlForwardIterator(parent);
        while (children.moveToNextElement()) {
            Node child = children.getCurrent();
            long id = getLongAttributeId(child);
            QuestionPathType type = questionPathType(child);
            ItemGroup questionPath = new ItemGroup(id, type);
            parseQuestionPathChoices(child, questionPath);
            questionPaths.add(questionPath);
            switch (questionPath.getItem()) {
                case SKY_QP:
                    skyQuestionPaths.put(id, questionPath);
                    break;
                case FLEX_LP:
                    // linkedFlexRegistrations is filled by parseActions, so a FLEX_LP path counts
                    // as linked only when Menus came earlier in the file. If QuestionPaths comes
                    // first, the list is still empty and every FLEX_LP path lands in
                    // flexQuestionPaths.
                    if(linkedFlexRegistrations.contains(id)){
                        linkedFlexQuestionPaths.put(id, questionPath);
                    } else{
                        flexQuestionPaths.put(id, questionPath);
                    }
                    break;
                default:
                    com.galdavik.txflexapp.logging.Log.e(TAG, "QuestionPath type we don't handle: " + questionPath.getItem());
                    break;
            }
        }
        LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end parseQuestionPaths");
    }

    /**
     * Scans the SetProduct node's children for ScannableViaDedicatedScanner and stores its boolean
     * on the product through setSecondFlag. If the element repeats, the last value stays; if it is
     * absent, the product is left unchanged.
     */
    public final void parseSetProductEntry(Node setProdutNodeEntry, ProductMessage entryObj){
        XmlForwardIterator children1 = new XmlForwardIterator(setProdutNodeEntry);
        while (children1.moveToNextElement()){
            Node child1 = children1.getCurrent();
            if(nameEquals(child1, "ScannableViaDedicatedScanner")){
                boolean isScannable = XmlNodeUtils.getBoolean(child1);
                entryObj.setSecondFlag(isScannable);
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.IS, "parseSetProductEntry- ScannableViaDedicatedScanner : "  +isScannable);
            }
        }
    }

    /**
     * Builds and writes one report for a choice reference. The builder gets the sequences, the
     * choice and its linked counterpart (which may be null), and adds features for the given check
     * type before runReport persists the result.
     */
    public final void addChoiceReport(long placeSeq, long jobSeq, long productSeq, long reasonSeq, Reference2 choiceEntry, Reference2 linkEntry, CheckType type) {
        ItemFeatureBuilder builder = new ItemFeatureBuilder(new PlanInput(placeSeq, jobSeq, productSeq, reasonSeq, choiceEntry, linkEntry), entries, skyQuestionPaths, featureCache);
        builder.addFeatures(type);
        runReport(builder);
    }

    /**
     * Adds a Text for each element child of a language node, taking the id from the element's
     * first attribute; Integer.decode accepts decimal, 0x hex and leading-zero octal forms. Ids
     * must rise strictly within a language. Because previous starts at 0, ids 1, 3, 3, 2 keep 1
     * and 3 and log the second 3 and the 2 as duplicates, and any id of 0 or below is rejected.
     */
    public final void parseTexts(Node root, int languageId) {
        NodeList children = root.getChildNodes();
        Node child = children.item(0);
        int textId;
        int previous = 0;
        int index = 0;
        while (child != null) {
            if (Node.ELEMENT_NODE == child.getNodeType()) {
                textId = Integer.decode(child.getAttributes().item(0).getNodeValue());
                if (textId > previous) {
                    Text text = new Text(textId, languageId, child.getTextContent());
                    texts.add(text);
                    previous = textId;
                } else {
                    com.galdavik.txflexapp.logging.Log.e(TAG, " Language: ID = " + languageId + ", TextID = " + textId + ", text = " + child.getTextContent() + "DUPLICATE!");
                }
            }
            // Walks by index because NodeList.item returns null past the end, which ends the loop.
            child = children.item(++index);
        }
    }

    /**
     * Writes three picture-section reports for an unassigned document session, one each for
     * PRODUCT, JOB and PLACE, with a separate builder and database write per level.
     */
    public final void addUnassignedSessionReports(long placeSeq, long jobSeq, long productSeq, long reasonSeq, Reference2 sessionEntry, Reference2 linkedEntry) {
        addSessionReport(placeSeq, jobSeq, productSeq, reasonSeq, sessionEntry, linkedEntry, PlanningLevel.PRODUCT);
        addSessionReport(placeSeq, jobSeq, productSeq, reasonSeq, sessionEntry, linkedEntry, PlanningLevel.JOB);
        addSessionReport(placeSeq, jobSeq, productSeq, reasonSeq, sessionEntry, linkedEntry, PlanningLevel.PLACE);
    }

    /**
     * Parses each language element's texts under the index LanguageController gives for its ISO
     * code, which is read from the element's first attribute. Languages the controller does not
     * know (index -1) are skipped along with all their texts.
     */
    public final void parseLanguages(Node parent) {
        NodeList languages = parent.getChildNodes();
        Node language = languages.item(0);
        int index = 0;
        while (language != null) {
            if (Node.ELEMENT_NODE == language.getNodeType()) {
                String iso = language.getAttributes().item(0).getNodeValue();
                int languageId = LanguageController.getInstance().indexOfLanguage(iso);
                if (languageId != -1) {
                    parseTexts(language, languageId);
                }
            }
            language = languages.item(++index);
        }
    }

    /**
     * Called at the end of fillActionPropertiesAndContextFeatures. Each action's sent time becomes
     * the number of LTC and STC references in the sky question path found under the action's
     * getEndTime() value, or 0 if no such path exists.
     */
    public final void applyActionChoiceCounts() {
        for (PopupInfo action : (List<PopupInfo>) actions) {
            long count = countTripTypes(action.getEndTime());
            action.setSentTime(count);
        }
    }

    /**
     * Looks only at the first reference of the path, which must be an STC reference; its offset is
     * the key into entries. Returns null for a path with no references, a first reference of
     * another type, or an offset with no entry.
     */
    public final StcMessage findEntryForQuestionPath(ItemGroup questionPath) {
        StcMessage stcEntry = null;
        Reference2 linkEntry = questionPath.getEntries() != null && !questionPath.getEntries().isEmpty() ? (Reference2) questionPath.getEntries().get(0) : null;
        if ((linkEntry != null) && linkEntry.getSource().equals(InstructionType.STC)) {
            stcEntry = (StcMessage) entries.get(linkEntry.getOffset());
        }
        return stcEntry;
    }

    /**
     * Writes one report holding the picture section for the given planning level, built by a
     * SinglePlanBuilder over the sky question paths and entries.
     */
    public final void addSessionReport(long placeSeq, long jobSeq, long productSeq, long reasonSeq, Reference2 sessionEntry, Reference2 linkedEntry, PlanningLevel level) {
        SinglePlanBuilder builder = new SinglePlanBuilder(new PlanInput(placeSeq, jobSeq, productSeq, reasonSeq, sessionEntry, linkedEntry), skyQuestionPaths, entries, featureCache);
        builder.addPictureSection(level);
        runReport(builder);
    }

    /**
     * When parsedNewVersion is true, persists everything gathered by the parse in a fixed order;
     * when false, nothing is written and true is returned. Texts are saved before the label cache
     * is invalidated. fillActionPropertiesAndContextFeatures runs before actions are saved because
     * it sets each action's attempts and sent time and fills alternativeTexts. The version key is
     * written last, so an exception at any earlier step skips it; the exception is logged,
     * resetInstructionSets(null) follows, and false is returned.
     */
    public final boolean storeInstructionSet(boolean parsedNewVersion, NamedKey namedKey) {
        try {
            if (parsedNewVersion) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start preparing for new instruction set version");
                InstructionSetDal.getInstance().resetInstructionSets(namedKey);
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end preparing for new instruction set version");
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start storing texts");
                InstructionSetDal.getInstance().saveInstructionSetsIfConnected(texts);
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end storing texts");
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start fillInActionPropertiesAndStoreContextFeatures");
                fillActionPropertiesAndContextFeatures();
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end fillInActionPropertiesAndStoreContextFeatures");
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start storing actions");
                InstructionSetDal.getInstance().updateInstructionSetsFromServer(actions);
                InstructionSetDal.getInstance().removeInstructionSets(actionChoices);
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end storing actions");
                // A value of 0 means no action carried a positive PauseTrip, so nothing is
                // written.
                if(pauseTripType > 0){
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "storing pause trip type + actionId");
                    InstructionSetDal.getInstance().savePauseTripType(pauseTripType);
                    InstructionSetDal.getInstance().savePauseTripActionId(pauseActionId);
                }
                // Each alternative text is logged with its root text id, caller level and text id,
                // and then the whole list is passed to the DAL in one call.
                if (!alternativeTexts.isEmpty()) {
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start storing alternative texts");
                    for (SequenceKey alternativeText : (List<SequenceKey>) alternativeTexts) {
                        com.galdavik.txflexapp.logging.Log.v(TAG, "AlternativeText: rootTextId=" + alternativeText.getSequence() + ", calledFrom=" + alternativeText.getSlot() + ", textId=" + alternativeText.getOffset());
                    }
                    InstructionSetDal.getInstance().deleteInstructionSets(alternativeTexts);
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end storing alternative texts");
                }
                CodeLabelProvider.getInstance().invalidate(LanguageController.getInstance().getPrimaryIndex());
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start storing entries");
                InstructionSetDal.getInstance().updateInstructionSetStates(CollectionUtils.toList(entries));
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end storing entries");
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start storing choice details");
                InstructionSetDal.getInstance().insertInstructionSets(choiceDetails);
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end storing choice details");
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start storing question paths");
                InstructionSetDal.getInstance().saveInstructionSets(questionPaths);
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end storing question paths");
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start storing doctypes atwork");
                InstructionSetDal.getInstance().markInstructionSetsSent(docTypesAtWork);
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end storing doctypes atwork");
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start finish new instruction set version");
                InstructionSetDal.getInstance().saveInstructionSetVersion(namedKey);
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end finish for new instruction set version");
            }
            return true;
        } catch (Exception ex) {
            LogUtility.logException(TAG, LogType.IS, "Exception while storing instruction set.", ex);
            InstructionSetDal.getInstance().resetInstructionSets(null);
            return false;
        }
    }

    /**
     * Shared last step of every report method: the builder's sections and records go to the DAL in
     * a single call.
     */
    public final void runReport(PlanBuilderBase planBuilder) {
        InstructionSetDal.getInstance().replaceInstructionSets(planBuilder.getSections(), planBuilder.getRecords());
    }

    /**
     * File.delete reports failure by returning false, and that result is logged. Only an exception
     * thrown by the call reaches the catch, where it is logged twice, the second time with its
     * stack trace under the crash log type.
     */
    public final void deleteBackupFile(File file) {
        try {
            boolean deleted = file.delete();
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.IS, "deleting file " + filePath + (deleted ? " succeeded." : " failed."));
        } catch (Exception ex) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.IS, "validate exception deleting backup IS.");
            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.CRASH, "validate exception deleting backup IS  - " + com.galdavik.txflexapp.logging.Log.getStackTraceString(ex));
        }
    }

    /**
     * Writes three scan-state reports, for PRODUCT, JOB and PLACE in that order, each through its
     * own ChoicePlanBuilder and database write.
     */
    public final void addScanStateReports(long placeSeq, long jobSeq, long productSeq, long reasonSeq, Reference2 scanEntry, Reference2 linkEntry) {
        addScanStateReport(placeSeq, jobSeq, productSeq, reasonSeq, scanEntry, linkEntry, PlanningLevel.PRODUCT);
        addScanStateReport(placeSeq, jobSeq, productSeq, reasonSeq, scanEntry, linkEntry, PlanningLevel.JOB);
        addScanStateReport(placeSeq, jobSeq, productSeq, reasonSeq, scanEntry, linkEntry, PlanningLevel.PLACE);
    }

    /**
     * Builds the product plan for one level over the scan reference and its linked match, then
     * persists it.
     */
    public final void addScanStateReport(long placeSeq, long jobSeq, long productSeq, long reasonSeq, Reference2 scanEntry, Reference2 linkedEntry, PlanningLevel level) {
        ChoicePlanBuilder builder = new ChoicePlanBuilder(new PlanInput(placeSeq, jobSeq, productSeq, reasonSeq, scanEntry, linkedEntry), skyQuestionPaths, entries, featureCache);
        builder.buildProductPlan(level);
        runReport(builder);
    }

    /**
     * Chooses levels from flags on the signature entry found under the reference's offset:
     * isItalic adds a PLACE report and isUnderline adds a JOB report. Both flags give two reports,
     * and neither gives none.
     */
    public final void addSignatureReports(long placeSeq, long jobSeq, long productSeq, long reasonSeq, Reference2 signatureEntry, Reference2 linkEntry) {
        FlaggedEntry info = (SignatureEntry) entries.get(signatureEntry.getOffset());
        if (info.isItalic()) {
            addSignatureReport(placeSeq, jobSeq, productSeq, reasonSeq, signatureEntry, linkEntry, PlanningLevel.PLACE);
        }
        if (info.isUnderline()) {
            addSignatureReport(placeSeq, jobSeq, productSeq, reasonSeq, signatureEntry, linkEntry, PlanningLevel.JOB);
        }
    }

    /**
     * Adds the signature features for one level and writes them.
     */
    public final void addSignatureReport(long placeSeq, long jobSeq, long productSeq, long reasonSeq, Reference2 signatureEntry, Reference2 linkedEntry, PlanningLevel level) {
        SignatureFeatureBuilder builder = new SignatureFeatureBuilder(new PlanInput(placeSeq, jobSeq, productSeq, reasonSeq, signatureEntry, linkedEntry), entries, skyQuestionPaths, featureCache);
        builder.addSignature(level);
        runReport(builder);
    }

    /**
     * Builds a DOM from the file with a factory from SecureDocumentFactory, set to be namespace
     * aware and to drop comments. Any exception, whether from creating the builder or from
     * parsing, deletes the file and returns null, which parse() treats as failure.
     */
    public final Document parseXmlDocument(File file) {
        DocumentBuilderFactory factory = SecureDocumentFactory.createDocumentBuilderFactory();
        factory.setNamespaceAware(true);
        factory.setIgnoringComments(true);
        factory.setIgnoringElementContentWhitespace(true);
        DocumentBuilder builder;
        Document document = null;
        try {
            builder = factory.newDocumentBuilder();
            document = builder.parse(file);
        } catch (Exception ex) {
            boolean deleted = file.delete();
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.IS, "validate issue with XML parser - " + com.galdavik.txflexapp.logging.Log.getStackTraceString(ex) + " - backup file deleted: " + deleted);
        }
        return document;
    }

    /**
     * Indexes actions by getEndTime(), the key that fillActionPropertiesAndContextFeatures matches
     * against question path ids. If two actions share a key, the later one in the list replaces
     * the earlier.
     */
    public final LongSparseArray actionsById() {
        LongSparseArray actionsById = new LongSparseArray<PopupInfo>();
        for (PopupInfo action : (List<PopupInfo>) actions) {
            actionsById.put(action.getEndTime(), action);
        }
        return actionsById;
    }

    /**
     * Records up to three alternative texts for an anomaly choice, each keyed by the choice's
     * start time and a planning level; zero or negative values are skipped. For start time 10, end
     * time 5, sent time 0 and last time 7, it adds (10, PLACE, 5) and (10, PRODUCT, 7).
     */
    public final void addAlternativeTexts(ChoiceField choiceField) {
        if (choiceField.getEndTime() > 0) {
            alternativeTexts.add(new SequenceKey(choiceField.getStartTime(), PlanningLevel.PLACE.getValue(), choiceField.getEndTime()));
        }
        if (choiceField.getSentTime() > 0) {
            alternativeTexts.add(new SequenceKey(choiceField.getStartTime(), PlanningLevel.JOB.getValue(), choiceField.getSentTime()));
        }
        if (choiceField.getLastTime() > 0) {
            alternativeTexts.add(new SequenceKey(choiceField.getStartTime(), PlanningLevel.PRODUCT.getValue(), choiceField.getLastTime()));
        }
    }

    /**
     * Adds one AlternateActionLinkPlannedAction for each collected id, all with the same menu id;
     * an empty list adds nothing.
     */
    public final void addActionChoices(ArrayList<Integer> flexPlaceActionIds, int menuId){
        for(int actionId:flexPlaceActionIds){
            AlternateActionLinkPlannedAction actionChoice = new AlternateActionLinkPlannedAction(menuId, actionId);
            actionChoices.add(actionChoice);
        }
    }
    /**
     * Only flex question paths are processed, and only when all of these hold: the path's first
     * reference is an STC entry, that entry points to a sky question path id above 0, and an
     * action exists with the path's id. The feature cache and alternative texts are cleared first,
     * so a second store attempt does not reuse them from the first.
     */
    public final void fillActionPropertiesAndContextFeatures() {
        // The action lookup is built once up front so each flex path can find its action by id.
        LongSparseArray actionsById = actionsById();
        featureCache.reset();
        alternativeTexts.clear();
        for (int i = 0; i < flexQuestionPaths.size(); ++i) {
            ItemGroup questionPath = (ItemGroup) flexQuestionPaths.valueAt(i);
            StcMessage stcEntry = findEntryForQuestionPath(questionPath);
            if (stcEntry != null) {
                Reference2 reference = stcEntry.getFirstReference();
                PopupInfo action = (PopupInfo) actionsById.get(questionPath.getId());
                // A missing first reference counts as id 0, which the check below rejects.
                long skyQuestionPathId = reference != null ? reference.getOffset() : 0;
                if ((skyQuestionPathId > 0) && (action != null)) {
                    // Attempts is set as soon as the id and action checks pass, even if the sky
                    // question path is not found later.
                    action.setAttempts(QuestionPathType.FLEX_LP.getValue());
                    // The action's getDuration() value serves as the linked flex registration id;
                    // 0 means there is no linked path, and linkedSTCID then stays 0.
                    long linkedFlexRegistrationId = action.getDuration();
                    ItemGroup linkedFlexQuestionPath = linkedFlexRegistrationId > 0 ? (ItemGroup) linkedFlexQuestionPaths.get(linkedFlexRegistrationId) : null;
                    long linkedSTCID = getEntryId(linkedFlexQuestionPath);
                    ItemGroup skyQuestionPath = (ItemGroup) skyQuestionPaths.get(skyQuestionPathId);
                    int inspectionMenuId = action.getVehicleId();
                    if (skyQuestionPath != null) {
                        // Arguments fill the report methods' sequence slots by position: the menu
                        // id as placeSeq, the trip type as jobSeq, the STC entry id as productSeq
                        // and the linked STC id as reasonSeq.
                        processChoices(inspectionMenuId, skyQuestionPath, stcEntry.getId(), action.getTripType(), linkedFlexQuestionPath, linkedSTCID);
                    }
                }
            }
        }
        // Runs for every action after all reports, whether or not the action matched a flex path.
        applyActionChoiceCounts();
    }

    /**
     * Walks the sky question path's references in order and writes reports for the kinds it
     * handles: CHOICE by assignment state, SIGNATURE, SCAN_STATE and DOCUMENT_SESSION. Other
     * reference types, such as STC or LTC, are passed over. For each handled reference, a
     * counterpart of the same kind is sought in the linked flex path; with no linked path, every
     * counterpart is null.
     */
    public final void processChoices(int inspectionMenuId, ItemGroup skyQuestionPath, long stcSequence, int actionCounter, ItemGroup linkedFlexQuestionPath, long linkedSTCID) {
        List<Reference2> linkedReferences = linkedFlexQuestionPath != null ? linkedFlexQuestionPath.getEntries() : null;
        List<Reference2> skyReferences = skyQuestionPath.getEntries();
        if (skyReferences == null)
            return;
        for (Reference2 reference : skyReferences) {
            if (reference.getSource().equals(InstructionType.CHOICE)) {
                ChoiceField choice = (ChoiceField) entries.get(reference.getOffset());
                ProblemType problemType = choice.getAssignmentState();
                switch (problemType) {
                    case ANOMALY:
                        // Of the choice states, only ANOMALY also records alternative texts.
                        addChoiceReport(inspectionMenuId, actionCounter, stcSequence, linkedSTCID, reference, findMatchingReference(linkedReferences, InstructionType.CHOICE, ProblemType.ANOMALY), CheckType.ANOMALY);
                        addAlternativeTexts(choice);
                        break;
                    case PALLET:
                        addChoiceReport(inspectionMenuId, actionCounter, stcSequence, linkedSTCID, reference, findMatchingReference(linkedReferences, InstructionType.CHOICE, ProblemType.PALLET), CheckType.PALLET);
                        break;
                    case EXTRA_INFO:
                        addChoiceReport(inspectionMenuId, actionCounter, stcSequence, linkedSTCID, reference, findMatchingReference(linkedReferences, InstructionType.CHOICE, ProblemType.EXTRA_INFO), CheckType.EXTRA_INFO);
                        break;
                    // Other assignment states write nothing and are only logged.
                    default:
                        com.galdavik.txflexapp.logging.Log.e(TAG, "Choice Report type we don't handle: " + choice.getAssignmentState());
                }
            } else if (reference.getSource().equals(InstructionType.SIGNATURE)) {
                addSignatureReports(inspectionMenuId, actionCounter, stcSequence, linkedSTCID, reference, findMatchingReference(linkedReferences, InstructionType.SIGNATURE, ProblemType.UNASSIGNED));
            } else if (reference.getSource().equals(InstructionType.SCAN_STATE)) {
                addScanStateReports(inspectionMenuId, actionCounter, stcSequence, linkedSTCID, reference, findMatchingReference(linkedReferences, InstructionType.SCAN_STATE, ProblemType.UNASSIGNED));
            } else if (reference.getSource().equals(InstructionType.DOCUMENT_SESSION)) {
                DocumentSessionEntry entry = (DocumentSessionEntry) entries.get(reference.getOffset());
                // The match uses the session's own state, so an assigned session pairs with a
                // linked session in the same state.
                Reference2 matchingReference = findMatchingReference(linkedReferences, InstructionType.DOCUMENT_SESSION, entry.getState());
                // An unassigned session gives three picture-section reports, one per level; any
                // other state gives a single full plan report.
                if (entry.getState() == ProblemType.UNASSIGNED) {
                    addUnassignedSessionReports(inspectionMenuId, actionCounter, stcSequence, linkedSTCID, reference, matchingReference);
                } else {
                    addAssignedSessionReport(inspectionMenuId, actionCounter, stcSequence, linkedSTCID, reference, matchingReference);
                }
            }
        }
    }

    /**
     * Routes a lookup by reference type. For SIGNATURE and SCAN_STATE, the given problemType is
     * replaced by UNASSIGNED, and findReference ignores state for those types, so the first
     * reference of that type is returned. CHOICE and DOCUMENT_SESSION match on the given state.
     * Any other type, or a null list, gives null.
     */
    public final Reference2 findMatchingReference(List choices, InstructionType type, ProblemType problemType) {
        Reference2 result = null;
        if (choices == null) {
            return null;
        }
        if (type.equals(InstructionType.SIGNATURE)) {
            result = findReference(choices, InstructionType.SIGNATURE, ProblemType.UNASSIGNED);
        } else if (type.equals(InstructionType.SCAN_STATE)) {
            result = findReference(choices, InstructionType.SCAN_STATE, ProblemType.UNASSIGNED);
        } else if (type.equals(InstructionType.DOCUMENT_SESSION)) {
            result = findReference(choices, InstructionType.DOCUMENT_SESSION, problemType);
        } else if (type.equals(InstructionType.CHOICE)) {
            result = findReference(choices, InstructionType.CHOICE, problemType);
        }
        return result;
    }

    /**
     * Returns the first reference of the given type whose entry state equals problemType, reading
     * the state from entries via the reference's offset. State is checked only for CHOICE and
     * DOCUMENT_SESSION; for any other type, the first reference of that type is returned. Returns
     * null when the list is null or nothing matches.
     */
    public final Reference2 findReference(List references, InstructionType type, ProblemType problemType) {
        if (references == null) {
            return null;
        }
        for (Reference2 ref : (List<Reference2>) references) {
            InstructionType source = ref.getSource();
            // Enum constants are single instances, so comparing them with != is exact.
            if (type != source) {
                continue;
            }
            switch (type) {
                case CHOICE:
                    ChoiceField choiceInfo = (ChoiceField) entries.get(ref.getOffset());
                    if (problemType == choiceInfo.getAssignmentState()) {
                        return ref;
                    }
                    break;
                case DOCUMENT_SESSION:
                    DocumentSessionEntry documentSessionInfo = (DocumentSessionEntry) entries.get(ref.getOffset());
                    if (problemType == documentSessionInfo.getState()) {
                        return ref;
                    }
                    break;
                default:
                    return ref;
            }
        }
        return null;
    }

    /**
     * Maps the element name to a path type: QuestionPath to SKY_QP, FlexQuestionPath to FLEX_LP,
     * TxFlexQuestionPath to FLEX_QP, and anything else to UNKNOWN. parseQuestionPaths keeps the
     * last two only in its list.
     */
    public final QuestionPathType questionPathType(Node nodeQuestionPath) {
        QuestionPathType result = QuestionPathType.UNKNOWN;
        if (nameEquals(nodeQuestionPath, "QuestionPath")) {
            result = QuestionPathType.SKY_QP;
        } else if (nameEquals(nodeQuestionPath, "FlexQuestionPath")) {
            result = QuestionPathType.FLEX_LP;
        } else if (nameEquals(nodeQuestionPath, "TxFlexQuestionPath")) {
            result = QuestionPathType.FLEX_QP;
        }
        return result;
    }

    /**
     * Gives the id of the STC entry that begins the path, or 0 when the path is null or does not
     * begin with a stored STC entry; the result is passed on as reasonSeq.
     */
    public final long getEntryId(ItemGroup flexQuestionPath) {
        if (flexQuestionPath != null) {
            StcMessage flexEntry = findEntryForQuestionPath(flexQuestionPath);
            if (flexEntry != null) {
                return flexEntry.getId();
            }
        }
        return 0;
    }

    /**
     * Updates the value of pauseTripFound
     * If currently no pauseTrip was found, set the found attribute to
     * true if the provided actionTripType is bigger then 0.
     * @return pauseTripFound should be true of a pauseTrip action exists in this IS
     */
    public final boolean updatePauseTrip(boolean found, int actionId, int actionTripType){
        // Only the first positive value is kept: for actions with PauseTrip 0, 3 and 5, found
        // turns true at 3, that action's id is stored, and 5 is ignored.
        if(!found && actionTripType > 0) {
            com.galdavik.txflexapp.logging.Log.v(TAG, "This IS supports pause Trip, value: " + actionTripType + ", for action id: " + actionId);
            pauseTripType = actionTripType;
            pauseActionId = actionId;
            return true;
        }
        return found;
    }

    /**
     * Counts the LTC and STC references in the sky question path with this id; other reference
     * types do not count. A path with references STC, CHOICE, LTC gives 2, and an unknown id or a
     * path without references gives 0.
     */
    public final long countTripTypes(long questionPathId) {
        ItemGroup questionPath = (ItemGroup) skyQuestionPaths.get(questionPathId);
        long countTripType = 0;
        List tripTypes = null;
        if (questionPath != null) {
            tripTypes = questionPath.getEntries();
        }
        if (tripTypes != null) {
            for (Reference2 tripType : (List<Reference2>) tripTypes) {
                if (tripType.getSource().equals(InstructionType.LTC) || tripType.getSource().equals(InstructionType.STC)) {
                    ++countTripType;
                }
            }
        }
        return countTripType;
    }

    /**
     * Sends each root child to its parser in document order, matching names case-insensitively.
     * Once InstructionSetInfo matches the current stored key, the loop stops and later sections
     * are not parsed, though sections before it already were. Without an InstructionSetInfo
     * element, the returned key is a default NamedKey, and parse() compares whatever is returned
     * with the stored one.
     */
    public final NamedKey parseInstructionSetRoot(Node rootElement, NamedKey currentValue) {
        NamedKey newValue = new NamedKey();
        boolean changed = true;
        XmlForwardIterator children = new XmlForwardIterator(rootElement);
        while (children.moveToNextElement() && changed) {
            Node child = children.getCurrent();
            if (child.getNodeName().equalsIgnoreCase("InstructionSetInfo")) {
                newValue = parseInfo(child);
                changed = !newValue.equals(currentValue);
                String message = " Info-new? " + (changed ? "YES" : "NO")
                        + ", version: " + newValue.getId()
                        + ", company: " + newValue.getName()
                        + ", framework: " + newValue.getCode();
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.IS, message);
            } else if (child.getNodeName().equalsIgnoreCase("Languages")) {
                parseLanguages(child);
            } else if (child.getNodeName().equalsIgnoreCase("Menus")) {
                parseActions(child);
            } else if (child.getNodeName().equalsIgnoreCase("QuestionPaths")) {
                parseQuestionPaths(child);
            } else if (child.getNodeName().equalsIgnoreCase("Entries")) {
                parseEntries(child);
            } else if (child.getNodeName().equalsIgnoreCase("DocTypesAtWork")) {
                parseDocTypesAtWork(child, true);
            } else if (child.getNodeName().equalsIgnoreCase("InactiveDocTypesAtWork")) {
                parseDocTypesAtWork(child, false);
            }
        }
        return newValue;
    }

    /**
     * Runs one full parse and store under PARSE_LOCK. It returns false when the file is missing,
     * cannot be parsed, or both store attempts fail. In the last case the backup file is kept.
     */
    public boolean parse() {
        boolean parsedNewVersion = false;
        // PARSE_LOCK covers the whole run; the nested FILE_LOCK covers only the file check and the
        // DOM load.
        synchronized (PARSE_LOCK) {
            File file;
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.IS, "starting to parse the instruction set");
            Node rootElement;
            synchronized (FILE_LOCK) {
                file = new File(filePath);
                if (!file.exists()) {
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.IS, "file doesn't exist anymore");
                    return false;
                }
                Document doc = parseXmlDocument(file);
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.IS, "XML doc is created.");
                if (doc == null) {
                    // A null document comes from a failed parse, where parseXmlDocument has
                    // already tried to delete the file.
                    return false;
                }
                // The first child node of the document is taken as the root element that holds
                // every section.
                rootElement = doc.getChildNodes().item(0);
            }
            // The stored key is read before parsing so parseInstructionSetRoot can stop early when
            // the file carries the same header.
            NamedKey currentValue = InstructionSetDal.getInstance().logCurrentVersion();
            NamedKey newValue = parseInstructionSetRoot(rootElement, currentValue);
            // Recomputed here because parseInstructionSetRoot returns only the key; an unchanged
            // key makes storeInstructionSet write nothing and return true.
            boolean changed = !newValue.equals(currentValue);
            try {
                if (!storeInstructionSet(changed, newValue)) {
                    try {
                        // A 100 ms pause before the retry; an interrupt during it is swallowed and
                        // the retry goes ahead.
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                    }
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.IS, "instruction retry storing...");
                    // The parsedNewVersion flag is forced to true because a failed attempt has
                    // already called resetInstructionSets(null), so everything must be written
                    // again in full. If the retry fails too, the backup file is kept and the
                    // listener is not notified.
                    if (!storeInstructionSet(true, newValue)) {
                        LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.IS, "instruction set storing failed, backup file kept.");
                        return false;
                    }
                }
                // Reached after a successful store or an unchanged key; the file is removed, and
                // the listener learns whether a new version was stored.
                deleteBackupFile(file);
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.IS, "instruction set parsing finished.");
                parsedNewVersion = changed;
                listener.onInstructionSetUpdated(parsedNewVersion);
            } finally {
                // Runs on every exit from the store step onward, including the failed-retry return
                // and any exception thrown while storing or by the listener.
                instructionSetState.setQuestionPathDisabled(true);
            }
            return true;
        }
    }

    /**
     * Builds one PopupInfo per child of Menus from its named grandchildren; missing elements keep
     * the defaults set below, and unknown names are ignored. Side effects feed later steps: each
     * LinkedFlexRegistration id goes into linkedFlexRegistrations for parseQuestionPaths, each
     * FlexPlaceActionID becomes an action choice, and the first positive PauseTrip is recorded
     * through updatePauseTrip.
     */
    public final void parseActions(Node parent) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start parseActions");
        XmlForwardIterator children = new XmlForwardIterator(parent);
        boolean pauseTripFound = false;
        while (children.moveToNextElement()) {
            Node child = children.getCurrent();
            long id = 0;
            long textId = 0;
            long linkedFlexRegistrationId = 0;
            int placeActionId = 0;
            ActivityType activityType = ActivityType.ACTIVITY;
            int disableInfo = 0;
            boolean allowConfirmation = true;
            boolean assignmentAlwaysAvailable = false;
            String planningModule = "0";
            int actionId = 0;
            int actionGroupId = 0;
            int flexPlaceActionId = 0;
            int fixedActionId=0;
            int pauseTripAction = 0;
            ArrayList<Integer> flexPlaceActionIds = new ArrayList<Integer>();
            XmlForwardIterator grandchildren = new XmlForwardIterator(child);
            while (grandchildren.moveToNextElement()) {
                Node grandchild = grandchildren.getCurrent();
                if (nameEquals(grandchild, "Instruction")) {
                    activityType = ActivityType.fromValue(getInteger(grandchild));
                } else if (nameEquals(grandchild, "ID")) {
                    id = getLong(grandchild);
                } else if (nameEquals(grandchild, "ActionID")) {
                    actionId = getInteger(grandchild);
                } else if (nameEquals(grandchild, "TextID")) {
                    textId = getLong(grandchild);
                } else if (nameEquals(grandchild, "ActionGroupID")) {
                    actionGroupId = getInteger(grandchild);
                } else if (nameEquals(grandchild, "LinkedFlexRegistration")) {
                    linkedFlexRegistrationId = getLong(grandchild);
                    // Repeated values are kept; the contains check in parseQuestionPaths is not
                    // affected by repeats.
                    linkedFlexRegistrations.add(linkedFlexRegistrationId);
                } else if (nameEquals(grandchild, "DisableInfo")) {
                    disableInfo = getInteger(grandchild);
                } else if (nameEquals(grandchild, "PlaceActionID")) {
                    placeActionId = getInteger(grandchild);
                } else if(nameEquals(grandchild, "PauseTrip")) {
                    pauseTripAction = getInteger(grandchild);
                }
                else if (nameEquals(grandchild, "Confirmation")) {
                    allowConfirmation = getBoolean(grandchild);
                } else if (nameEquals(grandchild, "CloseQpWhenDriving")) {
                    assignmentAlwaysAvailable = getBoolean(grandchild);
                } else if (nameEquals(grandchild, "FlexPlaceActionID")) {
                    //Get FlexPlaceActionID
                    flexPlaceActionId = getInteger(grandchild);
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "parseActions: FLEX_PLACE_ACTION_ID - "+flexPlaceActionId);
                    // The list keeps every FlexPlaceActionID, while flexPlaceActionId keeps only
                    // the last one, which is the value passed to PopupInfo.
                    flexPlaceActionIds.add(flexPlaceActionId);
                }
                else if(nameEquals(grandchild, "FixedActionId")){
                    fixedActionId = getInteger(grandchild);
                }else if (nameEquals(grandchild, "PlanningModule")){
                    planningModule = XmlNodeUtils.getString(grandchild);
                }

            }

            // found is carried across menu children so that only the first positive PauseTrip is
            // kept.
            pauseTripFound = updatePauseTrip(pauseTripFound, actionId, pauseTripAction);
            addActionChoices(flexPlaceActionIds, actionId);
            PopupInfo action = new PopupInfo(new PopupSource(actionId, actionGroupId, activityType, textId, id, placeActionId, linkedFlexRegistrationId),
                    disableInfo, allowConfirmation, assignmentAlwaysAvailable,flexPlaceActionId,fixedActionId, planningModule);
            actions.add(action);
        }
        LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end parseActions");
    }

    /**
     * Reads one doc type element; an element with no child nodes adds nothing. Ids go through
     * Long.decode, so 0x1F gives 31, and a missing DocTypeUniqueId or TextID stays 0. One
     * PopupTask is added per element, carrying the active flag.
     */
    public final void parseDocType(Node parent, final boolean activeDocTypeAtWork) {
        if(parent != null && parent.hasChildNodes()) {
            XmlForwardIterator children = new XmlForwardIterator(parent);
            long docTypeId = 0;
            long textId = 0;
            while (children.moveToNextElement()) {
                Node child = children.getCurrent();
                if (nameEquals(child, "DocTypeUniqueId")) {
                    docTypeId = Long.decode(child.getTextContent());
                } else if (nameEquals(child, "TextID")) {
                    textId = Long.decode(child.getTextContent());
                }
            }
            docTypesAtWork.add(new PopupTask(docTypeId, textId, activeDocTypeAtWork));
        }
    }

    /**
     * Used for document sessions in any state other than UNASSIGNED: a FullPlanBuilder builds the
     * whole plan as one report instead of one per level.
     */
    public final void addAssignedSessionReport(long placeSeq, long jobSeq, long productSeq, long reasonSeq, Reference2 sessionEntry, Reference2 linkedEntry) {
        FullPlanBuilder builder = new FullPlanBuilder(new PlanInput(placeSeq, jobSeq, productSeq, reasonSeq, sessionEntry, linkedEntry), skyQuestionPaths, entries, featureCache);
        builder.buildPlan();
        runReport(builder);
    }

    /**
     * Sends every element child to parseDocType with the same active flag; DocTypesAtWork passes
     * true and InactiveDocTypesAtWork passes false, and both append to docTypesAtWork. An empty
     * node returns before the end log line.
     */
    public final void parseDocTypesAtWork(Node parent, final boolean activeDocTypeAtWork) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start parseDocTypesAtWork, isActive="+activeDocTypeAtWork);
        NodeList childNodes = parent.getChildNodes();
        if (childNodes == null || childNodes.getLength() == 0) {
            return;
        }
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node child = childNodes.item(i);
            if (XmlNodeUtils.isElementNode(child)) {
                parseDocType(child, activeDocTypeAtWork);
            }
        }
        LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end parseDocTypesAtWork, isActive="+activeDocTypeAtWork);
    }
}
