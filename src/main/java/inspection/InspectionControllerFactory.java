package inspection;

import app.controller.TrackingStore;

/**
 * Builds a new InspectionController on every get(). The tacho provider is passed through h9.c_2.a
 * rather than resolved, and the controller calls get() on it itself when tacho events arrive.
 */
public final class InspectionControllerFactory implements h9.e_2<InspectionController> {
   public final I9.a_2 trackingStoreProvider;
   public final I9.a_2 tachoProvider;

   public InspectionControllerFactory(I9.a_2 trackingStoreProvider, I9.a_2 tachoProvider) {
      this.trackingStoreProvider = trackingStoreProvider;
      this.tachoProvider = tachoProvider;
   }

   public static InspectionControllerFactory create(I9.a_2 trackingStoreProvider, I9.a_2 tachoProvider) {
      return new InspectionControllerFactory(trackingStoreProvider, tachoProvider);
   }

   public static InspectionController newInstance(TrackingStore trackingStore, e9.a_2 tachoProvider) {
      return new InspectionController(trackingStore, tachoProvider);
   }

   @Override
   public InspectionController get() {
      return newInstance((TrackingStore)this.trackingStoreProvider.get(), h9.c_2.a(this.tachoProvider));
   }
}
