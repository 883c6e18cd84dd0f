/*
 * Builds one OverviewEntry row from a recorded answer by visiting the answer's target element.
 * createEntry stores the record in the question field, and every visit method reads it back: the
 * source event's start time becomes the title through getTitle, and getOrder supplies the row
 * position. Targets that are null or still editable are never visited, so they give no row. Each
 * visit method formats the answer into the popup text as a plain string, a joined list, or a
 * spannable with theme-tinted icons, and marks the row highlighted. Cancel, hidden-string, jump
 * and eCMR elements leave the row unset. The choice and NFC visitors cast the record's source to
 * the question type they expect.
 */
package app.adapter;

import app.callbacks.ActionCallbacks;
import app.common.ContextProvider;
import app.provider.EntryView;
import app.provider.ViewProvider;
import app.message2.CancelElement;
import app.message2.DocumentMessage;
import app.message2.DoubleDataElement;
import app.message2.EcmrMessage;
import app.message2.EditPictureMessage;
import app.message2.EmptyElement;
import app.message2.ExtraInfoMessage;
import app.message2.FormattedTextElement;
import app.message2.HiddenStringElement;
import app.message2.IntDataElement;
import app.message2.JumpElement;
import app.message2.LinkClickedElement;
import app.message2.LocationMessage;
import app.message2.NfcScanMessage;
import app.message2.PalletsMessage;
import app.message2.PicturesMessage;
import app.message2.ProblemsMessage;
import app.message2.ProductScanMessage;
import app.message2.SelectedChoiceElement;
import app.message2.SelectedJobMessage;
import app.message2.SelectedProductMessage;
import app.message2.SignatureMessage;
import app.message2.TextMessage;
import app.message2.TrailerSelectionMessage;
import app.model.Event;
import app.model.PopupOption;
import app.model.StatusPair;
import app.protocol.ScanMode;
import app.questionpath.ResultRecord;
import app.questionpath.message.ChoiceField;
import app.questionpath.message.ScanNfcInstruction;
import app.text2.SpanTextFormatter;
import visitor.ElementVisitor;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.TextUtility;

import java.util.List;

public final class OverviewDataCreator implements ElementVisitor {
    /**
     * Supplies the context used to load string resources and icon drawables.
     */
    public final ContextProvider resources;
    /**
     * Supplies formatTime, which is used for titles and for choice periods.
     */
    public final EntryView formatter;
    /**
     * Supplies the theme color used to tint every inline icon.
     */
    public final ActionCallbacks settings;
    /**
     * getBuffer() looks up display labels for choice status codes.
     */
    public final ViewProvider translations;
    /**
     * Set by createEntry before any visit method runs. getTitle and the other visit methods
     * dereference it, so calling them without a record set would fail.
     */
    public ResultRecord question;
    public OverviewEntry entry;

    public OverviewDataCreator(
            final ContextProvider resources,
            final EntryView formatter,
            final ActionCallbacks settings,
            final ViewProvider translations
    ) {
        this.resources = resources;
        this.formatter = formatter;
        this.settings = settings;
        this.translations = translations;
    }

    /**
     * Clears entry first so a previous result is never returned again. A null record gives null
     * without changing question.
     */
    public OverviewEntry createEntry(@Nullable final ResultRecord result) {
        entry = null;
        if (result == null) {
            return null;
        }
        question = result;
        // Only non-null targets that are no longer editable are visited. Otherwise no visit runs
        // and the null set above is returned.
        if (question.getTarget() != null && !question.getTarget().isEditable()) {
            question.getTarget().accept(this);
        }
        return entry;
    }

    /**
     * A null or empty list gives "". With singleLine only the first item is kept, so ["A","B"]
     * gives "A". Otherwise the items are joined, so ["A","B"] gives "A - B".
     */
    public final String join(@Nullable final List<String> strings, boolean singleLine) {
        if ((strings == null) || strings.isEmpty()) {
            return "";
        }

        if (singleLine) {
            return strings.get(0);
        }
        return TextUtility.joinWithSeparator(strings, " - ");
    }

