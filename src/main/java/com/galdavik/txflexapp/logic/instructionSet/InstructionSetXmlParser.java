/*
 * Reads one instruction-set XML file into memory and, when its version info differs from the
 * stored version, writes texts, actions, entries, question paths, document types and derived
 * context features through InstructionsetDAL. parse() holds a static lock, builds the DOM, reads
 * the stored version and sends each root child to a section parser that appends to instance
 * fields. store() then reads those same fields. Sections are handled in document order:
 * parseQuestionPaths sorts flex question paths using the registration ids that parseActions
 * collected, so Menus must come before QuestionPaths in the file. Context features come from
 * linking each flex question path, through the show-table-contents entry it starts with, to a sky
 * question path. Feature builders turn that path into stored feature rows.
 */
package com.galdavik.txflexapp.logic.instructionSet;

import android.util.LongSparseArray;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.controllers.LanguageController;
import com.galdavik.txflexapp.core.factories.SecureDocumentBuilderFactory;
import com.galdavik.txflexapp.database.InstructionsetDAL;
import com.galdavik.txflexapp.domainModel.instructionSet.Action;
import com.galdavik.txflexapp.domainModel.instructionSet.AlternateActionLinkPlannedAction;
import com.galdavik.txflexapp.domainModel.instructionSet.AlternativeText;
import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.ChoiceDetail;
import app.model.PopupTask;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionSetInfo;
import com.galdavik.txflexapp.domainModel.instructionSet.QuestionPath;
import com.galdavik.txflexapp.domainModel.instructionSet.Text;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.Choice;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.ChoiceVar;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.landingPageEntries.DocumentSessionEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.landingPageEntries.SignatureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.ECmrEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetJobEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetProductEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.ShowTableContentsEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ReportType;
import com.galdavik.txflexapp.domainModel.instructionSet.visitors.ChoiceVisitor;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.factories.EntryFactory;
import com.galdavik.txflexapp.helpers.InstructionSetCache;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logic.NodeIterator;
import com.galdavik.txflexapp.logic.XmlParserBase;
import com.galdavik.txflexapp.logic.instructionSet.featurebuilders.DocScannerFeatureBuilder;
import com.galdavik.txflexapp.logic.instructionSet.featurebuilders.FeatureBuilder;
import com.galdavik.txflexapp.logic.instructionSet.featurebuilders.PictureFeatureBuilder;
import com.galdavik.txflexapp.logic.instructionSet.featurebuilders.ProductsScanFeatureBuilder;
import com.galdavik.txflexapp.logic.instructionSet.featurebuilders.ReportInfoFeatureBuilder;
import com.galdavik.txflexapp.logic.instructionSet.featurebuilders.SignatureFeatureBuilder;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.utility.ListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each instance is tied to one file path and keeps everything parsed from that file in its fields
 * until store() has run; the fields are filled during parsing and are not cleared anywhere in this
 * class.
 */
public final class InstructionSetXmlParser extends XmlParserBase {

    private static final String TAG = "InstructionSetXmlParser";
    /**
     * Public and static, so parse() on every instance, and any other code that synchronizes on
     * this object, runs one at a time; two instruction-set files are never parsed and stored at
     * once through this class.
     */
    public static final Object parseLock = new Object();
    /**
     * Filled by the inject call in the constructor; used only at the end of a parse that returns
     * true.
     */
    @Inject
    protected IInstructionsetUpdatedNotifier instructionsetUpdatedNotifier;
    /**
     * Both pause-trip fields stay 0 unless some menu has PauseTrip > 0; hasPauseTripBeenFound sets
     * them from the first such menu only, and store() writes them only when the type is above 0.
     */
    private int pauseTripType = 0;
    private int pauseTripActionId = 0;
    private String filename;

    /**
     * One Action per menu node, in document order; fillInActionPropertiesAndStoreContextFeatures
     * changes these objects in place before insertActions writes them.
     */
    private List<Action> actionList;
    /**
     * Holds every question path of every type, including FLEX_QP and UNKNOWN, which appear in no
     * sparse array below.
     */
    private List<QuestionPath> questionPaths;
    /**
     * FLEX_LP question paths whose id was not named by any menu's LinkedFlexRegistration; these
     * drive feature building in fillInActionPropertiesAndStoreContextFeatures.
     */
    private LongSparseArray<QuestionPath> flexQuestionPaths;
    /**
     * FLEX_LP question paths whose id appears in linkedRegistrationQuestionPaths; looked up by an
     * action's linked registration id.
     */
    private LongSparseArray<QuestionPath> flexRegQuestionPaths;
    /**
     * SKY_QP question paths by id; also handed to every feature builder and used to count planning
     * entries.
     */
    private LongSparseArray<QuestionPath> skyQuestionPaths;
    /**
     * Entries keyed by their id attribute; a later entry with the same id replaces the earlier one
     * in the map. Feature code casts these by instruction type.
     */
    private LongSparseArray<BaseEntry> entries;
    private List<ChoiceDetail> choiceDetailList;
    /**
     * Every LinkedFlexRegistration value from the menus, in order, duplicates and zeros included;
     * only contains() is used on it.
     */
    private List<Long> linkedRegistrationQuestionPaths;
    private List<Text> texts;
    private List<PopupTask> docTypesAtWorkList;

    /**
     * Empty after parsing; filled during store() by fillAlternateTextIds for anomaly choices only,
     * so it must be read after fillInActionPropertiesAndStoreContextFeatures.
     */
    private List<AlternativeText> alternativeTexts;
    private IEntryBuilder entryBuilder;
    /**
     * One provider shared by all feature builders of a store run; reset at the start of
     * fillInActionPropertiesAndStoreContextFeatures.
     */
    private IdProvider idProvider;
    /**
     * One link per FlexPlaceActionID child of each menu, pairing the menu's ActionID with that
     * value.
     */
    private List<AlternateActionLinkPlannedAction> alternateActionsLinkedToPlannedList;


