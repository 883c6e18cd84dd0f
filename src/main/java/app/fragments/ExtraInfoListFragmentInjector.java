/*
 * Static member injector that puts a PlanningActionService into an ExtraInfoListFragment's
 * dataSource field.
 */
package app.fragments;

import app.planning2.PlanningActionService;

public abstract class ExtraInfoListFragmentInjector implements dagger.MembersInjector {

	public static void setDataSource(final ExtraInfoListFragment fragment, final PlanningActionService source) {
		fragment.dataSource = source;
	}

}
