package com.galdavik.txflexapp;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.AppComponentFactory;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Build;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test host only (registered in robolectric.properties): makes Robolectric start the app as a device does.
 * Robolectric installs the package unsigned and builds every manifest receiver before Application.onCreate;
 * a device hands the app its signed package and builds a manifest receiver only when a broadcast reaches it.
 * The JVM also lacks the device's AndroidKeyStore, which the app's encrypted preferences need (FakeAndroidKeyStore).
 * Robolectric creates the application and the manifest receivers through the package's AppComponentFactory.
 */
@Implements(value = AppComponentFactory.class, minSdk = Build.VERSION_CODES.P)
public class ShadowAppComponentFactory {

    /** A test-only signing certificate (the host has no signed APK). */
    private static final Signature TEST_CERTIFICATE = new Signature("0123456789abcdef");

    @RealObject private AppComponentFactory realFactory;

    @Implementation
    protected Application instantiateApplication(ClassLoader cl, String className) throws ReflectiveOperationException {
        // The package is installed by now; its application is created next.
        FakeAndroidKeyStore.install();
        // A phone's built-in storage is mounted; Robolectric's starts as removed.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        String packageName = InstrumentationRegistry.getInstrumentation().getComponentName().getPackageName();
        Shadows.shadowOf(RuntimeEnvironment.systemContext.getPackageManager())
                .getInternalMutablePackageInfo(packageName).signatures = new Signature[] {TEST_CERTIFICATE};
        return reflector(FactoryReflector.class, realFactory).instantiateApplication(cl, className);
    }

    @Implementation
    protected BroadcastReceiver instantiateReceiver(ClassLoader cl, String className, Intent intent) {
        return new DeferredReceiver(realFactory, cl, className);
    }

    /** Builds the manifest receiver when the first broadcast reaches it and passes every broadcast on. */
    private static final class DeferredReceiver extends BroadcastReceiver {
        private final AppComponentFactory factory;
        private final ClassLoader cl;
        private final String className;
        private BroadcastReceiver receiver;

        DeferredReceiver(AppComponentFactory factory, ClassLoader cl, String className) {
            this.factory = factory;
            this.cl = cl;
            this.className = className;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (receiver == null) {
                    receiver = reflector(FactoryReflector.class, factory).instantiateReceiver(cl, className, intent);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            receiver.setPendingResult(getPendingResult());
            receiver.onReceive(context, intent);
            // goAsync() in the receiver takes the result over.
            setPendingResult(receiver.getPendingResult());
        }
    }

    @ForType(AppComponentFactory.class)
    interface FactoryReflector {
        @Direct
        Application instantiateApplication(ClassLoader cl, String className) throws ReflectiveOperationException;

        @Direct
        BroadcastReceiver instantiateReceiver(ClassLoader cl, String className, Intent intent) throws ReflectiveOperationException;
    }
}
