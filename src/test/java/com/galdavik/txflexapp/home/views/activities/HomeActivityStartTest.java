package com.galdavik.txflexapp.home.views.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ListAdapter;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.TxFlexApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start command: the launcher opens and prints each home tile's label as the user reads it. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityStartTest
{
    @Test
    public void theLauncherOpensUnderTheApplication()
    {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TxFlexApplication);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNotNull(home.getWindow().getDecorView());

        ListAdapter tiles = home.gridView.getAdapter();
        assertTrue("the home grid has no tiles", tiles.getCount() > 0);
        for (int i = 0; i < tiles.getCount(); i++) {
            // The tile as the grid builds it: its button shows the label.
            Button tile = tiles.getView(i, null, home.gridView).findViewById(R.id.btnIcon);
            String label = tile.getText().toString();
            System.out.println("Home tile: " + label);
            assertFalse("tile " + i + " reads \"" + label + "\"", label.trim().isEmpty() || label.matches("(?s).*res_7f[0-9a-f]{6}.*"));
        }
    }
}
