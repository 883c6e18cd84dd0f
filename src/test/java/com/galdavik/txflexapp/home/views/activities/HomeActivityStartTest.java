package com.galdavik.txflexapp.home.views.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galdavik.txflexapp.TxFlexApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityStartTest
{
    @Test
    public void theLauncherOpensUnderTheApplication()
    {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TxFlexApplication);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNotNull(home.getWindow().getDecorView());
    }
}
