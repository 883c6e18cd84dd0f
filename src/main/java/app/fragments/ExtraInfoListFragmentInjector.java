package app.fragments;

import app.planning2.PlanningActionService;

public abstract class ExtraInfoListFragmentInjector implements e9.b_2 {

	public static void setDataSource(final ExtraInfoListFragment fragment, final PlanningActionService source) {
		// Sets the data source that initFromArguments uses to create the record.
		fragment.dataSource = source;
	}

}
