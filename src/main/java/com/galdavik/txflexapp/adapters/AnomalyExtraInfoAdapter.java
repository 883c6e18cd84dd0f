/*
 * Shows one row per form element with a title, the element's stored value, a check icon for its
 * delete flag, and an edit field whose visibility depends on the expand state. Edited text lives
 * in a map keyed by element. The constructor seeds it from each element's value, a per-holder
 * watcher updates it, and onBindViewHolder reads it back, so a recycled row shows the latest text.
 * Focus changes record lastFocusedPos and push expand-state changes to the Callback.
 * onViewAttachedToWindow then uses both to show or hide each field. The caller's click listeners
 * go on the check icon and the row layout, each tagged with its element.
 */
package com.galdavik.txflexapp.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.KeyboardType;
import com.galdavik.txflexapp.interfaces.ThemeColorProvider;
import com.galdavik.txflexapp.utility.KeyboardUtility;
import com.galdavik.txflexapp.utility.UIUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnomalyExtraInfoAdapter extends RecyclerView.Adapter<AnomalyExtraInfoAdapter.DataViewHolder>
{
    private final Context context;
    private final List<IFormElement> formElements;
    private final Callback callback;
    /**
     * Holds the current text per element in list order; elements that are equal share one entry.
     * It stays null when the constructor gets a null list, and getItemCount then returns 0, so no
     * row is bound.
     */
    private       LinkedHashMap<IFormElement, String> formElementHashtable;
    /**
     * Index in formElements of the element whose field last gained focus, or -1 for none. In
     * partial expand state it keeps just that row's field visible.
     */
    private       int               lastFocusedPos = -1;
    private final View.OnClickListener onClickListener;
    private final View.OnLongClickListener onLongClickListener;
    /**
     * Shared watcher that only tells the callback an edit happened; onBindViewHolder detaches it
     * while it sets text.
     */
    private   TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            if (callback != null)
                callback.onTextChanged();
        }
    };

    /**
     * Every element gets a map key here, holding getValue(), which may itself be null.
     */
    public AnomalyExtraInfoAdapter(Context context, List<IFormElement> formElements, Callback callback, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener)
    {
        this.context = context;
        this.formElements = formElements;
        this.callback = callback;
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
        if (formElements != null)
        {
            formElementHashtable = new LinkedHashMap<>(formElements.size());
            for (IFormElement e : formElements)
            {
                formElementHashtable.put(e, e.getValue());
            }
        }
    }

    public int getLastFocusedPos()
    {
        return lastFocusedPos;
    }

    public void setLastFocusedPos(int lastFocusedPos)
    {
        this.lastFocusedPos = lastFocusedPos;
    }

    /**
     * Passes the element's current map text, meaning the edited text or else the seed value, to
     * the callback's validator. pos must be a valid index into formElements.
     */
    public boolean isValidTempData(int pos)
    {
        IFormElement element = formElements.get(pos);
        String temp = formElementHashtable.get(element);
        return callback.validateUserInput(temp, element);
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int i)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertView = inflater.inflate(R.layout.row_extra_info, parent, false);
        // The holder is final so the listeners below can read the edit field's tag, which
        // onBindViewHolder sets to the bound element. The listeners are made once per holder and
        // follow whatever element it is bound to.
        final DataViewHolder dataViewHolder = new DataViewHolder(convertView);
        dataViewHolder.getCheckBox().setOnClickListener(onClickListener);
        dataViewHolder.getParentRLayout().setOnClickListener(onClickListener);
        dataViewHolder.getCheckBox().setOnLongClickListener(onLongClickListener);
        dataViewHolder.getParentRLayout().setOnLongClickListener(onLongClickListener);

        // indexOf finds the first element equal to the tag. Losing focus reaches
        // processFocusChange only while callback.isPreviousUp() is true.
        dataViewHolder.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (dataViewHolder.getEditText() == null)
                    return;
                if (hasFocus)
                {
                    IFormElement t_el = (IFormElement) dataViewHolder.getEditText().getTag();
                    lastFocusedPos = formElements.indexOf(t_el);
                }
                if (!hasFocus)
                {
                    if(callback.isPreviousUp())
                        callback.processFocusChange(dataViewHolder.getEditText());
                }
                // 1: all fields expanded, 0: only some fields expanded
                if (hasFocus && !callback.isGlobalExpandState(1))
                {
                    callback.setGlobalExpandState(0);
                }
            }
        });

        // In read-only mode the field cannot take focus, and every touch clears focusability again
        // and shows a toast. Returning false lets the touch pass on to other handling.
        if (callback.getReadOnly())
        {
            dataViewHolder.getEditText().setFocusable(false);
            dataViewHolder.getEditText().setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    v.setFocusable(false);
                    Toast.makeText(v.getContext().getApplicationContext(), v.getResources().getString(R.string.no_modifications_possible), Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
        }
        // Unlike the shared textWatcher, this one is never removed, so it stores every change
        // under the element currently in the tag, including text set during bind.
        dataViewHolder.getEditText().addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                formElementHashtable.put((IFormElement) dataViewHolder.getEditText().getTag(), s.toString());
            }
        });
        return dataViewHolder;
    }

    @Override
    public void onBindViewHolder(final DataViewHolder dataViewHolder, final int position)
    {
        IFormElement element = formElements.get(position);
        // The field starts hidden; onViewAttachedToWindow decides whether it is shown.
        dataViewHolder.getEditText().setVisibility(View.GONE);
        dataViewHolder.getEditText().setTag(element);
        dataViewHolder.getEditText().setTag(R.attr.position, dataViewHolder.getLayoutPosition());
        dataViewHolder.getEditText().setHint(element.getHint());
        // Detached before the setText calls below and re-added afterwards, so binding is not
        // reported to the callback as a user edit.
        dataViewHolder.getEditText().removeTextChangedListener(textWatcher);

        // NUMERIC elements get a number keyboard; every other keyboard type gets plain text.
        if (element.getKeyboardType() == KeyboardType.NUMERIC)
        {
            dataViewHolder.getEditText().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        }
        else
            dataViewHolder.getEditText().setRawInputType(InputType.TYPE_CLASS_TEXT);
        // An edited value, even an empty one, takes priority over the element's value. setText("")
        // first clears text left over from a recycled row, and both calls also feed the map through
        // the watcher.
        String temp = formElementHashtable.get(element);
        if (temp != null)
            dataViewHolder.getEditText().setText(temp);
        else
        {
            dataViewHolder.getEditText().setText("");
            if(!TextUtils.isEmpty(element.getValue()))
                dataViewHolder.getEditText().setText(element.getValue());
        }
        dataViewHolder.getEditText().addTextChangedListener(textWatcher);
        dataViewHolder.headerTextView.setText(element.getTitle());
        // The comment line shows the element's own value, not the edited text, and INVISIBLE keeps
        // its space in the layout when that value is empty.
        dataViewHolder.commentTextView.setTextColor(callback.getThemeColorCompat());
        dataViewHolder.commentTextView.setText(element.getValue());
        dataViewHolder.commentTextView.setVisibility(TextUtils.isEmpty(element.getValue()) ? View.INVISIBLE : View.VISIBLE);

        dataViewHolder.getCheckBox().setTag(element);
        dataViewHolder.getParentRLayout().setTag(element);
        updateCheckoffUIState(dataViewHolder.getCheckBox(), element.isDeleteFlag());
    }
    /**
     * A set delete flag shows the "off" drawable and a clear one shows "on", tinted with the theme
     * colour; 30 is passed to widen the icon's touch area. A null icon is ignored.
     */
    public void updateCheckoffUIState(final ImageView checkBox, boolean deleteFlag)
    {
        if (null == checkBox)
            return;
        int ressourceId = deleteFlag? R.drawable.checkbox_small_off:R.drawable.checkbox_small_on;
        UIUtils.layerViewColor(context, checkBox, ressourceId, callback.getThemeColorCompat());
        UIUtils.addTouchPaddingToParent(checkBox, 30);
    }

    /**
     * Returns the adapter's own map, not a copy, so later edits show up in it and changes made
     * through it appear when rows are rebound.
     */
    public Map<IFormElement, String> getFormElementData()
    {
        return formElementHashtable;
    }

    @Override
    public int getItemCount()
    {
        return formElements == null ? 0 : formElements.size();
    }

    /**
     * Example: with state 0 and lastFocusedPos 2, only the row bound to index 2 shows its field,
     * and every other row hides it. With state 1 all fields show, and in any other state none do.
     */
    @Override
    public void onViewAttachedToWindow(final DataViewHolder holder)
    {
        super.onViewAttachedToWindow(holder);

        // Show the field when all are expanded, or when it was the last focused one
        if (callback.isGlobalExpandState(1))
        {
            holder.getEditText().setVisibility(View.VISIBLE);
        }
        else
        {
            IFormElement t_element = (IFormElement) holder.getEditText().getTag();
            if (callback.isGlobalExpandState(0))
            {
                if (lastFocusedPos == formElements.indexOf(t_element))
                {
                    holder.getEditText().setVisibility(View.VISIBLE);
                    return;
                }
            }
            holder.getEditText().setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewRecycled(final DataViewHolder holder)
    {
        // Clearing focus before the row is rebound fires the focus listener with hasFocus false,
        // and so processFocusChange may run for this field.
        if (holder.getEditText().hasFocus())
        {
            KeyboardUtility.hideKeyboard(holder.getEditText());
            holder.getEditText().clearFocus();
        }
        super.onViewRecycled(holder);
    }

    /**
     * Supplies the expand state shared by all rows, read-only mode, validation and focus handling,
     * on top of the theme colour.
     */
    public interface Callback extends ThemeColorProvider
    {
        void processFocusChange(View target);

        boolean isPreviousUp();

        void onTextChanged();

        void setGlobalExpandState(int globalExpansion);

        boolean isGlobalExpandState(int globalExpansion);

        boolean getReadOnly();

        boolean validateUserInput(String s, IFormElement formElement);
    }

    /**
     * The check icon and the two text views are looked up inside parentRLayout, while the edit
     * field is found in the whole row view.
     */
    public static class DataViewHolder extends RecyclerView.ViewHolder
    {
        private       RelativeLayout parentRLayout;
        private       ImageView checkBox;
        private       TextView headerTextView;
        private       TextView commentTextView;
        private       EditText editText;

        DataViewHolder(View itemView)
        {
            super(itemView);
            parentRLayout = (RelativeLayout) itemView.findViewById(R.id.parentRLayout);
            checkBox = (ImageView) parentRLayout.findViewById(R.id.checkBox);
            headerTextView = (TextView) parentRLayout.findViewById(R.id.headerTextView);
            commentTextView = (TextView) parentRLayout.findViewById(R.id.commentTextView);
            editText = (EditText) itemView.findViewById(R.id.editText);
        }

        public ImageView getCheckBox()
        {
            return checkBox;
        }

        public TextView getCommentTextView()
        {
            return commentTextView;
        }

        public EditText getEditText()
        {
            return editText;
        }

        public RelativeLayout getParentRLayout()
        {
            return parentRLayout;
        }

    }
}
