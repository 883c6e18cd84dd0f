/*
 * Binds FormElement items to three kinds of rows: a summary row that totals quantity and pallet
 * columns over all of an element's rows, a row with one editable value, and a row with two.
 * getItemViewType picks the kind, onCreateViewHolder inflates and wires it, and bindItem
 * dispatches through HolderVisitor to the matching bind step. Shared focus and text listeners
 * forward field events to PalletInputListener. focusedPosition and showKeyboardOnBind, set from
 * outside, decide which row takes focus and whether the keyboard opens. Settings index 0 chooses
 * the focused field of a two-field row, index 2 the view type and value column, and index 3 the
 * input length limit.
 */
package app.planning.list;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.widgets.SimpleTextWatcher;
import app.callbacks.ActionCallbacks;
import callbacks.DataChangeListener;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.KeyboardUtils;
import com.galdavik.txflexapp.utility.ToastUtil;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.domainModel.FormElement;
import androidx.core.content.ContextCompat;

import java.util.List;

public class PalletListAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final List items;
    private final PalletInputListener listener;
    private final String[] settings;
    /**
     * Attached to each summary row's help button; visitSummary stores the row's adapter position
     * in the button's tag for this handler.
     */
    private final View.OnClickListener clickListener;
    /**
     * When true, fields are built without the focus listener and text watcher, which makes them
     * non-focusable and routes their touches to touchListener instead.
     */
    private final boolean singleField;
    /**
     * Width written into each value field's layout params by the holder constructors.
     */
    private final int fieldWidth;
    /**
     * -1 means no row is focused; otherwise it is compared with the holder.getAdapterPosition() value stored in
     * each row's tags.
     */
    private int focusedPosition = -1;
    /**
     * True only while bindItem runs, so setText calls made during binding do not reach
     * onFieldTextChanged through textWatcher.
     */
    private boolean binding = false;
    /**
     * Last field that gained or lost focus; textWatcher reports edits paired with this view and
     * stays silent until some field has had a focus change.
     */
    private View focusedView;
    /**
     * Set through setShowKeyboard; the next bind of the focused row asks the listener to show the
     * keyboard and then clears this flag, so it takes effect once.
     */
    private boolean showKeyboardOnBind;
    /**
     * Shared by every editable field: it records the field and informs the listener. It then swaps
     * the hint, empty while focused and " ... " otherwise, but only when an unfinished activity
     * backs the view.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            focusedView = view;
            listener.onFieldFocusChanged(view, hasFocus);
            Activity activity = findActivity(view);
            if (activity != null && !activity.isFinishing()) {
                if (hasFocus) {
                    ((EditText) focusedView).setHint("");
                } else {
                    ((EditText) focusedView).setHint(" ... ");
                }
            }
        }

        // Unwraps nested ContextWrapper layers until it meets an Activity; returns null when the
        // chain reaches a context that is not a wrapper.
        private Activity findActivity(View view) {
            Context context = view.getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    };
    /**
     * Used on read-only fields: on finger release it keeps the view non-focusable and shows the
     * not-editable toast. Returning false leaves the event to the view's own handling.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (MotionEvent.ACTION_UP == event.getAction()) {
                view.setFocusable(false);
                ToastUtil.show(context, context.getString(R.string.field_not_editeble));
            }
            return false;
        }
    };
    /**
     * One watcher instance is added to every editable field, so it cannot tell by itself which
     * field changed and pairs the text with focusedView.
     */
    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (focusedView != null && !binding) {
                listener.onFieldTextChanged(editable, focusedView);
            }
        }
    };
    private final TextView.OnEditorActionListener editorActionListener;

    /**
     * Copies everything out of args at construction; the item list and settings array are kept by
     * reference, so the next bind sees any later changes to them.
     */
    public PalletListAdapter(PalletAdapterArgs args, View.OnClickListener clickListener, TextView.OnEditorActionListener editorActionListener, boolean singleField, int fieldWidth) {
        this.context = args.getContext();
        this.items = args.getItems();
        this.settings = args.getSettings();
        this.listener = args.getListener();
        this.clickListener = clickListener;
        this.editorActionListener = editorActionListener;
        this.singleField = singleField;
        this.fieldWidth = fieldWidth;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // View types come from getItemViewType: 0 is a summary, 2 a single field, and anything
        // else, in practice 1, a two-field row.
        switch (viewType) {
            case 0:
                View summaryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pallet_item_summary, parent, false);
                holder = new SummaryViewHolder(summaryView, clickListener);
                break;
            case 2: {
                View validatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pallet_item_list, parent, false);
                // Single- and two-field rows get focusListener and textWatcher only when
                // singleField is false; passing null makes the holder read-only.
                holder = new SingleFieldViewHolder(
                        validatedView,
                        singleField ? null : focusListener,
                        singleField ? null : textWatcher,
                        touchListener,
                        fieldWidth,
                        editorActionListener
                );
            }
            break;
            default: {
                View validatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pallet_item_validated_list, parent, false);
                holder = new DoubleFieldViewHolder(
                        validatedView,
                        singleField ? null : focusListener,
                        singleField ? null : textWatcher,
                        touchListener,
                        fieldWidth,
                        editorActionListener
                );
            }
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        prepareAttachedHolder((BaseViewHolder) holder);
    }

    /**
     * Re-applies focus on attach. It compares the position that the last bind stored in the
     * title's tag with focusedPosition, and for the match it tints the title and focuses a field.
     * Summary rows are left untouched.
     */
    public void prepareAttachedHolder(BaseViewHolder holder) {
        if (holder.getItemViewType() == 1) {
            DoubleFieldViewHolder doubleHolder = (DoubleFieldViewHolder) holder;
            // Unboxing needs the tag that visitDouble set; a holder that was never bound would
            // throw here.
            int tagNumber = (Integer) doubleHolder.titleView.getTag(R.id.viewholderPosition);
            if (focusedPosition == tagNumber) {
                doubleHolder.titleView.setTextColor(listener.getThemeColor());
                // Settings index 0 equal to "1" focuses the second field and hides the keyboard;
                // any other value focuses the first field and shows the keyboard.
                if (settings[0].equalsIgnoreCase("1")) {
                    focusAndSelectEnd(doubleHolder.secondField);
                    KeyboardUtils.hideSoftInput(doubleHolder.secondField);
                } else {
                    focusAndSelectEnd(doubleHolder.firstField);
                    KeyboardUtils.showSoftInput(doubleHolder.firstField);
                }
            }
        } else if (holder.getItemViewType() == 2) {
            SingleFieldViewHolder holderSingle = (SingleFieldViewHolder) holder;
            int tagNumber = (Integer) holderSingle.titleView.getTag(R.id.viewholderPosition);
            if (focusedPosition == tagNumber) {
                holderSingle.titleView.setTextColor(listener.getThemeColor());
                focusAndSelectEnd(holderSingle.valueField);
                KeyboardUtils.showSoftInput(holderSingle.valueField);
            }
        }
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Moves the cursor to the end before focusing, so typing continues after existing text, e.g.
     * after "12" for a stored value of "12".
     */
    private void focusAndSelectEnd(EditText holder) {
        holder.setSelection(holder.length());
        holder.requestFocus();
    }

    /**
     * Only stores the value; rows react on their next bind or attach, so the change shows only
     * once affected rows are rebound or reattached.
     */
    public void setFocusedPosition(int focusedPosition) {
        this.focusedPosition = focusedPosition;
    }

    public void setShowKeyboard(boolean showKeyboard) {
        this.showKeyboardOnBind = showKeyboard;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, int position) {
        bindItem((BaseViewHolder) baseHolder, position);
    }

    /**
     * Wraps the visitor dispatch in the binding flag; the element at position supplies the title
     * text and rows for whichever holder type arrives.
     */
    public void bindItem(BaseViewHolder baseHolder, int position) {
        binding = true;
        FormElement element = (FormElement) items.get(position);
        baseHolder.accept(new HolderVisitor() {
            @Override
            public void visitSummary(SummaryViewHolder holder) {
                holder.titleView.setText(element.getValue());
                holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.colorTextSecondary));
                UiUtils.setImageButtonBackground(holder.helpButton, listener.getThemeIndex());
                // Totals are summed over every row, with null or blank counted as 0: rows with
                // quantities "3" and " " and pallets "1" and null give totals of 3 and 1.
                int qty = 0;
                int pallets = 0;
                for (int i = 0; i < element.getRows().size(); i++) {
                    //QTY is on index 1 , Pallets is on index 2
                    String qtyTemp = ((FormElement) ((List) element.getRows().get(i)).get(1)).getValue();
                    String palletsTemp = ((FormElement) ((List) element.getRows().get(i)).get(2)).getValue();
                    qtyTemp = qtyTemp == null || qtyTemp.trim().isEmpty() ? "0" : qtyTemp;
                    palletsTemp = palletsTemp == null || palletsTemp.trim().isEmpty() ? "0" : palletsTemp;
                    // Non-numeric text throws NumberFormatException out of the bind.
                    qty += Integer.parseInt(qtyTemp);
                    pallets += Integer.parseInt(palletsTemp);
                }
                bindSummary(holder, qty, pallets, element);
                // The help button's tag carries this row's adapter position for clickListener.
                holder.helpButton.setTag(holder.getAdapterPosition());
            }

            @Override
            public void visitSingle(SingleFieldViewHolder holder) {
                // colorId is whatever this holder's title tag held from a previous bind, or
                // colorTextSecondary when unset. applyColorForKey acts only when it equals
                // colorError or colorTextSecondary.
                int colorId = holder.titleView.getTag(R.id.viewholderPosition) == null ? R.color.colorTextSecondary : (int) holder.titleView.getTag(R.id.viewholderPosition);
                applyLengthFilter(holder.valueField);
                // String tag "position||column", e.g. "5||1" for row 5 when settings[2] is "1";
                // the position tag under R.id.viewholderPosition is kept separately.
                holder.valueField.setTag(holder.getAdapterPosition() + "||" + settings[2]);
                holder.titleView.setText(element.getValue());
                applyColorForKey(holder, colorId);
                List formElements = (List) element.getRows().get(0);
                // Reads from row 0 only, at the column number parsed from settings[2]; a
                // non-numeric setting throws NumberFormatException.
                holder.valueField.setText(((FormElement) formElements.get(Integer.valueOf(settings[2]))).getValue());
                // These position tags are what prepareAttachedHolder compares with
                // focusedPosition.
                holder.titleView.setTag(R.id.viewholderPosition, holder.getAdapterPosition());
                holder.valueField.setTag(R.id.viewholderPosition, holder.getAdapterPosition());
                bindSingleField(holder);
                holder.titleView.refreshDrawableState();
            }

            @Override
            public void visitDouble(DoubleFieldViewHolder holder) {
                holder.titleView.setTag(R.id.viewholderPosition, holder.getAdapterPosition());
                holder.firstField.setTag(R.id.viewholderPosition, holder.getAdapterPosition());
                holder.secondField.setTag(R.id.viewholderPosition, holder.getAdapterPosition());
                holder.titleView.setText(element.getValue());
                bindDoubleFields(holder, element);
            }
        });
        binding = false;
    }

    /**
     * Only two ids change anything: colorError gives the theme color and colorTextSecondary the
     * secondary text color. Any other value leaves the current color, and bindSingleField
     * overwrites it afterwards in either branch.
     */
    private void applyColorForKey(SingleFieldViewHolder holder, int colorId) {
        if (colorId == R.color.colorError) {
            holder.titleView.setTextColor(listener.getThemeColor());
        } else {
            if (colorId == R.color.colorTextSecondary) {
                holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.colorTextSecondary));
            }

        }
    }

    /**
     * Fills the two fields from the first two columns of row 0, ignoring further columns, then
     * sets or clears focus.
     */
    private void bindDoubleFields(DoubleFieldViewHolder holder, FormElement element) {
        List formElements;
        formElements = (List) element.getRows().get(0);
        for (int i = 0; i < formElements.size(); i++) {
            if (i < 2) {
                EditText fieldText;
                if (i == 0) {
                    fieldText = holder.firstField;
                } else {
                    fieldText = holder.secondField;
                }
                applyLengthFilter(fieldText);
                // Tag "position||column", e.g. "3||0" for the first field of row 3.
                fieldText.setTag(holder.getAdapterPosition() + "||" + i);
                // Null becomes empty text, so a recycled field does not keep another row's value.
                String value = ((FormElement) formElements.get(i)).getValue() != null ? "" + ((FormElement) formElements.get(i)).getValue() : "";
                fieldText.setText(value);

            }
        }
        if (focusedPosition != -1 && holder.getAdapterPosition() == focusedPosition) {
            EditText editText;
            // Settings index 0 equal to "0", ignoring case, focuses the first field; any other
            // value focuses the second.
            if (settings[0].equalsIgnoreCase("0")) {
                editText = holder.firstField;
            } else {
                editText = holder.secondField;
            }
            focusAndSelectEnd(editText);
            // showKeyboardOnBind is cleared after one use, so only the first matching bind opens
            // the keyboard.
            if (showKeyboardOnBind) {
                listener.showKeyboard(editText);
                showKeyboardOnBind = false;
            }
        } else {
            // Non-focused rows reset their title color and drop focus, because RecyclerView may
            // hand this holder over from the row that had focus.
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.colorTextSecondary));
            holder.firstField.clearFocus();
            holder.secondField.clearFocus();
        }
    }

    private void bindSingleField(SingleFieldViewHolder holder) {
        // Applies the same rule as the two-field row to one field: the matching row gets the theme
        // color, focus and a one-time keyboard, and every other row reverts.
        if (holder.getAdapterPosition() == focusedPosition) {
            holder.titleView.setTextColor(listener.getThemeColor());
            focusAndSelectEnd(holder.valueField);
            if (showKeyboardOnBind) {
                listener.showKeyboard(holder.valueField);
                showKeyboardOnBind = false;
            }
        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.colorTextSecondary));
            holder.valueField.clearFocus();
        }
    }

    private void bindSummary(SummaryViewHolder holder, int totalCount, int totalPallets, FormElement element) {
        // When both totals are zero, each row overwrites the visibility in turn, so the last row's
        // column-0 value decides it. With no rows the view is hidden.
        if (totalCount != 0 || totalPallets != 0) {
            // Non-zero totals show as "qty = X, pallets = Y" using the string resources and the
            // theme color, e.g. X 5 and Y 2.
            holder.summaryText.setVisibility(View.VISIBLE);
            holder.summaryText.setText(context.getString(R.string.qty) + " = " + totalCount + ", " + context.getString(R.string.pallets) + " = " + totalPallets);
            holder.summaryText.setTextColor(listener.getThemeColor());
        } else {
            holder.summaryText.setVisibility(View.INVISIBLE);
            for (int i = 0; i < element.getRows().size(); i++) {
                if (((FormElement) ((List) element.getRows().get(i)).get(0)).getValue() != null) {
                    holder.summaryText.setVisibility(View.VISIBLE);
                    holder.summaryText.setText(context.getString(R.string.qty) + " = 0, " + context.getString(R.string.pallets) + " = 0");
                    holder.summaryText.setTextColor(listener.getThemeColor());
                } else {
                    holder.summaryText.setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Elements allowing multiple choices become summary rows regardless of settings; otherwise
        // settings[2] equal to "2" gives a two-field row and any other value a single-field row.
        if (((FormElement) items.get(position)).getChoicedetailShowOptions().isAllowMultiple()) {
            return 0;
        } else if (settings[2].equalsIgnoreCase("2")) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Falls back to 3 when settings is null or index 3 does not parse as an integer, logging the
     * parse failure.
     */
    private int getMaxLength() {
        int maxLength = 3; //Default
        if (settings != null) {
            try {
                maxLength = Integer.parseInt(settings[3]);
            } catch (NumberFormatException e) {
                Log.e("PalletListAdapter", "NumberFormatException during getMaxLengthOfPlanningItem");
            }
        }
        return maxLength;
    }

    /**
     * Replaces every existing filter on the field with one length filter; it runs on every bind,
     * so recycled fields get the current limit.
     */
    private void applyLengthFilter(EditText editText) {
        int maxLength = getMaxLength();
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(filterArray);
    }

    /**
     * The help button shares the adapter's clickListener.
     */
    public class SummaryViewHolder extends BaseViewHolder {
        private final TextView summaryText;
        private final ImageButton helpButton;

        public SummaryViewHolder(View v, View.OnClickListener clickListener) {
            super(v);
            summaryText = v.findViewById(R.id.palletItemSummary);
            helpButton = v.findViewById(R.id.palletHelpButton);
            helpButton.setOnClickListener(clickListener);
        }

        @Override
        public void accept(HolderVisitor visitor) {
            visitor.visitSummary(this);
        }
    }

    public class SingleFieldViewHolder extends BaseViewHolder {
        private final EditText valueField;

        /**
         * Sets the field width to fieldWidth. With a focusListener the field becomes editable with
         * the shared watcher, focus and editor listeners; without one it is made non-focusable and
         * gets touchListener. The watcher argument is used only in the first case.
         */
        public SingleFieldViewHolder(View v, View.OnFocusChangeListener focusListener, TextWatcher textWatcher, View.OnTouchListener touchListener, int fieldWidth, TextView.OnEditorActionListener editorActionListener) {
            super(v);
            valueField = v.findViewById(R.id.pallet_value);
            ViewGroup.LayoutParams layoutParams = valueField.getLayoutParams();
            layoutParams.width = fieldWidth;
            valueField.setLayoutParams(layoutParams);
            if (focusListener != null) {
                valueField.addTextChangedListener(textWatcher);
                valueField.setOnFocusChangeListener(focusListener);
                valueField.setOnEditorActionListener(editorActionListener);
            } else {
                valueField.setFocusable(false);
                valueField.setOnTouchListener(touchListener);
            }
        }

        @Override
        public void accept(HolderVisitor visitor) {
            visitor.visitSingle(this);
        }
    }

    public class DoubleFieldViewHolder extends BaseViewHolder {
        private final EditText firstField;
        private final EditText secondField;

        /**
         * Applies the single-field wiring to both the loaded_text and unloaded_text fields.
         */
        public DoubleFieldViewHolder(View v, View.OnFocusChangeListener focusListener, TextWatcher textWatcher, View.OnTouchListener touchListener, int fieldWidth, TextView.OnEditorActionListener editorActionListener) {
            super(v);
            firstField = v.findViewById(R.id.loaded_text);
            secondField = v.findViewById(R.id.unloaded_text);
            ViewGroup.LayoutParams layoutParams = firstField.getLayoutParams();
            layoutParams.width = fieldWidth;
            firstField.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParamsSecond = secondField.getLayoutParams();
            layoutParamsSecond.width = fieldWidth;
            secondField.setLayoutParams(layoutParamsSecond);
            if (focusListener != null) {
                firstField.addTextChangedListener(textWatcher);
                firstField.setOnFocusChangeListener(focusListener);
                firstField.setOnEditorActionListener(editorActionListener);
                secondField.addTextChangedListener(textWatcher);
                secondField.setOnFocusChangeListener(focusListener);
                secondField.setOnEditorActionListener(editorActionListener);
            } else {
                firstField.setFocusable(false);
                firstField.setOnTouchListener(touchListener);
                secondField.setFocusable(false);
                secondField.setOnTouchListener(touchListener);
            }
        }

        @Override
        public void accept(HolderVisitor visitor) {
            visitor.visitDouble(this);
        }
    }

    /**
     * Every layout must contain list_item. accept() sends the holder to the visitor method for
     * its own type.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Title text shared by every row type; the single and double binds set its
         * viewholderPosition tag.
         */
        public TextView titleView;

        public BaseViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.list_item);
        }

        public abstract void accept(HolderVisitor visitor);
    }

    /**
     * The adapter also calls getThemeColor and getThemeIndex on this listener for title, summary
     * and button styling.
     */
    public interface PalletInputListener extends DataChangeListener, ActionCallbacks {
        void onFieldFocusChanged(View view, boolean hasFocus);

        /**
         * focusedField is the adapter's focusedView, the last field whose focus changed.
         */
        void onFieldTextChanged(Editable editable, View focusedField);

        /**
         * Called from a bind only while showKeyboardOnBind is set.
         */
        void showKeyboard(View view);
    }

    /**
     * Each holder's accept calls exactly one of these for its own type, letting bindItem bind each
     * kind without casts.
     */
    public interface HolderVisitor {
        void visitSummary(SummaryViewHolder holder);

        void visitSingle(SingleFieldViewHolder holder);

        void visitDouble(DoubleFieldViewHolder holder);
    }
}
