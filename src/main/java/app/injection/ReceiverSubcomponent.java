/*
 * Raw AndroidInjector subtype that adds nothing; its Builder only inherits
 * AndroidInjector.Factory's create.
 */
package app.injection;

import dagger.android.AndroidInjector;

public interface ReceiverSubcomponent extends AndroidInjector {
  interface Builder extends AndroidInjector.Factory {
  }
}