    /**
     * The file is not touched here; the path is only checked and read when parse() runs.
     */
    public InstructionSetXmlParser(String filename) {
        // Injection runs first so instructionsetUpdatedNotifier is set before any other work on
        // this instance.
        FlexApplication.getInstance().getComponent().inject(this);

        this.filename = filename;

        actionList = new ArrayList<>();
        questionPaths = new ArrayList<>();
        flexQuestionPaths = new LongSparseArray<>();
        flexRegQuestionPaths = new LongSparseArray<>();
        skyQuestionPaths = new LongSparseArray<>();
        entries = new LongSparseArray<>();
        choiceDetailList = new ArrayList<>();
        linkedRegistrationQuestionPaths = new ArrayList<>();
        texts = new ArrayList<>();
        docTypesAtWorkList = new ArrayList<>();
        alternativeTexts = new ArrayList<>();
        entryBuilder = new EntryBuilder();
        idProvider = new IdProvider();
        alternateActionsLinkedToPlannedList = new ArrayList<>();
    }


    /**
     * Returns false when the file is missing, cannot be parsed as XML, or has no
     * InstructionSetInfo section; in these cases nothing is stored. On true, the file has been
     * deleted and the notifier has been told whether the version changed. Failures inside store()
     * are logged and also return false; the file is then kept and the notifier is not called.
     */
    public boolean parse() {
        synchronized (parseLock) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.IS, "starting to parse the instruction set");

            File f = new File(filename);

