/*
 * Holds one info-message instruction: its severity, a visualization choice, and title and body
 * text kept as XML strings. The XML is parsed into TextPart lists only when first asked for.
 * writeToParcel and the Parcel constructor both handle the base entry first and then the same four
 * fields in the same order, so the two must change together. Visitors reach it through accept, and
 * getPrefix turns the severity into a localized string through the current context's resources.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.TextPart;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InfoMessageType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.VisualizationType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.interfaces.ContextProvider;
import com.galdavik.txflexapp.logic.instructionSet.TextPartXmlParser;
import com.galdavik.txflexapp.utility.ParcelUtility;

import java.util.List;

public final class InfoMessageEntry extends BaseEntry {

    private InfoMessageType messageType;
    private VisualizationType visualization;
    /**
     * The raw XML is what gets parceled; the parsed lists below are not, so after unparceling they
     * are rebuilt from this XML on first access.
     */
    private String titlePartsXml;
    private String bodyPartsXml;
    private List<TextPart> titleParts;
    private List<TextPart> bodyParts;

    public InfoMessageEntry(long identifier) {
        super(InstructionType.INFO_MESSAGE, identifier);
    }

    public InfoMessageEntry(@NonNull Parcel in) {
        super(InstructionType.INFO_MESSAGE, in);
        // Both enums travel as their int value and are rebuilt through valueOf, the reverse of the
        // getValue calls in writeToParcel.
        this.messageType = InfoMessageType.valueOf(in.readInt());
        this.visualization = VisualizationType.valueOf(in.readInt());
        this.titlePartsXml = ParcelUtility.readStringFromParcel(in);
        this.bodyPartsXml = ParcelUtility.readStringFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Both messageType and visualization must be set before parceling, since getValue is
        // called on them directly.
        dest.writeInt(this.messageType.getValue());
        dest.writeInt(this.visualization.getValue());
        ParcelUtility.writeStringToParcel(this.titlePartsXml, dest);
        ParcelUtility.writeStringToParcel(this.bodyPartsXml, dest);
    }

    @Override
    public void accept(@NonNull BaseEntryVisitor baseEntryVisitor) {
        // Calling visit with this picks the InfoMessageEntry overload at compile time, which is
        // why each entry class overrides accept itself.
        baseEntryVisitor.visit(this);
    }

    public InfoMessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(InfoMessageType messageType) {
        this.messageType = messageType;
    }

    public VisualizationType getVisualization() {
        return visualization;
    }

    public void setVisualization(VisualizationType visualization) {
        this.visualization = visualization;
    }

    public String getTitlePartsXml() {
        return titlePartsXml;
    }

    public void setTitlePartsXml(String titlePartsXml) {
        this.titlePartsXml = titlePartsXml;
    }

    public String getBodyPartsXml() {
        return bodyPartsXml;
    }

    public void setBodyPartsXml(String bodyPartsXml) {
        this.bodyPartsXml = bodyPartsXml;
    }

    public List<TextPart> getTitleParts() {
        // Parses once and caches the result, the same as getBodyParts. setTitlePartsXml does not
        // clear the cache, so the XML must be set before the first call for the list to reflect
        // it.
        if (this.titleParts == null)
            this.titleParts = TextPartXmlParser.parseTextParts(this.titlePartsXml);

        return this.titleParts;
    }

    public List<TextPart> getBodyParts() {
        if (this.bodyParts == null)
            this.bodyParts = TextPartXmlParser.parseTextParts(this.bodyPartsXml);

        return this.bodyParts;
    }

    public String getPrefix(ContextProvider contextProvider) {
        String prefix = null;

        // messageType must be set, since a switch on a null enum throws; a type outside these
        // three cases leaves prefix null.
        switch (this.messageType) {
            case INFO:
                prefix = contextProvider.getCurrentContext().getResources().getString(R.string.question_path_info_message_info);
                break;
            case WARNING:
                prefix = contextProvider.getCurrentContext().getResources().getString(R.string.question_path_info_message_warning);
                break;
            case CRITICAL:
                prefix = contextProvider.getCurrentContext().getResources().getString(R.string.question_path_info_message_critical);
                break;
        }

        return prefix;
    }
}
