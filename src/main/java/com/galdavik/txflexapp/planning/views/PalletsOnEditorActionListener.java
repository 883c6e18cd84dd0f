/*
 * Moves keyboard focus through a scrolling list of form rows when the keyboard's Next action fires
 * on one of three editable fields in a row. The row's position is the first "||"-separated part of
 * the field's tag. From a loaded field, focus jumps to the unloaded field of the first visible row
 * whose text isn't white. From an unloaded or pallet field, the list scrolls one row on, and 100
 * ms later a runnable focuses the same kind of field in the next row, skipping over elements whose
 * options allow multiple. The Callback supplies the form elements, the visible child views, and
 * the scroll, highlight, focus and delay operations; the delayed runnables read it again so they
 * see the list after scrolling.
 */
package com.galdavik.txflexapp.planning.views;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.utility.KeyboardUtility;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Holds no state besides the callback, so each action is decided from the list as it stands when
 * the action fires or when the delayed runnable runs.
 */
public final class PalletsOnEditorActionListener implements TextView.OnEditorActionListener {

    /**
     * Owner of the list; it supplies the data and the view operations this listener uses.
     */
    private final Callback callback;

    /**
     * Constructs a new {@code PalletsOnEditorActionListener}.
     *
     * @param callback the callback giving access to the list
     */
    public PalletsOnEditorActionListener(final Callback callback) {
        this.callback = callback;
    }