    /**
     * Requires question to be set and its source event to be non-null. The title is that event's
     * formatted start time.
     */
    public final String getTitle() {
        Event event = question.getSource();
        return formatter.formatTime(event.getStartTime());
    }

    @Override
    public void visitSignatureMessage(@NonNull SignatureMessage entry) {
        String title = getTitle();
        SpannableStringBuilder message = new SpannableStringBuilder();
        if (entry.getAccepted()) {
            message.append("✓").append(" ");
        }

        String name = entry.getSignerName();
        boolean addLabel = (name != null) && !name.isEmpty();

        if (addLabel) {
            message.append(resources.getContext().getString(R.string.statement_signer))
                    .append(": ").append(name);
        }

        int iconResource;
        switch (entry.getSignerId()) {
            case 0:
                iconResource = R.drawable.ic_sentiment_satisfied_black_24dp;
                break;
            case 1:
                iconResource = R.drawable.ic_sentiment_neutral_black_24dp;
                break;
            case 2:
                iconResource = R.drawable.ic_sentiment_very_dissatisfied_black_24dp;
                break;
            default:
                iconResource = 0;
                Log.e(
                        "QuestionPathOverviewDataCreator",
                        "Customer Signature Rating we don't handle: " +
                                entry.getSignerId()
                );
        }
        // The " - " separator appears only after a signer label. For example, an accepted entry
        // with an empty name and id 1 gives "✓ " followed by the rating label, ": " and the
        // neutral icon, with no dash.
        if (iconResource != 0) {
            if (addLabel) {
                message.append(" - ");
            }
            message.append(resources.getContext().getString(R.string.comment_rating)).append(": ");
            TextUtility.appendTintedIcon(
                    resources.getContext(),
                    message,
                    iconResource,
                    settings.getThemeColor()
            );
        }
        this.entry = new OverviewEntry(title, message, question.getOrder(), true);
    }

    @Override
    public void visitLinkClicked(LinkClickedElement entry) {
        // Joins every item with " - " directly instead of using join, so there is no single-line
        // mode here.
        String value = (TextUtility.joinWithSeparator(entry.getItems(), " - "));
        String title = getTitle();

        this.entry = new OverviewEntry(title, value, question.getOrder(), true);
    }

    /**
     * The text is stored unchanged, so a null text gives a row whose popup text is null.
     */
    @Override
    public void visitText(@NonNull TextMessage entry) {
        String title = getTitle();
        String value = entry.getText();

        this.entry = new OverviewEntry(title, value, question.getOrder(), true);
    }

    /**
     * Left empty on purpose, as are visitHiddenString, visitJump and visitEcmr. Entry stays null,
     * so createEntry returns null and no row is made.
     */
    @Override
    public void visitCancel(CancelElement entry) {

    }

    @Override
    public void visitSelectedChoice(@NonNull SelectedChoiceElement entry) {
        // Assumes the record's source is a ChoiceField; any other source throws
        // ClassCastException. The first option whose count equals the chosen value wins. Its
        // formatted period is the default text, which a non-blank translation of its status code
        // replaces. If no option matches, no row is made.
        ChoiceField choice = (ChoiceField) question.getSource();
        List<PopupOption> options = choice.getChoices();

        for(PopupOption option : options) {
            if (option.getCount() == entry.getChoice()) {
                String value = formatter.formatTime(option.getPeriod());
                StatusPair state = option.getState();

                if(state != null) {
                    String title = translations.getBuffer().getString(state.getCode());

                    if(!(title == null || title.trim().isEmpty()))
                        value = title;
                }

                this.entry = new OverviewEntry(getTitle(), value, question.getOrder(), true);
                break;
            }
        }
    }

    @Override
    public void visitSelectedJob(@NonNull SelectedJobMessage entry) {
        String title = getTitle();
        String value = entry.getJobName();

        this.entry = new OverviewEntry(title, value, question.getOrder(), true);
    }

    @Override
    public void visitHiddenString(final HiddenStringElement items) {

    }

