package inspection;

import app.controller.TrackingStore;

/**
 * Builds a new InspectionController on every get(). The tacho provider is passed through DoubleCheck.lazy
 * rather than resolved, and the controller calls get() on it itself when tacho events arrive.
 */
public final class InspectionControllerFactory implements dagger.internal.Factory<InspectionController> {
   public final javax.inject.Provider trackingStoreProvider;
   public final javax.inject.Provider tachoProvider;

   public InspectionControllerFactory(javax.inject.Provider trackingStoreProvider, javax.inject.Provider tachoProvider) {
      this.trackingStoreProvider = trackingStoreProvider;
      this.tachoProvider = tachoProvider;
   }

   public static InspectionControllerFactory create(javax.inject.Provider trackingStoreProvider, javax.inject.Provider tachoProvider) {
      return new InspectionControllerFactory(trackingStoreProvider, tachoProvider);
   }

   public static InspectionController newInstance(TrackingStore trackingStore, dagger.Lazy tachoProvider) {
      return new InspectionController(trackingStore, tachoProvider);
   }

   @Override
   public InspectionController get() {
      return newInstance((TrackingStore)this.trackingStoreProvider.get(), dagger.internal.DoubleCheck.lazy(this.tachoProvider));
   }
}
