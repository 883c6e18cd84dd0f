/*
 * Holds the mutable state of one overview row: title, body, feedback id, whether an edit button is
 * shown, a highlight flag and an optional NFC scan type. A feedback id of -1 marks the
 * current-question row, and both shorter constructors set it.
 */
package com.galdavik.txflexapp.questionpath.adapters;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.NfcScanType;

public final class QuestionPathOverviewData {

    private CharSequence titleText;
    private CharSequence bodyText;
    private int feedbackId;
    private boolean showEditButton;
    private boolean highlight = false;
    /**
     * Stays null unless set; the adapter checks for null before comparing it.
     */
    private NfcScanType nfcScanType;

    QuestionPathOverviewData(final CharSequence titleText, final CharSequence bodyText, final int feedbackId, final boolean showEditButton) {
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.feedbackId = feedbackId;
        this.showEditButton = showEditButton;
    }

    public NfcScanType getNfcScanType() {
        return nfcScanType;
    }

    public void setNfcScanType(NfcScanType nfcScanType) {
        this.nfcScanType = nfcScanType;
    }

    /**
     * Produces a title-only row with a null body and feedback id -1, so isCurrentQuestion returns
     * true for it.
     */
    QuestionPathOverviewData(final CharSequence titleText, final boolean showEditButton) {
        this(titleText, null, -1, showEditButton);
    }

    /**
     * Like the title-only form but with a body; the row still counts as the current question.
     */
    QuestionPathOverviewData(final CharSequence titleText, final CharSequence bodyText, final boolean showEditButton) {
        this(titleText, bodyText, -1, showEditButton);
    }

    public CharSequence getTitleText() {
        return titleText;
    }

    public void setTitleText(final CharSequence titleText) {
        this.titleText = titleText;
    }

    public CharSequence getBodyText() {
        return bodyText;
    }

    public boolean isShowEditButton() {
        return showEditButton;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(final int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(final boolean highlight) {
        this.highlight = highlight;
    }

    /**
     * The adapter writes the UTC-converted body back through this setter while binding.
     */
    public void setBodyText(CharSequence bodyText) {
        this.bodyText = bodyText;
    }

    /**
     * The adapter relies on this check to find and remove the earlier current-question row.
     */
    public boolean isCurrentQuestion() {
        return this.feedbackId == -1;
    }

}
