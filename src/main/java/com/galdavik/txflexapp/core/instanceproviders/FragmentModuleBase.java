/*
 * Registers fragment types with Dagger's Android injection so each one can have its fields
 * injected through its own subcomponent. For each abstract method annotated with
 * ContributesAndroidInjector, Dagger builds a module such as
 * FragmentModuleBase_ContributeChoiceFragment. That module binds a subcomponent factory into a map
 * keyed by the method's return type. At runtime the injector looks up the fragment's class in that
 * map and uses the factory to inject it. The module and subcomponent names come from the method
 * name, while the key comes from the return type, so the two can disagree.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.fragments.DocumentDetailsFragment;
import app.fragments.DocumentListFragment;
import app.fragments.ExtraInfoListFragment;
import app.fragments.TextMessageDetailFragment;
import app.fragments.TextMessagesOverviewFragment;
import app.planning.PlanningItemDetailFragment;
import app.entry.BarcodeEntryFragment;
import app.entry.ChoiceFragment;
import app.entry.ChoiceVarFragment;
import app.entry.DateTimeFragment;
import app.entry.DocumentEntryFragment;
import app.entry.ProductSummaryFragment;
import app.entry.QuantityEntryFragment;
import app.entry.PictureEntryFragment;
import app.entry.QuestionPathNotReadyFragment;
import app.entry.QuestionPathOverviewFragment;
import app.entry.ScanNfcEntryFragment;
import app.entry.SetDocumentEntryFragment;
import app.entry.ExtraInfoEntryFragment;
import app.entry.HyperlinkEntryFragment;
import app.entry.PlaceEntryFragment;
import app.entry.PalletEntryFragment;
import app.entry.PictureEditEntryFragment;
import app.entry.SetPictureEntryFragment;
import app.entry.AnomalyFragment;
import app.entry.ProductSpinnerFragment;
import app.entry.SetScanEntryFragment;
import app.entry.PlanningLinkFragment;
import app.entry.SignatureEntryFragment;
import app.entry.SpinnerQuestionFragment;
import app.entry.TextInputQuestionFragmentBase;
import app.entry.TrailerQuestionFragment;
import app.entry.UnsupportedEntryFragment;

import dagger.android.ContributesAndroidInjector;

// the class that enables us to do the dependency injection for the fragments from the fragment class
@dagger.Module
public abstract class FragmentModuleBase {

    /**
     * Each fragment type may be returned by only one method here, since two methods with the same
     * return type would put two entries under one ClassKey, which Dagger rejects.
     */
    @ContributesAndroidInjector
    abstract QuestionPathNotReadyFragment contributeQuestionPathNotReadyFragment();

    // question path fragments
    // *******************************************************************************

    @ContributesAndroidInjector
    abstract QuestionPathOverviewFragment contributeQuestionPathOverviewFragment();

    // *******************************************************************************
    // entry fragments
    // *******************************************************************************

    @ContributesAndroidInjector
    abstract DateTimeFragment contributeDateTimeFragment();

    /**
     * The paired subcomponent lists no modules, so ChoiceFragment can receive only the bindings
     * its parent component exposes.
     */
    @ContributesAndroidInjector
    abstract ChoiceFragment contributeChoiceFragment();

    @ContributesAndroidInjector
    abstract ChoiceVarFragment contributeChoiceVarFragment();

    /**
     * Although the method is named for an info message, it returns ProductSummaryFragment, so
     * FragmentModuleBase_ContributeInfoMessageFragment keys its factory under
     * ProductSummaryFragment.class. Renaming this method renames that module and its
     * InfoMessageFragmentSubcomponent.
     */
    @ContributesAndroidInjector
    abstract ProductSummaryFragment contributeInfoMessageFragment();

    @ContributesAndroidInjector
    abstract ScanNfcEntryFragment contributeScanNfcEntryFragment();

    @ContributesAndroidInjector
    abstract TrailerQuestionFragment contributeTrailerSelectFragment();

    /**
     * The lookup uses the fragment's exact runtime class, so this entry serves only instances
     * whose class is TextInputQuestionFragmentBase itself, not subclasses of it.
     */
    @ContributesAndroidInjector
    abstract TextInputQuestionFragmentBase contributeTextEntryFragment();

    @ContributesAndroidInjector
    abstract UnsupportedEntryFragment contributeUnsupportedEntryFragment();

    /**
     * Paired with FragmentModuleBase_ContributeAlphaNumericEntryFragment, which maps
     * BarcodeEntryFragment.class to AlphaNumericEntryFragmentSubcomponent.Factory.
     */
    @ContributesAndroidInjector
    abstract BarcodeEntryFragment contributeAlphaNumericEntryFragment();

    /**
     * In the same way, FragmentModuleBase_ContributeNumericEntryFragment registers
     * QuantityEntryFragment through its NumericEntryFragmentSubcomponent.
     */
    @ContributesAndroidInjector
    abstract QuantityEntryFragment contributeNumericEntryFragment();

    @ContributesAndroidInjector
    abstract DocumentEntryFragment contributeDocumentEntryFragment();

    @ContributesAndroidInjector
    abstract ExtraInfoEntryFragment contributeSetExtraInfoEntryFragment();

    @ContributesAndroidInjector
    abstract HyperlinkEntryFragment contributeSetHyperlinkEntryFragment();

    @ContributesAndroidInjector
    abstract SetDocumentEntryFragment contributeSetDocumentEntryFragment();

    /**
     * The map key comes from the return type, not the method name, so this method registers
     * PictureEditEntryFragment.
     */
    @ContributesAndroidInjector
    abstract PictureEditEntryFragment SetPictureDocumentEntryFragment();

    /**
     * The method name and the return type differ, and only PlaceEntryFragment decides which
     * fragment gets injected.
     */
    @ContributesAndroidInjector
    abstract PlaceEntryFragment contributeSetJobEntryFragment();

    @ContributesAndroidInjector
    abstract SetPictureEntryFragment contributeSetPictureEntryFragment();

    @ContributesAndroidInjector
    abstract PalletEntryFragment contributeSetPalletEntryFragment();

    @ContributesAndroidInjector
    abstract AnomalyFragment contributeSetProblemEntryFragment();

    @ContributesAndroidInjector
    abstract ProductSpinnerFragment contributeSetProductEntryFragment();

    @ContributesAndroidInjector
    abstract SignatureEntryFragment contributeSetSignatureEntryFragment();

    @ContributesAndroidInjector
    abstract PictureEntryFragment contributePictureEntryFragment();

    /**
     * A fragment type that no method here returns has no map entry, so injecting it fails at
     * runtime.
     */
    @ContributesAndroidInjector
    abstract SpinnerQuestionFragment contributeShowTableContentsEntryFragment();

    @ContributesAndroidInjector
    abstract SetScanEntryFragment contributeSetScanEntryFragment();


    /**
     * The annotated method must be abstract and take no parameters, and its body and call site
     * play no part in injection.
     */
    @ContributesAndroidInjector
    abstract PlanningLinkFragment contributeSetShareEntryFragment();

    // *******************************************************************************
    // routes fragments
    // *******************************************************************************
    @ContributesAndroidInjector
    abstract PlanningItemDetailFragment contributePlanningItemDetailFragment();

    // *******************************************************************************
    // documents fragments
    // *******************************************************************************
    @ContributesAndroidInjector
    abstract DocumentListFragment contributeDocumentListFragment();

    /**
     * The method name only sets the paired module's name, here
     * FragmentModuleBase_ContributeDocumentDetailsFragment.
     */
    @ContributesAndroidInjector
    abstract DocumentDetailsFragment contributeDocumentDetailsFragment();


    // *******************************************************************************
    // messages fragments
    // *******************************************************************************
    @ContributesAndroidInjector
    abstract TextMessagesOverviewFragment contributeTextmessagesOverviewFragment();

    /**
     * To register a new fragment, add one more annotated abstract method that returns the concrete
     * fragment type.
     */
    @ContributesAndroidInjector
    abstract TextMessageDetailFragment contributeTextmessagesDetailFragment();

    // *******************************************************************************
    // Extra info fragments
    // *******************************************************************************
    @ContributesAndroidInjector
    abstract ExtraInfoListFragment contributeExtraInfoListFragment();
}
