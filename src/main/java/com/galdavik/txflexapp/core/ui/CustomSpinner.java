/*
 * A Spinner that notifies its OnItemSelectedListener even when the current position is selected
 * again. When a settings flag is on, setSelection(int) also toasts the chosen planning shift or
 * place. Two helpers read Spinner's private mPopup by reflection: one caps the dropdown at half
 * the screen height, and the other swaps its scroll bar thumb on each click.
 */
package com.galdavik.txflexapp.core.ui;

import app.settings.GeneralSettings;

import androidx.core.content.ContextCompat;

import app.flex.FlexApplication;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.UiUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.pallet.PlanningItemBase;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public final class CustomSpinner extends Spinner {

    /**
     * -1 means no custom thumb; any other value is passed to ContextCompat.getDrawable as a
     * drawable resource id in performClick.
     */
    public int scrollbarColor = -1;

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        // The position must be compared before super.setSelection moves it, because afterwards the
        // two would always match.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (sameSelected) {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it
            // manually now
            OnItemSelectedListener listener = getOnItemSelectedListener();
            if (listener != null) {
                listener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
            }
        }
    }

    @Override
    public void setSelection(int position) {
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);

        // Only this overload shows the toast; setSelection(position, animate) never does.
        if (GeneralSettings.getInstance().isFlagEleven()) {
            showSelectionToast();
        }

        if (sameSelected) {
            // Spinner does not call the OnItemSelectedListener if the same item is selected, so do it
            // manually now
            OnItemSelectedListener listener = getOnItemSelectedListener();
            if (listener != null) {
                listener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
            }
        }
    }

    /**
     * Builds a "selected shift" or "selected place" prefix from the item's display text and a
     * comma, then appends the booking confirmation. Items of other planning levels get only the
     * confirmation, and non-PlanningItemBase selections or position 1 get no toast.
     */
    public final void showSelectionToast() {
        try {
            if (getSelectedItem() instanceof PlanningItemBase) {
                PlanningItemBase planningItemBase = (PlanningItemBase) getSelectedItem();
                if (getSelectedItemPosition() != 1) {
                    StringBuilder stringBuilder = new StringBuilder();
                    if (planningItemBase.getItemType() == PlanningLevel.TRIP) {
                        stringBuilder.append(FlexApplication.getAppContext().getString(R.string.selected_shift)).append(" ").append(planningItemBase.getDisplayText()).append(",").append(" ");
                    } else if (planningItemBase.getItemType() == PlanningLevel.PLACE) {
                        stringBuilder.append(FlexApplication.getAppContext().getString(R.string.selected_place)).append(" ").append(planningItemBase.getDisplayText()).append(",").append(" ");
                    }
                    stringBuilder.append(FlexApplication.getAppContext().getString(R.string.toast_booking_confirmation));
                    Toast.makeText(FlexApplication.getAppContext(), stringBuilder.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        } catch (Exception e) {
            // Any failure while building or showing the toast is logged and swallowed, so
            // selecting never fails on it.
            Log.e("CustomSpinner", e.getMessage());
        }
    }

    /**
     * Needs an Activity context and a ListPopupWindow in mPopup; a failed cast reaches the caller,
     * because only lookup and access errors are caught. For example, a 1921-pixel screen gives a
     * 960-pixel dropdown after integer division.
     */
    public void setDropdownMaxHeight() {
        try {
            // The field is looked up on Spinner.class rather than getClass(), because it is
            // declared in Spinner, not in this subclass.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(this);

            // Set popupWindow height to half the screen height
            popupWindow.setHeight(UiUtils.getScreenHeight((Activity) getContext()) / 2);
        } catch (NoSuchFieldException e) {
            Log.e("CustomSpinner", "NoSuchFieldException while setting the dropdown max height.", e);
        } catch (IllegalAccessException e) {
            Log.e("CustomSpinner", "IllegalAccessException while setting the dropdown max height.", e);
        }
    }

    /**
     * Calls super first so the dropdown is open. It then follows mPopup, the list's mScrollCache
     * and its scrollBar to call setVerticalThumbDrawable with the stored resource.
     */
    @Override
    public boolean performClick() {
        boolean isClicked = super.performClick();
        if (scrollbarColor != -1) {
            try {
                // Scrollbar
                Field popup = Spinner.class.getDeclaredField("mPopup");
                popup.setAccessible(true);
                ListPopupWindow popupView = (ListPopupWindow) popup.get(this);
                ListView listview = popupView.getListView();

                // mScrollCache is declared on View, so it is found on View.class and read from the
                // ListView.
                Field scrollCacheF = View.class.getDeclaredField("mScrollCache");
                scrollCacheF.setAccessible(true);
                Object scrollCache = scrollCacheF.get(listview);

                // The scroll cache and scroll bar classes are internal, so their members are found
                // through each object's runtime class.
                Field scrollBarF = scrollCache.getClass().getDeclaredField("scrollBar");
                scrollBarF.setAccessible(true);
                Object scrollBar = scrollBarF.get(scrollCache);

                Method method = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
                method.setAccessible(true);
                method.invoke(scrollBar, ContextCompat.getDrawable(getContext(), scrollbarColor));
            } catch (Exception e) {
                // The catch-all covers missing members, nulls and invocation errors; the dropdown
                // still shows with its default thumb.
                Log.e("CustomSpinner", "Exception while setting the scrollbar color.", e);
            }
        }
        return isClicked;
    }

    /**
     * Passing -1 turns the custom thumb off again.
     */
    public void setScrollbarDrawable(int resId) {
        scrollbarColor = resId;
    }

}
