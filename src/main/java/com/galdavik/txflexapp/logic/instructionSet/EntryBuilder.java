/*
 * Fills instruction-set entry objects from XML, one entry per buildEntry call. buildEntry walks
 * the entry's property nodes and handles the text-id properties common to all entries itself. For
 * every other node it stores the node in the shared prop field and calls entry.accept(this), so
 * the entry's own visit overload reads prop and sets the matching field. Message parts and choice
 * numbering build up in instance fields that are reset at the start of each call and flushed by a
 * second visitor, FinishedBuilding, once all properties are seen. Static helpers parse property
 * groups shared by several entry types.
 */
package com.galdavik.txflexapp.logic.instructionSet;

import com.galdavik.txflexapp.domainModel.EcmrData;
import com.galdavik.txflexapp.domainModel.obtalia.EcmrEntryPojo;
import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.ChoiceDetail;
import com.galdavik.txflexapp.domainModel.instructionSet.InputBaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;
import com.galdavik.txflexapp.domainModel.instructionSet.Mask;
import com.galdavik.txflexapp.domainModel.instructionSet.NextQpAction;
import com.galdavik.txflexapp.domainModel.instructionSet.NumericCompare;
import com.galdavik.txflexapp.domainModel.instructionSet.SearchArgument;
import com.galdavik.txflexapp.domainModel.instructionSet.StcOther;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.AlphaNumericEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.Choice;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.ChoiceVar;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.CompareAndJumpEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.CopySystemToBufferEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.DateTimeEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.DecrementAndJumpEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.DocumentEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.InfoMessageEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.NumericEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.PictureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.ScanNfcEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.SendTextMessageEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.SetNextQpEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.SetNextViewEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.UnsupportedEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.AddStringEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.ConvertEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.CopyNumberEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.CopyStringEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.CopyStringVarEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.NumericOperationEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.SetNumberEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.SetStringEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations.StringLengthEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.landingPageEntries.DocumentSessionEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.landingPageEntries.ScanStateEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.landingPageEntries.SignatureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.BaseSetEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.CopyBufferToPlanningEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.CopyPlanningToBufferEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.ECmrEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.FinishPlanningEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.LoadTableContentsEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetDocumentEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetExtraInfoEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetHyperlinkEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetJobEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetPalletEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetPictureEditEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetPictureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetProblemEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetProductEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetScanEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetShareEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetSignatureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.ShowTableContentsEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.trailer.TrailerConnectEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.trailer.TrailerDisconnectEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.trailer.TrailerSelectEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ActionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.DocScanSelectionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InfoMessageType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.LandingPageLinkType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.NumericCompareType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.OperationType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.PlanningColumnIdType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.PlanningLevelType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ReportType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.SelectMethodType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.SendMethodType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.SystemParameterType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.TrailerCouplingType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.VisualizationType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.Keyboard;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.MaskText;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.Mod97;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.NfcType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.QuestionPathJump;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.Scan;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.ShowOnPlanning;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.logic.NodeIterator;
import com.galdavik.txflexapp.logic.XmlParserBase;

import java.util.ArrayList;

import org.w3c.dom.Node;

/**
 * Visitor whose visit overloads each handle one property node of one entry type. They are only
 * meaningful while buildEntry runs, because they read the prop field it sets. Calls on one
 * instance must not overlap, since prop, the builders and the choice index are instance fields
 * shared by the whole build.
 */