    @Override
    public void visitIntData(@NonNull IntDataElement entry) {
        String title = getTitle();
        // For example, a value of 42 becomes "42".
        String value = String.valueOf(entry.getValue());

        this.entry = new OverviewEntry(title, value, question.getOrder(), true);
    }

    @Override
    public void visitJump(JumpElement entry) {

    }

    @Override
    public void visitEmpty(@NonNull EmptyElement entry) {
        String title = getTitle();

        // Unlike the empty visitors above, this still makes a row, with empty popup text.
        this.entry = new OverviewEntry(title, "", question.getOrder(), true);
    }

    @Override
    public void visitDoubleData(@NonNull DoubleDataElement entry) {
        String title = getTitle();
        // String.valueOf keeps the decimal form, so 3.0 becomes "3.0" and 2.5 becomes "2.5".
        String value = String.valueOf(entry.getValue());

        this.entry = new OverviewEntry(title, value, question.getOrder(), true);
    }

    @Override
    public void visitFormattedText(@NonNull FormattedTextElement entry) {
        // The row title comes from the formatted items rather than from the event time, and the
        // extra items become the popup text.
        Spannable message = SpanTextFormatter.buildSpannableFromSegments(entry.getItems());
        Spannable resultsText = SpanTextFormatter.buildSpannableFromSegments(entry.getExtraItems());

        // An empty formatted title gives no row, even when the extra items hold text.
        if(message == null || message.toString().isEmpty()) {
            return;
        }
        this.entry = new OverviewEntry(message, resultsText, question.getOrder(), true);
    }

    @Override
    public void visitLocation(@NonNull LocationMessage entry) {
        String title = getTitle();
        String value = entry.getReference();

        this.entry = new OverviewEntry(title, value, question.getOrder(), true);
    }

    @Override
    public void visitEditPicture(@NonNull EditPictureMessage entry) {
        String value = entry.getPictureName();
        // Only a null picture name suppresses the row; an empty name still makes one.
        if (value != null) {
            String title = getTitle();
            this.entry = new OverviewEntry(title, value, question.getOrder(), true);
        }
    }

    @Override
    public void visitPallets(@NonNull PalletsMessage entry) {
        String title = getTitle();

        // For example, 3 pallets and 2 positions give "<number label>: 3 - <position label>: 2".
        String message = resources.getContext().getString(R.string.number) +
                ": " + entry.getPalletCount() + " - " +
                resources.getContext().getString(R.string.position) +
                ": " + entry.getPositionCount();

        this.entry = new OverviewEntry(title, message, question.getOrder(), true);
    }

    @Override
    public void visitProductScan(@NonNull ProductScanMessage entry) {
        // Produces icon–value pairs joined by " - ". For example, product 7, location 12 and
        // quantity 5 give "[list] 7 - [pin] 12 - [±] 5".
        SpannableStringBuilder data = new SpannableStringBuilder();
        TextUtility.appendTintedIcon(
                resources.getContext(),
                data,
                R.drawable.ic_format_list_white_24dp,
                settings.getThemeColor()
        );
        data.append(" ").append(String.valueOf(entry.getProductId())).append(" - ");

        TextUtility.appendTintedIcon(
                resources.getContext(),
                data,
                R.drawable.ic_person_pin_circle_outline_black_24dp,
                settings.getThemeColor()
        );
        data.append(" ").append(String.valueOf(entry.getLocationId())).append(" - ");

        TextUtility.appendTintedIcon(
                resources.getContext(),
                data,
                R.drawable.ic_plus_minus_black_24dp,
                settings.getThemeColor()
        );
        data.append(" ").append(String.valueOf(entry.getQuantity()));

        this.entry = new OverviewEntry(getTitle(), data, question.getOrder(), true);
    }

