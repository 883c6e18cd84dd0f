/*
 * Shows pallet form elements as RecyclerView rows of three kinds: a multi-choice row with
 * loaded/unloaded totals and a scan button, a row with load and unload fields, and a row with a
 * single field. getItemViewType picks the kind from the element's allow-multiple option and
 * palletConfig[2], onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it
 * through a visitor so each holder type gets its own bind code. Edits flow back through one shared
 * focus listener and one shared text watcher: the focus listener remembers the last focused field
 * in view, and the watcher passes each change with that field to Callback.updateValue. Callers set
 * the row to highlight and whether to open the keyboard before a rebind, and both bind and attach
 * then focus that row's field.
 */
package com.galdavik.txflexapp.planning.views.adapters;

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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.ui.CustomTextWatcher;
import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.interfaces.ColorProvider;
import com.galdavik.txflexapp.interfaces.ThemeColorProvider;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.KeyboardUtility;
import com.galdavik.txflexapp.utility.ToastUtility;
import com.galdavik.txflexapp.utility.UIUtils;

import java.util.List;

public class PalletListAdapter extends RecyclerView.Adapter<PalletListAdapter.PalletViewHolder> {

    /**
     * Supplies colors, plus the hooks the adapter calls when a field gains or loses focus, when
     * its text changes, and when a highlighted field should open the keyboard.
     */
    public interface Callback extends ColorProvider, ThemeColorProvider {
        void changeColor(View view, boolean hasFocus);

        void updateValue(Editable data, View focusedView);

        void showKeyboard(View view);
    }

    private static final String LOG_TAG = "PalletListAdapter";

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onViewAttachedToWindow.
     */
    private static final int SINGLE_PALLET_VIEW_TYPE = 2;
    private static final int NORMAL_PALLET_VIEW_TYPE = 1;
    private static final int SPECIAL_PALLET_VIEW_TYPE = 0;

    private final Context context;
    private final List<IFormElement> formElements;
    /**
     * Indexes read: 0 picks the field focused in a highlighted two-field row, 2 is both the
     * row-kind switch and the child index shown in single-field rows, and 3 is the maximum input
     * length.
     */
    private final String[] palletConfig;
    private final int width;
    private final boolean readOnly;

    /**
     * Adapter position whose field gets focus and the theme color on bind and attach; -1 means no
     * row.
     */
    private int childToHighlight = -1;
    private final Callback callback;
    private final View.OnClickListener onClickListener;
    private final TextView.OnEditorActionListener onEditorActionListener;
    /**
     * Last field that gained or lost focus; the shared text watcher reports changes against it.
     */
    private View view;

    /**
     * One-shot request: the first bind of the highlighted row that sees it opens the keyboard and
     * clears it.
     */
    private boolean showKeyboard;
    /**
     * True while onBindViewHolder runs, so setText calls made during binding are not reported as
     * user edits.
     */
    private boolean binding = false;

