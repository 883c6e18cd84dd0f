/*
 * Member-injection helpers for ProductListScreen: the PlanningChangeHandler goes into navigator,
 * the PlanningRepository into planningRepository, and the FilterEngine into productListProcessor.
 * Each assigns one field without checks.
 */
package app.melvinix;

import com.galdavik.txflexapp.planning.views.activities.ProductListScreen;

import app.controller.FilterEngine;
import app.planning2.PlanningChangeHandler;
import app.planning2.PlanningRepository;

public abstract class ProductListScreenInjector implements dagger.MembersInjector {

    public static void injectProductModel(ProductListScreen instance, PlanningChangeHandler planningModel) {
        instance.navigator = planningModel;
    }

    public static void injectListener(ProductListScreen instance, PlanningRepository actionFeedbackProvider) {
        instance.planningRepository = actionFeedbackProvider;
    }

    public static void injectProductFilter(ProductListScreen instance, FilterEngine searchFilter) {
        instance.productListProcessor = searchFilter;
    }



}
