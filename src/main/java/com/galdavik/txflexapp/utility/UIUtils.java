package com.galdavik.txflexapp.utility;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.ui.CustomSpinner;
import com.galdavik.txflexapp.core.ui.animations.ExpandAnimation;
import com.galdavik.txflexapp.interfaces.ColorProvider;
import com.galdavik.txflexapp.interfaces.ContextProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * UI util.
 * <p>
 * This is used to work on different ui specific task
 */
public final class UIUtils {

    /**
     * Only static helpers; the private constructor keeps the class from being instantiated.
     */
    private UIUtils() {
        // Empty constructor to avoid instantiation.
    }

    /**
     * Set a background drawable composed by a colored background with the logo image on it for the provided view.
     *
     * @param view      the view to layer
     * @param image     the image id to use for layering
     * @param colorUser instance of a {@link ColorProvider} and a {@link ContextProvider} to get the color and context
     *                  from
     * @param <T>       instance of a {@link ColorProvider} and a {@link ContextProvider}
     */
    public static <T extends ContextProvider & ColorProvider> void layerView(View view, int image, T colorUser) {
        // getColor() returns a color resource id, resolved here against the current context. With
        // no context nothing is drawn and only an error is logged.
        Context context = colorUser.getCurrentContext();
        if (context != null) {
            layerViewColor(context, view, image, ContextCompat.getColor(context, colorUser.getColor()));
        } else {
            Log.e(UIUtils.class.getSimpleName(), "layerView: context is null");
        }
    }

    /**
     * Unlike layerView, color here is an already resolved color value, not a resource id. A null
     * context only logs.
     */
    public static <T extends ContextProvider> void layerViewColor(View view, int image, int color, T contextUser) {
        Context context = contextUser.getCurrentContext();
        if (context != null) {
            layerViewColor(context, view, image, color);
        } else {
            Log.e(UIUtils.class.getSimpleName(), "layerViewColor: context is null");
        }
    }

    /**
     * Set a background drawable composed by a colored background with the logo image on it for the provided view.
     *
     * @param context the context used to load the image
     * @param view    the view to layer
     * @param image   the image id to use for layering
     * @param color   the RGBA Color value to use for layering the background of the provided view
     */
    public static void layerViewColor(Context context, View view, int image, int color) {
        // Define the color background to draw
        ColorDrawable colorDrawable = new ColorDrawable(color);
        // Get the logo image to draw
        Drawable imageDrawable = ContextCompat.getDrawable(context, image);
        // Composing color+image
        Drawable backgroundImage = new LayerDrawable(new Drawable[]{colorDrawable, imageDrawable});
        // Layer order matters: the color is index 0 so it paints first, and the image is drawn
        // over it.
        view.setBackground(backgroundImage);
        view.invalidate();
    }

    /**
     * Disable the onItemSelected initial call on a spinner.
     * <p>
     * To prevent the first onItemSelected call to be done when the spinner is created we override the position and
     * selected status with the default value.
     *
     * @param spinner the spinner to disable the onItemSelected initial callback to
     */
    public static void disableOnItemSelectedInitialCall(Spinner spinner) {
        spinner.setSelected(false);
        // Position 0 is applied with animate set to false, so the spinner starts on its first item
        // whatever was selected before.
        spinner.setSelection(0, false);

    }

    public static void setButtonState(Button button, ColorProvider colorUser, boolean enabled) {
        setButtonState(button, colorUser.getColor(), enabled);
    }

    /**
     * The listener is set even when it is null, which clears an earlier listener. A null button is
     * ignored.
     */
    public static void setButtonState(Button button, int color, boolean enabled, View.OnClickListener listener) {
        setButtonState(button, color, enabled);
        if (button != null) {
            button.setOnClickListener(listener);
        }
    }

    /**
     * set a new button state (enabled / not enabled).
     *
     * @param button  the button view
     * @param color   the color id
     * @param enabled the enable flag
     */
    public static void setButtonState(Button button, int color, boolean enabled) {
        if (button == null) {
            return;
        }
        // The enabled flag is stored as a Boolean tag for callers to read back. The button itself
        // stays enabled and clickable; only its background changes.
        button.setTag(enabled);
        if (enabled) {
            setButtonColor(button, color);
        } else {
            // light_grey needs its own case in getButtonDrawable, otherwise disabled buttons fall
            // back to the blue drawable.
            setButtonColor(button, R.color.light_grey);
        }
    }

