/*
 * Static setters that assign the fragment's four collaborators (the instruction-set service, the
 * home and remote planning repositories, and the route service) in the shape of Dagger member
 * injection. They must run before the fragment's onCreate, which reads the repositories and the
 * route service.
 */
package app.planning;

import app.instructionset.InstructionSetService;
import app.planning2.AtHomePlanningContract;
import app.planning2.PlanningRepository;
import app.route.RouteService;
import dagger.MembersInjector;

public abstract class PlanningItemDetailFragmentInjector implements MembersInjector {

	public static void injectDownloadManager(PlanningItemDetailFragment instance, InstructionSetService downloadManager) {
		instance.downloadManager = downloadManager;
	}

	public static void injectHomeRepository(PlanningItemDetailFragment instance, AtHomePlanningContract homeRepository) {
		instance.homeRepository = homeRepository;
	}

	public static void injectRemoteRepository(PlanningItemDetailFragment instance, PlanningRepository remoteRepository) {
		instance.remoteRepository = remoteRepository;
	}

	public static void injectRouteManager(PlanningItemDetailFragment instance, RouteService routeManager){
		instance.routeManager = routeManager;
	}
}
