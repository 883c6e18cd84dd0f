package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.fragments.DocumentDetailsFragment;
import com.galdavik.txflexapp.activities.fragments.DocumentListFragment;
import com.galdavik.txflexapp.activities.fragments.ExtraInfoListFragment;
import com.galdavik.txflexapp.activities.fragments.TextmessagesDetailFragment;
import com.galdavik.txflexapp.activities.fragments.TextmessagesOverviewFragment;
import com.galdavik.txflexapp.planning.views.fragments.PlanningItemDetailFragment;
import com.galdavik.txflexapp.questionpath.fragments.AlphaNumericEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.ChoiceFragment;
import com.galdavik.txflexapp.questionpath.fragments.ChoiceVarFragment;
import com.galdavik.txflexapp.questionpath.fragments.DateTimeFragment;
import com.galdavik.txflexapp.questionpath.fragments.DocumentEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.InfoMessageFragment;
import com.galdavik.txflexapp.questionpath.fragments.NumericEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.PictureEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.QuestionPathNotReadyFragment;
import com.galdavik.txflexapp.questionpath.fragments.QuestionPathOverviewFragment;
import com.galdavik.txflexapp.questionpath.fragments.ScanNfcEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetDocumentEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetExtraInfoEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetHyperlinkEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetJobEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetPalletEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetPictureEditEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetPictureEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetProblemEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetProductEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetScanEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetShareEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetSignatureEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.ShowTableContentsEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.TextEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.TrailerSelectFragment;
import com.galdavik.txflexapp.questionpath.fragments.UnsupportedEntryFragment;

import dagger.android.ContributesAndroidInjector;

// the class that enables us to do the dependency injection for the fragments from the fragment class
@dagger.Module
public abstract class FragmentModuleBase {

    /**
     * Each abstract method here is never called. Dagger reads its return type and creates a
     * subcomponent plus a map entry keyed by that fragment class. A fragment left out of this list
     * has no injector factory, so injecting it fails at runtime.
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
     * No modules are listed on these annotations, so each fragment can only receive bindings
     * already available from the component that installs this module.
     */
    @ContributesAndroidInjector
    abstract ChoiceFragment contributeChoiceFragment();

    /**
     * Each fragment type may appear only once. A second method returning the same type puts two
     * entries under one class key, which Dagger rejects when building the graph.
     */
    @ContributesAndroidInjector
    abstract ChoiceVarFragment contributeChoiceVarFragment();

    @ContributesAndroidInjector
    abstract InfoMessageFragment contributeInfoMessageFragment();

    @ContributesAndroidInjector
    abstract ScanNfcEntryFragment contributeScanNfcEntryFragment();

    @ContributesAndroidInjector
    abstract TrailerSelectFragment contributeTrailerSelectFragment();

    @ContributesAndroidInjector
    abstract TextEntryFragment contributeTextEntryFragment();

    /**
     * Lookup uses the exact runtime class of the fragment, so a subclass of a listed fragment
     * needs its own method here.
     */
    @ContributesAndroidInjector
    abstract UnsupportedEntryFragment contributeUnsupportedEntryFragment();

    @ContributesAndroidInjector
    abstract AlphaNumericEntryFragment contributeAlphaNumericEntryFragment();

    @ContributesAndroidInjector
    abstract NumericEntryFragment contributeNumericEntryFragment();

    @ContributesAndroidInjector
    abstract DocumentEntryFragment contributeDocumentEntryFragment();

    @ContributesAndroidInjector
    abstract SetExtraInfoEntryFragment contributeSetExtraInfoEntryFragment();

    @ContributesAndroidInjector
    abstract SetHyperlinkEntryFragment contributeSetHyperlinkEntryFragment();

    @ContributesAndroidInjector
    abstract SetDocumentEntryFragment contributeSetDocumentEntryFragment();

    /**
     * The map key comes from the return type, not the method name, so this method registers
     * SetPictureEditEntryFragment.
     */
    @ContributesAndroidInjector
    abstract SetPictureEditEntryFragment SetPictureDocumentEntryFragment();

    @ContributesAndroidInjector
    abstract SetJobEntryFragment contributeSetJobEntryFragment();

    @ContributesAndroidInjector
    abstract SetPictureEntryFragment contributeSetPictureEntryFragment();

    @ContributesAndroidInjector
    abstract SetPalletEntryFragment contributeSetPalletEntryFragment();

    @ContributesAndroidInjector
    abstract SetProblemEntryFragment contributeSetProblemEntryFragment();

    @ContributesAndroidInjector
    abstract SetProductEntryFragment contributeSetProductEntryFragment();

    @ContributesAndroidInjector
    abstract SetSignatureEntryFragment contributeSetSignatureEntryFragment();

    @ContributesAndroidInjector
    abstract PictureEntryFragment contributePictureEntryFragment();

    @ContributesAndroidInjector
    abstract ShowTableContentsEntryFragment contributeShowTableContentsEntryFragment();

    @ContributesAndroidInjector
    abstract SetScanEntryFragment contributeSetScanEntryFragment();


    /**
     * Declaration order has no effect because entries are looked up by class; the grouping into
     * sections is only for reading.
     */
    @ContributesAndroidInjector
    abstract SetShareEntryFragment contributeSetShareEntryFragment();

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
     * Each injection creates a fresh subcomponent, so two instances of the same fragment share
     * only what the parent component scopes.
     */
    @ContributesAndroidInjector
    abstract DocumentDetailsFragment contributeDocumentDetailsFragment();


    // *******************************************************************************
    // messages fragments
    // *******************************************************************************
    @ContributesAndroidInjector
    abstract TextmessagesOverviewFragment contributeTextmessagesOverviewFragment();

    @ContributesAndroidInjector
    abstract TextmessagesDetailFragment contributeTextmessagesDetailFragment();

    // *******************************************************************************
    // Extra info fragments
    // *******************************************************************************
    @ContributesAndroidInjector
    abstract ExtraInfoListFragment contributeExtraInfoListFragment();
}
