/*
 * Declares the contract for a form element: server and local ids, a track number, display text,
 * value, hint and search text, input and view types, a delete flag, choice-detail display options
 * and an entry validator. Elements form a tree through a parent link and nested child lists.
 */
package com.galdavik.txflexapp.domainModel;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.KeyboardType;
import com.galdavik.txflexapp.enums.EntryType;
import com.galdavik.txflexapp.enums.ViewType;
import com.galdavik.txflexapp.logic.entryValidation.IEntryValidation;

import java.util.List;

public interface IFormElement {

    long getServerId();

    void setServerId(long id);

    long getId();

    void setId(long id);

    long getTrackNumber();

    void setTrackNumber(long trackNumber);

    //region :: Parent Implementation

    IFormElement getParent();

    void setParent(IFormElement parent);

    /**
     * Children come as a list of lists, so each element can hold several groups of child elements.
     */
    List<List<IFormElement>> getChildren();
    //endregion

    void setChildren(List<List<IFormElement>> data);

    String getTitle();

    void setTitle(String title);

    String getValue();

    void setValue(String value);

    String getHint();

    void setHint(String hint);

    long getChoiceDetailId();

    void setChoiceDetailId(long value);

    String getSearchText();

    void setSearchText(String searchText);

    EntryType getEntryType();

    void setEntryType(EntryType entryType);

    ViewType getViewType();

    void setViewType(ViewType viewType);

    KeyboardType getKeyboardType();

    void setKeyboardType(KeyboardType keyboardType);

    boolean isDeleteFlag();

    void setDeleteFlag(boolean delete);

    int getActualIndex();

    void setActualIndex(int index);

    /**
     * Returns the concrete FormElement type rather than this interface.
     */
    FormElement clone();

    ChoiceDetailShowOptions getChoicedetailShowOptions();

    void setChoicedetailShowOptions(ChoiceDetailShowOptions options);

    IEntryValidation getEntryValidator();

    void setEntryValidator(IEntryValidation validation);
}
