/*
 * Provides one static setter per service field of PlanningLandingActivity, each writing its
 * argument straight into the matching public field. The setters do no checks, so a null argument
 * is stored as it is, and the activity's repository lookups rely on these setters having run
 * before tiles are built or tapped.
 */
package app.melvinix;

import app.controller.RouteProvider;
import app.picture.PictureService;
import app.planning2.PlanningActionService;
import app.planning2.PlanningChangeHandler;
import app.planning2.PlanningNotifier;
import app.planning2.PlanningRepository;

/**
 * Declared abstract, so it is never instantiated; its setters are called statically with the
 * target activity.
 */
public abstract class PlanningLandingInjector implements dagger.MembersInjector {


  public static void setSessionManager(PlanningLandingActivity instance, RouteProvider sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void setDocumentRepository(PlanningLandingActivity instance, PictureService documentRepository) {
    instance.documentRepository = documentRepository;
  }

  public static void setJobRepository(PlanningLandingActivity instance, PlanningChangeHandler jobRepository) {
    instance.jobRepository = jobRepository;
  }

  public static void setPlaceRepository(PlanningLandingActivity instance, PlanningRepository placeRepository) {
    instance.placeRepository = placeRepository;
  }

  public static void setPlanningDataStore(PlanningLandingActivity instance, PlanningActionService planningDataStore) {
    instance.planningDataStore = planningDataStore;
  }

  public static void setPlanningFeatureRepository(PlanningLandingActivity instance, PlanningNotifier planningFeatureRepository) {
    instance.planningFeatureRepository = planningFeatureRepository;
  }
}
