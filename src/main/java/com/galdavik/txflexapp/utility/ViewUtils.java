/*
 * Static Android view helpers, most of which turn a color resource id into a matching drawable,
 * style or tint and apply it to a view. The mapping methods near the end compare against R.color
 * ids and fall back to the blue variant, and the button, scrollbar and header setters route
 * through them. Stateful button backgrounds load a StateListDrawable template and rebuild it in
 * buildPressedDrawable, with a recolored sidebar and insets computed from the button width.
 * Touch-area and spinner helpers post their work so it runs later on the UI thread, and the grid
 * helpers derive item widths from getScreenWidth.
 */
package com.galdavik.txflexapp.utility;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.TouchDelegate;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.ui.CustomSpinner;

import com.galdavik.txflexapp.core.ui.animations.ExpandAnimation;
import app.common.ContextProvider;
import com.galdavik.txflexapp.interfaces.ColorProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class ViewUtils {

    // ========================================================================
    // Drawable / Background utilities
    // ========================================================================

    public static void setLayeredBackground(Context context, View view, int layerDrawableResId, int sideColor) {
        Drawable sideColorDrawable = new ColorDrawable(sideColor);
        Drawable resourceDrawable = androidx.core.content.ContextCompat.getDrawable(context, layerDrawableResId);

        // Layer 0 is filled with sideColor, which must already be a resolved color int, and the
        // resource in layer 1 is drawn over it, so the color shows only through transparent parts
        // of the resource.
        Drawable[] layers = new Drawable[2];
        layers[0] = sideColorDrawable;
        layers[1] = resourceDrawable;

        LayerDrawable layerDrawable = new LayerDrawable(layers);

        view.setBackground(layerDrawable);
        view.invalidate();
    }

    /**
     * Places the text view to the left of the view with the given id.
     */
    public static void alignLeftOf(TextView textView, int idPredecessor) {

        // The cast requires the text view to sit in a RelativeLayout, otherwise ClassCastException
        // is thrown; setLayoutParams is what makes the added LEFT_OF rule take effect in a new
        // layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();

        params.addRule(RelativeLayout.LEFT_OF, idPredecessor);

        textView.setLayoutParams(params);
    }

    // ========================================================================
    // EditText utilities
    // ========================================================================

    public static void moveCursorToEnd(EditText editText) {

        if (editText == null)
            return;

        String text = editText.getText().toString();

        // Setting the selection to the text length puts the cursor after the last character, e.g.
        // index 3 for abc.
        int endOfString = text.length();

        editText.setSelection(endOfString);
    }

    // ========================================================================
    // Animation utilities
    // ========================================================================

    public static void animateTranslation(View view, float fromX, float toX, boolean leftToRight, long timeMillis) {

        Animation animation;

        // When leftToRight is false the endpoints are swapped, so the same fromX/toX pair animates
        // in the reverse direction.
        if (leftToRight)
            animation = new ExpandAnimation(view, fromX, toX);
        else
            animation = new ExpandAnimation(view, toX, fromX);

        // setFillAfter keeps the end state after the animation completes instead of snapping back
        // to the start.
        animation.setFillAfter(true);
        animation.setDuration(timeMillis);

        view.startAnimation(animation);
    }

    // ========================================================================
    // Debug utilities
    // ========================================================================

    public static String getViewIdName(View view) {
        // Returns markers for null and id-less views; otherwise it strips the package and type
        // prefix from the resource name, e.g. pkg:id/save_button becomes save_button.
        if (view == null) {
            return "null";
        }
        if (view.getId() == View.NO_ID) {
            return "NO_ID";
        }
        String resourceName = view.getResources().getResourceName(view.getId());
        return resourceName.substring(resourceName.lastIndexOf("/") + 1);
    }

    // ========================================================================
    // Spinner utilities
    // ========================================================================

    /**
     * Re-assigns the drop down width of the spinner later on the UI thread.
     */
    public static void fixSpinnerDropDownWidthLater(Spinner spinner) {

        // Posting runs the fix later on the UI thread rather than inside the caller's current
        // pass.
        spinner.post(() -> ViewUtils.fixSpinnerDropDownWidth(spinner));
    }

    /**
     * Re-assigns the drop down width explicitly; a CustomSpinner also applies its maximum drop down height.
     */
    public static void fixSpinnerDropDownWidth(Spinner spinner) {

        spinner.setDropDownWidth(spinner.getDropDownWidth());

        if (spinner instanceof CustomSpinner) {
            ((CustomSpinner) spinner).setDropdownMaxHeight();
        }
    }

    // ========================================================================
    // State-dependent background helpers
    // ========================================================================

    public static void setButtonBackground(Button button, int color) {
        // A null button is ignored; color is a color resource id that mapToDrawableId turns into a
        // background drawable, with blue for unknown ids.
        if (button != null) {
            button.setBackground(resolveButtonDrawable(button.getContext(), color));
        }
    }

    public static void setImageButtonBackground(ImageButton imageButton, int color) {
        if (imageButton != null) {
            imageButton.setBackground(resolveButtonDrawable(imageButton.getContext(), color));
        }
    }

    /**
     * Stores the Boolean state in the view tag, replacing any earlier tag, so later code can read
     * which state was applied. Inactive buttons always use R.color.button_inactive, which
     * mapToDrawableId turns into the grey background.
     */
    public static void setButtonState(Button button, int activeColor, boolean state) {
        if (button == null) return;
        button.setTag(state);
        if (state) {
            setButtonBackground(button, activeColor);
        } else {
            setButtonBackground(button, R.color.button_inactive);
        }
    }

    /**
     * The active color comes from viewModel.getColor() and must be a color resource id, because it
     * is passed to mapToDrawableId rather than resolved to a color int.
     */
    public static void setButtonStateFromTag(Button button, ColorProvider viewModel, boolean state) {
        int activeColor = viewModel.getColor();
        setButtonState(button, activeColor, state);
    }

    /**
     * ImageButton counterpart of setButtonState, with the same tag write and the same grey
     * inactive background.
     */
    public static void setImageButtonState(ImageButton imageButton, int activeColor, boolean state) {
        if (imageButton == null) return;
        imageButton.setTag(state);
        if (state) {
            setImageButtonBackground(imageButton, activeColor);
        } else {
            setImageButtonBackground(imageButton, R.color.button_inactive);
        }
    }

    public static void setImageButtonStateFromTag(ImageButton imageButton, ColorProvider viewModel, boolean state) {
        int activeColor = viewModel.getColor();
        setImageButtonState(imageButton, activeColor, state);
    }

    // ========================================================================
    // ImageView helpers
    // ========================================================================

    public static void setImageIconForId(ImageView imageView, int colorId) {
        // Only the blue, yellow, red, green and white color ids pick a popup icon; any other id,
        // including button_inactive, leaves the current image unchanged.
        if (imageView == null) return;
        Context context = imageView.getContext();
        if (colorId == R.color.blue) {
            imageView.setImageIcon(Icon.createWithResource(context, R.drawable.popup_icon_blue));
        } else if (colorId == R.color.yellow) {
            imageView.setImageIcon(Icon.createWithResource(context, R.drawable.popup_icon_yellow));
        } else if (colorId == R.color.red) {
            imageView.setImageIcon(Icon.createWithResource(context, R.drawable.popup_icon_red));
        } else if (colorId == R.color.green) {
            imageView.setImageIcon(Icon.createWithResource(context, R.drawable.popup_icon_green));
        } else if (colorId == R.color.white) {
            imageView.setImageIcon(Icon.createWithResource(context, R.drawable.popup_icon_white));
        }
    }

    // ========================================================================
    // ProgressBar helpers
    // ========================================================================

    public static void setProgressTint(ProgressBar progressBar, int colorId) {
        if (progressBar != null) {
            // colorId is a resource id, resolved against the progress bar's own context before a
            // single-color tint list is built from it.
            int alteredColor = androidx.core.content.ContextCompat.getColor(progressBar.getContext(), colorId);
            progressBar.setProgressTintList(ColorStateList.valueOf(alteredColor));
        }
    }

    // ========================================================================
    // TextView helpers
    // ========================================================================

    /**
     * Sets the text color of a TextView from a color resource.
     */
    public static void setTextColorRes(TextView textView, int colorId) {
        if (textView != null) {
            textView.setTextColor(androidx.core.content.ContextCompat.getColor(textView.getContext(), colorId));
        }
    }

    // ========================================================================
    // View background color index helpers
    // ========================================================================

    public static void setBackgroundByIndex(View view, int index) {
        if (view == null) return;
        // index is compared with color resource ids; values other than green, red, white and
        // yellow give the blue header background.
        int resId = getBackgroundResourceForColor(index);
        view.setBackground(androidx.core.content.ContextCompat.getDrawable(view.getContext(), resId));
        view.invalidate();
    }

    // ========================================================================
    // Toggle button helpers
    // ========================================================================

    public static void setToggleBackground(ImageView imageView, boolean state) {
        if (state) {
            imageView.setBackgroundResource(R.drawable.toggle_on);
        } else {
            imageView.setBackgroundResource(R.drawable.toggle_off);
        }
    }

    // ========================================================================
    // Stateful button assemblers
    // ========================================================================

    public static void setStatefulButtonBackground(Button button, int layerDrawableResId, int sideColor, int buttonWidth) {
        // The cast requires stateful_button_background to be a StateListDrawable; sideColor is a
        // color resource id resolved inside buildPressedDrawable, and buttonWidth is in pixels.
        Context context = button.getContext();
        StateListDrawable stateListDrawable = (StateListDrawable) androidx.core.content.ContextCompat.getDrawable(context, R.drawable.stateful_button_background);

        Drawable finalBackground = buildPressedDrawable(context, stateListDrawable, layerDrawableResId, sideColor, buttonWidth);
        button.setBackground(finalBackground);
    }

    /**
     * Same as setStatefulButtonBackground, but uses the stateful_image_button_background template.
     */
    public static void setStatefulImageButtonBackground(ImageButton button, int layerDrawableResId, int sideColor, int buttonWidth) {
        Context context = button.getContext();
        StateListDrawable stateListDrawable = (StateListDrawable) androidx.core.content.ContextCompat.getDrawable(context, R.drawable.stateful_image_button_background);

        Drawable finalBackground = buildPressedDrawable(context, stateListDrawable, layerDrawableResId, sideColor, buttonWidth);
        button.setBackground(finalBackground);
    }

    // ========================================================================
    // Touch area expansion helpers
    // ========================================================================

    public static void expandTouchArea(View buttonView, int top, int bottom, int left, int right) {
        // Converts each dp amount to pixels with the display density and truncates, e.g. 10 dp at
        // density 2.75 gives 27 px.
        DisplayMetrics metrics = buttonView.getContext().getResources().getDisplayMetrics();
        final int topDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, top, metrics);
        final int bottomDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom, metrics);
        final int leftDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, metrics);
        final int rightDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, metrics);
        // The parent receives the touch delegate, so the view must be attached to a parent View;
        // posting to the parent defers reading the hit rect until the current UI-thread work is
        // done.
        final View parent = (View) buttonView.getParent();
        // The arguments are passed as top, left, bottom, right to match setTouchDelegateExpanded,
        // while this method's own parameters are ordered top, bottom, left, right.
        parent.post(() -> ViewUtils.setTouchDelegateExpanded(buttonView, topDp, leftDp, bottomDp, rightDp, parent));
    }

    /**
     * Delegates directly to expandTouchArea with the same dp amounts.
     */
    public static void expandImageButtonTouchArea(ImageButton buttonView, int top, int bottom, int left, int right) {
        expandTouchArea(buttonView, top, bottom, left, right);
    }

    public static void expandImageViewTouchArea(ImageView buttonView, int offsetDp) {
        final View parent = (View) buttonView.getParent();
        // offsetDp is subtracted from and added to the hit rect as given, without the dp-to-pixel
        // conversion that expandTouchArea performs.
        parent.post(() -> ViewUtils.setSquareTouchDelegate(buttonView, offsetDp, parent));
    }

    // ========================================================================
    // Screen/Grid layout helpers
    // ========================================================================

    /**
     * Returns the item width for the number of columns that fit on the screen.
     */
    public static int calculateGridColumnCount(Activity activity, int horizontalPadding,
                                               int spacingBetweenElements, int elementWidth) {
        // Example: screen 1080, padding 20, spacing 10 and element 200 give an effective width of
        // 1040, then (1040 + 10) / (200 + 10) = 5 columns and an item width of (1040 - 50) / 5 =
        // 198. Adding one spacing to the width accounts for n columns needing only n - 1 gaps. If
        // one element does not fit, the column count is 0 and calculateGridItemWidth divides by
        // zero.
        int screenWidth = getScreenWidth(activity);
        int effectiveWidth = screenWidth - (2 * horizontalPadding);
        int widthWithSpacing = (effectiveWidth + spacingBetweenElements);
        int elementWithSpacing = (elementWidth + spacingBetweenElements);
        return calculateGridItemWidth(screenWidth, horizontalPadding, spacingBetweenElements, widthWithSpacing / elementWithSpacing);
    }

    /**
     * Subtracts one spacing per column, not per gap, before dividing; numberOfColumns must be
     * positive, or the integer division throws ArithmeticException.
     */
    public static int calculateGridItemWidth(int screenWidth, int horizontalPadding,
                                             int spacingBetweenElements, int numberOfColumns) {
        int effectiveWidth = screenWidth - (2 * horizontalPadding);
        int totalSpacing = spacingBetweenElements * numberOfColumns;
        return (effectiveWidth - totalSpacing) / numberOfColumns;
    }

    // ========================================================================
    // Scroll bar color helpers
    // ========================================================================

    public static void changeGridScrollbarColor(GridView view, int colorId, Context context) {
        // The four typed wrappers all forward unchanged to changeScrollbarColor.
        ViewUtils.changeScrollbarColor(view, colorId, context);
    }

    public static void changeListScrollbarColor(ListView view, int colorId, Context context) {
        ViewUtils.changeScrollbarColor(view, colorId, context);
    }

    public static void changeScrollViewScrollbarColor(ScrollView view, int colorId, Context context) {
        ViewUtils.changeScrollbarColor(view, colorId, context);
    }

    public static void changeRecyclerScrollbarColor(RecyclerView view, int colorId, Context context) {
        ViewUtils.changeScrollbarColor(view, colorId, context);
    }

    /**
     * colorId is a color resource id mapped by getScrollbarThumbResource; from Android 10 on the
     * public thumb setter is used, and earlier versions reach the thumb through private View
     * fields by reflection.
     */
    public static void changeScrollbarColor(View view, int colorId, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            // setVerticalScrollbarThumbDrawable is available from Android 10 on
            try {
                int resId = getScrollbarThumbResource(colorId);

                // Applying the drawable with the custom color
                Drawable alteredDrawable = androidx.core.content.ContextCompat.getDrawable(context, resId);
                view.setVerticalScrollbarThumbDrawable(alteredDrawable);

            } catch (Exception e) {
                Log.e("UIUtils", "Exception during changeScrollbarColor", e);
            }

        } else {
            //  reflection to access private fields
            try {
                int resId = getScrollbarThumbResource(colorId);

                // Use reflection to get the private mScrollCache field in View class
                Field mScrollCacheField = View.class.getDeclaredField("mScrollCache");
                mScrollCacheField.setAccessible(true);
                // Any failure in this reflective chain, such as a missing field or a null scroll
                // cache object, throws and is logged below, leaving the thumb unchanged.
                Object mScrollCache = mScrollCacheField.get(view);

                // Use reflection to get the scrollBar field
                Field scrollBarField = mScrollCache.getClass().getDeclaredField("scrollBar");
                scrollBarField.setAccessible(true);
                Object scrollBar = scrollBarField.get(mScrollCache);

                // Apply the new drawable to the vertical scroll bar
                Method setVerticalThumbDrawableMethod = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
                setVerticalThumbDrawableMethod.setAccessible(true);

                setVerticalThumbDrawableMethod.invoke(scrollBar, androidx.core.content.ContextCompat.getDrawable(context, resId));

            } catch (Exception e) {
                Log.e("UIUtils", "Exception during changeScrollbarColor", e);
            }
        }
    }

    // ========================================================================
    // Touch delegate helpers
    // ========================================================================

    public static void setTouchDelegateExpanded(View buttonView, int topDp, int leftDp, int bottomDp, int rightDp, View parent) {
        // Grows the child's hit rect, which is in the parent's coordinates, by amounts that
        // expandTouchArea has already converted to pixels. A parent holds a single touch delegate,
        // so a later call for another child of the same parent replaces this one.
        Rect bounds = new Rect();
        buttonView.getHitRect(bounds);
        bounds.top -= topDp;
        bounds.left -= leftDp;
        bounds.bottom += bottomDp;
        bounds.right += rightDp;
        parent.setTouchDelegate(new TouchDelegate(bounds, buttonView));
    }

    /**
     * Example: a hit rect of (10, 10, 50, 50) with offset 8 becomes (2, 2, 58, 58); as with
     * setTouchDelegateExpanded, this replaces any delegate already set on the parent.
     */
    public static void setSquareTouchDelegate(ImageView buttonView, int offsetDp, View parent) {
        Rect bounds = new Rect();
        buttonView.getHitRect(bounds);
        bounds.top -= offsetDp;
        bounds.bottom += offsetDp;
        bounds.left -= offsetDp;
        bounds.right += offsetDp;
        parent.setTouchDelegate(new TouchDelegate(bounds, buttonView));
    }

    /**
     * Builds a pressed/normal state drawable with dynamic sidebar color.
     */
    public static Drawable buildPressedDrawable(Context context, StateListDrawable stateListDrawable, int layerDrawableResId, int sideColor, int buttonWidth) {
        // sideColor is a color resource id and is resolved to a color int here.
        int mappedInnerColorId = sideColor;
        int iconInnerColor = androidx.core.content.ContextCompat.getColor(context, mappedInnerColorId);

        Drawable centerDrawable = androidx.core.content.ContextCompat.getDrawable(context, layerDrawableResId);

        // mutate() comes before the constant state is read, so the recoloring below changes this
        // instance rather than state shared with other drawables loaded from the same template
        // resource.
        StateListDrawable.DrawableContainerState drawableContainerState = (StateListDrawable.DrawableContainerState) stateListDrawable.mutate().getConstantState();
        Drawable[] drawableItems = drawableContainerState.getChildren();
        Drawable[] pressedDrawables = new Drawable[4];
        Drawable[] normalDrawables = new Drawable[4];

        // Every child of the template must be a LayerDrawable with at least four layers whose
        // layer 1 is a GradientDrawable, or the casts and getDrawable calls throw; layer 1 of each
        // child is recolored with the side color.
        for (int i = 0; i < drawableContainerState.getChildCount(); i++) {
            LayerDrawable layerDrawable = (LayerDrawable) drawableItems[i];

            GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.getDrawable(1);
            gradientDrawable.setColor(iconInnerColor);

            // A child that holds a layer with PressedLayerDrawableId supplies the layers for the
            // normal state, and continue skips the NormalLayerDrawableId check for it; layers 1
            // and 2 become the recolored gradient and the caller's center drawable.
            Drawable attrPressed = layerDrawable.findDrawableByLayerId(R.id.PressedLayerDrawableId);
            if (attrPressed != null) {
                // pressed = false
                normalDrawables[0] = layerDrawable.getDrawable(0);
                normalDrawables[1] = gradientDrawable;
                normalDrawables[2] = centerDrawable;
                normalDrawables[3] = layerDrawable.getDrawable(3);
                continue;
            }

            Drawable attrNormal = layerDrawable.findDrawableByLayerId(R.id.NormalLayerDrawableId);
            // A child that holds NormalLayerDrawableId supplies the pressed-state layers; if no
            // child matches, that array keeps null entries.
            if (attrNormal != null) {
                // pressed = true
                pressedDrawables[0] = layerDrawable.getDrawable(0);
                pressedDrawables[1] = gradientDrawable;
                pressedDrawables[2] = centerDrawable;
                pressedDrawables[3] = layerDrawable.getDrawable(3);
            }
        }

        // The insets center the drawable horizontally: buttonWidth 120 and a center width of 80
        // give border 20 and sidebar 21, so the center layer is 80 px wide and the colored
        // gradient 78 px, one pixel narrower on each side.
        int border = (buttonWidth - centerDrawable.getIntrinsicWidth()) / 2;
        int sidebar = border + 1;

        LayerDrawable layerPressedDrawable = new LayerDrawable(pressedDrawables);
        layerPressedDrawable.setLayerInset(1, sidebar, 0, sidebar, 0);
        layerPressedDrawable.setLayerInset(2, border, 0, border, 0);

        LayerDrawable layerNormalDrawable = new LayerDrawable(normalDrawables);
        layerNormalDrawable.setLayerInset(1, sidebar, 0, sidebar, 0);
        layerNormalDrawable.setLayerInset(2, border, 0, border, 0);

        StateListDrawable finalStateListDrawable = new StateListDrawable();
        // Order matters: the pressed entry is added before the wildcard because a
        // StateListDrawable uses the first matching entry, and the wildcard matches every state.
        finalStateListDrawable.addState(new int[]{android.R.attr.state_pressed}, layerPressedDrawable);
        finalStateListDrawable.addState(StateSet.WILD_CARD, layerNormalDrawable);

        return finalStateListDrawable;
    }

    // ========================================================================
    // Resource mapping helpers
    // ========================================================================

    public static int mapToDrawableId(int colorId) {
        // Unknown ids, including blue and any non-color value, fall back to the blue button
        // background.
        if (colorId == R.color.green) {
            return R.drawable.button_background_green;
        } else if (colorId == R.color.button_inactive) {
            return R.drawable.button_background_grey;
        } else if (colorId == R.color.red) {
            return R.drawable.button_background_red;
        } else if (colorId == R.color.white) {
            return R.drawable.button_background_white;
        } else if (colorId == R.color.yellow) {
            return R.drawable.button_background_yellow;
        }
        return R.drawable.button_background_blue;
    }

    public static Drawable resolveButtonDrawable(Context context, int colorId) {
        int drawableId = mapToDrawableId(colorId);
        return androidx.core.content.ContextCompat.getDrawable(context, drawableId);
    }

    // ========================================================================
    // Screen size helpers
    // ========================================================================

    public static int getScreenHeight(Activity activity) {
        // From Android 11 on, the height is the window bounds minus the navigation bar and display
        // cutout insets, which count even while hidden; e.g. a bounds height of 2400 with insets
        // of 80 on top and 120 at the bottom gives 2200. Earlier versions use the default display
        // size.
        int screenSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            final WindowInsets windowInsets = metrics.getWindowInsets();
            Insets insets = windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.navigationBars() |
                            WindowInsets.Type.displayCutout());
            int insetsWidth = insets.right + insets.left;
            int insetsHeight = insets.top + insets.bottom;
            android.util.Size size = new Size(
                    metrics.getBounds().width() - insetsWidth,
                    metrics.getBounds().height() - insetsHeight);
            screenSize = size.getHeight();
        } else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenSize = size.y;
        }
        return screenSize;
    }

    /**
     * Same computation as getScreenHeight but returns the width, e.g. a bounds width of 1080 with
     * left and right insets of 40 each gives 1000.
     */
    public static int getScreenWidth(Activity activity) {
        int screenSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            WindowInsets windowInsets = metrics.getWindowInsets();
            Insets insets = windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.navigationBars() |
                            WindowInsets.Type.displayCutout());
            int insetsWidth = insets.right + insets.left;
            int insetsHeight = insets.top + insets.bottom;
            android.util.Size size = new Size(
                    metrics.getBounds().width() - insetsWidth,
                    metrics.getBounds().height() - insetsHeight);
            screenSize = size.getWidth();
        } else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenSize = size.x;
        }
        return screenSize;
    }

    /**
     * Switches over color resource ids, with the blue thumb as the default for any other value.
     */
    public static int getScrollbarThumbResource(int colorId) {
        int resId;
        switch (colorId) {
            case R.color.green:
                resId = R.drawable.scrollbar_thumb_green;
                break;
            case R.color.red:
                resId = R.drawable.scrollbar_thumb_red;
                break;
            case R.color.white:
                resId = R.drawable.scrollbar_thumb_white;
                break;
            case R.color.yellow:
                resId = R.drawable.scrollbar_thumb_yellow;
                break;
            default:
                resId = R.drawable.scrollbar_thumb_blue;
                break;
        }
        return resId;
    }

    /**
     * Returns a popup theme style id for a color resource id, and the blue theme for any unmatched
     * value.
     */
    public static int getStringResourceForColor(int color) {
        if (color == R.color.green) return R.style.GreenPopupTheme;
        if (color == R.color.red) return R.style.RedPopupTheme;
        if (color == R.color.white) return R.style.WhitePopupTheme;
        if (color == R.color.yellow) return R.style.YellowPopupTheme;
        return R.style.BluePopupTheme;
    }

    /**
     * Returns the header background drawable for a color resource id, blue for any unmatched
     * value; setBackgroundByIndex relies on it.
     */
    public static int getBackgroundResourceForColor(int color) {
        if (color == R.color.green) return R.drawable.header_background_green;
        if (color == R.color.red) return R.drawable.header_background_red;
        if (color == R.color.white) return R.drawable.header_background_white;
        if (color == R.color.yellow) return R.drawable.header_background_yellow;
        return R.drawable.header_background_blue;
    }

    /**
     * viewModel must also implement ColorProvider, or the cast throws ClassCastException.
     * With a null context the error is only logged and the background is left unchanged.
     */
    public static void setLayeredBackgroundFromContext(View view, int layerDrawableResId, ContextProvider viewModel) {
        // The id from getColor() is resolved to a color int here because setLayeredBackground
        // expects a resolved color, not a resource id.
        Context context = viewModel.getContext();
        if (context != null) {
            int sideColor = androidx.core.content.ContextCompat.getColor(context, ((ColorProvider) viewModel).getColor());
            ViewUtils.setLayeredBackground(context, view, layerDrawableResId, sideColor);
        } else {
            Log.e("UIUtils", "layerView: context is null");
        }
    }
}
