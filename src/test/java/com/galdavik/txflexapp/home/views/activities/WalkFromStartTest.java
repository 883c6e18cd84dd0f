package com.galdavik.txflexapp.home.views.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import standins.obc.ObcStandIn;
import com.galdavik.txflexapp.core.communication.PairedObc;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The walk a driver takes from the first screen on a 360x740 dp phone, paired with the on-board computer's stand-in
 * and its sample data: each home tile is touched, the screen it opens is touched on its first list row, and every
 * screen and dialog on the way shows each control and text it uses with a size, on the screen, where a touch reaches it,
 * and each row of a list there takes its touch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalkFromStartTest
{
    /** The screens and dialogs walked, each once. */
    private final Set<String> walked = new LinkedHashSet<>();

    @After
    public void unpaired()
    {
        PairedObc.release();
    }

    @Test
    public void eachControlWithinThreeTouchesOfTheStartIsShownAndReached() throws Exception
    {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PairedObc.pair(new ObcStandIn(0, new File("stubs/standins/obc/data"), null));
        // The planning that the OBC sends when the app asks for it is in.
        PlanningOverview planning = Robolectric.buildActivity(PlanningOverview.class, new Intent().putExtra("KEY_HOME_SCREEN", "CALL_FOR_AT_WORK")).setup().get();
        PairedObc.await(() -> planning.planningRepository.findTrip(8101) != null);
        HomeActivity start = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PairedObc.await(() -> !start.registrationHistory.getAll().isEmpty()); // the OBC's login is in
        walk(start, 0);
        System.out.println("Walked: " + walked);
        assertTrue(walked.toString(), walked.containsAll(Arrays.asList("LoginLogoutQuestionPathActivity", "HomeActivity at work", "PlanningOverview at work",
                "TextmessagesActivity", "SettingActivity", "Popup dialog")));
    }

    /**
     * Checks the screen and what it opened on its own (the login path, a dialog), then touches each tile of its grid, or
     * the first row of its list, and walks what each touch opens.
     */
    private void walk(Activity screen, int touches)
    {
        idle();
        String name = screen.getClass().getSimpleName()
                + ("CALL_FOR_AT_WORK".equals(screen.getIntent().getStringExtra("KEY_HOME_SCREEN")) ? " at work" : "");
        if (!walked.add(name)) {
            return;
        }
        assertUsable(name, screen.getWindow().getDecorView());
        walkOpened(screen, touches);
        ViewGroup list = firstList(screen.getWindow().getDecorView());
        for (int i = 0; list != null && touches < 3 && i < (list instanceof GridView ? list.getChildCount() : 1); i++) {
            touch(list.getChildAt(i));
            assertUsable(name, screen.getWindow().getDecorView()); // a row may have opened
            walkOpened(screen, touches + 1);
        }
    }

    private void walkOpened(Activity screen, int touches)
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            String name = (dialog.getOwnerActivity() != null ? dialog.getOwnerActivity() : screen).getClass().getSimpleName() + " dialog";
            if (walked.add(name)) {
                assertUsable(name, dialog.getWindow().getDecorView());
            }
            dialog.dismiss();
        }
        List<Intent> opened = new ArrayList<>();
        for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null; next = shadowOf(screen).getNextStartedActivity()) {
            opened.add(next);
        }
        for (Intent next : opened) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(screen.getPackageName())) {
                try {
                    walk(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get(), touches);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    private static ViewGroup firstList(View view)
    {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if ((view instanceof AdapterView || view instanceof RecyclerView) && ((ViewGroup) view).getChildCount() > 0) {
            return (ViewGroup) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewGroup list = firstList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** Each shown control, and each text or image with content, has a size, lies on the window and is what a touch there reaches. */
    private static void assertUsable(String screen, View window)
    {
        check(screen, window, window, false);
    }

    private static void check(String screen, View window, View view, boolean scrolled)
    {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean control = view.isClickable() && !(view instanceof AdapterView);
        boolean content = control || view instanceof TextView && ((TextView) view).getText().length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String what = screen + ": " + view + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
        assertTrue(what + " is 0 px", !content || view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(what + " is off the screen", !content || scrolled || at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
        if (control && !scrolled) {
            View reached = reached(window, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
            assertTrue(what + " is covered by " + reached, reached == view || reached != null && inside(reached, view));
        }
        assertRowsTakeTheirTouch(what, view);
        boolean scrolls = scrolled || view instanceof AbsListView || view.canScrollVertically(1) || view.canScrollHorizontally(1);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            check(screen, window, ((ViewGroup) view).getChildAt(i), scrolls);
        }
    }

    /**
     * No control in a list's row keeps the row from its touch: neither one without a listener, which takes the touch
     * itself, nor one that takes the focus, as a list then hands the row no tap (a list in a row takes its own touches).
     */
    public static void assertRowsTakeTheirTouch(String what, View view)
    {
        assertTrue(what + " takes the touch meant for its list's row", !view.isClickable() || view.hasOnClickListeners()
                || view instanceof AdapterView || view instanceof EditText || !inRowOfTappableList(view));
        for (int i = 0; tappableList(view) && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = ((ViewGroup) view).getChildAt(i);
            assertTrue(what + ": row " + i + " takes no touch", !row.hasExplicitFocusable() || holdsList(row));
        }
    }

    private static boolean tappableList(View view)
    {
        return view instanceof ExpandableListView || view instanceof AdapterView
                && (((AdapterView<?>) view).getOnItemClickListener() != null || ((AdapterView<?>) view).getOnItemLongClickListener() != null);
    }

    private static boolean inRowOfTappableList(View view)
    {
        return view.getParent() instanceof View && (tappableList((View) view.getParent()) || inRowOfTappableList((View) view.getParent()));
    }

    /** A row that is or holds a list of its own, which takes the row's touches itself. */
    private static boolean holdsList(View view)
    {
        for (int i = 0; view instanceof ViewGroup && !(view instanceof AbsListView) && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holdsList(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return view instanceof AbsListView;
    }

    private static boolean inside(View view, View ancestor)
    {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The view that a touch at a window point reaches: the topmost one there that takes touches, as the window hands it down. */
    private static View reached(View view, int x, int y)
    {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View taker = reached(((ViewGroup) view).getChildAt(i), x, y);
            if (taker != null) {
                return taker;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /** A finger down and up on the view's centre, through the window. */
    private static void touch(View view)
    {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }
}
