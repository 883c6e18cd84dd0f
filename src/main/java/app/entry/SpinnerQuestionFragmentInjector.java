/*
 * Static setters that copy Dagger-provided dependencies into SpinnerQuestionFragment's public
 * fields, one field per method. They have to run before onActivityCreated, because buildOptions
 * reads the repository and options source.
 */
package app.entry;

import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;
import app.questionpath.control.BusyQuestionPathRepository;

public abstract class SpinnerQuestionFragmentInjector implements dagger.MembersInjector {

    public static void injectRepository(SpinnerQuestionFragment instance, PlanningRepository repository) {
        instance.repository = repository;
    }

    public static void injectDataStore(SpinnerQuestionFragment instance, PlanningRequestFactory dataStore) {
        instance.dataStore = dataStore;
    }

    public static void injectOptionsSource(SpinnerQuestionFragment instance, BusyQuestionPathRepository optionsSource) {
        instance.entryOptionsSource = optionsSource;
    }
}