    /**
     * Call on editor action.
     *
     * @see TextView.OnEditorActionListener#onEditorAction(TextView, int, KeyEvent)
     */
    @Override
    public boolean onEditorAction(final TextView view, int actionId, KeyEvent event) {

        // Every action is consumed, including those with a null view and actions other than Next,
        // because the method ends in return true either way.
        if (view != null) {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {

                // The tag must be set, or toString throws a NullPointerException; for example, the
                // tag "3||x" splits to ["3", "x"], which gives position 3. Pattern.quote is needed
                // because an unquoted | is regex alternation.
                String tag = view.getTag().toString();
                String[] splittedTag = tag.split(Pattern.quote("||"));
                // Read now, before any scrolling; the delayed runnables read the count again
                // after the scroll.
                final int childCount = callback.getChildCount();
                // Position indexes the form elements, not the visible children; a first tag part
                // that isn't an integer throws NumberFormatException here.
                final int position = Integer.parseInt(splittedTag[0]);
                View nextButton;

                /** If current view was the Loaded TextView */
                if (view.getId() == R.id.loaded_text) {
                    // Uses the child count read above, because this branch doesn't scroll.
                    for (int i = 0; i < childCount; i++) {
                        // Each visible child must contain a list_item view, or getCurrentTextColor
                        // throws.
                        TextView checkTextView = callback.getChildAt(i).findViewById(R.id.list_item);

                        // Focus the unloaded field of the first list item whose text isn't white
                        if (checkTextView.getCurrentTextColor() != -1) {

                            nextButton = callback.getChildAt(i);
                            if (nextButton != null) {
                                final EditText textView = nextButton.findViewById(R.id.unloaded_text);
                                requestFocus(textView);

                            }

                            // Stops at the first non-white row even if that row had no child view,
                            // so at most one field gets focus.
                            break;
                        }
                    }
                }
                /** If current view was the Unloaded TextView */
                else if (view.getId() == R.id.unloaded_text) {
                    // Scrolls first so that the next row is laid out before the runnable looks for
                    // it 100 ms later.
                    callback.scrollToPosition(position + 1);
                    callback.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < callback.getChildCount(); i++) {
                                final TextView checkTextView =
                                        callback.getChildAt(i).findViewById(R.id.list_item);
                                // Skip list items whose text is white
                                if (checkTextView.getCurrentTextColor() == -1) {
                                    continue;
                                }
                                // The next row is taken as the visible child after the first
                                // non-white child; i + 1 is a child index, not a form position.
                                View nextView = callback.getChildAt(i + 1);
                                // On the last element there is no next row, so focus is cleared
                                // instead; with 5 elements and position 4, the check 5 < 5 fails.
                                if (position + 1 < callback.getFormElementCount()) {
                                    if (nextView != null) {
                                        int offset = 1;
                                        // Highlights the next position before its field is
                                        // checked, so the highlight moves even if that field is
                                        // missing.
                                        callback.setChildToHighlight(position + offset);
                                        final EditText loadedText =
                                                nextView.findViewById(R.id.loaded_text);
                                        // With no loaded field in the next row, offset advances
                                        // past each following element whose isAllowMultiple is
                                        // true. For example, at position 2 with elements 3 and 4
                                        // allowing multiple and 5 not, offset goes 1, 2, 3, and
                                        // position 5 is highlighted and scrolled to. The size
                                        // check stops get from running past the end.
                                        if (loadedText == null) {
                                            while ((callback.getFormElements().size()
                                                    > position + offset)
                                                    && callback.getFormElements()
                                                    .get(position + offset)
                                                    .getChoicedetailShowOptions()
                                                    .isAllowMultiple()) {
                                                ++offset;
                                            }
                                            callback.setChildToHighlight(position + offset);
                                            callback.scrollToPosition(position + offset);
                                            // Read right after the scroll, so the child at i +
                                            // offset may not exist yet; the null check then skips
                                            // the focus.
                                            View child = callback.getChildAt(i + offset);
                                            if (child != null) {
                                                final EditText editText = child.findViewById(R.id.loaded_text);
                                                requestFocus(editText);
                                            }
                                            // The keyboard is shown for the next row's view,
                                            // whether or not a field in the offset row got focus.
                                            KeyboardUtility.showKeyboard(nextView);
                                        } else {
                                            requestFocus(loadedText);
                                        }
                                    }
                                } else {
                                    callback.clearFocus();
                                }
                                // Only the first non-white child is handled; if every child is
                                // white, nothing changes.
                                break;
                            }
                        }
                    }, 100);
                } else if (view.getId() == R.id.pallet_value) {
                    // Same flow as the unloaded branch, but for pallet fields. Here the highlight
                    // moves only when the next row lacks a pallet field.
                    callback.scrollToPosition(position + 1);
                    callback.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < callback.getChildCount(); i++) {
                                final TextView checkTextView =
                                        callback.getChildAt(i).findViewById(R.id.list_item);
                                // Skip list items whose text is white
                                if (checkTextView.getCurrentTextColor() == -1) {
                                    continue;
                                }
                                View nextView = callback.getChildAt(i + 1);
                                if (position + 1 < callback.getFormElementCount()) {
                                    if (nextView != null) {
                                        final EditText palletText =
                                                nextView.findViewById(R.id.pallet_value);
                                        // Like the loaded-field case above: no pallet field in the
                                        // next row means skipping forward past elements that allow
                                        // multiple.
                                        if (palletText == null) {
                                            int offset = 1;
                                            while ((callback.getFormElements().size()
                                                    > position + offset)
                                                    && callback.getFormElements()
                                                    .get(position + offset)
                                                    .getChoicedetailShowOptions()
                                                    .isAllowMultiple()) {
                                                ++offset;
                                            }
                                            callback.setChildToHighlight(position + offset);
                                            callback.scrollToPosition(position + offset);
                                            View child = callback.getChildAt(i + offset);
                                            if (child != null) {
                                                EditText palletValue =
                                                        child.findViewById(R.id.pallet_value);
                                                requestFocus(palletValue);
                                            }
                                            KeyboardUtility.showKeyboard(nextView);

                                        } else {
                                            requestFocus(palletText);
                                        }
                                    }
                                } else {
                                    callback.clearFocus();
                                }
                                break;
                            }
                        }
                    }, 100);
                }
            }
        }
        // Returning true keeps the platform from running its own Next focus movement.
        return true;
    }

    /**
     * Puts the cursor after any existing text before focusing, so typing appends. The field must
     * be non-null.
     */
    private void requestFocus(final EditText textView) {
        textView.setSelection(textView.length());
        textView.requestFocus();
    }

    /**
     * Implemented by the list's owner; positions passed in and out use the same numbering as the
     * first part of the tag.
     */
    public interface Callback {

        /**
         * Indexed by position; only isAllowMultiple of each element's show options is read here.
         */
        List<IFormElement> getFormElements();

        /**
         * Compared with position + 1 to detect the last element.
         */
        int getFormElementCount();

        /**
         * Counts visible child views only; the count can change after scrollToPosition.
         */
        int getChildCount();

        View getChildAt(int index);

        /**
         * Followed by a delayed runnable, because the scrolled children are read only after the
         * delay.
         */
        void scrollToPosition(int position);

        void clearFocus();

        void setChildToHighlight(int position);

        /**
         * Each call here uses a 100 ms delay to let a scroll settle.
         */
        void postDelayed(Runnable runnable, long delay);
    }
}
