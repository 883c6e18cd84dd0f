package com.galdavik.txflexapp.activities.pictures;

import androidx.core.content.FileProvider;

import app.events.MainThreadEventBus;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;

import com.galdavik.txflexapp.planning.PlanningFixture;

import java.lang.reflect.Field;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * What a new process gives the app, for a test that follows others in the same JVM: the process-wide
 * settings store, database helpers, event bus, UI event queue and file-provider roots start over on this
 * test's application.
 */
public final class FreshProcess
{
    private FreshProcess() { }

    public static void start() throws Exception
    {
        SharedPreferencesWrapper.instance = null;
        PlanningFixture.reopenDatabases();
        ((Map<?, ?>) read(FileProvider.class, null, "sCache")).clear();

        EventBus bus = MainThreadEventBus.getInstance();
        for (String registry : new String[] {"subscriptionsByEventType", "typesBySubscriber", "stickyEvents"}) {
            ((Map<?, ?>) read(EventBus.class, bus, registry)).clear();
        }
        UiEventQueue.getInstance().clear();
    }

    private static Object read(Class<?> type, Object owner, String name) throws Exception
    {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
