/*
 * Supplies PictureCommunicationTarget instances through Dagger's Factory interface, keeping one
 * CommunicationAdapterModule and sending every get() through the static
 * providePictureCommunication, which asks the module for the object.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.core.communication.adapters.PictureCommunicationTarget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationAdapterModule_ProvidePictureCommunicationFactory implements Factory<PictureCommunicationTarget> {
  private final CommunicationAdapterModule module;

  public CommunicationAdapterModule_ProvidePictureCommunicationFactory(
      CommunicationAdapterModule module) {
    this.module = module;
  }

  @Override
  public PictureCommunicationTarget get() {
    return providePictureCommunication(module);
  }

  public static CommunicationAdapterModule_ProvidePictureCommunicationFactory create(
      CommunicationAdapterModule module) {
    return new CommunicationAdapterModule_ProvidePictureCommunicationFactory(module);
  }

  public static PictureCommunicationTarget providePictureCommunication(
      CommunicationAdapterModule instance) {
    // The module's result is checked before it is returned, so a null surfaces as a
    // NullPointerException with this message at lookup rather than later in the class that
    // receives the target.
    return Preconditions.checkNotNull(instance.providePictureCommunication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