    @Override
    public void visitDocument(@NonNull DocumentMessage entry) {
        String title = getTitle();

        StringBuilder message = new StringBuilder();
        String path = entry.getPath();       // allowed to be null

        if (path != null) {
            message.append(path)
                    .append(" - ");
        }

        // The document id is always shown. The path prefix and the title suffix are each added
        // only when present. For example, a null path, id 4 and an empty title give "<doc label>:
        // 4".
        message.append(resources.getContext().getString(R.string.nav_doc))
                .append(": ")
                .append(entry.getDocumentId());

        String docTitle = entry.getTitle();  // allowed to be null
        if (docTitle != null && !docTitle.isEmpty()) {
            message.append(" - ").append(docTitle);
        }

        this.entry = new OverviewEntry(
                title,
                message.toString(),
                question.getOrder(),
                true
        );
    }

    @Override
    public void visitNfcScan(@NonNull NfcScanMessage entry) {
        // Assumes the record's source is a ScanNfcInstruction; any other source throws
        // ClassCastException.
        ScanNfcInstruction instruction = (ScanNfcInstruction) question.getSource();

        SpannableStringBuilder message = new SpannableStringBuilder();

        TextUtility.appendTintedIcon(
                resources.getContext(),
                message,
                R.drawable.ic_person_pin_circle_outline_black_24dp,
                settings.getThemeColor()
        );

        // A positive sequence number is followed by " - " and, unless the mode is
        // SINGLE_SCAN_HIDDEN, by the tag id. For example, 3 and tag T give " : 3 - T", and 3 in
        // hidden mode gives " : 3 - ". Zero or a negative number shows only the number.
        if (entry.getSequenceNumber() > 0) {
            if (instruction.getCurrentScanMode().equals(ScanMode.SINGLE_SCAN_HIDDEN)) {
                message.append(" : ").append(String.valueOf(entry.getSequenceNumber())).append(" - ");
            } else {
                message.append(" : ").append(String.valueOf(entry.getSequenceNumber())).append(" - ").append(entry.getTagId());
            }
        } else {
            message.append(" : ").append(String.valueOf(entry.getSequenceNumber()));
        }

        this.entry = new OverviewEntry(getTitle(), message, question.getOrder(), true);
        // The scan mode is stored on the row. Of the builders in this class, only this one sets
        // it.
        this.entry.setVisualization(instruction.getCurrentScanMode());
    }

    @Override
    public void visitEcmr(@NonNull EcmrMessage entry) {

    }

    @Override
    public void visitSelectedProduct(@NonNull SelectedProductMessage entry) {
        String title = getTitle();
        String value = entry.getProductName();

        this.entry = new OverviewEntry(title, value, question.getOrder(), true);
    }

    @Override
    public void visitProblems(@NonNull ProblemsMessage entry) {
        String title = getTitle();
        // getFlag selects single-line mode, so true keeps only the first problem.
        String value = join(entry.getItems(), entry.getFlag());

        this.entry = new OverviewEntry(title, value, question.getOrder(), true);
    }

    @Override
    public void visitTrailerSelection(@NonNull TrailerSelectionMessage entry) {
        String title = getTitle();
        String value = entry.getTrailerId();

        this.entry = new OverviewEntry(title, value, question.getOrder(), true);
    }

    @Override
    public void visitPictures(@NonNull PicturesMessage entry) {
        String label = resources.getContext().getString(R.string.pictures);
        StringBuilder value = new StringBuilder(label);
        // For example, 2 pictures with the description "front" give "<pictures label>: 2 - front".
        // An empty or null description adds nothing.
        value.append(": ").append(entry.getPictureCount());

        String desc = entry.getDescription();
        if ((desc != null) && !desc.isEmpty()) {
            value.append(" - ").append(entry.getDescription());
        }

        this.entry = new OverviewEntry(getTitle(), value.toString(), question.getOrder(), true);
    }

    @Override
    public void visitExtraInfo(@NonNull ExtraInfoMessage entry) {
        String title = getTitle();
        // Uses the same flag rule as visitProblems: true shows only the first item, and false
        // joins all of them with " - ".
        String value = join(entry.getItems(), entry.getFlag());

        this.entry = new OverviewEntry(title, value, question.getOrder(), true);
    }
}