            // check if file still exists
            if (!f.exists()) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.IS, "file doesn't exist anymore");
                return false;
            }

            // On a parse failure convertToXmlDocument has already deleted the file, so a broken
            // file is not read again on a later call.
            Document doc = convertToXmlDocument(f);
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.IS, "XML doc is created.");
            if (doc == null) {
                return false;
            }

            // The document's first child node is taken as the root element; the inner parse walks
            // that node's children as the sections.
            Node firstChild = doc.getChildNodes().item(0);

            // get current version
            InstructionSetInfo currentVersion = InstructionsetDAL.getInstance().getCurrentVersion();

            // parse the IS and generate a version for the one that is being parsed
            InstructionSetInfo objInfo = parse(firstChild, currentVersion);
            if (objInfo == null) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.IS, "no InstructionSetInfo found in instruction set.");
                // The file is removed here as well, so a file without version info is not parsed
                // again.
                tryDeleteBackupFile(f);
                return false;
            }


            // if versions are not the same, then current version is obsolete -> store the new version
            boolean isNewVersion = !objInfo.equals(currentVersion);


            // store the parsed data
            try {
                store(isNewVersion, objInfo);
            } catch (IllegalStateException e) {
                // store() has already logged the cause before rethrowing, so nothing more is
                // logged here.
                return false;
            }

            // delete the parsed file
            tryDeleteBackupFile(f);

            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.IS, "instruction set parsing finished.");
            // Called after the file is deleted, with false when the file matched the stored
            // version and nothing was written.
            instructionsetUpdatedNotifier.instructionsetUpdated(isNewVersion);
            return true;
        }
    }

    /**
     * Walks root children in document order and returns the last InstructionSetInfo read. When
     * that info equals the stored version, parseAlternativeValues becomes false and the loop ends
     * after the current node, so sections before the info node are still parsed but sections after
     * it are skipped. Unknown node names are ignored.
     */
    private InstructionSetInfo parse(Node firstChild, InstructionSetInfo currentVersion) {

        NodeIterator rootNodeIterator = new NodeIterator(firstChild);
        InstructionSetInfo objInfo = null;

        boolean parseAlternativeValues = true;

        // moveToNext() is evaluated before the flag, so the iterator still advances once on the
        // exit check; no node is handled after the flag turns false.
        while (rootNodeIterator.moveToNext() && parseAlternativeValues) {

            Node node = rootNodeIterator.getNode();

            if (node.getNodeName().equalsIgnoreCase("InstructionSetInfo")) {
                objInfo = parseInstructionSetInfo(node);

                // Example: with the stored version equal to the file's info, the flag becomes
                // false here and a Menus node placed after InstructionSetInfo is never read.
                parseAlternativeValues = !objInfo.equals(currentVersion);
                String logMsg = " Info-new? " + (parseAlternativeValues ? "YES" : "NO") + ", version: " + objInfo.getVersion() + ", company: " + objInfo.getCompany() + ", framework: " + objInfo.getFramework();
                LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.IS, logMsg);

            } else if (node.getNodeName().equalsIgnoreCase("Languages")) {
                parseTranslations(node);
            } else if (node.getNodeName().equalsIgnoreCase("Menus")) {
                parseActions(node);
            } else if (node.getNodeName().equalsIgnoreCase("QuestionPaths")) {
                parseQuestionPaths(node);
            } else if (node.getNodeName().equalsIgnoreCase("Entries")) {
                parseEntries(node);
            } else if (node.getNodeName().equalsIgnoreCase("DocTypesAtWork")) {
                parseDocTypesAtWork(node, true);
            } else if (node.getNodeName().equalsIgnoreCase("InactiveDocTypesAtWork")) {
                parseDocTypesAtWork(node, false);
            }
        }

        return objInfo;
    }

    /**
     * Builds a DOM from the file with namespace support and comments dropped. Any exception from
     * creating the builder or parsing is caught: the file is deleted, the outcome of the delete
     * and the stack trace are logged, and null is returned, which parse() turns into false.
     */
    private Document convertToXmlDocument(File file) {
        DocumentBuilderFactory documentBuilderFactory = SecureDocumentBuilderFactory.newDocumentBuilderFactory();
        documentBuilderFactory.setNamespaceAware(true);
        documentBuilderFactory.setIgnoringComments(true); //remove comments from XML
        documentBuilderFactory.setIgnoringElementContentWhitespace(true); //remove whitespace from XML
        try {
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document doc = documentBuilder.parse(file);

            return doc;
        } catch (Exception e) {
            boolean isDeleted = file.delete();
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.IS, "validate issue with XML parser - "+ Log.getStackTraceString(e) +" - backup file deleted: "+isDeleted);
            return null;
        }
    }

    /**
     * Deletes the file and logs whether File.delete() reported success; an exception thrown by
     * delete() is caught and logged twice, once as an instruction-set message and once with its
     * stack trace as a crash log, so this method never throws.
     */
    private void tryDeleteBackupFile(File f) {
        try {
            boolean isDeleted = f.delete();
            LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.IS, "deleting file " + filename + (isDeleted ? " succeeded." : " failed."));
        } catch (Exception e) {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.IS, "validate exception deleting backup IS.");
            LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.CRASH, "validate exception deleting backup IS  - "+ Log.getStackTraceString(e));
        }
    }

    /**
     * Missing children keep their defaults of version 0 and empty company and framework; when a
     * child name repeats, the last value wins. Name matching is case-insensitive.
     */
    private InstructionSetInfo parseInstructionSetInfo(Node node) {
        NodeIterator infoIterator = new NodeIterator(node);

        int objVersion = 0;
        String objFramework = "";
        String objCompany = "";
        while (infoIterator.moveToNext()) {
            Node infoNode = infoIterator.getNode();
            if (infoNode.getNodeName().equalsIgnoreCase("Version")) {
                objVersion = getInteger(infoNode);
            } else if (infoNode.getNodeName().equalsIgnoreCase("Company")) {
                objCompany = infoNode.getTextContent();
            } else if (infoNode.getNodeName().equalsIgnoreCase("Framework")) {
                objFramework = infoNode.getTextContent();
            }
        }

        return new InstructionSetInfo(objVersion, objCompany, objFramework);
    }

    /**
     * Goes through the raw child list by index until item() returns null past the end; only
     * element children are used. The value of each language element's first attribute goes to
     * validLanguage, and a result of -1 skips that whole language block, so its texts are never
     * read.
     */
    private void parseTranslations(Node node) {
        NodeList list = node.getChildNodes();
        Node chdChaine = list.item(0);
        int i = 0;
        while (chdChaine != null) {
            if (Node.ELEMENT_NODE == chdChaine.getNodeType()) {
                Node cd = chdChaine.getAttributes().item(0);
                int st = LanguageController.getInstance().validLanguage(cd.getNodeValue());
                if (st != -1) {
                    parseTexts(chdChaine, st);
                }
            }
            i++;
            chdChaine = list.item(i);
        }
    }

    /**
     * Keeps texts only when their ids rise strictly. iLastId starts at 0, so ids of 0 or below are
     * dropped, and any id not above the last kept one is logged as a duplicate and dropped.
     * Example: ids 1, 2, 2, 5, 3 keep 1, 2 and 5. Integer.decode also accepts hex forms such as
     * 0x1A.
     */
    private void parseTexts(Node node, int languageIndex) {
        NodeList list = node.getChildNodes();
        Node chdChaine = list.item(0);
        int i = 0;
        int iLastId = 0;
        while (chdChaine != null) {
            if (Node.ELEMENT_NODE == chdChaine.getNodeType()) {
                Node cd = chdChaine.getAttributes().item(0);
                int iID = Integer.decode(cd.getNodeValue());
                if (iID > iLastId) {
                    Text txt0 = new Text(iID, languageIndex, chdChaine.getTextContent());
                    texts.add(txt0);
                    iLastId = iID;
                } else {
                    Log.e(TAG, " Language: ID = " + languageIndex + ", TextID = " + iID + ", text = " + chdChaine.getTextContent() + "DUPLICATE!");
                }
            }
            i++;
            chdChaine = list.item(i);
        }
    }

    /**
     * Builds one Action per menu child. Each field starts from a default (ACTIVITY type,
     * confirmation true, planning module "0", numbers 0) and is overwritten by a matching child
     * element; a repeated child keeps its last value, except FlexPlaceActionID, whose values are
     * all collected.
     */
    private void parseActions(Node node) {

        LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start parseActions");

        NodeIterator menuIterator = new NodeIterator(node);

        boolean isPauseTripAlreadyFound = false;

        while (menuIterator.moveToNext()) {
            Node menuNode = menuIterator.getNode();

            // set default values
            ActionType instructionType = ActionType.ACTIVITY;
            long textId = 0;
            long linkedRegistrationId = 0;
            long menuId = 0;
            int pauseTrip = 0;
            int actionId = 0;
            int actionGroupId = 0;
            int placeActionId = 0;
            int disableInfo = 0;
            int fixedActionId = 0;
            boolean confirmation = true;
            boolean closeQpWhenDriving = false;

            int flexibleActionId = 0;
            String planningModule = "0";

            List<Integer> alternateFlexibleActionIdList = new ArrayList<>();

            NodeIterator menuChildIterator = new NodeIterator(menuNode);
            while (menuChildIterator.moveToNext()) {
                Node menuChildNode = menuChildIterator.getNode();

                if (nameEquals(menuChildNode, "Instruction")) {
                    instructionType = ActionType.valueOf(getInteger(menuChildNode));
                } else if (nameEquals(menuChildNode, "ID")) {
                    menuId = getLong(menuChildNode);
                } else if (nameEquals(menuChildNode, "ActionID")) {
                    actionId = getInteger(menuChildNode);
                } else if (nameEquals(menuChildNode, "TextID")) {
                    textId = getLong(menuChildNode);
                } else if (nameEquals(menuChildNode, "ActionGroupID")) {
                    actionGroupId = getInteger(menuChildNode);
                } else if (nameEquals(menuChildNode, "LinkedFlexRegistration")) {
                    // Added as soon as it is read, zero included; parseQuestionPaths uses this
                    // list later, which only works if Menus was parsed first.
                    linkedRegistrationId = getLong(menuChildNode);
                    linkedRegistrationQuestionPaths.add(linkedRegistrationId);
                } else if (nameEquals(menuChildNode, "DisableInfo")) {
                    disableInfo = getInteger(menuChildNode);
                } else if (nameEquals(menuChildNode, "PlaceActionID")) {
                    placeActionId = getInteger(menuChildNode);
                } else if (nameEquals(menuChildNode, "PauseTrip")) {
                    pauseTrip = getInteger(menuChildNode);
                } else if (nameEquals(menuChildNode, "Confirmation")) {
                    confirmation = getBoolean(menuChildNode);
                } else if (nameEquals(menuChildNode, "CloseQpWhenDriving")) {
                    closeQpWhenDriving = getBoolean(menuChildNode);
                } else if (nameEquals(menuChildNode, "FlexPlaceActionID")) {
                    // Example: action 4 with FlexPlaceActionID children 7 and 9 yields links (4,
                    // 7) and (4, 9), while the Action itself gets flexibleActionId 9, the last
                    // value.
                    flexibleActionId = getInteger(menuChildNode);
                    LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "parseActions: FLEX_PLACE_ACTION_ID - " + flexibleActionId);
                    alternateFlexibleActionIdList.add(flexibleActionId);
                } else if (nameEquals(menuChildNode, "FixedActionId")) {
                    fixedActionId = getInteger(menuChildNode);
                } else if (nameEquals(menuChildNode, "PlanningModule")) {
                    planningModule = getString(menuChildNode);
                }
            }

            // Runs after all children are read, so it sees the menu's final ActionID and PauseTrip
            // values.
            isPauseTripAlreadyFound = hasPauseTripBeenFound(isPauseTripAlreadyFound, actionId, pauseTrip);

            for (int flexActionId : alternateFlexibleActionIdList) {
                AlternateActionLinkPlannedAction alternateActionLinkPlannedAction = new AlternateActionLinkPlannedAction(actionId, flexActionId);
                alternateActionsLinkedToPlannedList.add(alternateActionLinkPlannedAction);
            }

            Action action = new Action(actionId, actionGroupId, instructionType, textId, menuId, placeActionId,
                    linkedRegistrationId, disableInfo, confirmation, closeQpWhenDriving, flexibleActionId, fixedActionId, planningModule);

            actionList.add(action);
        }

        LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end parseActions");
    }

    /**
     * The first menu with PauseTrip > 0 sets both pause-trip fields and the flag turns true, so
     * later menus cannot change them. Example: menus with PauseTrip 0, 2, 3 leave pauseTripType 2
     * and the second menu's action id.
     */
    private boolean hasPauseTripBeenFound(boolean isPauseTripFound, int actionId, int pauseTrip) {
        if (!isPauseTripFound && pauseTrip > 0) {
            Log.v(TAG, "This IS supports pause Trip, value: " + pauseTrip + ", for action id: "+actionId);
            pauseTripType = pauseTrip;
            pauseTripActionId = actionId;
            return true;
        } else {
            return isPauseTripFound;
        }
    }

    /**
     * Each child becomes a QuestionPath whose id comes from its id attribute and whose type comes
     * from its element name. All of them go into questionPaths; SKY_QP also goes into
     * skyQuestionPaths, and FLEX_LP goes into exactly one of the two flex arrays, depending on
     * whether a menu named its id as a linked registration.
     */
    private void parseQuestionPaths(Node node) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start parseQuestionPaths");

        NodeIterator childIterator = new NodeIterator(node);
        while (childIterator.moveToNext()) {
            Node qpNode = childIterator.getNode();

            long id = getLongAttributeId(qpNode);
            QuestionPathType questionPathType = getQuestionPathType(qpNode);
            QuestionPath questionPath = new QuestionPath(id, questionPathType);

            parseQuestionPathReferences(qpNode, questionPath);
            questionPaths.add(questionPath);

            switch (questionPath.getQuestionPathType()) {
                case SKY_QP:
                    skyQuestionPaths.put(id, questionPath);
                    break;
                case FLEX_LP:
                    // Depends on every Menus node having been parsed before this node; a
                    // registration path listed before the menus would land in flexQuestionPaths.
                    if (linkedRegistrationQuestionPaths.contains(id)) {
                        flexRegQuestionPaths.put(id, questionPath);
                    } else {
                        flexQuestionPaths.put(id, questionPath);
                    }
                    break;
                default:
                    break;
            }
        }
        LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end parseQuestionPaths");
    }

    /**
     * Maps the element name to a type; any other name gives UNKNOWN, which is kept in
     * questionPaths only.
     */
    private QuestionPathType getQuestionPathType(Node node) {
        QuestionPathType type = QuestionPathType.UNKNOWN;
        if (nameEquals(node, "QuestionPath")) {
            type = QuestionPathType.SKY_QP;
        } else if (nameEquals(node, "FlexQuestionPath")) {
            type = QuestionPathType.FLEX_LP;
        } else if (nameEquals(node, "TxFlexQuestionPath")) {
            type = QuestionPathType.FLEX_QP;
        }
        return type;
    }

    /**
     * position counts every child, including those the helper turns into null, so kept references
     * keep their original slot. Example: children A, B (null), C give references at positions 0
     * and 2.
     */
    private void parseQuestionPathReferences(Node node, QuestionPath questionPath) {
        int position = 0;
        NodeIterator childIterator = new NodeIterator(node);
        while (childIterator.moveToNext()) {
            Node instruction = childIterator.getNode();
            InstructionReference reference = InstructionSetXmlParserHelper.parseInstructionReference(instruction, position);

            if (reference != null) {
                questionPath.addReference(reference);
            }
            position++;
        }
    }

    /**
     * For each entry node, searches its children for the first Instruction element and passes its
     * number to EntryFactory; the builder then reads the whole entry node. An entry without an
     * Instruction child, or whose type the factory cannot create, stores nothing. Choice and
     * ChoiceVar entries also add their choice details to choiceDetailList; other visited types add
     * nothing.
     */
    private void parseEntries(Node node) {
        NodeIterator entriesIterator = new NodeIterator(node);

        while (entriesIterator.moveToNext()) {
            Node entryNode = entriesIterator.getNode();

            long id = getLongAttributeId(entryNode);

            boolean instructionFound = false;
            NodeIterator entryIterator = new NodeIterator(entryNode);

            while (!instructionFound && entryIterator.moveToNext()) {
                Node instructionNode = entryIterator.getNode();
                if (nameEquals(instructionNode, "Instruction")) {
                    int type = getInteger(instructionNode);
                    BaseEntry entry = EntryFactory.createEntry(type, id);

                    if (entry != null) {
                        entryBuilder.buildEntry(entry, entryNode);
                        entries.put(id, entry);
                        entry.accept(new ChoiceVisitor() {
                            @Override
                            public void visit(SetJobEntry entry) {

                            }

                            @Override
                            public void visit(SetProductEntry entry) {

                            }

                            @Override
                            public void visit(Choice choice) {
                                choiceDetailList.addAll(choice.getChoiceDetails());
                            }

                            @Override
                            public void visit(ChoiceVar choice) {
                                android.util.Log.e(TAG, "visit: " + choice.getChoiceDetails().toString());
                                choiceDetailList.addAll(choice.getChoiceDetails());
                            }

                            @Override
                            public void visit(ECmrEntry entry) {

                            }
                        });
                    } else {
                        Log.d(TAG, "Could not create an entry instance for instruction type: " + type);
                    }

                    // Set whether or not the factory created an entry, so a second Instruction
                    // child is never tried.
                    instructionFound = true;
                }
            }
        }
    }

    /**
     * Called once for active and once for inactive document types; both sections go into the same
     * list with isActive telling them apart. An empty section returns before the end log line.
     */
    private void parseDocTypesAtWork(Node node, boolean isActive) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start parseDocTypesAtWork, isActive=" + isActive);

        NodeList list = node.getChildNodes();

        if (list == null || list.getLength() == 0) {
            return;
        }

        for (int i = 0; i < list.getLength(); i++) {
            Node chdChaine = list.item(i);
            if (!isElementNode(chdChaine)) {
                continue;
            }

            parseDocTypeAtWorkNode(chdChaine, isActive);
        }
        LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end parseDocTypesAtWork, isActive=" + isActive);
    }

    /**
     * Nodes without children are skipped. Missing DocTypeUniqueId or TextID children leave 0, and
     * a PopupTask is still added with those zeros. Long.decode also accepts hex forms.
     */
    private void parseDocTypeAtWorkNode(Node node, boolean isActive) {

        if (node == null || !node.hasChildNodes()) {
            return;
        }

        NodeIterator signatureInstructionIterator = new NodeIterator(node);

        long docTypeUniqueId = 0;
        long textId = 0;

        while (signatureInstructionIterator.moveToNext()) {
            Node signatureInstructionNode = signatureInstructionIterator.getNode();

            if (nameEquals(signatureInstructionNode, "DocTypeUniqueId")) {
                docTypeUniqueId = Long.decode(signatureInstructionNode.getTextContent());
            } else if (nameEquals(signatureInstructionNode, "TextID")) {
                textId = Long.decode(signatureInstructionNode.getTextContent());
            }
        }
        this.docTypesAtWorkList.add(new PopupTask(docTypeUniqueId, textId, isActive));
    }

    /**
     * Order matters. prepareNewVersion runs first. fillInActionPropertiesAndStoreContextFeatures
     * must run before insertActions, because it sets the question path type and planning entry
     * count on the actions and fills alternativeTexts. It also writes the context features itself.
     * Any exception skips all remaining steps, is logged and is rethrown as an
     * IllegalStateException.
     */
    private void store(boolean storeNewVersion, InstructionSetInfo objInfo) {
        // When the version is unchanged, everything parsed so far is discarded and nothing is
        // written.
        if (!storeNewVersion) {
            return;
        }

        try {
            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start preparing for new instruction set version");
            InstructionsetDAL.getInstance().prepareNewVersion(objInfo);
            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end preparing for new instruction set version");

            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start storing texts");
            InstructionsetDAL.getInstance().insertTexts(texts);
            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end storing texts");

            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start fillInActionPropertiesAndStoreContextFeatures");
            // Must run before insertActions: it changes the actions and fills alternativeTexts,
            // and it writes the feature rows itself while running.
            fillInActionPropertiesAndStoreContextFeatures();
            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end fillInActionPropertiesAndStoreContextFeatures");

            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start storing actions");
            InstructionsetDAL.getInstance().insertActions(actionList);
            InstructionsetDAL.getInstance().insertAlternateActionsLinkedPlannedAction(alternateActionsLinkedToPlannedList);
            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end storing actions");

            if (pauseTripType > 0) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "storing pause trip type + actionId");
                //store the pause trip value that was detected while parsing the actions
                InstructionsetDAL.getInstance().storePauseTripType(pauseTripType);

                //store the actionId that was detected while parsing the actions.
                InstructionsetDAL.getInstance().storePauseTripActionID(pauseTripActionId);
            }

            if (alternativeTexts.size() != 0) {
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start storing alternative texts");
                for (AlternativeText alternativeText : alternativeTexts) {
                    Log.v(TAG, "AlternativeText: rootTextId=" + alternativeText.getRootTextId() + ", calledFrom=" + alternativeText.getcalledFrom() + ", textId=" + alternativeText.getTextID());
                }
                InstructionsetDAL.getInstance().updateAlternativeTexts(alternativeTexts);
                LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end storing alternative texts");
            }

            // Both language refreshes come after insertTexts and updateAlternativeTexts in this
            // method.
            InstructionSetCache.getInstance().updateLanguage(LanguageController.getInstance().getLastPrimaryLanguageIndex());
            // The newer screens read the texts through the code label cache, which reloads on invalidate.
            app.helper.CodeLabelProvider.getInstance().invalidate(app.controller.LanguageController.getInstance().getPrimaryIndex());

            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start storing entries");
            // Entries are turned from the sparse array into a list before storing.
            InstructionsetDAL.getInstance().storeEntries(ListUtils.asList(entries));
            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end storing entries");

            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start storing choice details");
            InstructionsetDAL.getInstance().storeChoiceDetails(choiceDetailList);
            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end storing choice details");

            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start storing question paths");
            InstructionsetDAL.getInstance().storeQuestionPaths(questionPaths);
            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end storing question paths");

            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "start storing doctypes atwork");
            InstructionsetDAL.getInstance().storeDocTypesAtWork(docTypesAtWorkList);
            LogUtility.log(TAG, LogLevel.LOGLEVEL_INCREASED, LogType.IS, "end storing doctypes atwork");
        } catch (Exception e) {
            LogUtility.logException(TAG, LogType.IS, "Exception while storing instruction set.", e);
            throw new IllegalStateException("Exception while storing instruction set.", e);
        }
    }

    /**
     * Indexes actions by question path id, where a later action with the same id replaces an
     * earlier one. Then, for each non-registration flex path whose first reference is an STC entry
     * with an onSelect id above 0 and a matching action, it marks the action FLEX_LP and builds
     * features from the sky path named by onSelect. Example: flex path 50 starting with STC 300
     * pointing to 70, action linked to registration 60 starting with STC 310, gives features from
     * sky path 70 with ids 300 and 310. Finally, every action gets its planning entry count.
     */
    private void fillInActionPropertiesAndStoreContextFeatures() {
        LongSparseArray<Action> actionsByQuestionPath = new LongSparseArray<>();
        for (Action action : actionList) {
            actionsByQuestionPath.put(action.getQuestionPathId(), action);
        }

        // Reset once per run, so all features of this store draw from one fresh provider.
        idProvider.reset();

        for (int i = 0; i < flexQuestionPaths.size(); i++) {
            QuestionPath flexQp = flexQuestionPaths.valueAt(i);
            ShowTableContentsEntry stcEntry = stcEntryOfValidFlexQP(flexQp);
            long flexQpStcEntryId = 0;
            if (stcEntry != null)
                flexQpStcEntryId = stcEntry.getId();

            InstructionReference isRefFlex = null;
            // the STC entry refers to the sky question path on select
            if (stcEntry != null && stcEntry.getOnSelect() != null)
                isRefFlex = stcEntry.getOnSelect();

            // Flex paths that do not start with an STC entry, or whose onSelect is missing or not
            // above 0, get no features and keep their action unchanged.
            if (isRefFlex == null || isRefFlex.getId() <= 0)
                continue;
            // get the action for the flex qp
            long actionLinkedToFlex = flexQp.getQuestionPathId();
            Action action = actionsByQuestionPath.get(actionLinkedToFlex);

            if (action == null)
                continue;

            // set the question path type
            action.setQuestionPathType(QuestionPathType.FLEX_LP.getValue());

            // get the linked registration question path for the action
            long registrationFlexQpKey = action.getLinkedFlexRegistrationId();

            QuestionPath qpRegFlex = null;
            // A linked registration id of 0 or below means no registration path; features are then
            // built with a null path and an STC id of 0.
            if (registrationFlexQpKey > 0) {
                qpRegFlex = flexRegQuestionPaths.get(registrationFlexQpKey);
            }
            long qpRegFlexStcEntryId = 0;
            if (qpRegFlex != null) {
                ShowTableContentsEntry checkstc = stcEntryOfValidFlexQP(qpRegFlex);
                if (checkstc != null) {
                    qpRegFlexStcEntryId = checkstc.getId();
                }
            }

            QuestionPath qpSky = skyQuestionPaths.get(isRefFlex.getId());
            // When onSelect names no sky question path, the action is still marked FLEX_LP but
            // gets no features.
            if (qpSky != null) {
                buildContextFeaturesFromFlexQuestionPath(action.getId(), qpSky, flexQpStcEntryId, action.getActionGroupId(), qpRegFlex, qpRegFlexStcEntryId);
            }
        }

        // Runs for every action, not just the flex ones; the count is 0 when the action's question
        // path id names no sky path.
        for (Action action : actionList) {
            long qpskyId = action.getQuestionPathId();
            action.setPlanningEntryCount(isAnLTCPresentinQP(qpskyId));
        }
    }

    /**
     * Walks the sky path's references in order and builds a feature for each CHOICE with report
     * type ANOMALY, PALLET or EXTRA_INFO, each SIGNATURE, each SCAN_STATE and each
     * DOCUMENT_SESSION. Each feature is paired with the first matching reference of the
     * registration path, found by instruction type and, for choices and document sessions, by
     * report type; this is null when there is no registration path or no match. Other reference
     * types are ignored.
     */
    private void buildContextFeaturesFromFlexQuestionPath(
            int actionId,
            QuestionPath qpSky,
            long flexStcEntryId,
            int actionGroupId,
            QuestionPath qpRegSky,
            long qpRegSkyStcEntryId) {
        List<InstructionReference> references = qpSky.getReferences();
        List<InstructionReference> regReferences = qpRegSky != null ? qpRegSky.getReferences() : null;

        if (references == null) {
            return;
        }
        for (InstructionReference reference : references) {
            if (reference.getInstructionType().equals(InstructionType.CHOICE)) {
                Choice choice = (Choice) entries.get(reference.getId());
                switch (choice.getReportType()) {
                    case ANOMALY:
                        // "ReportInfo" feature for anomalies, with the matching anomaly choice of the registration question path
                        buildFeatureInfo(actionId, actionGroupId, flexStcEntryId, qpRegSkyStcEntryId, reference, getISRefRegistration(regReferences, InstructionType.CHOICE, ReportType.ANOMALY), FeatureType.ANOMALY);
                        // Only anomaly choices add alternative texts; pallet and extra info
                        // choices do not.
                        fillAlternateTextIds(choice);
                        break;
                    case PALLET:
                        // "ReportInfo" feature for pallets, with the matching pallet choice of the registration question path
                        buildFeatureInfo(actionId, actionGroupId, flexStcEntryId, qpRegSkyStcEntryId, reference, getISRefRegistration(regReferences, InstructionType.CHOICE, ReportType.PALLET), FeatureType.PALLET);
                        break;
                    case EXTRA_INFO:
                        // "ReportInfo" feature for extra info, with the matching extra info choice of the registration question path
                        buildFeatureInfo(actionId, actionGroupId, flexStcEntryId, qpRegSkyStcEntryId, reference, getISRefRegistration(regReferences, InstructionType.CHOICE, ReportType.EXTRA_INFO), FeatureType.EXTRA_INFO);
                        break;
                    default:
                        break;
                }
            } else if (reference.getInstructionType().equals(InstructionType.SIGNATURE)) {
                // "signature" feature, with the signature of the registration question path
                buildFeatureSignature(actionId, actionGroupId, flexStcEntryId, qpRegSkyStcEntryId, reference, getISRefRegistration(regReferences, InstructionType.SIGNATURE, ReportType.UNASSIGNED));
            } else if (reference.getInstructionType().equals(InstructionType.SCAN_STATE)) {
                // "scantype" feature, with the scan state of the registration question path
                buildFeatureScantype(actionId, actionGroupId, flexStcEntryId, qpRegSkyStcEntryId, reference, getISRefRegistration(regReferences, InstructionType.SCAN_STATE, ReportType.UNASSIGNED));
            } else if (reference.getInstructionType().equals(InstructionType.DOCUMENT_SESSION)) {
                DocumentSessionEntry entry = (DocumentSessionEntry) entries.get(reference.getId());
                InstructionReference isrefRegistration = getISRefRegistration(regReferences, InstructionType.DOCUMENT_SESSION, entry.getReportType());
                // A document session with report type UNASSIGNED gives picture features at three
                // levels; any other report type gives one doc scanner feature.
                if (entry.getReportType() == ReportType.UNASSIGNED) {
                    // "product_picture" feature
                    buildFeatureProductPicture(actionId, actionGroupId, flexStcEntryId, qpRegSkyStcEntryId, reference, isrefRegistration);
                } else {
                    // "docs" feature
                    buildFeatureDocScanner(actionId, actionGroupId, flexStcEntryId, qpRegSkyStcEntryId, reference, isrefRegistration);
                }
            }
        }
    }

    /**
     * Adds one AlternativeText per planning level whose alternative id is above 0, each keyed by
     * the choice's own text id. Example: text id 100 with place 0, job 205 and product 0 adds only
     * (100, JOB, 205).
     */
    private void fillAlternateTextIds(Choice choice) {
        if (choice.getAlternativeTextIdPlace() > 0)
            alternativeTexts.add(new AlternativeText(choice.getTextId(), PlanningLevel.PLACE.getValue(), choice.getAlternativeTextIdPlace()));
        if (choice.getAlternativeTextIdJob() > 0)
            alternativeTexts.add(new AlternativeText(choice.getTextId(), PlanningLevel.JOB.getValue(), choice.getAlternativeTextIdJob()));
        if (choice.getAlternativeTextIdProduct() > 0)
            alternativeTexts.add(new AlternativeText(choice.getTextId(), PlanningLevel.PRODUCT.getValue(), choice.getAlternativeTextIdProduct()));
    }

    /**
     * Returns null for a null list and for instruction types other than the four handled. For
     * SIGNATURE and SCAN_STATE the given report type is replaced by UNASSIGNED, which
     * getISrefFromInstruction then ignores for those types.
     */
    private InstructionReference getISRefRegistration(List<InstructionReference> references, InstructionType instructionType, ReportType reportSubType) {
        InstructionReference referenceRegistration = null;
        if (references == null)
            return null;

        if (instructionType.equals(InstructionType.SIGNATURE))
            referenceRegistration = getISrefFromInstruction(references, InstructionType.SIGNATURE, ReportType.UNASSIGNED);
        else if (instructionType.equals(InstructionType.SCAN_STATE))
            referenceRegistration = getISrefFromInstruction(references, InstructionType.SCAN_STATE, ReportType.UNASSIGNED);
        else if (instructionType.equals(InstructionType.DOCUMENT_SESSION))
            referenceRegistration = getISrefFromInstruction(references, InstructionType.DOCUMENT_SESSION, reportSubType);
        else if (instructionType.equals(InstructionType.CHOICE))
            referenceRegistration = getISrefFromInstruction(references, InstructionType.CHOICE, reportSubType);

        return referenceRegistration;
    }

    /**
     * Returns the first reference, in list order, with the wanted instruction type. For CHOICE and
     * DOCUMENT_SESSION the referenced entry's report type must also equal reportSubType, otherwise
     * the search continues; for any other type the first reference of that type is returned
     * without checking report types.
     */
    private InstructionReference getISrefFromInstruction(List<InstructionReference> references, InstructionType instructionType, ReportType reportSubType) {
        if (references == null)
            return null;

        for (InstructionReference reference : references) {
            if (instructionType == reference.getInstructionType()) {
                switch (instructionType) {
                    case CHOICE:
                        Choice choice = (Choice) entries.get(reference.getId());
                        if (reportSubType == choice.getReportType())
                            return reference;
                        break;
                    case DOCUMENT_SESSION:
                        DocumentSessionEntry docSessionEntry = (DocumentSessionEntry) entries.get(reference.getId());
                        if (reportSubType == docSessionEntry.getReportType())
                            return reference;
                        break;
                    default:
                        return reference;
                }
            }
        }
        return null;
    }

    /**
     * Every feature builder gets the same shared skyQuestionPaths, entries and idProvider, and its
     * result is written at once through storeFeatureBuilderResult, so feature rows reach the DAL
     * while actions are still unstored.
     */
    private void buildFeatureInfo(long actionId, long actionGroupId, long qpSkyStcEntryId,
                                  long qpRegSkyStcEntryId, InstructionReference isRefChoice, InstructionReference isrefRegistration, FeatureType type) {
        ReportInfoFeatureBuilder builder = new ReportInfoFeatureBuilder(actionId, actionGroupId, qpSkyStcEntryId,
                qpRegSkyStcEntryId, isRefChoice, isrefRegistration, skyQuestionPaths, entries, idProvider);
        builder.build(type);
        storeFeatureBuilderResult(builder);
    }

    private void buildFeatureDocScanner(long actionId, long actionGroupId, long qpSkyStcEntryId,
                                        long qpRegSkyStcEntryId, InstructionReference isRefChoice, InstructionReference isrefRegistration) {
        DocScannerFeatureBuilder builder = new DocScannerFeatureBuilder(actionId, actionGroupId, qpSkyStcEntryId,
                qpRegSkyStcEntryId, isRefChoice, isrefRegistration, skyQuestionPaths, entries, idProvider);
        builder.build();
        storeFeatureBuilderResult(builder);
    }

    /**
     * Builds and stores three picture features from the same references, in the order PRODUCT,
     * JOB, PLACE, each with its own builder.
     */
    private void buildFeatureProductPicture(long actionId, long actionGroupId, long qpSkyStcEntryId,
                                            long qpRegSkyStcEntryId, InstructionReference isRefChoice, InstructionReference isrefRegistration) {
        buildFeatureProductPictureForOneLevel(actionId, actionGroupId, qpSkyStcEntryId, qpRegSkyStcEntryId, isRefChoice, isrefRegistration, PlanningLevel.PRODUCT);
        buildFeatureProductPictureForOneLevel(actionId, actionGroupId, qpSkyStcEntryId, qpRegSkyStcEntryId, isRefChoice, isrefRegistration, PlanningLevel.JOB);
        buildFeatureProductPictureForOneLevel(actionId, actionGroupId, qpSkyStcEntryId, qpRegSkyStcEntryId, isRefChoice, isrefRegistration, PlanningLevel.PLACE);
    }

    private void buildFeatureProductPictureForOneLevel(long actionId, long actionGroupId, long qpSkyStcEntryId,
                                                       long qpRegSkyStcEntryId, InstructionReference isRefChoice, InstructionReference isrefRegistration,
                                                       PlanningLevel planningLevel) {
        PictureFeatureBuilder builder = new PictureFeatureBuilder(actionId, actionGroupId, qpSkyStcEntryId,
                qpRegSkyStcEntryId, isRefChoice, isrefRegistration, skyQuestionPaths, entries, idProvider);
        builder.build(planningLevel);
        storeFeatureBuilderResult(builder);
    }

    /**
     * Same three-level pattern as the picture feature, one products-scan builder and one stored
     * result per level in the order PRODUCT, JOB, PLACE.
     */
    private void buildFeatureScantype(long actionId, long actionGroupId, long qpSkyStcEntryId,
                                      long qpRegSkyStcEntryId, InstructionReference isRefChoice, InstructionReference isrefRegistration) {
        buildFeatureScanypeForOneLevel(actionId, actionGroupId, qpSkyStcEntryId, qpRegSkyStcEntryId, isRefChoice, isrefRegistration, PlanningLevel.PRODUCT);
        buildFeatureScanypeForOneLevel(actionId, actionGroupId, qpSkyStcEntryId, qpRegSkyStcEntryId, isRefChoice, isrefRegistration, PlanningLevel.JOB);
        buildFeatureScanypeForOneLevel(actionId, actionGroupId, qpSkyStcEntryId, qpRegSkyStcEntryId, isRefChoice, isrefRegistration, PlanningLevel.PLACE);
    }

    private void buildFeatureScanypeForOneLevel(long actionId, long actionGroupId, long qpSkyStcEntryId,
                                                long qpRegSkyStcEntryId, InstructionReference isRefChoice, InstructionReference isrefRegistration,
                                                PlanningLevel planningLevel) {
        ProductsScanFeatureBuilder builder = new ProductsScanFeatureBuilder(actionId, actionGroupId, qpSkyStcEntryId,
                qpRegSkyStcEntryId, isRefChoice, isrefRegistration, skyQuestionPaths, entries, idProvider);
        builder.build(planningLevel);
        storeFeatureBuilderResult(builder);
    }

    /**
     * Each builder's contexts and entry definitions are passed together in one DAL call.
     */
    private void storeFeatureBuilderResult(FeatureBuilder featureBuilder) {
        InstructionsetDAL.getInstance().addFeatureFromInstructionset(featureBuilder.getContexts(), featureBuilder.getEntryDefinitions());
    }

    /**
     * Signatures get at most two levels: PLACE and JOB, each only when the signature entry's flag
     * for it is set. With neither flag set, nothing is stored, and no PRODUCT level is ever built
     * here.
     */
    private void buildFeatureSignature(long actionId, long actionGroupId, long qpSkyStcEntryId,
                                       long qpRegSkyStcEntryId, InstructionReference isRefChoice, InstructionReference isrefRegistration) {
        SignatureEntry entry = ((SignatureEntry) entries.get(isRefChoice.getId()));
        if (entry.isShowOnPlace()) {
            buildFeatureSignatureForOneLevel(actionId, actionGroupId, qpSkyStcEntryId, qpRegSkyStcEntryId, isRefChoice, isrefRegistration, PlanningLevel.PLACE);
        }
        if (entry.isShowOnJob()) {
            buildFeatureSignatureForOneLevel(actionId, actionGroupId, qpSkyStcEntryId, qpRegSkyStcEntryId, isRefChoice, isrefRegistration, PlanningLevel.JOB);
        }
    }

    private void buildFeatureSignatureForOneLevel(long actionId, long actionGroupId, long qpSkyStcEntryId,
                                                  long qpRegSkyStcEntryId, InstructionReference isRefChoice, InstructionReference isrefRegistration,
                                                  PlanningLevel planningLevel) {
        SignatureFeatureBuilder builder = new SignatureFeatureBuilder(actionId, actionGroupId, qpSkyStcEntryId,
                qpRegSkyStcEntryId, isRefChoice, isrefRegistration, skyQuestionPaths, entries, idProvider);
        builder.build(planningLevel);
        storeFeatureBuilderResult(builder);
    }

    /**
     * Looks only at the first reference: it returns that entry when the first reference is STC,
     * and null when the path has no references or starts with another type. The result is also
     * null when no entry with that id was stored.
     */
    private ShowTableContentsEntry stcEntryOfValidFlexQP(QuestionPath qp) {
        List<InstructionReference> references = qp.getReferences();
        ShowTableContentsEntry stcEntry = null;
        InstructionReference ref = null;
        if (references != null && qp.getReferences().size() > 0) {
            ref = qp.getReferences().get(0);
        }

        if (ref != null && ref.getInstructionType().equals(InstructionType.STC)) {
            stcEntry = (ShowTableContentsEntry) entries.get(ref.getId());
        }

        return stcEntry;
    }

    /**
     * Returns a count, not a flag: the number of LTC and STC references in the sky question path
     * with this id, or 0 when no such sky path exists. Example: references STC, CHOICE, LTC, LTC
     * give 3.
     */
    private long isAnLTCPresentinQP(long qpId) {
        QuestionPath qp = skyQuestionPaths.get(qpId);
        List<InstructionReference> refs = null;
        if (qp != null) {
            refs = qp.getReferences();
        }

        long amountPlanningEntries = 0;
        if (refs != null) {
            for (InstructionReference ref : refs) {
                if (ref.getInstructionType().equals(InstructionType.LTC) || ref.getInstructionType().equals(InstructionType.STC)) {
                    ++amountPlanningEntries;
                }
            }
        }

        return amountPlanningEntries;
    }
}