    /**
     * Attached in read-only mode: on finger lift it makes the field unfocusable and shows a toast;
     * returning false leaves the event to the view's own handling.
     */
    private View.OnTouchListener untouchableListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (MotionEvent.ACTION_UP == event.getAction()) {
                v.setFocusable(false);
                ToastUtility.showToastMessage(context, context.getString(R.string.no_modifications_possible));
            }
            return false;
        }
    };

    /**
     * Shared by every editable field. It stores the field in view before anything else so the text
     * watcher knows which field later changes belong to. The hint is blanked while focused and set
     * back to " ... " when focus leaves, but only while an Activity is found and is not finishing.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            view = v;
            callback.changeColor(v, hasFocus);
            Activity act = getActivity(v);
            if (null != act) {
                if (!act.isFinishing()) {
                    if (hasFocus) {
                        ((EditText) view).setHint("");
                    } else {
                        ((EditText) view).setHint(" ... ");
                    }
                }
            }
        }
    };

    /**
     * One watcher instance is added to every editable field, so it cannot tell which field fired;
     * it uses the last focused view instead, and stays silent before any field has had focus and
     * during binding.
     */
    private TextWatcher textWatcher = new CustomTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (view != null && !binding) {
                callback.updateValue(editable, view);
            }
        }
    };

    /**
     * Unwraps the ContextWrapper chain from the view's context until an Activity appears; returns
     * null when the chain ends without one, for example at a plain application context.
     */
    private Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * readOnly withholds the focus listener and text watcher from new holders; width is written
     * into every edit field's layout width.
     */
    public PalletListAdapter(Context context, List<IFormElement> formElements, String[] planningConfig
            , Callback callback, View.OnClickListener onClickListener, TextView.OnEditorActionListener onEditorActionListener
            , boolean readOnly, int width) {
        this.context = context;
        this.formElements = formElements;
        this.palletConfig = planningConfig;
        this.callback = callback;
        this.onClickListener = onClickListener;
        this.onEditorActionListener = onEditorActionListener;
        this.readOnly = readOnly;
        this.width = width;
    }

    @Override
    public PalletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Special rows only get the scan click listener. Both field-based kinds get the same
        // listeners, or null ones when readOnly, which the holders take as the cue to lock their
        // fields.
        if (SPECIAL_PALLET_VIEW_TYPE != viewType) {
            if (SINGLE_PALLET_VIEW_TYPE != viewType) {
                View palletView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pallet_normal, parent, false);
                View.OnFocusChangeListener listener = readOnly ? null : focusListener;
                TextWatcher watcher = readOnly ? null : textWatcher;
                return new NormalPalletHolder(palletView, listener, watcher, untouchableListener, width, onEditorActionListener);
            } else {
                View palletView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pallet_normal_single_item, parent, false);
                View.OnFocusChangeListener listener = readOnly ? null : focusListener;
                TextWatcher watcher = readOnly ? null : textWatcher;
                return new NormalPalletSingleItem(palletView, listener, watcher, untouchableListener, width, onEditorActionListener);
            }
        } else {
            View palletView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pallet_special, parent, false);
            return new SpecialPalletHolder(palletView, onClickListener);
        }
    }

    @Override
    public void onBindViewHolder(PalletViewHolder holder, int position) {
        // Raised for the whole visit so the shared watcher ignores the setText calls below;
        // lowered again at the end.
        binding = true;
        final IFormElement formElement = formElements.get(position);
        holder.accept(new PalletViewHolderVisitor() {
            @Override
            public void visit(NormalPalletHolder normalPalletHolder) {
                // The position stored under R.attr.object is read back by onViewAttachedToWindow
                // to decide on highlighting.
                normalPalletHolder.palletTxt.setTag(R.attr.object, normalPalletHolder.getAdapterPosition());
                normalPalletHolder.palletLoadEdtTxt.setTag(R.attr.object, normalPalletHolder.getAdapterPosition());
                normalPalletHolder.palletUnloadEdtTxt.setTag(R.attr.object, normalPalletHolder.getAdapterPosition());
                normalPalletHolder.palletTxt.setText(formElement.getValue());

                // Only the first children list is shown: its entry 0 goes to the load field and
                // entry 1 to the unload field, and any further entries are ignored.
                List<IFormElement> content = formElement.getChildren().get(0);
                EditText editText;
                for (int i = 0; i < content.size() && i < 2; i++) {
                    if (i == 0) {
                        editText = normalPalletHolder.palletLoadEdtTxt;
                    } else {
                        editText = normalPalletHolder.palletUnloadEdtTxt;
                    }
                    // The length filter is set before setText, so a stored value longer than the
                    // limit is cut when shown.
                    updateEditTextMaxLength(editText);
                    // tag format: "<adapter position>||<child index>"
                    editText.setTag(normalPalletHolder.getAdapterPosition() + "||" + i);
                    // Null values show as an empty field. With the tag above, row 4's unload field
                    // carries "4||1", kept apart from the position stored under R.attr.object.
                    String value = content.get(i).getValue() != null ? "" + content.get(i).getValue() : "";
                    editText.setText(value);
                }

                // For the highlighted row, palletConfig[0] of "0" focuses the load field and any
                // other value the unload field; showKeyboard is then cleared so later rebinds of
                // the same row don't reopen the keyboard. Other rows are reset to white and lose
                // focus, which also resets recycled holders that were highlighted before.
                if ((-1 != childToHighlight) && (normalPalletHolder.getAdapterPosition() == childToHighlight)) {
                   EditText edtTxt;
                    if (palletConfig[0].equalsIgnoreCase("0")) {
                        edtTxt = normalPalletHolder.palletLoadEdtTxt;
                    } else {
                        edtTxt = normalPalletHolder.palletUnloadEdtTxt;
                    }
                    requestFocus(edtTxt);

                    if (showKeyboard) {
                        callback.showKeyboard(edtTxt);
                        showKeyboard = false;
                    }
                } else {
                    normalPalletHolder.palletTxt.setTextColor(ContextCompat.getColor(context, R.color.white));
                    normalPalletHolder.palletLoadEdtTxt.clearFocus();
                    normalPalletHolder.palletUnloadEdtTxt.clearFocus();
                }
            }

            @Override
            public void visit(NormalPalletSingleItem singlePalletHolder) {
                // On a fresh holder the R.attr.object tag is unset and white is chosen. On a
                // recycled one it holds the adapter position stored further down in the previous
                // bind, and the color is only changed when that value equals the blue or white
                // resource id. The highlight branch below sets the final color either way.
                int color = singlePalletHolder.palletTxt.getTag(R.attr.object) == null ? R.color.white : (int) singlePalletHolder.palletTxt.getTag(R.attr.object);
                updateEditTextMaxLength(singlePalletHolder.editText);
                // Tag is the position plus the child index from palletConfig[2], e.g. "3||0" for
                // row 3 when palletConfig[2] is "0".
                singlePalletHolder.editText.setTag(singlePalletHolder.getAdapterPosition() + "||" + palletConfig[2]);
                singlePalletHolder.palletTxt.setText(formElement.getValue());

                if (color == R.color.blue) {
                    singlePalletHolder.palletTxt.setTextColor(callback.getThemeColorCompat());
                } else if (color == R.color.white) {
                    singlePalletHolder.palletTxt.setTextColor(ContextCompat.getColor(context, R.color.white));
                }

                List<IFormElement> content = formElement.getChildren().get(0);
                // Shows the child at index palletConfig[2] of the first children list, the same
                // index used in the tag above.
                singlePalletHolder.editText.setText(content.get(Integer.valueOf(palletConfig[2])).getValue());

                // Stored after the color read above, so the next bind of this holder reads this
                // position.
                singlePalletHolder.palletTxt.setTag(R.attr.object, singlePalletHolder.getAdapterPosition());
                singlePalletHolder.editText.setTag(R.attr.object, singlePalletHolder.getAdapterPosition());

                // Highlighted row: theme color, focus with the cursor at the end, and the one-shot
                // keyboard request. Other rows go white and drop focus.
                if (singlePalletHolder.getAdapterPosition() == childToHighlight) {
                    singlePalletHolder.palletTxt.setTextColor(callback.getThemeColorCompat());

                    requestFocus(singlePalletHolder.editText);

                    if (showKeyboard) {
                        callback.showKeyboard(singlePalletHolder.editText);
                        showKeyboard = false;
                    }
                } else {
                    singlePalletHolder.palletTxt.setTextColor(ContextCompat.getColor(context, R.color.white));
                    singlePalletHolder.editText.clearFocus();
                }
                singlePalletHolder.palletTxt.refreshDrawableState();

            }

            @Override
            public void visit(SpecialPalletHolder specialPalletHolder) {
                specialPalletHolder.palletTxt.setText(formElement.getValue());
                specialPalletHolder.palletTxt.setTextColor(ContextCompat.getColor(context, R.color.white));
                // The scan button takes the callback's color, separate from the theme color used
                // for the totals text.
                UIUtils.setButtonColor(specialPalletHolder.scanButton, callback.getColor());

                // Totals entry 1 (loaded) and entry 2 (unloaded) over every children list,
                // counting null or blank as 0; e.g. lists holding ("2","1") and ("3", blank) give
                // loaded 5 and unloaded 1, shown as "<loaded_text> = 5, <unloaded_text> = 1".
                // Integer.parseInt throws on any other non-numeric value.
                int loadedPalletItems = 0;
                int unloadedPalletItems = 0;
                for (int i = 0; i < formElement.getChildren().size(); i++) {
                    String valueLoadedItems = formElement.getChildren().get(i).get(1).getValue();
                    valueLoadedItems = (null == valueLoadedItems || valueLoadedItems.trim().isEmpty()) ? "0" : valueLoadedItems;
                    loadedPalletItems += Integer.parseInt(valueLoadedItems);

                    String valueUnloadedItems = formElement.getChildren().get(i).get(2).getValue();
                    valueUnloadedItems = (null == valueUnloadedItems || valueUnloadedItems.trim().isEmpty()) ? "0" : valueUnloadedItems;
                    unloadedPalletItems += Integer.parseInt(valueUnloadedItems);
                }
                // When both totals are 0, every children list overwrites the visibility in turn,
                // so entry 0 of the last list decides it. With no children at all, spCount is
                // hidden.
                if (loadedPalletItems == 0 && unloadedPalletItems == 0) {
                    specialPalletHolder.spCount.setVisibility(View.INVISIBLE);
                    for (int i = 0; i < formElement.getChildren().size(); i++) {
                        String value = formElement.getChildren().get(i).get(0).getValue();
                        if (value != null) {
                            specialPalletHolder.spCount.setVisibility(View.VISIBLE);
                            specialPalletHolder.spCount.setText(
                                    context.getString(R.string.loaded_text) + " = 0, "
                                            + context.getString(R.string.unloaded_text) + " = 0");
                            specialPalletHolder.spCount.setTextColor(callback.getThemeColorCompat());
                        } else {
                            specialPalletHolder.spCount.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    specialPalletHolder.spCount.setVisibility(View.VISIBLE);
                    specialPalletHolder.spCount.setText(
                            context.getString(R.string.loaded_text) + " = " + loadedPalletItems
                                    + ", " + context.getString(R.string.unloaded_text) + " = " + unloadedPalletItems);
                    specialPalletHolder.spCount.setTextColor(callback.getThemeColorCompat());
                }
                // The scan button carries its row position so the shared click listener can tell
                // which row was tapped.
                specialPalletHolder.scanButton.setTag(specialPalletHolder.getAdapterPosition());
            }
        });
        binding = false;
    }

    /**
     * Moves the cursor to the end of the text before focusing, so typing appends to the existing
     * value.
     */
    private void requestFocus(EditText editText) {
        editText.setSelection(editText.length());
        editText.requestFocus();
    }

    /**
     * Repeats the highlight when a holder comes on screen, reading the position from the
     * R.attr.object tag set during bind, so it relies on onBindViewHolder having run first. In a
     * two-field row, palletConfig[0] of "1" focuses the unload field and hides the keyboard; any
     * other value focuses the load field and shows it. Special rows are left alone.
     */
    @Override
    public void onViewAttachedToWindow(PalletViewHolder holder) {
        if (holder.getItemViewType() == NORMAL_PALLET_VIEW_TYPE) {
            NormalPalletHolder pch = (NormalPalletHolder) holder;
            int position = (int) pch.palletTxt.getTag(R.attr.object);

            if (childToHighlight == position) {
                pch.palletTxt.setTextColor(callback.getThemeColorCompat());
                if (palletConfig[0].equalsIgnoreCase("1")) {
                    requestFocus(pch.palletUnloadEdtTxt);

                    KeyboardUtility.hideKeyboard(pch.palletUnloadEdtTxt);
                } else {
                    requestFocus(pch.palletLoadEdtTxt);

                    KeyboardUtility.showKeyboard(pch.palletLoadEdtTxt);
                }
            }
        } else if (holder.getItemViewType() == SINGLE_PALLET_VIEW_TYPE) {
            NormalPalletSingleItem pch = (NormalPalletSingleItem) holder;
            int position = (int) pch.palletTxt.getTag(R.attr.object);

            if (childToHighlight == position) {
                pch.palletTxt.setTextColor(callback.getThemeColorCompat());

                requestFocus(pch.editText);

                KeyboardUtility.showKeyboard(pch.editText);
            }
        }

        super.onViewAttachedToWindow(holder);
    }

    /**
     * Multi-choice elements always get the special row. Otherwise palletConfig[2] equal to "2"
     * (ignoring case) selects the two-field row and any other value the single-field row, so every
     * non-multiple element in the list gets the same kind.
     */
    @Override
    public int getItemViewType(int position) {
        boolean allowMultiple = formElements.get(position).getChoicedetailShowOptions().isAllowMultiple();

        if (allowMultiple) {
            return SPECIAL_PALLET_VIEW_TYPE;
        } else if (palletConfig[2].equalsIgnoreCase("2")) {
            return NORMAL_PALLET_VIEW_TYPE;
        } else {
            return SINGLE_PALLET_VIEW_TYPE;
        }
    }

    /**
     * Item ids are positions, so an item's id changes when it moves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return formElements.size();
    }

    /**
     * Takes effect on the next bind or attach of that position; pass -1 to highlight no row.
     */
    public void setChildToHighlight(int childToHighlight) {
        this.childToHighlight = childToHighlight;
    }

    /**
     * Read and cleared by the bind of the highlighted row.
     */
    public void setShowKeyboard(boolean show) {
        this.showKeyboard = show;
    }

	/**
	 * Replaces any filters the field already had with one length filter.
	 */
	private void updateEditTextMaxLength(EditText editText) {
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(getMaxLengthOfPlanningItem());
		editText.setFilters(filterArray);
	}

	/**
	 * Falls back to 3 when palletConfig is null or entry 3 is not a number; e.g. "5" gives 5,
	 * while "abc" logs an error and gives 3.
	 */
	private int getMaxLengthOfPlanningItem() {
		int maxLength = 3;
		if (palletConfig != null) {
			try {
				maxLength = Integer.parseInt(palletConfig[3]);
			} catch (NumberFormatException nfe) {
				Log.e(LOG_TAG, "NumberFormatException during getMaxLengthOfPlanningItem");
			}
		}
		return maxLength;
	}

    /**
     * Lets onBindViewHolder supply per-kind bind code in one anonymous class; each holder's accept
     * calls the overload for its own type.
     */
    public interface PalletViewHolderVisitor {
        void visit(NormalPalletHolder palletViewHolder);

        void visit(NormalPalletSingleItem singlePalletHolder);

        void visit(SpecialPalletHolder specialPalletViewHolder);
    }

    /**
     * Base for all three row kinds; each layout must contain a TextView with id list_item.
     */
    public abstract class PalletViewHolder extends RecyclerView.ViewHolder {
        protected TextView palletTxt;

        protected PalletViewHolder(View itemView) {
            super(itemView);
            palletTxt = (TextView) itemView.findViewById(R.id.list_item);
        }

        abstract void accept(PalletViewHolderVisitor visitor);
    }

    /**
     * Multi-choice row: a totals text and a scan button wired to the adapter's click listener.
     */
    public class SpecialPalletHolder extends PalletViewHolder {
        private TextView spCount;
        private ImageButton scanButton;

        SpecialPalletHolder(View itemView, View.OnClickListener onClickListener) {
            super(itemView);
            spCount = (TextView) itemView.findViewById(R.id.sp_pallet_count);

            scanButton = (ImageButton) itemView.findViewById(R.id.pallet_scan_button);
            scanButton.setOnClickListener(onClickListener);
        }

        @Override
        void accept(PalletViewHolderVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Row with load and unload fields. A null focus listener means read-only: the fields are made
     * unfocusable and get the toast-showing touch listener in place of the editing listeners.
     */
    public class NormalPalletHolder extends PalletViewHolder {

        private EditText palletLoadEdtTxt;
        private EditText palletUnloadEdtTxt;

        NormalPalletHolder(View itemView, View.OnFocusChangeListener focusListener, TextWatcher watcher,
                           View.OnTouchListener untouchableListener, int width, TextView.OnEditorActionListener onEditorActionListener) {
            super(itemView);
            palletLoadEdtTxt = (EditText) itemView.findViewById(R.id.loaded_text);
            palletUnloadEdtTxt = (EditText) itemView.findViewById(R.id.unloaded_text);
            // Both fields take the width passed to the adapter, written into their existing layout
            // params.
            ViewGroup.LayoutParams params = palletLoadEdtTxt.getLayoutParams();
            params.width = width;
			palletLoadEdtTxt.setLayoutParams(params);
			params = palletUnloadEdtTxt.getLayoutParams();
            params.width = width;
			palletUnloadEdtTxt.setLayoutParams(params);

            if (null != focusListener) {
                palletLoadEdtTxt.addTextChangedListener(watcher);
                palletLoadEdtTxt.setOnFocusChangeListener(focusListener);
                palletLoadEdtTxt.setOnEditorActionListener(onEditorActionListener);

                palletUnloadEdtTxt.addTextChangedListener(watcher);
                palletUnloadEdtTxt.setOnFocusChangeListener(focusListener);
                palletUnloadEdtTxt.setOnEditorActionListener(onEditorActionListener);
            } else {
                palletLoadEdtTxt.setFocusable(false);
                palletLoadEdtTxt.setOnTouchListener(untouchableListener);

                palletUnloadEdtTxt.setFocusable(false);
                palletUnloadEdtTxt.setOnTouchListener(untouchableListener);
            }
        }

        @Override
        void accept(PalletViewHolderVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Row with one field, sized and wired like the two-field row, including the read-only case.
     */
    public class NormalPalletSingleItem extends PalletViewHolder {

        private EditText editText;

        NormalPalletSingleItem(View itemView, View.OnFocusChangeListener focusListener, TextWatcher watcher,
                               View.OnTouchListener untouchableListener, int width, TextView.OnEditorActionListener onEditorActionListener) {
            super(itemView);
            editText = (EditText) itemView.findViewById(R.id.pallet_value);

            ViewGroup.LayoutParams params = editText.getLayoutParams();
            params.width = width;
			editText.setLayoutParams(params);

            if (null != focusListener) {
                editText.addTextChangedListener(watcher);
                editText.setOnFocusChangeListener(focusListener);
                editText.setOnEditorActionListener(onEditorActionListener);
            } else {
                editText.setFocusable(false);
                editText.setOnTouchListener(untouchableListener);
            }
        }

        @Override
        void accept(PalletViewHolderVisitor visitor) {
            visitor.visit(this);
        }
    }
}
