// Stand-in for dagger-android-support's HasSupportFragmentInjector (absent from the served 2.50 artifact): only the members this app calls.
package dagger.android.support;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

public interface HasSupportFragmentInjector {
    AndroidInjector<Fragment> supportFragmentInjector();
}
