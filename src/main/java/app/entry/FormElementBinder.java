/*
 * Injects the PlanningActionService by setting the fragment's formElements field, which bindEntry
 * needs before it runs.
 */
package app.entry;

import app.planning2.PlanningActionService;

import dagger.MembersInjector;

public abstract class FormElementBinder implements MembersInjector {

    public static void setFormElement(ExtraInfoEntryFragment baseView, PlanningActionService formElements) {
        baseView.formElements = formElements;
    }
}
