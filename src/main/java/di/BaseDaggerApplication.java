package di;

import android.app.Application;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import javax.inject.Inject;

/**
 * Application base that injects itself once, in onCreate, through the injector the subclass
 * builds, and then serves the injected dispatching injector to activities, fragments and services.
 */
public abstract class BaseDaggerApplication extends Application implements HasAndroidInjector {

    @Inject
    public volatile DispatchingAndroidInjector<Object> androidInjector;

    /**
     * The injector of this application; it must be built before super.onCreate() runs.
     */
    public abstract AndroidInjector injector();

    @Override
    public void onCreate() {
        super.onCreate();
        injectIfNecessary();
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        injectIfNecessary();
        return androidInjector;
    }

    @SuppressWarnings("unchecked")
    private synchronized void injectIfNecessary() {
        if (androidInjector == null) {
            injector().inject(this);
            if (androidInjector == null) {
                throw new IllegalStateException("The injector returned from injector() did not inject the application");
            }
        }
    }
}