final class EntryBuilder extends XmlParserBase
        implements IEntryBuilder, BaseEntryVisitor {

    /**
     * Property node currently being dispatched; buildEntry assigns it before each accept call, and
     * every visit overload below reads it instead of taking a parameter.
     */
    private Node prop;

    /**
     * Accumulators for message parts, created on first use by the message visit methods; null
     * means the matching visit method never ran for the current entry, and FinishedBuilding then
     * leaves the entry's parts unset.
     */
    private StringBuilder titleBuilder = null;
    private StringBuilder bodyBuilder = null;
    private StringBuilder messageBuilder = null;
    /**
     * Position given to the next ChoiceDetail; -1 means no property of a choice-like entry has
     * been visited yet in this build.
     */
    private int choiceDetailIndex = -1;
    private ArrayList<EcmrEntryPojo> eCmrEntryArrayList = new ArrayList<>();

    /**
     * Second-pass visitor run once per buildEntry after all properties; it shares this builder's
     * fields because it is an inner class.
     */
    private final FinishedBuilding finishedBuilding = new FinishedBuilding();

    /**
     * Post-processing visitor that applies state only complete after the last property node, such
     * as concatenated message parts. Most overloads are empty because their entries need no
     * finishing step.
     */
    private class FinishedBuilding implements BaseEntryVisitor {

        /**
         * At this point we have the complete message parts.
         * @param entry InfoMessageEntry
         */
        @Override
        public void visit(InfoMessageEntry entry) {
            // titleBuilder and bodyBuilder are created together on the first InfoMessageEntry
            // property, so either both are null here or both hold the parts appended so far,
            // possibly none.
            if (titleBuilder != null)
                entry.setTitlePartsXml(titleBuilder.toString());
            if (bodyBuilder != null)
                entry.setBodyPartsXml(bodyBuilder.toString());
        }

        /**
         * At this point we have the complete message parts.
         * @param entry SendTextMessageEntry
         */
        @Override
        public void visit(SendTextMessageEntry entry) {
            // Non-null as soon as any SendTextMessageEntry property reached the main visitor, even
            // if no MessagePart node was among them.
            if (messageBuilder != null)
                entry.setMessagePartsXml(messageBuilder.toString());
        }

        @Override
        public void visit(SetStringEntry entry) {
            // Runs after the property loop, so the TextID read by buildEntry is copied whatever
            // the position of that node among the siblings; doing this inside the main visitor
            // would miss a TextID that came later.
            entry.setStringTextId(entry.getTextId());
        }

        /**
         * The overloads from here to the end of FinishedBuilding have no finishing step; a new
         * entry type that buffers state across properties needs its flush added in its overload
         * here.
         */
        @Override
        public void visit(AddStringEntry entry) {

        }

        @Override
        public void visit(SetNextViewEntry entry) {

        }

        @Override
        public void visit(SetNextQpEntry entry) {

        }

        @Override
        public void visit(AlphaNumericEntry entry) {

        }

        @Override
        public void visit(Choice choice) {

        }

        @Override
        public void visit(ChoiceVar var) {

        }

        @Override
        public void visit(CompareAndJumpEntry entry) {

        }

        @Override
        public void visit(ConvertEntry entry) {

        }

        @Override
        public void visit(CopyNumberEntry entry) {

        }

        @Override
        public void visit(CopyStringEntry entry) {

        }

        @Override
        public void visit(CopyStringVarEntry entry) {

        }

        @Override
        public void visit(CopySystemToBufferEntry entry) {

        }

        @Override
        public void visit(DateTimeEntry entry) {

        }

        @Override
        public void visit(DecrementAndJumpEntry entry) {

        }

        @Override
        public void visit(DocumentEntry entry) {

        }

        @Override
        public void visit(NumericEntry entry) {

        }

        @Override
        public void visit(NumericOperationEntry entry) {

        }

        @Override
        public void visit(PictureEntry entry) {

        }

        @Override
        public void visit(ScanNfcEntry entry) {

        }

        @Override
        public void visit(SetNumberEntry entry) {

        }

        @Override
        public void visit(StringLengthEntry entry) {

        }

        @Override
        public void visit(TrailerSelectEntry entry) {

        }

        @Override
        public void visit(TrailerConnectEntry entry) {

        }

        @Override
        public void visit(TrailerDisconnectEntry entry) {

        }

        @Override
        public void visit(UnsupportedEntry entry) {

        }

        @Override
        public void visit(DocumentSessionEntry entry) {

        }

        @Override
        public void visit(ScanStateEntry entry) {

        }

        @Override
        public void visit(SignatureEntry entry) {

        }

        @Override
        public void visit(CopyBufferToPlanningEntry entry) {

        }

        @Override
        public void visit(CopyPlanningToBufferEntry entry) {

        }

        @Override
        public void visit(ECmrEntry entry) {

        }

        @Override
        public void visit(FinishPlanningEntry entry) {

        }

        @Override
        public void visit(LoadTableContentsEntry entry) {

        }

        @Override
        public void visit(SetDocumentEntry entry) {

        }

        @Override
        public void visit(SetExtraInfoEntry entry) {

        }

        @Override
        public void visit(SetHyperlinkEntry entry) {

        }

        @Override
        public void visit(SetJobEntry entry) {

        }

        @Override
        public void visit(SetPalletEntry entry) {

        }

        @Override
        public void visit(SetPictureEditEntry entry) {

        }

        @Override
        public void visit(SetPictureEntry entry) {

        }

        @Override
        public void visit(SetProblemEntry entry) {

        }

        @Override
        public void visit(SetProductEntry entry) {

        }

        @Override
        public void visit(SetScanEntry entry) {

        }

        @Override
        public void visit(SetShareEntry entry) {

        }

        @Override
        public void visit(SetSignatureEntry entry) {

        }

        @Override
        public void visit(ShowTableContentsEntry entry) {

        }
    }

    /**
     * Resets per-entry state, then dispatches each property node under root in the order the
     * iterator yields them, and finally runs the finishing pass; setters are called as nodes are
     * met, so a repeated property leaves the last value read.
     */
    @Override
    public void buildEntry(BaseEntry entry, Node root) {
        // Without this reset, message parts and choice numbering from the previously built entry
        // would leak into this one.
        titleBuilder = null;
        bodyBuilder = null;
        messageBuilder = null;
        // Back to the sentinel so the first choice detail of this entry is numbered 0 again.
        choiceDetailIndex = -1;

        // Only the nodes the iterator yields under root are examined here; deeper levels are
        // reached through the nested iterators below and in the helpers.
        NodeIterator inner = new NodeIterator(root);
        while (inner.moveToNext()) {
            // Must be set before entry.accept(this), since the visit methods read the property
            // from this field.
            prop = inner.getNode();
            // AlternativeTextIds is a container handled for every entry type; its children are
            // read here and never reach the visitor.
            if (nameEquals(prop, "AlternativeTextIds")) {
                NodeIterator nested = new NodeIterator(prop);
                while (nested.moveToNext()) {
                    Node sub = nested.getNode();
                    if (nameEquals(sub, "TextIdPlace")) {
                        // Children with other names are skipped silently; a repeated child
                        // overwrites the earlier value.
                        entry.setAlternativeTextIdPlace(getLong(sub));
                    } else if (nameEquals(sub, "TextIdJob")) {
                        entry.setAlternativeTextIdJob(getLong(sub));
                    } else if (nameEquals(sub, "TextIdProduct")) {
                        entry.setAlternativeTextIdProduct(getLong(sub));
                    }
                }
            } else {
                // TextID is common to all entries, so it is stored here and no visit method ever
                // sees a node with this name.
                if (nameEquals(prop, "TextID")) {
                    entry.setTextId(getLong(prop));
                } else {
                    // Double dispatch: the entry calls back the visit overload for its own class,
                    // which decides whether prop is relevant; names an overload does not recognise
                    // are ignored there.
                    entry.accept(this);
                }
            }
        }
        // Runs once, after every property has been visited, even if root yielded no nodes.
        entry.accept(finishedBuilding);
    }

    /**
     * Buffer indexes for a two-source string operation; the third name gives the destination.
     */
    @Override
    public void visit(AddStringEntry entry) {
        if (nameEquals(prop, "SourceIndex")) {
            entry.setSource1BufferIndex(getInteger(prop));
        } else if (nameEquals(prop, "SourceIndex2")) {
            entry.setSource2BufferIndex(getInteger(prop));
        } else if (nameEquals(prop, "DestinationIndex")) {
            entry.setDestinationBufferIndex(getInteger(prop));
        }
    }

    /**
     * Each helper returns true when it consumed prop, so the chain stops at the first match; the
     * empty blocks are intentional, and the order only matters if two helpers recognised the same
     * name.
     */
    @Override
    public void visit(AlphaNumericEntry entry) {
        if (parseInputBaseEntryNodeProperties(prop, entry)) { /* nothing else to be done */ }
        else if (parseMod97(prop, entry)) { }
        else if (parseScan(prop, entry)) { }
        else if (parseKeyboard(prop, entry)) { }
        else if (parseMaskText(prop, entry)) { }
        else if (nameEquals(prop, "Trailer")) {
            // The integer value is mapped to TrailerCouplingType through its valueOf(int) lookup.
            entry.setTrailerCouplingType(TrailerCouplingType.valueOf(getInteger(prop)));
        }
    }

    /**
     * Shared by ScanStateEntry and ChoiceVar, which delegate here, so all three read the same
     * property names and number their details the same way.
     */
    @Override
    public void visit(Choice entry) {
        // The first property of any name moves the index from -1 to 0, so details are numbered
        // from 0 however many other properties come before the first Choice node.
        if (choiceDetailIndex < 0) choiceDetailIndex = 0;

        if (parseInputBaseEntryNodeProperties(prop, entry)) { }
        else if (nameEquals(prop,"RecursiveLoop")) { entry.setRecursive(getBoolean(prop)); }
        else if (nameEquals(prop, "ReportType")) {
            entry.setReportType(ReportType.valueOf(getInteger(prop)));
        } else if (nameEquals(prop, "Choice")) {
            // Each detail gets its parent and a position counted only over Choice nodes; for
            // example, children RecursiveLoop, Choice, ReportType, Choice, Choice give details 0,
            // 1 and 2.
            ChoiceDetail detail = new ChoiceDetail(entry, choiceDetailIndex);
            buildChoiceDetail(detail, prop);
            entry.addChoiceDetail(detail);
            // Advanced only after the detail is added, so positions stay contiguous within one
            // entry.
            choiceDetailIndex++;
        }
    }

    /**
     * Named properties are checked first; anything else goes to parseQuestionPathJump, whose
     * result is discarded, so names it does not know are ignored.
     */
    @Override
    public void visit(CompareAndJumpEntry entry) {
        // The value to compare can come from CompareValue as a literal string or from
        // CompareBuffer as a buffer reference; both setters are called if both nodes occur.
        if (nameEquals(prop, "Source")) { entry.setSourceBuffer(InstructionSetXmlParserHelper.parseBufferReference(prop)); }
        else if (nameEquals(prop, "CompareMethod")) {
            entry.setCompareType(NumericCompareType.valueOf(getInteger(prop)));
        } else if (nameEquals(prop, "CompareValue")) { entry.setCompareValue(getString(prop)); }
        else if (nameEquals(prop, "CompareBuffer")) { entry.setCompareBuffer(InstructionSetXmlParserHelper.parseBufferReference(prop)); }
        else { parseQuestionPathJump(prop, entry); }
    }

    /**
     * Reads source and destination buffer references; other names are ignored.
     */
    @Override
    public void visit(ConvertEntry entry) {
        if (nameEquals(prop, "Source")) {
            entry.setSourceBuffer(InstructionSetXmlParserHelper.parseBufferReference(prop));
        } else if (nameEquals(prop, "Destination")) {
            entry.setDestinationBuffer(InstructionSetXmlParserHelper.parseBufferReference(prop));
        }
    }

    /**
     * Same property names and buffer handling as ConvertEntry, applied to a number copy.
     */
    @Override
    public void visit(CopyNumberEntry entry) {
        if (nameEquals(prop, "Source")) {
            entry.setSourceBuffer(InstructionSetXmlParserHelper.parseBufferReference(prop));
        } else if (nameEquals(prop, "Destination")) {
            entry.setDestinationBuffer(InstructionSetXmlParserHelper.parseBufferReference(prop));
        }
    }

    /**
     * Fixed start and length given as literal integers, unlike CopyStringVarEntry, which reads
     * them from buffers.
     */
    @Override
    public void visit(CopyStringEntry entry) {
        if (nameEquals(prop, "SourceIndex")) {
            entry.setSourceBufferIndex(getInteger(prop));
        } else if (nameEquals(prop, "DestinationIndex")) {
            entry.setDestinationBufferIndex(getInteger(prop));
        } else if (nameEquals(prop, "StartIndexNum")) {
            entry.setStartIndex(getInteger(prop));
        } else if (nameEquals(prop, "LengthNum")) {
            entry.setLength(getInteger(prop));
        }
    }

    /**
     * Start and length are given as buffer indexes here, so they are resolved from buffer contents
     * rather than stored as fixed numbers.
     */
    @Override
    public void visit(CopyStringVarEntry entry) {
        if (nameEquals(prop, "SourceIndex")) {
            entry.setSourceBufferIndex(getInteger(prop));
        } else if (nameEquals(prop,"DestinationIndex")) {
            entry.setDestinationBufferIndex(getInteger(prop)) ;
        } else if (nameEquals(prop,"StartIndexBuf")) {
            entry.setStartIndexBufferIndex(getInteger(prop));
        } else if (nameEquals(prop,"LengthBuf")) {
            entry.setLengthBufferIndex(getInteger(prop));
        }
    }

    /**
     * Shares the input-entry, Mod97 and Scan groups with the other input entries before its
     * numeric-only settings.
     */
    @Override
    public void visit(NumericEntry entry) {
        if (parseInputBaseEntryNodeProperties(prop, entry)) { }
        else if (parseMod97(prop, entry)) { }
        else if (parseScan(prop, entry)) { }
        else if (nameEquals(prop,"CanBeZero")) {
            entry.setCanBeZero(getBoolean(prop));
        } else if (nameEquals(prop,"CanBeNegativ")) {
            entry.setCanBeNegative(getBoolean(prop));
        } else if (nameEquals(prop, "Numbers")) {
            entry.setNumbers(getInteger(prop));
        } else if (nameEquals(prop, "Decimals")) {
            entry.setDecimals(getInteger(prop));
        } else if (nameEquals(prop, "Compare")) {
            // parseNumericCompare returns null unless both CompareMethod and Storage are present,
            // and that null is still passed to the setter.
            entry.setNumericCompare(parseNumericCompare(prop));
        }
    }

    /**
     * Operation type plus two source buffers and one destination buffer.
     */
    @Override
    public void visit(NumericOperationEntry entry) {
        if (nameEquals(prop, "Operation")) {
            entry.setOperationType(OperationType.valueOf(getInteger(prop)));
        } else if (nameEquals(prop, "Source1")) {
            entry.setSource1Buffer(InstructionSetXmlParserHelper.parseBufferReference(prop));
        } else if (nameEquals(prop, "Source2")) {
            entry.setSource2Buffer(InstructionSetXmlParserHelper.parseBufferReference(prop));
        } else if (nameEquals(prop, "Destination")) {
            entry.setDestinationBuffer(InstructionSetXmlParserHelper.parseBufferReference(prop));
        }
    }

    /**
     * The cast makes the call resolve to the Choice overload at compile time instead of recursing
     * into this method.
     */
    @Override
    public void visit(ScanStateEntry entry) { visit((Choice) entry); }

    /**
     * Collects every MessagePart in document order into messageBuilder; FinishedBuilding stores
     * the joined text once all properties are seen.
     */
    @Override
    public void visit(SendTextMessageEntry entry) {
        // Created on the first property of any name, so an entry with only a SendMethod still gets
        // its parts set by the finishing pass.
        if (messageBuilder == null) messageBuilder = new StringBuilder();

        // Each MessagePart node is serialised by nodeToString and appended with no separator, so
        // two parts A and B become AB.
        if (nameEquals(prop, "SendMethod")) { entry.setSendMethod(SendMethodType.valueOf(getInteger(prop))); }
        else if (nameEquals(prop, "MessagePart")) { messageBuilder.append(nodeToString(prop)); }
    }

    /**
     * The Planning property is taken first by parseBaseSetEntryNodeProperties as a landing-page
     * link type; then item, auto-select and display buffer.
     */
    @Override
    public void visit(SetDocumentEntry entry) {
        if (parseBaseSetEntryNodeProperties(prop, entry)) { }
        else if (nameEquals(prop, "SingleItem")) { entry.setSingleItemId(getLong(prop)); }
        else if (nameEquals(prop, "AutoSelect")) { entry.setAutoSelect(getBoolean(prop)); }
        else if (nameEquals(prop, "DisplayFromStorage")) {
            entry.setDisplayFromStorage(InstructionSetXmlParserHelper.parseBufferReference(prop));
        }
    }

    /**
     * Same properties as SetDocumentEntry, applied to extra-info entries.
     */
    @Override
    public void visit(SetExtraInfoEntry entry) {
        if (parseBaseSetEntryNodeProperties(prop, entry)) { }
        else if (nameEquals(prop, "SingleItem")) { entry.setSingleItemId(getLong(prop)); }
        else if (nameEquals(prop, "AutoSelect")) { entry.setAutoSelect(getBoolean(prop)); }
        else if (nameEquals(prop, "DisplayFromStorage")) {
            entry.setDisplayFromStorage(InstructionSetXmlParserHelper.parseBufferReference(prop));
        }
    }

    /**
     * Instead of auto-select and a display buffer, this entry reads how an item is selected.
     */
    @Override
    public void visit(SetHyperlinkEntry entry) {
        if (parseBaseSetEntryNodeProperties(prop, entry)) { }
        else if (nameEquals(prop, "SingleItem")) { entry.setSingleItemId(getLong(prop)); }
        else if (nameEquals(prop, "SelectMethod")) {
            entry.setSelectMethodType(SelectMethodType.valueOf(getInteger(prop)));
        }
    }

    /**
     * Here Planning is read as an integer count of comment lines, not as a landing-page link type
     * as in the set entries.
     */
    @Override
    public void visit(SetJobEntry entry) {
        // RecursiveLoop and ISRef set looping and the instruction to run on selection.
        if (nameEquals(prop, "RecursiveLoop")) { entry.setRecursive(getBoolean(prop)); }
        else if (nameEquals(prop, "ISRef")) {
            entry.setOnSelect(InstructionSetXmlParserHelper.parseInstructionReference(prop));
        } else if (nameEquals(prop, "Planning")) {
            // Same Planning-to-comment-line mapping as SetProductEntry.
            entry.setAmountOfCommentLines(getInteger(prop));
        }
    }

    /**
     * The value is read as a double, so integral and decimal numbers share one path.
     */
    @Override
    public void visit(SetNumberEntry entry) {
        if (nameEquals(prop, "Value")) { entry.setValue(getDouble(prop)); }
        else if (nameEquals(prop, "Destination")) {
            entry.setDestinationBuffer(InstructionSetXmlParserHelper.parseBufferReference(prop));
        }
    }

    /**
     * The view is kept as a raw integer with no enum lookup.
     */
    @Override
    public void visit(SetNextViewEntry entry) {
        if (nameEquals(prop, "View")) { entry.setViewType(getInteger(prop)); }
    }

    /**
     * Pallets have separate display buffers for load and unload in place of a single
     * DisplayFromStorage.
     */
    @Override
    public void visit(SetPalletEntry entry) {
        if (parseBaseSetEntryNodeProperties(prop, entry)) { }
        else if (nameEquals(prop, "SingleItem")) { entry.setSingleItemId(getLong(prop)); }
        else if (nameEquals(prop, "AutoSelect")) { entry.setAutoSelect(getBoolean(prop)); }
        else if (nameEquals(prop, "DisplayFromStorageLoad")) {
            entry.setDisplayFromStorageLoad((InstructionSetXmlParserHelper.parseBufferReference(prop)));
        } else if (nameEquals(prop, "DisplayFromStorageUnload")) {
            entry.setDisplayFromStorageUnload(InstructionSetXmlParserHelper.parseBufferReference(prop));
        }
    }

    /**
     * Has no SingleItem property, unlike the neighbouring set entries.
     */
    @Override
    public void visit(SetPictureEntry entry) {
        if (parseBaseSetEntryNodeProperties(prop, entry)) { }
        else if (parseBaseSetEntryNodeProperties(prop, entry)) { }
        else if (nameEquals(prop, "AutoSelect")) { entry.setAutoSelect(getBoolean(prop)); }
        else if (nameEquals(prop, "DisplayFromStorage")) {
            entry.setDisplayFromStorage(InstructionSetXmlParserHelper.parseBufferReference(prop));
        }
    }

    /**
     * Same properties as SetDocumentEntry, applied to problem entries.
     */
    @Override
    public void visit(SetProblemEntry entry) {
        if (parseBaseSetEntryNodeProperties(prop, entry)) { }
        else if (nameEquals(prop, "SingleItem")) { entry.setSingleItemId(getLong(prop)); }
        else if (nameEquals(prop, "AutoSelect")) { entry.setAutoSelect(getBoolean(prop)); }
        else if (nameEquals(prop, "DisplayFromStorage")) {
            entry.setDisplayFromStorage(InstructionSetXmlParserHelper.parseBufferReference(prop));
        }
    }

    /**
     * Mirrors SetJobEntry: RecursiveLoop, ISRef and Planning as a comment-line count.
     */
    @Override
    public void visit(SetProductEntry entry) {
        if (nameEquals(prop, "RecursiveLoop")) { entry.setRecursive(getBoolean(prop)); }
        else if (nameEquals(prop, "ISRef")) {
            entry.setOnSelect(InstructionSetXmlParserHelper.parseInstructionReference(prop));
        } else if (nameEquals(prop, "Planning")) {
            entry.setAmountOfCommentLines(getInteger(prop));
        }
    }

    /**
     * Only the landing-page link type from Planning is read; every other name is ignored.
     */
    @Override
    public void visit(SetScanEntry entry) {
        if (parseBaseSetEntryNodeProperties(prop, entry)) { }
    }

    /**
     * Same properties as SetHyperlinkEntry.
     */
    @Override
    public void visit(SetShareEntry entry) {
        if (parseBaseSetEntryNodeProperties(prop, entry)) { }
        else if (nameEquals(prop, "SingleItem")) { entry.setSingleItemId(getLong(prop)); }
        else if (nameEquals(prop, "SelectMethod")) {
            entry.setSelectMethodType(SelectMethodType.valueOf(getInteger(prop)));
        }
    }

    /**
     * Like SetScanEntry, reads only the Planning link type.
     */
    @Override
    public void visit(SetSignatureEntry entry) {
        if (parseBaseSetEntryNodeProperties(prop, entry)) { }
    }

    /**
     * Destination index plus a start and length; the text itself is linked later by
     * FinishedBuilding from the entry's TextID.
     */
    @Override
    public void visit(SetStringEntry entry) {
        if (nameEquals(prop, "DestinationIndex")) {
            entry.setDestinationBufferIndex(getInteger(prop));
        } else if (nameEquals(prop,"StartIndex")) {
            entry.setStartIndex(getInteger(prop));
        } else if (nameEquals(prop,"Length")) {
            entry.setLength(getInteger(prop));
        }
    }

    /**
     * Uses propEquals, which reads the prop field; LTCRef may repeat and each occurrence adds
     * another reference.
     */
    @Override
    public void visit(ShowTableContentsEntry entry) {
        // Each LTCRef node appends, so three LTCRef nodes give three references in document order.
        if (propEquals("LTCRef")) {
            entry.addLtcReference(getLong(prop));
        } else if (propEquals("other")) {
            // The other container describes the free-entry option: a text id, a mask read by
            // parseMask from the RegEx child, and an instruction reference.
            NodeIterator inner = new NodeIterator(prop);
            // -1 marks a missing TextID so the check below can tell whether anything was found.
            long textId = -1;
            Mask mask = null;
            InstructionReference ISRef = null;
            while (inner.moveToNext()) {
                Node node = inner.getNode();
                if (nameEquals(node, "TextID")) {
                    textId = getLong(node);
                } else if (nameEquals(node, "RegEx")) {
                    mask = parseMask(node);
                } else if (nameEquals(node, "ISRef")) {
                    ISRef = InstructionSetXmlParserHelper.parseInstructionReference(node);
                }
            }
            // An empty or unmatched other container leaves onOther unset; any one of the three
            // children is enough to create it, and the missing ones stay -1 or null.
            if (textId != -1 || mask != null || ISRef != null) {
                entry.setOnOther(new StcOther(textId, mask, ISRef));
            }
        } else if (propEquals("CheckOffTemporary")) {
            entry.setCheckOffTemporary(getBoolean(prop));
        } else if (propEquals("ShowCheckedOff")) {
            entry.setShowCheckedOff(getBoolean(prop));
        } else if (propEquals("StartRecord")) {
            entry.setStartRecord(getBoolean(prop));
        } else if (propEquals("OnSelectionQPRef")) {
            entry.setOnSelect(InstructionSetXmlParserHelper.parseInstructionReference(prop));
        } else if (propEquals("OnOtherDescriptionQpRef")) {
            entry.setOnDescription(InstructionSetXmlParserHelper.parseInstructionReference(prop));
        } else if (propEquals("DisplayOther")) {
            entry.setDisplayOther(getBoolean(prop));
        } else if (propEquals("Buffer")) {
            entry.setBuffer(InstructionSetXmlParserHelper.parseBufferReference(prop));
        } else if (propEquals("CheckMaxTime")) {
            entry.setCheckMaxTime(getBoolean(prop));
        }
    }

    /**
     * ShowOnPlanning flags are tried first, then the instruction reference.
     */
    @Override
    public void visit(SignatureEntry entry) {
        if (parseShowOnPlanning(prop, entry)) { }
        else if (nameEquals(prop, "ISRef")) {
            entry.setInstructionReference(InstructionSetXmlParserHelper.parseInstructionReference(prop));
        }
    }

    /**
     * Source is a plain index while the destination is a full buffer reference.
     */
    @Override
    public void visit(StringLengthEntry entry) {
        if (nameEquals(prop, "SourceIndex")) {
            entry.setSourceBufferIndex(getInteger(prop));
        } else if (nameEquals(prop, "Destination")) {
            entry.setDestinationBuffer(InstructionSetXmlParserHelper.parseBufferReference(prop));
        }
    }

    /**
     * Input entry with date and time options; no Scan or Keyboard group is read here.
     */
    @Override
    public void visit(DateTimeEntry entry) {
        if (parseInputBaseEntryNodeProperties(prop, entry)) { }
        else if (parseMod97(prop, entry)) { }
        else if (parseMaskText(prop, entry)) { }
        else if (nameEquals(prop, "ProposeTimeInAct")) {
            entry.setProposeTimeInActivity(getBoolean(prop));
        } else if (nameEquals(prop, "ProposeCurrent")) {
            entry.setProposeCurrent(getBoolean(prop));
        } else if (nameEquals(prop, "PlanningEntry")) {
            entry.setPlanningEntry(getInteger(prop));
        } else if (nameEquals(prop, "ConverttoUTC")) {
            entry.setConvertToUTC(getBoolean(prop));
        }
    }

    /**
     * Only Source is named here; TrueQP and FalseQP come through parseQuestionPathJump.
     */
    @Override
    public void visit(DecrementAndJumpEntry entry) {
        if (nameEquals(prop, "Source")) { entry.setSourceBuffer(InstructionSetXmlParserHelper.parseBufferReference(prop)); }
        else { parseQuestionPathJump(prop, entry); }
    }

    /**
     * Uses parsePlanningLevelType for PlanningEntry, the same mapping as the input entries.
     */
    @Override
    public void visit(DocumentSessionEntry entry) {
        if (parseShowOnPlanning(prop, entry)) { }
        else if (nameEquals(prop, "ReportType")) {
            entry.setReportType(ReportType.valueOf(getInteger(prop)));
        } else if (nameEquals(prop, "ISRef")) {
            entry.setInstructionReference(InstructionSetXmlParserHelper.parseInstructionReference(prop));
        } else if (nameEquals(prop, "SelectMethod")) {
            entry.setSelectMethod(DocScanSelectionType.valueOf(getInteger(prop)));
        } else if (nameEquals(prop, "PlanningEntry")) {
            // The XML name is PlanningEntry but it sets the planning level.
            entry.setPlanningLevel(parsePlanningLevelType(prop));
        }

    }

    /**
     * Level plus two flags choosing which records get finished.
     */
    @Override
    public void visit(FinishPlanningEntry entry) {
        if (nameEquals(prop, "PlanningLevel")) {
            entry.setPlanningLevel(parsePlanningLevelType(prop));
        } else if (nameEquals(prop, "FinishCurrentSelected")) {
            entry.setFinishCurrentSelected(getBoolean(prop));
        } else if (nameEquals(prop, "FinishTemporaryFinishedRecords")) {
            entry.setFinishTemporaryFinishedRecords(getBoolean(prop));
        }
    }

    /**
     * Logs once for every property that reaches the visitor, so an unsupported entry with four
     * such properties produces four identical log lines.
     */
    @Override
    public void visit(UnsupportedEntry entry) {
        LogUtility.log(
                LogLevel.LOGLEVEL_INCREASED,
                LogType.IS,
                "Unsupported entry: " + entry.getId() + " (type: " + entry.getInstructionType() + ")");
    }

    /**
     * Several properties set the column id type, so the last one processed wins;
     * SourceFromISCONFIG true followed by ColumnID gives the ColumnID value.
     */
    @Override
    public void visit(CopyPlanningToBufferEntry entry) {
        if (nameEquals(prop, "PlanningLevel")) {
            entry.setPlanningLevel(parsePlanningLevelType(prop));
        } else if (nameEquals(prop, "SourceFromISCONFIG")) {
            // A false value leaves the column type as it was, so only true switches it to CONFIG.
            if (getBoolean(prop)) {
                entry.setColumnIdType(PlanningColumnIdType.CONFIG);
            }
        } else if (nameEquals(prop, "ColumnID")) {
            // Integer mapped through PlanningColumnIdType.valueOf; this overrides an earlier
            // CONFIG or COMMENT.
            entry.setColumnIdType(PlanningColumnIdType.valueOf(getInteger(prop)));
        } else if (nameEquals(prop, "Destination")) {
            entry.setDestinationBuffer(InstructionSetXmlParserHelper.parseBufferReference(prop));
        } else if (nameEquals(prop, "CommentPartID")) {
            entry.setCommentPartId(getInteger(prop));
        } else if (nameEquals(prop, "UsedDelimiter")) {
            // A delimiter implies reading a comment part, so the column type is forced to COMMENT
            // after the delimiter is stored.
            entry.setUsedDelimiter(getString(prop));
            entry.setColumnIdType(PlanningColumnIdType.COMMENT);
        }
    }

    /**
     * Unlike SetDocumentEntry, no Planning link type is read here.
     */
    @Override
    public void visit(DocumentEntry entry) {
        if (nameEquals(prop, "SingleItem")) {
            entry.setSingleItemId(getLong(prop));
        } else if (nameEquals(prop, "DisplayFromStorage")) {
            entry.setDisplayFromStorage(InstructionSetXmlParserHelper.parseBufferReference(prop));
        } else if (nameEquals(prop, "AutoSelect")) {
            entry.setAutoSelect(getBoolean(prop));
        }
    }

    /**
     * Only the display buffer and auto-select are read.
     */
    @Override
    public void visit(PictureEntry entry) {
        if (nameEquals(prop, "DisplayFromStorage")) {
            entry.setDisplayFromStorage(InstructionSetXmlParserHelper.parseBufferReference(prop));
        } else if (nameEquals(prop, "AutoSelect")) {
            entry.setAutoSelect(getBoolean(prop));
        }
    }

    /**
     * The system parameter is mapped from its integer; Destination gets the buffer that receives
     * it.
     */
    @Override
    public void visit(CopySystemToBufferEntry entry) {
        if (nameEquals(prop, "SystemParameter")) {
            entry.setSystemParameterType(SystemParameterType.valueOf(getInteger(prop)));
        } else if (nameEquals(prop, "Destination")) {
            entry.setDestinationBuffer(InstructionSetXmlParserHelper.parseBufferReference(prop));
        }
    }

    /**
     * SearchArguments may repeat and each valid one is appended; the other names set single
     * values.
     */
    @Override
    public void visit(LoadTableContentsEntry entry) {
        if (propEquals("Level")) {
            entry.setPlanningLevel(parsePlanningLevelType(prop));
        } else if (propEquals("ParentLevel")) {
            entry.setParentPlanningLevel(parsePlanningLevelType(prop));
        } else if (propEquals("LoadFinished")) {
            entry.setLoadFinished(getBoolean(prop));
        } else if (propEquals("ActionIDBased")) {
            entry.setActionIdBased(getInteger(prop));
        } else if (propEquals("StartActionBased")) {
            entry.setStartActionBased(getBoolean(prop));
        } else if (propEquals("EndActionBased")) {
            entry.setEndActionBased(getBoolean(prop));
        } else if (propEquals("ClearBuffer")) {
            entry.setClearBuffer(getBoolean(prop));
        } else if (propEquals("SearchArguments")) {
            // Defaults used when a child is missing; only the column id is required.
            PlanningColumnIdType columnIdType = PlanningColumnIdType.UNKNOWN;
            BufferReference storage = null;
            NumericCompareType compare = NumericCompareType.GREATER_THAN_OR_EQUAL_TO;
            NodeIterator inner = new NodeIterator(prop);
            while (inner.moveToNext()) {
                Node node = inner.getNode();
                if (nameEquals(node, "ColumnID")) {
                    columnIdType = PlanningColumnIdType.valueOf(getInteger(node));
                } else if (nameEquals(node, "Storage")) {
                    storage = InstructionSetXmlParserHelper.parseBufferReference(node);
                } else if(nameEquals(node, "Compare")) {
                    compare = NumericCompareType.valueOf(getInteger(node));
                }
            }
            // An argument with no or UNKNOWN ColumnID is dropped, while a missing Storage stays
            // null and a missing Compare falls back to GREATER_THAN_OR_EQUAL_TO.
            if (!PlanningColumnIdType.UNKNOWN.equals(columnIdType)) {
                entry.addSearchArgument(new SearchArgument(columnIdType, storage, compare));
            }
        } else if (propEquals("ResultCountStore")) {
            entry.setResultCountStore(InstructionSetXmlParserHelper.parseBufferReference(prop));
        }
    }

    /**
     * Shared integer-to-level mapping used wherever a planning level is read.
     */
    private static PlanningLevelType parsePlanningLevelType(Node node) {
        return PlanningLevelType.valueOf(getInteger(node));
    }

    /**
     * NextQpActionId is a container with the action id and action type.
     */
    @Override
    public void visit(SetNextQpEntry entry) {
        if (propEquals("NextQpActionId")) {
            // Defaults: if the container has no ActionID or ActionType child, the action is id 0
            // with type ACTIVITY.
            int actionId = 0;
            ActionType actionType = ActionType.ACTIVITY;
            NodeIterator inner = new NodeIterator(prop);
            while (inner.moveToNext()) {
                Node node = inner.getNode();
                if (nameEquals(node, "ActionID")) {
                    actionId = getInteger(node);
                } else if (nameEquals(node, "ActionType")) {
                    actionType = ActionType.valueOf(getInteger(node));
                }
            }
            // Created whenever the container is present, even if it had no recognised children.
            entry.setNextQpAction(new NextQpAction(actionId, actionType));
        } else if (propEquals("CancelCurrentQp")) {
            entry.setCancelCurrentQp(getBoolean(prop));
        }
    }

    /**
     * Mask first, then the NFC Type; the two buffers receive the scan count and the scanned
     * values.
     */
    @Override
    public void visit(ScanNfcEntry entry) {
        if (parseMaskText(prop, entry)) { }
        else if (parseNfcScanType(prop, entry)) { }
        else if (nameEquals(prop, "StoreScanCount")) {
            entry.setStoreScanCount(InstructionSetXmlParserHelper.parseBufferReference(prop));
        } else if (nameEquals(prop, "StoreScans")) {
            entry.setStoreScans(InstructionSetXmlParserHelper.parseBufferReference(prop));
        }
    }

    /**
     * Same properties as SetDocumentEntry, applied to picture editing.
     */
    @Override
    public void visit(SetPictureEditEntry entry) {
        if (parseBaseSetEntryNodeProperties(prop, entry)) { }
        else if (nameEquals(prop, "SingleItem")) {
            entry.setSingleItemId(getLong(prop));
        } else if (nameEquals(prop, "AutoSelect")) {
            entry.setAutoSelect(getBoolean(prop));
        } else if(nameEquals(prop, "DisplayFromStorage")) {
            entry.setDisplayFromStorage(InstructionSetXmlParserHelper.parseBufferReference(prop));
        }
    }

    /**
     * Destination buffer, an instruction on select, and a separate instruction for the other
     * choice.
     */
    @Override
    public void visit(TrailerSelectEntry entry) {
        if (nameEquals(prop, "TrailerDestinationBuffer")) {
            entry.setDestinationBuffer(InstructionSetXmlParserHelper.parseBufferReference(prop));
        } else if (nameEquals(prop, "ISRef")) {
            entry.setOnSelect(InstructionSetXmlParserHelper.parseInstructionReference(prop));
        } else if (nameEquals(prop, "other")) {
            // Here other is a plain instruction reference, unlike the structured container in
            // ShowTableContentsEntry.
            entry.setOnOther(InstructionSetXmlParserHelper.parseInstructionReference(prop));
        }
    }

    /**
     * Reads only the source buffer holding the trailer to connect.
     */
    @Override
    public void visit(TrailerConnectEntry entry) {
        if (nameEquals(prop, "TrailerSourceBuffer")) {
            entry.setSourceBuffer(InstructionSetXmlParserHelper.parseBufferReference(prop));
        }
    }

    @Override
    public void visit(TrailerDisconnectEntry entry) {
        // Nothing to be done here.
    }

    /**
     * Accumulates title and body parts separately; FinishedBuilding writes both once all
     * properties are seen.
     */
    @Override
    public void visit(InfoMessageEntry entry) {
        // Both builders are created on the first property of any name, so an entry with only
        // MessageType still gets an empty title and body set by the finishing pass.
        if (titleBuilder == null) titleBuilder = new StringBuilder();
        if (bodyBuilder == null) bodyBuilder = new StringBuilder();

        if (nameEquals(prop, "MessageType")) {
            entry.setMessageType(InfoMessageType.valueOf(getInteger(prop)));
        } else if (nameEquals(prop, "Visualization")) {
            entry.setVisualization(VisualizationType.valueOf(getInteger(prop)));
        } else if (nameEquals(prop, "MessageTitlePart")) {
            // Multiple title parts are serialised and concatenated in document order, as are body
            // parts below.
            titleBuilder.append(nodeToString(prop));
        } else if (nameEquals(prop, "MessageBodyPart")) {
            bodyBuilder.append(nodeToString(prop));
        }
    }

    /**
     * Resolves to the Choice overload through the cast, sharing its numbering and property names.
     */
    @Override
    public void visit(ChoiceVar entry) {
        visit((Choice) entry);
    }

    /**
     * Fixed text id, source buffer, level, and a column id where the last of SourceFromISCONFIG
     * true or ColumnID wins.
     */
    @Override
    public void visit(CopyBufferToPlanningEntry entry) {
        if (nameEquals(prop, "TextFix")) {
            entry.setFixedTextId(getLong(prop));
        } else if (nameEquals(prop, "Source")) {
            entry.setSourceBuffer(InstructionSetXmlParserHelper.parseBufferReference(prop));
        } else if (nameEquals(prop, "PlanningLevel")) {
            entry.setPlanningLevel(parsePlanningLevelType(prop));
        } else if (nameEquals(prop, "SourceFromISCONFIG")) {
            // As in CopyPlanningToBufferEntry, false leaves the column type unchanged.
            if (getBoolean(prop))
                entry.setColumnIdType(PlanningColumnIdType.CONFIG);
        } else if (nameEquals(prop, "ColumnID")) {
            entry.setColumnIdType(PlanningColumnIdType.valueOf(getInteger(prop)));
        }
    }

    /**
     * Each Parameter node adds one eCMR data item, so the entry collects them in document order.
     */
    @Override
    public void visit(ECmrEntry entry) {
        if (parseInputBaseEntryNodeProperties(prop, entry)) { }
        else {
            // Names other than Parameter and the input-entry group are ignored.
            if (nameEquals(prop, "Parameter")) {
                buildECmrEntryDetails(entry, prop);
            }
        }
    }

    /**
     * Reads one Key and Storage pair from a Parameter node.
     */
    private void buildECmrEntryDetails(ECmrEntry entry, Node root) {
        NodeIterator inner = new NodeIterator(root);
        // A new object per call, so items never share state; if a child is missing its field keeps
        // the EcmrData default.
        EcmrData ecmrData = new EcmrData();
        while (inner.moveToNext()) {
            Node node = inner.getNode();
            if (nameEquals(node, "Key")) {
                ecmrData.setKey(getString(node));
            } else if (nameEquals(node, "Storage")) {
                ecmrData.setBufferReference(InstructionSetXmlParserHelper.parseBufferReference(node));
            }
        }
        // Added even when neither Key nor Storage was found.
        entry.addEcmrDataEntry(ecmrData);
    }

    /**
     * Shorthand for the current property; only valid while buildEntry runs, because prop is set
     * there.
     */
    private boolean propEquals(String key) {
        return nameEquals(prop, key);
    }

    /**
     * Consumes only Planning, read as a landing-page link type; returns false for every other name
     * so the caller's chain continues.
     */
    private static boolean parseBaseSetEntryNodeProperties(Node prop, BaseSetEntry entry) {
        boolean result = false;
        if (nameEquals(prop, "Planning")) {
            entry.setLandingPageLinkType(LandingPageLinkType.valueOf(getInteger(prop)));
            result = true;
        }
        return result;
    }

    /**
     * Handles the properties shared by all input entries and returns true when prop was one of
     * them, so callers skip their own checks; ShowOnPlanning is delegated and its result reused.
     */
    private static boolean parseInputBaseEntryNodeProperties(Node prop, InputBaseEntry entry) {
        boolean result = false;

        if (nameEquals(prop, "CanBeEmpty")) {
            entry.setCanBeEmpty(getBoolean(prop));
            result = true;
        } else if (parseShowOnPlanning(prop, entry)) {
            result = true;
        } else if (nameEquals(prop, "Storage")) {
            entry.setStorage(InstructionSetXmlParserHelper.parseBufferReference(prop));
            result = true;
        } else if (nameEquals(prop, "DisplayFromStorage")) {
            entry.setDisplayFromStorage(InstructionSetXmlParserHelper.parseBufferReference(prop));
            result = true;
        } else if (nameEquals(prop, "ReportTypeInstruction")) { // Recognized, but its value is not used.
            result = true;
        } else if (nameEquals(prop, "PlanningEntry")) {
            entry.setPlanningLevel(parsePlanningLevelType(prop));
            result = true;
        } else if (nameEquals(prop, "AutoSelect")) {
            entry.setAutoSelect(getBoolean(prop));
            result = true;
        }
        return result;
    }

    /**
     * Reads one Choice node into detail; names not listed go to parseShowOnPlanning, whose result
     * is ignored.
     */
    private static void buildChoiceDetail(ChoiceDetail detail, Node root) {
        NodeIterator inner = new NodeIterator(root);
        while (inner.moveToNext()) {
            Node prop = inner.getNode();
            if (nameEquals(prop, "ChoiceDetailId")) { detail.setId(getLong(prop)); }
            else if (nameEquals(prop, "TextID")) { detail.setTextId(getLong(prop)); }
            else if (nameEquals(prop, "ExitRecursiveLoop")) { detail.setExitRecursiveLoop(getBoolean(prop)); }
            else if (nameEquals(prop, "ISRef")) { detail.setInstructionReference(InstructionSetXmlParserHelper.parseInstructionReference(prop)); }
            else if (nameEquals(prop, "AllowMultipleFeedbacks")) { detail.setAllowMultiple(getBoolean(prop)); }
            else if (nameEquals(prop, "ShowOnScreen")) { detail.setShowOnScreen(getBoolean(prop)); }
            else if (nameEquals(prop, "LinkedInstruction")) { /* nothing to be done here. */ }
            else if (nameEquals(prop, "ShowIfBufferEmpty")) { detail.setShowIfBufferEmpty(getBoolean(prop)); }
            else if (nameEquals(prop, "Storage")) { detail.setDisplayFromStorageString(InstructionSetXmlParserHelper.parseBufferReference(prop)); }
            else { parseShowOnPlanning(prop, detail); }
        }
    }

    /**
     * Returns true for a ShowOnPlanning node even if none of its children match, so callers treat
     * the node as consumed.
     */
    private static boolean parseShowOnPlanning(Node prop, ShowOnPlanning entry) {
        boolean result = false;
        // Only these level flags are read; children with other names are parsed and discarded.
        if (nameEquals(prop, "ShowOnPlanning")) {
            result = true;
            NodeIterator inner = new NodeIterator(prop);
            while (inner.moveToNext()) {
                Node node = inner.getNode();
                // Each child's value is read as a boolean before its name is checked.
                boolean val = getBoolean(node);
                if (nameEquals(node, "ShowOnTripLevel")) { entry.setShowOnTrip(val); }
                if (nameEquals(node, "ShowOnPlaceLevel")) { entry.setShowOnPlace(val); }
                else if (nameEquals(node, "ShowOnJobLevel")) { entry.setShowOnJob(val); }
                else if (nameEquals(node, "ShowOnProductLevel")) { entry.setShowOnProduct(val); }
            }
        }
        return result;
    }

    /**
     * Consumes the Mod97 flag for entries that implement Mod97.
     */
    private static boolean parseMod97(Node prop, Mod97 entry) {
        boolean result = false;
        if (nameEquals(prop, "Mod97")) {
            result = true;
            entry.setMod97(getBoolean(prop));
        }
        return result;
    }

    /**
     * Consumes the Scan flag, stored as whether scanning is allowed.
     */
    private static boolean parseScan(Node prop, Scan entry) {
        boolean result = false;
        if (nameEquals(prop, "Scan")) {
            result = true;
            entry.setScanAllowed(getBoolean(prop));
        }
        return result;
    }

    /**
     * Keyboard type is kept as a raw integer with no enum lookup.
     */
    private static boolean parseKeyboard(Node prop, Keyboard entry) {
        boolean result = false;
        if (nameEquals(prop, "Keyboard")) {
            result = true;
            entry.setTypeKeyboard(getInteger(prop));
        }
        return result;
    }

    /**
     * The XML name is just Type; it is stored as the NFC scan type integer.
     */
    private static boolean parseNfcScanType(Node prop, NfcType entry) {
        boolean result = false;
        if (nameEquals(prop, "Type")) {
            result = true;
            entry.setScanNfcType(getInteger(prop));
        }
        return result;
    }

    /**
     * Consumes a Mask container and stores the Mask built from its children.
     */
    private static boolean parseMaskText(Node prop, MaskText entry) {
        boolean result = false;
        if (nameEquals(prop, "Mask")) {
            result = true;
            entry.setMask(parseMask(prop));
        }
        return result;
    }

    /**
     * Builds a Mask from optional TextID and RegEx children; a missing one stays -1 or null, and a
     * Mask is always returned.
     */
    private static Mask parseMask(Node root) {
        NodeIterator inner = new NodeIterator(root);
        // -1 is the absent-text marker, matching the one used for StcOther.
        long textId = -1;
        String regEx = null;
        while (inner.moveToNext()) {
            Node node = inner.getNode();
            if (nameEquals(node, "TextID")) {
                textId = getLong(node);
            } else if (nameEquals(node, "RegEx")) {
                regEx = getString(node);
            }
        }
        return new Mask(textId, regEx);
    }

    /**
     * TrueQP and FalseQP set the two jump targets; returns false for anything else.
     */
    private static boolean parseQuestionPathJump(Node prop, QuestionPathJump entry) {
        boolean result = false;
        if (nameEquals(prop, "TrueQP")) {
            result = true;
            entry.setTrueInstruction(InstructionSetXmlParserHelper.parseInstructionReference(prop));
        } else if (nameEquals(prop, "FalseQP")) {
            result = true;
            entry.setFalseInstruction(InstructionSetXmlParserHelper.parseInstructionReference(prop));
        }
        return result;
    }

    /**
     * Reads CompareMethod and Storage children; both are required.
     */
    private static NumericCompare parseNumericCompare(Node root) {
        NodeIterator inner = new NodeIterator(root);
        NumericCompareType compareType = null;
        BufferReference storage = null;
        while (inner.moveToNext()) {
            Node prop = inner.getNode();
            if (nameEquals(prop, "CompareMethod")) {
                compareType = NumericCompareType.valueOf(getInteger(prop));
            } else if (nameEquals(prop, "Storage")) {
                storage = InstructionSetXmlParserHelper.parseBufferReference(prop);
            }
        }
        // If either child is missing the result is null rather than a partial NumericCompare; for
        // example, CompareMethod without Storage returns null.
        return compareType != null && storage != null
                ? new NumericCompare(compareType, storage)
                : null;
    }

}