    /**
     * set button color.
     *
     * @param button the button view
     * @param color  the color id
     */
    public static void setButtonColor(Button button, int color) {
        if (button != null) {
            // color is a color resource id mapped to a button drawable; ids without a case get the
            // blue one.
            button.setBackground(getButtonDrawable(button.getContext(), color));
        }
    }

    public static void setButtonState(ImageButton button, ColorProvider colorUser, boolean enabled) {
        setButtonState(button, colorUser.getColor(), enabled);
    }

    /**
     * set a new button state (enabled / not enabled).
     *
     * @param button  the image button view
     * @param color   the color id
     * @param enabled the enable flag
     */
    public static void setButtonState(ImageButton button, int color, boolean enabled) {
        if (button == null) {
            return;
        }
        // Same rules as the Button overload: Boolean tag, background only, light_grey when
        // disabled.
        button.setTag(enabled);
        if (enabled) {
            setButtonColor(button, color);
        } else {
            setButtonColor(button, R.color.light_grey);
        }
    }

    /**
     * set button color.
     *
     * @param button the image button view
     * @param color  the color id
     */
    public static void setButtonColor(ImageButton button, int color) {
        if (button != null) {
            button.setBackground(getButtonDrawable(button.getContext(), color));
        }
    }

    /**
     * get button drawable.
     *
     * @param context the context
     * @param color   the color id
     * @return the new drawable
     */
    private static Drawable getButtonDrawable(Context context, int color) {
        return ContextCompat.getDrawable(context, getButtonDrawable(color));
    }

    public static void setTopBarColor(View view, int color) {
        if (view == null) {
            return;
        }
        int drawable = getTopBarDrawable(color);
        view.setBackground(ContextCompat.getDrawable(view.getContext(), drawable));
        view.invalidate();
    }

    public static void addRelativeClickArea(ImageButton button, int paddingDp) {
        addRelativeClickAreaForView(button, paddingDp, paddingDp, paddingDp, paddingDp);
    }

    public static void addRelativeClickArea(ImageButton button,
                                            int paddingTopDp,
                                            int paddingBottomDp,
                                            int paddingLeftDp,
                                            int paddingRightDp) {
        addRelativeClickAreaForView(button, paddingTopDp, paddingBottomDp, paddingLeftDp, paddingRightDp);
    }

    public static void addRelativeClickArea(Button button, int paddingDp) {
        addRelativeClickAreaForView(button, paddingDp, paddingDp, paddingDp, paddingDp);
    }

    public static void addRelativeClickArea(Button button,
                                            int paddingTopDp,
                                            int paddingBottomDp,
                                            int paddingLeftDp,
                                            int paddingRightDp) {
        addRelativeClickAreaForView(button, paddingTopDp, paddingBottomDp, paddingLeftDp, paddingRightDp);
    }

