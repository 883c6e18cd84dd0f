/*
 * Static helper that casts an untyped argument to FlexApplication and passes it to the component's
 * typed inject method.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.flex.FlexApplication;

public final class ApplicationComponent$_CC {
  public static void $default$inject(ApplicationComponent applicationComponent,
      Object flexApplication) {
    applicationComponent.inject((FlexApplication) flexApplication);
  }
}
