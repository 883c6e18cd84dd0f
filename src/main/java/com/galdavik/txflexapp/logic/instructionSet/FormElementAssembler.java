/*
 * Turns a flat, ordered list of instruction set entry definitions into a tree of form elements.
 * The first definition becomes the root, and each later one carries a question path level.
 * assemble hands runs of level 1, 2 and 3 entries to the three process methods in turn until the
 * list is used up. Those methods share a cursor (teller) and the current level, and they remember
 * the latest level-1, level-2 and POPUP_CHOICE elements, so that each entry hangs under the right
 * parent. teller is only ever incremented, so each assembler instance reads its list once. Two
 * static helpers reshape an element that has already been built.
 */
package com.galdavik.txflexapp.logic.instructionSet;

import com.galdavik.txflexapp.domainModel.ChoiceDetailShowOptions;
import com.galdavik.txflexapp.domainModel.FormElement;
import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionsetEntryDefinition;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.enums.EntryType;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.ViewType;
import com.galdavik.txflexapp.interfaces.InstructionSetTextProvider;
import com.galdavik.txflexapp.logic.entryValidation.AlphanumericEntryValidation;
import com.galdavik.txflexapp.logic.entryValidation.NumericEntryValidation;
import com.galdavik.txflexapp.planning.models.domain.SpecialPallet;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FormElementAssembler {
    private final List<InstructionsetEntryDefinition> entryDefinitions;
    /**
     * Level-1 elements in list order; it stays null until the first level-1 entry and becomes the
     * root's only child list.
     */
    private List<IFormElement> childrenMain = null;
    /**
     * Count of definitions consumed so far, which is also the index of the next one to read; it
     * starts at 1 because assemble takes index 0 as the root.
     */
    private int teller = 1;
    /**
     * Question path level of the definition at index teller; each process method loops only while
     * this equals its own level.
     */
    private int level = 0;
    /**
     * Running count of level-1 elements of every view type, used as the actual index of UNASSIGNED
     * ones.
     */
    private int level1Index = 0;
    /**
     * Latest level-1 element; it is the parent of level-2 entries and receives their child list.
     */
    private IFormElement elementLevel1 = null;
    /**
     * Latest level-2 element of any view type; level-3 entries set it as their parent.
     */
    private IFormElement elementLevel2 = null;
    /**
     * Latest POPUP_CHOICE level-2 element; level-3 entries are stored in its child list, and it
     * stays set for the rest of the run.
     */
    private IFormElement elementLevel2WithChildren = null;
    private final FeatureType featureType;
    private final PlanningLevel planningLevel;
    private final InstructionSetTextProvider instructionSetTextProvider;

    public FormElementAssembler(List<InstructionsetEntryDefinition> entryDefinitions,
            FeatureType featureType, PlanningLevel planningLevel,
            InstructionSetTextProvider instructionSetTextProvider) {
        this.entryDefinitions = entryDefinitions;
        this.featureType = featureType;
        this.planningLevel = planningLevel;
        this.instructionSetTextProvider = instructionSetTextProvider;
    }

    /**
     * Builds and returns the root; the list must hold at least one definition, and with exactly
     * one the loop is skipped and the root's single child list is null.
     */
    public IFormElement assemble() {
        InstructionsetEntryDefinition instructionsetEntryDefinition = entryDefinitions.get(teller - 1); // teller is 1 based
        IFormElement rootElement = create(instructionsetEntryDefinition);
        // The root shows its title text as both value and title and is always a CHOICE, whatever
        // the first definition's instruction.
        rootElement.setValue(getText(instructionsetEntryDefinition.getTitleTextId()));
        rootElement.setTitle(getText(instructionsetEntryDefinition.getTitleTextId()));
        rootElement.setHint(null);
        rootElement.setEntryType(EntryType.CHOICE);
        rootElement.setViewType(instructionsetEntryDefinition.getViewType());

        int lenghtEntries = entryDefinitions.size();
        // Each pass re-reads the level at the cursor and offers the entry to the level 1, 2 and 3
        // handlers in that order; a handler whose level does not match consumes nothing. Every
        // later definition must have level 1, 2 or 3, or no handler advances teller and the loop
        // does not end. The first one after the root must be level 1, since the level-2 handler
        // uses elementLevel1. Example: levels 0,1,2,2,3,1 put A under the root, B and C under A, D
        // under C when C is a POPUP_CHOICE, and E under the root.
        while (teller < lenghtEntries) {
            instructionsetEntryDefinition = entryDefinitions.get(teller); // teller is 1 based
            level = instructionsetEntryDefinition.getQuestionPathLevel();
            instructionsetEntryDefinition = processFirstLevelEntries(rootElement, instructionsetEntryDefinition, lenghtEntries);
            instructionsetEntryDefinition = processSecondLevelEntries(instructionsetEntryDefinition, lenghtEntries);
            processThirdLevelEntries(instructionsetEntryDefinition, lenghtEntries);
        }

        // The root gets one child list holding all level-1 elements.
        List<List<IFormElement>> children = new ArrayList<>();
        children.add(childrenMain);

        rootElement.setChildren(children);
        return rootElement;
    }
    /**
     * Keeps only the first child in the item's first child list whose choice detail id matches,
     * and replaces all child lists with one single-element list. The item must have at least one
     * child list. It returns false and leaves the item unchanged when nothing matches. The new
     * list comes from Collections.singletonList, so nothing can be added to it afterwards.
     */
    public static boolean applySingleItemFilter(IFormElement item, long choiceDetailId) {
        List<IFormElement> currentList = item.getChildren().get(0);
        // find choiceDetail with correct id.
        for (IFormElement child : currentList) {
            if (child.getChoiceDetailId() == choiceDetailId) {
                // clear currentList
                item.getChildren().clear();
                // add new list with single item.
                item.getChildren().add(Collections.singletonList(child));
                return true;
            }
        }
        return false;
    }

    /**
     * Clones the first three elements of the parent's first child list as templates for the name,
     * loaded value and unloaded value, so that list needs at least three entries in that order.
     * Each clone gets track number 0. A null loaded or unloaded value becomes "", and any other
     * value goes through String.valueOf, so 12 gives "12".
     */
    public static List<IFormElement> makeSpecialPalletFormElements(IFormElement parent, SpecialPallet pallet) {
        List<IFormElement> returnList = new ArrayList<>();

        IFormElement elementName = parent.getChildren().get(0).get(0).clone();
        elementName.setValue(pallet.getName());
        elementName.setTrackNumber(0L);
        returnList.add(elementName);

        IFormElement elementLoad = parent.getChildren().get(0).get(1).clone();
        if (pallet.getLoadedValue() != null) {
            String loadvalue = pallet.getLoadedValue() != null ? String.valueOf(pallet.getLoadedValue()) : "";
            elementLoad.setValue(loadvalue);
        } else {
            elementLoad.setValue("");
        }
        elementLoad.setTrackNumber(0L);
        returnList.add(elementLoad);

        IFormElement elementUnLoad = parent.getChildren().get(0).get(2).clone();
        if (pallet.getUnloadedValue() != null) {
            String unloadValue = pallet.getUnloadedValue() != null ? String.valueOf(pallet.getUnloadedValue()) : "";
            elementUnLoad.setValue(unloadValue);
        } else {
            elementUnLoad.setValue("");
        }
        elementUnLoad.setTrackNumber(0L);
        returnList.add(elementUnLoad);

        return returnList;
    }

    private String getText(long entryId) {
        return instructionSetTextProvider.getText(entryId);
    }

    private String getEnglishText(long entryId) {
        return instructionSetTextProvider.getEnglishText(entryId);
    }
    /**
     * Title text that depends on the planning level given at construction.
     */
    private String getAlternativeText(long entryId) {
        return instructionSetTextProvider.getAlternativeText(entryId, planningLevel);
    }

    /**
     * Consumes consecutive level-1 definitions as children of the root. It returns the first
     * definition it did not consume, or the last one when the list ends, so the next handler
     * starts from it.
     */
    private InstructionsetEntryDefinition processFirstLevelEntries(IFormElement rootElement, InstructionsetEntryDefinition instructionsetEntryDefinition, int lengthEntries) {
        while (teller < lengthEntries && level == 1) {
            if (childrenMain == null) {
                childrenMain = new ArrayList<>();
            }

            elementLevel1 = create(instructionsetEntryDefinition);

            ViewType vt = instructionsetEntryDefinition.getViewType();
            switch (vt) {
                // ANOMALY, EXTRA_INFO and PALLET become choice options whose value is the hint
                // text, or "" when the hint id is 0.
                case ANOMALY:
                case EXTRA_INFO:
                case PALLET:
                    if (instructionsetEntryDefinition.getHintTextId() == 0) {
                        elementLevel1.setValue(""); // voor features pallet-choice, moet ID leeg zijn.
                    } else {
                        elementLevel1.setValue(getText(instructionsetEntryDefinition.getHintTextId()));
                    }
                    elementLevel1.setTitle(getAlternativeText(instructionsetEntryDefinition.getTitleTextId()));  // RETURN alternative text ( depending on planninglevel)
                    // Only PALLET gets an English search text; the other two have it cleared.
                    if (vt == ViewType.PALLET) {
                        elementLevel1.setSearchText( getEnglishText(instructionsetEntryDefinition.getHintTextId()));// RETURN ENGLISH text;
                    } else {
                        // reset searchText
                        elementLevel1.setSearchText(null);
                    }
                    elementLevel1.setHint(null);
                    elementLevel1.setEntryType(EntryType.CHOICE_OPTION);
                    // For choice options the index comes from the definition, not from
                    // level1Index.
                    elementLevel1.setActualIndex(instructionsetEntryDefinition.getActualIndexInChoice());
                    elementLevel1.setChoicedetailShowOptions(new ChoiceDetailShowOptions(instructionsetEntryDefinition.getFormatInfo()));
                    break;
                case UNASSIGNED:
                    // level1Index counts every level-1 element before this one, choice options
                    // included, so an UNASSIGNED entry after two choice options gets 2.
                    elementLevel1.setActualIndex(level1Index);
                    elementLevel1.setValue(getText(instructionsetEntryDefinition.getTitleTextId()));
                    elementLevel1.setTitle(getAlternativeText(instructionsetEntryDefinition.getTitleTextId())); // RETURN alternative text ( depending on planninglevel)
                    // Instructions other than signature, document session and scan state leave the
                    // entry type as create left it.
                    if (instructionsetEntryDefinition.getInstruction() == InstructionType.SIGNATURE.getValue()) {
                        elementLevel1.setHint(getText(instructionsetEntryDefinition.getHintTextId()));
                        elementLevel1.setEntryType(EntryType.SIGNATURE);
                    } else if (instructionsetEntryDefinition.getInstruction() == InstructionType.DOCUMENT_SESSION.getValue()) {
                        elementLevel1.setEntryType(EntryType.DOCUMENT);
                    } else if (instructionsetEntryDefinition.getInstruction() == InstructionType.SCAN_STATE.getValue()) {
                        elementLevel1.setEntryType(EntryType.SCAN);
                    }
                    break;
                // Other view types get only the ids from create, plus the view type and parent set
                // below.
                default:
                    break;
            }
            elementLevel1.setViewType(vt);
            elementLevel1.setParent(rootElement);
            level1Index++;
            childrenMain.add(elementLevel1);
            ++teller;  // switch to next entry

            // At the end of the list the last definition and its level stay current, so the loops
            // stop on the teller check instead.
            if (teller < lengthEntries) {
                instructionsetEntryDefinition = entryDefinitions.get(teller); // teller is 1 based
                level = instructionsetEntryDefinition.getQuestionPathLevel();
            }
        }

        return instructionsetEntryDefinition;
    }


    /**
     * Consumes consecutive level-2 definitions as children of elementLevel1 and returns the first
     * definition it did not consume.
     */
    private InstructionsetEntryDefinition processSecondLevelEntries(InstructionsetEntryDefinition instructionsetEntryDefinition, int lengthEntries) {
        List<IFormElement> childrenHulp = new ArrayList<>();
        while (teller < lengthEntries && level == 2) {
            elementLevel2 = create(instructionsetEntryDefinition);
            elementLevel2.setValue(null);

            ViewType vt = instructionsetEntryDefinition.getViewType();
            switch (vt) {
                // A POPUP_CHOICE becomes the holder for the level-3 entries that follow; it and
                // the other choice kinds start with the value "-1".
                case POPUP_CHOICE:
                    // geen title/hint in deze entry.
                    elementLevel2WithChildren = elementLevel2;
                    elementLevel2.setTitle(null);
                    elementLevel2.setHint(null);
                    elementLevel2.setEntryType(EntryType.CHOICE);
                    elementLevel2.setViewType(vt);
                    elementLevel2.setValue("-1");
                    break;
                case YES_NO_CHOICE:
                    elementLevel2.setTitle(getText(instructionsetEntryDefinition.getTitleTextId()));
                    elementLevel2.setHint(null);
                    elementLevel2.setEntryType(EntryType.CHOICE_OPTION);
                    elementLevel2.setViewType(vt);
                    elementLevel2.setValue("-1");
                    break;
                case OPINION:
                    elementLevel2.setTitle(null);
                    elementLevel2.setHint(null);
                    elementLevel2.setEntryType(EntryType.CHOICE_OPTION);
                    elementLevel2.setViewType(vt);
                    elementLevel2.setValue("-1");
                    break;
                case UNASSIGNED:
                    if (instructionsetEntryDefinition.getInstruction() == InstructionType.NUMERIC.getValue()) {
                        elementLevel2.setTitle(getText(instructionsetEntryDefinition.getTitleTextId()));
                        elementLevel2.setHint(instructionsetEntryDefinition.getHintText());
                        elementLevel2.setEntryType(EntryType.NUMERIC);
                        // This validator reports every numeric value as valid.
                        elementLevel2.setEntryValidator(new NumericEntryValidation());
                    } else if (instructionsetEntryDefinition.getInstruction() == InstructionType.ALPHA_NUMERIC.getValue()) {
                        elementLevel2.setTitle(getText(instructionsetEntryDefinition.getTitleTextId()));
                        // A hint id of 0 gives an empty hint string instead of a looked-up text.
                        if (instructionsetEntryDefinition.getHintTextId() != 0) {
                            elementLevel2.setHint(getText(instructionsetEntryDefinition.getHintTextId()));
                        } else {
                            elementLevel2.setHint("");
                        }
                        elementLevel2.setEntryType(EntryType.ALPHA_NUMERIC);
                        elementLevel2.setKeyboardType(instructionsetEntryDefinition.getKeyboardType());
                        // A null or empty regex from the definition makes this validator accept
                        // any non-null value.
                        elementLevel2.setEntryValidator(new AlphanumericEntryValidation(instructionsetEntryDefinition.getRegExValidator()));
                    } else {
                        elementLevel2.setTitle(getText(instructionsetEntryDefinition.getTitleTextId()));
                        elementLevel2.setHint(instructionsetEntryDefinition.getHintText());
                        if (InstructionType.DOCUMENT_SESSION.getValue() == instructionsetEntryDefinition.getInstruction()) {
                            elementLevel2.setEntryType(EntryType.DOCUMENT);
                        } else  {
                            elementLevel2.setEntryType(EntryType.UNASSIGNED);
                        }
                    }
                    // Plain entries have no view type, unlike the choice kinds above.
                    elementLevel2.setViewType(null);
                    break;
                // Other view types keep only the ids and a null value.
                default:
                    break;
            }

            elementLevel2.setParent(elementLevel1);
            // Children are cleared here; a POPUP_CHOICE gets its list later from
            // processThirdLevelEntries.
            elementLevel2.setChildren(null);
            childrenHulp.add(elementLevel2);

            ++teller; // switch to next entry

            if (teller < lengthEntries) {
                instructionsetEntryDefinition = entryDefinitions.get(teller); // teller is 1 based
                level = instructionsetEntryDefinition.getQuestionPathLevel();
            }
        }
        // The first pass sets this even when no level-2 entry was read, which leaves elementLevel1
        // with one empty list. Later passes append to that list.
        if (elementLevel1.getChildren() != null && !elementLevel1.getChildren().isEmpty()) {
            elementLevel1.getChildren().get(0).addAll(childrenHulp);
        } else {
            List<List<IFormElement>> children = new ArrayList<>();
            children.add(childrenHulp);
            elementLevel1.setChildren(children);
        }
        return instructionsetEntryDefinition;
    }

    /**
     * Consumes consecutive level-3 definitions. Each one takes the latest level-2 element as
     * parent, while the collected list is stored on the latest POPUP_CHOICE element. The two are
     * the same element only when the latest level-2 entry was a popup choice.
     */
    private void processThirdLevelEntries(InstructionsetEntryDefinition instructionsetEntryDefinition, int lengthEntries) {
        List<IFormElement> childrenHulp = new ArrayList<>();
        while (teller < lengthEntries && level == 3) {
            IFormElement child = create(instructionsetEntryDefinition);
            child.setValue(null);
            ViewType vt = instructionsetEntryDefinition.getViewType();
            if (vt == ViewType.UNASSIGNED) {
                // A CHOICE instruction becomes a choice option valued by its hint text, or "" for
                // hint id 0, and titled by the planning-level text.
                if (instructionsetEntryDefinition.getInstruction() == InstructionType.CHOICE.getValue()) {
                    if (instructionsetEntryDefinition.getHintTextId() == 0) {
                        child.setValue(""); // voor features choice, moet ID leeg zijn.
                    } else {
                        String textTranslated = getText(instructionsetEntryDefinition.getHintTextId());
                        child.setValue(textTranslated);
                    }
                    child.setTitle(getAlternativeText(instructionsetEntryDefinition.getTitleTextId()));
                    child.setSearchText(null);
                    child.setHint(null);
                    child.setEntryType(EntryType.CHOICE_OPTION);
                    child.setActualIndex(instructionsetEntryDefinition.getActualIndexInChoice());
                    child.setChoicedetailShowOptions(new ChoiceDetailShowOptions(instructionsetEntryDefinition.getFormatInfo()));
                } else {
                    child.setTitle(getText(instructionsetEntryDefinition.getTitleTextId()));
                    child.setHint(instructionsetEntryDefinition.getHintText());
                    child.setEntryType(EntryType.UNASSIGNED);
                }
                child.setViewType(null);
            } else {
                child.setTitle(null);
                child.setHint(null);
                child.setEntryType(EntryType.UNASSIGNED);
                child.setViewType(null);
                child.setValue("-1");
            }
            child.setParent(elementLevel2);
            child.setChildren(null);
            childrenHulp.add(child);
            ++teller; // switch to next entry
            if (teller < lengthEntries) {
                instructionsetEntryDefinition = entryDefinitions.get(teller); // teller is 1 based
                level = instructionsetEntryDefinition.getQuestionPathLevel();
            }
        }

        // The list is set when this pass read children, or when the popup has none yet, so a popup
        // without level-3 entries still gets one empty list. A later pass with new children
        // replaces the earlier list instead of appending to it, and an empty pass keeps it.
        // Example: with levels 0,1,2 (popup),3,1 the second pass reads nothing and leaves the
        // popup's [D] in place.
        if (elementLevel2WithChildren != null
                && (!childrenHulp.isEmpty() || elementLevel2WithChildren.getChildren() == null)) {
            List<List<IFormElement>> children = new ArrayList<>();
            children.add(childrenHulp);
            elementLevel2WithChildren.setChildren(children);
        }
    }

    /**
     * Copies only the entry, server and choice detail ids into a new FormElement; callers set
     * everything else.
     */
    private IFormElement create(InstructionsetEntryDefinition source) {
        IFormElement element = new FormElement();
        element.setId(source.getEntryId());
        element.setServerId(source.getServerEntryId());
        element.setChoiceDetailId(source.getChoiceDetailId());

        return element;
    }
}