    /**
     * Paddings are in dp and converted to pixels by truncation, e.g. 10 dp at density 2.625 gives
     * 26.25, stored as 26 px.
     */
    private static void addRelativeClickAreaForView(View button,
                                                    int paddingTop,
                                                    int paddingBottom,
                                                    int paddingLeft,
                                                    int paddingRight) {
        Resources r = button.getContext().getResources();
        int topPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingTop, r.getDisplayMetrics());
        int bottomPx =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingBottom, r.getDisplayMetrics());
        int leftPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingLeft, r.getDisplayMetrics());
        int rightPx =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingRight, r.getDisplayMetrics());
        final View minus = button;
        // The button must already have a parent View; the cast fails otherwise, and a null parent
        // throws on post.
        final View parent = (View) button.getParent();
        // Posting defers the work until after the pending layout pass, when getHitRect returns the
        // real position inside the parent.
        parent.post(new Runnable() {
            public void run() {
                Rect bounds = new Rect();
                minus.getHitRect(bounds);
                bounds.top -= topPx;
                bounds.left -= leftPx;
                bounds.bottom += bottomPx;
                bounds.right += rightPx;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, minus);
                // A parent holds a single TouchDelegate, so enlarging a second child of the same
                // parent replaces the first one's area.
                parent.setTouchDelegate(touchDelegate);
            }
        });
    }

    /**
     * paddingPx is already in pixels, unlike addRelativeClickArea. The same parent precondition
     * and one-delegate-per-parent rule apply.
     */
    public static void addTouchPaddingToParent(final ImageView view, final int paddingPx) {
        final View viewParent = (View) view.getParent();
        viewParent.post(new Runnable() {
            public void run() {
                Rect r = new Rect();
                view.getHitRect(r);
                r.top -= paddingPx;
                r.bottom += paddingPx;

                r.left -= paddingPx;
                r.right += paddingPx;
                viewParent.setTouchDelegate(new TouchDelegate(r, view));
            }
        });
    }

    public static void updateDarkButtonSmall(ImageButton button, int imageId, int colorId, int width) {
        Context ctx = button.getContext();
        // The cast requires button_dark_small to be a state list. createLayerDrawable further
        // requires each child to be a LayerDrawable with a GradientDrawable at index 1 and at
        // least four layers.
        StateListDrawable darkStateList =
                (StateListDrawable) ContextCompat.getDrawable(ctx, R.drawable.button_dark_small);
        Drawable backgroundButton = createLayerDrawable(ctx, darkStateList, imageId, colorId, width);
        button.setBackground(backgroundButton);
    }

    public static void updateDarkButtonBig(Button button, int imageId, int colorId, int width) {
        Context ctx = button.getContext();
        StateListDrawable darkStateList =
                (StateListDrawable) ContextCompat.getDrawable(ctx, R.drawable.button_dark_big);
        Drawable backgroundButton = createLayerDrawable(ctx, darkStateList, imageId, colorId, width);
        button.setBackground(backgroundButton);
    }

    /**
     * Builds a pressed/default state list from the dark template, recolouring the template
     * background and swapping in the given icon.
     */
    private static Drawable createLayerDrawable(Context ctx,
                                                StateListDrawable darkStateList,
                                                int imageId,
                                                int colorId,
                                                int width) {
        int color = ContextCompat.getColor(ctx, colorId);

        Drawable btn = ContextCompat.getDrawable(ctx, imageId);
        DrawableContainer.DrawableContainerState darkStates =
                (DrawableContainer.DrawableContainerState) darkStateList.mutate().getConstantState();
        Drawable[] drawables = darkStates.getChildren();
        // getChildren can be longer than getChildCount, so only the first nrStates entries are
        // read.
        int nrStates = darkStates.getChildCount();
        Drawable[] btnStateDark = new Drawable[4];
        Drawable[] btnStateLight = new Drawable[4];

        for (int i = 0; i < nrStates; i++) {
            // Layer 1 is recoloured with the resolved color; layers 0 and 3 are reused as they
            // are, and layer 2 is replaced by the icon.
            LayerDrawable pressedDrawable = (LayerDrawable) drawables[i];
            GradientDrawable buttonDrawable = (GradientDrawable) pressedDrawable.getDrawable(1);
            buttonDrawable.setColor(color);
            // Children holding button_icon feed the default state, those holding
            // button_pressed_icon the pressed state, others are skipped. If a tag appears twice,
            // the later child wins.
            if (pressedDrawable.findDrawableByLayerId(R.id.button_icon) != null) {
                btnStateLight[0] = pressedDrawable.getDrawable(0);
                btnStateLight[1] = buttonDrawable;
                btnStateLight[2] = btn;
                btnStateLight[3] = pressedDrawable.getDrawable(3);
            } else if (pressedDrawable.findDrawableByLayerId(R.id.button_pressed_icon) != null) {
                btnStateDark[0] = pressedDrawable.getDrawable(0);
                btnStateDark[1] = buttonDrawable;
                btnStateDark[2] = btn;
                btnStateDark[3] = pressedDrawable.getDrawable(3);
            }
        }
        // The same icon Drawable instance is placed in both the pressed and the default layer
        // arrays.
        int iconIntrinsicWidth = btn.getIntrinsicWidth();
        LayerDrawable layerButtonDark;
        // Centres the icon within width, e.g. width 120 and a 48 px icon give iconDiff 36. The
        // icon is inset 36 on each side and the background 37, so it sits 1 px inside the icon
        // slot. An odd leftover loses 1 px to integer division; a width below the icon width makes
        // the insets negative.
        int iconDiff = (width - iconIntrinsicWidth) / 2;
        layerButtonDark = new LayerDrawable(btnStateDark);
        layerButtonDark.setLayerInset(1, iconDiff + 1, 0, iconDiff + 1, 0);
        layerButtonDark.setLayerInset(2, iconDiff, 0, iconDiff, 0);

        LayerDrawable layerButton;
        layerButton = new LayerDrawable(btnStateLight);
        layerButton.setLayerInset(1, iconDiff + 1, 0, iconDiff + 1, 0);
        layerButton.setLayerInset(2, iconDiff, 0, iconDiff, 0);

        StateListDrawable finalStateList = new StateListDrawable();
        // Pressed must be added before the wildcard: a state list uses the first matching entry,
        // and WILD_CARD matches every state.
        finalStateList.addState(new int[]{android.R.attr.state_pressed}, layerButtonDark);
        finalStateList.addState(StateSet.WILD_CARD, layerButton);
        return finalStateList;
    }

    /**
     * Auto-calculate the GridView column width. Should be used only if the GridView will fill the entire screen
     *
     * @param currentActivity current activity
     * @param padding         value
     * @param spacing         value
     * @param columnWidth     value
     * @return column width result
     */
    public static int calculateAutoFitGridViewColumnWidth(Activity currentActivity,
                                                          int padding,
                                                          int spacing,
                                                          int columnWidth) {
        int displayWidth = getDisplayWidth(currentActivity);
        // Fits as many columns as possible: n columns need n column widths plus n-1 spacings. E.g.
        // display 1080, padding 16, spacing 8, columnWidth 200: (1080 - 32 + 8) / 208 = 5 columns.
        // A display narrower than one column gives 0, and the division in the helper then throws.
        int columns = (displayWidth - padding * 2 + spacing) / (columnWidth + spacing);
        return calculateGridViewColumnWidth(displayWidth, padding, spacing, columns);
    }

    /**
     * Calculate the GridView column width by specifying the number of columns.
     *
     * @param currentActivity current activity
     * @param padding         value
     * @param spacing         value
     * @param columns         value
     * @return column width result
     */
    public static int calculateGridViewColumnWidth(Activity currentActivity,
                                                   int padding,
                                                   int spacing,
                                                   int columns) {
        int displayWidth = getDisplayWidth(currentActivity);
        return calculateGridViewColumnWidth(displayWidth, padding, spacing, columns);
    }

    /**
     * Calculate the GridView column width by specifying the display width and number of columns.
     *
     * @param displayWidth screen width
     * @param padding      value
     * @param spacing      value
     * @param columns      value
     * @return column width result
     */
    private static int calculateGridViewColumnWidth(int displayWidth, int padding, int spacing, int columns) {
        // Subtracts one spacing per column; with the numbers above, (1080 - 32 - 40) / 5 = 201.
        // columns must be positive, zero throws ArithmeticException. Leftover pixels are dropped.
        return (displayWidth - padding * 2 - spacing * columns) / columns;
    }

    /**
     * Limit the maximum width of a TextView, so that it avoids the overlapping with children views.
     *
     * @param textView the TextView to limit
     * @param childId  the id of the child that the TextView needs to not overlap with
     */
    public static void limitTextViewWidth(TextView textView, int childId) {
        // The layout params must be RelativeLayout.LayoutParams, so the TextView must sit directly
        // in a RelativeLayout, and childId must be a view in that same layout.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // Keep the textView to the left of the child view
        RelativeLayout.LayoutParams param = linearParams;
        // addRule changes the existing params object; setLayoutParams below is what makes the view
        // lay out again.
        param.addRule(RelativeLayout.LEFT_OF, childId);
        // Setting new params
        textView.setLayoutParams(param);
    }

    /**
     * Closing swaps the bounds so the view animates back from toValue to fromValue. fillAfter
     * keeps the end state after the animation finishes.
     */
    public static void progressAnimation(View view, float fromValue, float toValue, boolean open, long duration) {
        Animation anim;
        if (open) {
            anim = new ExpandAnimation(view, fromValue, toValue);
        } else {
            anim = new ExpandAnimation(view, toValue, fromValue);
        }
        anim.setFillAfter(true);
        anim.setDuration(duration);
        view.startAnimation(anim);
    }

    public static void toggleExpandCollapse(ImageView imageView, boolean collapse) {
        if (collapse) {
            imageView.setBackgroundResource(R.drawable.topbar_collapse);
        } else {
            imageView.setBackgroundResource(R.drawable.topbar_expand);
        }
    }

    /**
     * Modify a scrollable listView  scroller color.<br>
     * <p>
     * This modification is only applied if the platform sdk version is under 29.
     *
     * @param listView   the ListView to modify the scroller from
     * @param color      the new color to set
     * @param contextRef the context that will be used to retrieve the new color
     */
    public static void changeScrollbarColor(ListView listView, int color, Context contextRef) {
        changeScrollbarColorForView(listView, color, contextRef);
    }

    /**
     * Modify a scrollable GridView scroller color.<br>
     * <p>
     * This modification is only applied if the platform sdk version is under 29.
     *
     * @param gridView   the GridView to modify the scroller from
     * @param colorInt   the new color to set
     * @param contextRef the context that will be used to retrieve the new color
     */
    public static void changeScrollbarColor(GridView gridView, int colorInt, Context contextRef) {
        changeScrollbarColorForView(gridView, colorInt, contextRef);
    }

    /**
     * Modify a scrollable view scroller color.<br>
     * <p>
     * This modification is only applied if the platform sdk version is under 29.
     *
     * @param view       the View to modify the scroller from
     * @param colorInt   the new color to set
     * @param contextRef the context that will be used to retrieve the new color
     */
    private static void changeScrollbarColorForView(View view, int colorInt, Context contextRef) {
        // The scrollbar drawable is replaced through reflection, only below API 29.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // colorInt is a color resource id mapped by getScrollbarDrawable. A null mScrollCache,
            // as on a view whose scrollbars were never set up, or any missing field or method
            // throws here. It is caught and logged, and the scrollbar keeps its look.
            try {
                //  Get resource using color passed, according to color
                int res = getScrollbarDrawable(colorInt);
                // Get mScrollCache field from View
                Field confField = android.view.View.class.getDeclaredField("mScrollCache");
                confField.setAccessible(true);
                Object obj = confField.get(view);
                // Get scrollBar field from mScrollCache object
                Field scrollBarField = obj.getClass().getDeclaredField("scrollBar");
                scrollBarField.setAccessible(true);
                obj = scrollBarField.get(obj);
                // Get setVerticalThumbDrawable method
                Method scrollBarDrawable = obj.getClass().getDeclaredMethod("setVerticalThumbDrawable", Drawable.class);
                scrollBarDrawable.setAccessible(true);
                // Create new Drawable from our scrollbar resource
                Drawable drawable = ContextCompat.getDrawable(contextRef, res);
                scrollBarDrawable.invoke(obj, drawable);
            } catch (Exception ex) {
                Log.e(UIUtils.class.getSimpleName(), "Exception during changeScrollbarColor", ex);
            }
        }

    }

    /**
     * Modify the spinner dropDownWidth by setting the width equal to the current spinner one.
     * <p>
     * If the spinner instance is a custom one, the internal max height attribute of the dropDown will be updated too.
     *
     * @param spinner the spinner to update
     */
    public static void restrictDropDownWidthToSpinnerWidth(final Spinner spinner) {
        spinner.post(new Runnable() {
            @Override
            public void run() {
                // Posting waits for layout; before it getWidth returns 0. Only the width at that
                // moment is used, later resizes are not followed.
                int spinnerWidth = spinner.getWidth();
                spinner.setDropDownWidth(spinnerWidth);
                if (spinner instanceof CustomSpinner) {
                    ((CustomSpinner) spinner).setDropdownMaxHeight();
                }
            }
        });
    }

    public static String getViewName(View view) {
        if (view == null) {
            return "null";
        }

        // Views without an id return a marker instead of being looked up.
        if (view.getId() == View.NO_ID) {
            return "NO_ID";
        }

        // Ids not defined in resources, e.g. from View.generateViewId, make getResourceName throw
        // Resources.NotFoundException.
        String name = view.getResources().getResourceName(view.getId());
        // Keeps the entry name after the last slash, e.g. "pkg:id/save_button" gives
        // "save_button".
        return name.substring(name.lastIndexOf("/") + 1);
    }

    /**
     * Move the cursor to the last character of the given edittext.
     *
     * @param editText the editText to set
     */
    public static void moveCursorToEnd(EditText editText) {
        if (editText == null) {
            return;
        }
        // The text length puts the caret after the last character; for empty text it is 0.
        editText.setSelection(editText.getText()
                                      .length());
    }

    /**
     * Uses Display.getSize on every version, while getDisplayWidth and getDisplayHeight subtract
     * insets from API 30, so the values can differ there.
     */
    public static Point getDisplayPoint(Activity context) {
        Display display = context.getWindowManager()
                                 .getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public static int getDisplayWidth(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = activity.getWindowManager()
                                                  .getCurrentWindowMetrics();

            // Navigation bar and display cutout insets are taken ignoring visibility, so hidden
            // bars still reduce the size. E.g. bounds 2400 wide with a 126 px side navigation bar
            // give 2274.
            Insets insets = windowMetrics.getWindowInsets()
                                         .getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() |
                                                                              WindowInsets.Type.displayCutout());
            int insetsWidth = insets.right + insets.left;
            int insetsHeight = insets.top + insets.bottom;

            Rect bounds = windowMetrics.getBounds();
            Size winSize = new Size(bounds.width() - insetsWidth, bounds.height() - insetsHeight);
            return winSize.getWidth();
        } else {
            Display display = activity.getWindowManager()
                                      .getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            return size.x;
        }
    }

    public static int getDisplayHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = activity.getWindowManager()
                                                  .getCurrentWindowMetrics();

            // Same computation as getDisplayWidth; keep both in step. E.g. 2400 high bounds with a
            // 63 px top cutout and a 126 px bottom navigation bar give 2211.
            Insets insets = windowMetrics.getWindowInsets()
                                         .getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() |
                                                                              WindowInsets.Type.displayCutout());
            int insetsWidth = insets.right + insets.left;
            int insetsHeight = insets.top + insets.bottom;

            Rect bounds = windowMetrics.getBounds();
            Size winSize = new Size(bounds.width() - insetsWidth, bounds.height() - insetsHeight);
            return winSize.getHeight();
        } else {
            Display display = activity.getWindowManager()
                                      .getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            return size.y;
        }
    }

    /**
     * Set a new text color to a TextView.
     *
     * @param textView the textView to set the color to
     * @param color    the color id to use
     */
    public static void setTextColor(TextView textView, int color) {
        // color is a color resource id; a null view is ignored.
        if (textView != null) {
            // textView.getContext() can be different from the activity context; eg if the activity was a dialog.
            int textColor = ContextCompat.getColor(textView.getContext(), color);
            textView.setTextColor(textColor);
        }
    }

    /**
     * Keyed on color resource ids. Unlisted ids, blue included, map to the blue drawable. This is
     * the only table with a light_grey case.
     */
    private static int getButtonDrawable(int color) {
        int res;
        switch (color) {
            case R.color.red:
                res = R.drawable.button_red;
                break;
            case R.color.green:
                res = R.drawable.button_green;
                break;
            case R.color.purple:
                res = R.drawable.button_purple;
                break;
            case R.color.orange:
                res = R.drawable.button_orange;
                break;
            case R.color.light_grey:
                res = R.drawable.button_grey;
                break;
            default:
                res = R.drawable.button_blue;
                break;
        }
        return res;
    }

    /**
     * No light_grey case here; it and any unlisted id give the blue scrollbar.
     */
    public static int getScrollbarDrawable(int color) {
        int res;
        switch (color) {
            case R.color.red:
                res = R.drawable.custom_scroll_style_red;
                break;
            case R.color.green:
                res = R.drawable.custom_scroll_style_green;
                break;
            case R.color.purple:
                res = R.drawable.custom_scroll_style_purple;
                break;
            case R.color.orange:
                res = R.drawable.custom_scroll_style_orange;
                break;
            default:
                res = R.drawable.custom_scroll_style_blue;
                break;
        }
        return res;
    }

    /**
     * Unlisted color ids get the blue theme.
     */
    public static int getSemiTransparentTheme(int color) {
        int theme;
        switch (color) {
            case R.color.red:
                theme = R.style.RedSemiTransparentTheme;
                break;
            case R.color.green:
                theme = R.style.GreenSemiTransparentTheme;
                break;
            case R.color.purple:
                theme = R.style.PurpleSemiTransparentTheme;
                break;
            case R.color.orange:
                theme = R.style.OrangeSemiTransparentTheme;
                break;
            default:
                theme = R.style.BlueSemiTransparentTheme;
                break;
        }
        return theme;
    }

    /**
     * Any color id other than red, purple, orange or green gives the blue top bar.
     */
    private static int getTopBarDrawable(int color) {
        int drawable;
        switch (color) {
            case R.color.red:
                drawable = R.drawable.topbar_red;
                break;
            case R.color.purple:
                drawable = R.drawable.topbar_purple;
                break;
            case R.color.orange:
                drawable = R.drawable.topbar_orange;
                break;
            case R.color.green:
                drawable = R.drawable.topbar_green;
                break;
            default:
                drawable = R.drawable.topbar_blue;
                break;
        }
        return drawable;
    }
}
