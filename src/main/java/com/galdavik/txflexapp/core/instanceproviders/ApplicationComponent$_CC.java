package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.FlexApplication;

public final class ApplicationComponent$_CC {
  /**
   * Forwards an untyped call; any argument that is not a FlexApplication throws
   * ClassCastException.
   */
  public static void $default$inject(ApplicationComponent applicationComponent,
      Object flexApplication) {
    applicationComponent.inject((FlexApplication) flexApplication);
  }
}
