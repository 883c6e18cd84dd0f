package app.entry;

import app.planning2.PlanningActionService;

import e9.b_2;

public abstract class FormElementBinder implements b_2 {

    /**
     * Supplies the planning action service that bindEntry uses to create the form record.
     */
    public static void setFormElement(ExtraInfoEntryFragment baseView, PlanningActionService formElements) {
        baseView.formElements = formElements;
    }
}
