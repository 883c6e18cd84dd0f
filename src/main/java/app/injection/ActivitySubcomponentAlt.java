/*
 * Raw AndroidInjector subtype that adds nothing; its nested Builder only inherits Factory's
 * create.
 */
package app.injection;

import dagger.android.AndroidInjector;

public interface ActivitySubcomponentAlt extends AndroidInjector {
  interface Builder extends AndroidInjector.Factory {
  }
}
