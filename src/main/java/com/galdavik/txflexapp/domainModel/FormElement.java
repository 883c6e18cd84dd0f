/*
 * A mutable form node behind IFormElement. It holds ids, a track number, tree links, display
 * texts, input settings and an entry validator. The tree links are a parent and children grouped
 * as rows, each row a list of elements. A second set of accessors serves the same fields under
 * other names: rows are the children, the record id is the track number, selected and empty both
 * write the delete flag, and the field type is the entry type converted by constant name. Since
 * these aliases share storage, writing through one name changes what the other returns.
 */
package com.galdavik.txflexapp.domainModel;

import app.codes.FieldType;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.KeyboardType;
import com.galdavik.txflexapp.enums.EntryType;
import com.galdavik.txflexapp.enums.ViewType;
import com.galdavik.txflexapp.logic.entryValidation.IEntryValidation;

import java.util.List;

/**
 * The form element of the instruction-set forms (anomalies, extra info, pallets, signatures,
 * documents); FormElementAssembler builds trees of them.
 */
public class FormElement implements IFormElement, Cloneable {
    private long serverId;
    private long id;
    private long trackNumber;
    /**
     * Parent and children are set apart, so setParent does not add this element to the parent's
     * rows; whoever builds the tree must set both sides.
     */
    private IFormElement parent;
    /**
     * The outer list holds rows and each inner list holds the elements of one row; it is null
     * until setChildren is called.
     */
    private List<List<IFormElement>> children;
    private String title;
    private String value;
    private String hint;
    private long choiceDetailId;
    private String searchText;
    private EntryType entryType;
    private ViewType viewType;
    private KeyboardType keyboardType;
    /**
     * One boolean backs isDeleteFlag, isSelected and setEmpty, so these three meanings can never
     * differ for one element.
     */
    private boolean deleteFlag;
    private int actualIndex;
    private ChoiceDetailShowOptions choicedetailShowOptions;
    private IEntryValidation entryValidator;

    @Override
    public long getServerId() { return serverId; }

    @Override
    public void setServerId(long id) { this.serverId = id; }

    @Override
    public long getId() { return id; }

    @Override
    public void setId(long id) { this.id = id; }

    @Override
    public long getTrackNumber() { return trackNumber; }

    @Override
    public void setTrackNumber(long trackNumber) { this.trackNumber = trackNumber; }

    @Override
    public IFormElement getParent() { return parent; }

    @Override
    public void setParent(IFormElement parent) { this.parent = parent; }

    @Override
    public List<List<IFormElement>> getChildren() { return children; }

    /**
     * Keeps the given list itself, not a copy, so later edits by the caller show up here and in
     * getRows.
     */
    @Override
    public void setChildren(List<List<IFormElement>> data) { this.children = data; }

    @Override
    public String getTitle() { return title; }

    @Override
    public void setTitle(String title) { this.title = title; }

    @Override
    public String getValue() { return value; }

    @Override
    public void setValue(String value) { this.value = value; }

    @Override
    public String getHint() { return hint; }

    @Override
    public void setHint(String hint) { this.hint = hint; }

    @Override
    public long getChoiceDetailId() { return choiceDetailId; }

    @Override
    public void setChoiceDetailId(long value) { this.choiceDetailId = value; }

    @Override
    public String getSearchText() { return searchText; }

    @Override
    public void setSearchText(String searchText) { this.searchText = searchText; }

    @Override
    public EntryType getEntryType() { return entryType; }

    @Override
    public void setEntryType(EntryType entryType) { this.entryType = entryType; }

    @Override
    public ViewType getViewType() { return viewType; }

    @Override
    public void setViewType(ViewType viewType) { this.viewType = viewType; }

    @Override
    public KeyboardType getKeyboardType() { return keyboardType; }

    @Override
    public void setKeyboardType(KeyboardType keyboardType) { this.keyboardType = keyboardType; }

    @Override
    public boolean isDeleteFlag() { return deleteFlag; }

    @Override
    public void setDeleteFlag(boolean delete) { this.deleteFlag = delete; }

    @Override
    public int getActualIndex() { return actualIndex; }

    @Override
    public void setActualIndex(int index) { this.actualIndex = index; }

    /**
     * A field-by-field copy: the copy shares the parent and the child lists of the original.
     */
    @Override
    public FormElement clone() {
        try {
            // Cannot throw here because the class implements Cloneable; the catch only satisfies
            // the checked exception. Row lists stay shared, so removing an element from a copy's
            // row also removes it from the original.
            return (FormElement) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public ChoiceDetailShowOptions getChoicedetailShowOptions() { return choicedetailShowOptions; }

    @Override
    public void setChoicedetailShowOptions(ChoiceDetailShowOptions options) { this.choicedetailShowOptions = options; }

    @Override
    public IEntryValidation getEntryValidator() { return entryValidator; }

    @Override
    public void setEntryValidator(IEntryValidation validation) { this.entryValidator = validation; }

    /* The names the planning screens use for the same fields. */

    /** The child rows (getChildren), typed as the form elements they hold. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<List<FormElement>> getRows() { return (List) children; }

    /** The feedback record (track) number. */
    public long getRecordId() { return trackNumber; }

    /**
     * Writes the same field as setTrackNumber.
     */
    public void setRecordId(long recordId) { this.trackNumber = recordId; }

    /** Marked by the user (the delete flag); an empty element carries the same flag. */
    public boolean isSelected() { return deleteFlag; }

    public void setSelected(boolean selected) { this.deleteFlag = selected; }

    /**
     * Last write wins: setEmpty(true) then setSelected(false) leaves isSelected and isDeleteFlag
     * both false.
     */
    public void setEmpty(boolean empty) { this.deleteFlag = empty; }

    /**
     * Maps by constant name; null gives null, and a name that FieldType lacks makes valueOf throw
     * IllegalArgumentException.
     */
    public FieldType getFieldType() { return entryType == null ? null : FieldType.valueOf(entryType.name()); }

    /**
     * Reverse mapping with the same rule: a FieldType name absent from EntryType makes valueOf
     * throw IllegalArgumentException.
     */
    public void setFieldType(FieldType type) { this.entryType = type == null ? null : EntryType.valueOf(type.name()); }
}
