package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningChangedEventController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;
import com.galdavik.txflexapp.planning.views.fragments.PlanningItemDetailFragment;
import com.galdavik.txflexapp.questionpath.fragments.PlanningQuestionFragmentBase_MembersInjector;
import com.galdavik.txflexapp.questionpath.fragments.SetDocumentEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetDocumentEntryFragment_MembersInjector;
import com.galdavik.txflexapp.questionpath.fragments.SetExtraInfoEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetExtraInfoEntryFragment_MembersInjector;
import com.galdavik.txflexapp.questionpath.fragments.SetHyperlinkEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetJobEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetPalletEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetPictureEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetPictureEntryFragment_MembersInjector;
import com.galdavik.txflexapp.questionpath.fragments.SetProblemEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetProductEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetScanEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetScanEntryFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * These providers are read through DaggerApplicationComponent.this by every subcomponent below.
   * Each must be assigned before the first inject call, or get() on the null field throws a
   * NullPointerException while the fragment is half injected.
   */
  private Provider<FormElementProcessingController> provideFormElementProcessingControllerProvider;

  private Provider<IPictureController> providePictureControllerProvider;

  private Provider<PictureConfigurationController> providePictureConfigurationControllerProvider;

  private Provider<IScanController> provideScanControllerProvider;

  private Provider<IPlanningController> providePlanningControllerProvider;

  private Provider<IPlanningEntryController> providePlanningEntryControllerProvider;

  private Provider<IPlanningChangedEventController> providePlanningChangedEventControllerProvider;

  private Provider<IPlanningScanDocumentController> providePlanningScanDocumentControllerProvider;

  /**
   * Inner rather than static, so the created subcomponent can reach the outer component's
   * providers.
   */
  private final class SetScanEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeSetScanEntryFragment.SetScanEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeSetScanEntryFragment.SetScanEntryFragmentSubcomponent create(
        SetScanEntryFragment fragment) {
      // A null fragment fails here with a NullPointerException, before any subcomponent exists.
      Preconditions.checkNotNull(fragment);
      return new SetScanEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetScanEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeSetScanEntryFragment.SetScanEntryFragmentSubcomponent {
    /**
     * The fragment is not kept; inject receives the instance again and works only on that
     * argument.
     */
    private SetScanEntryFragmentSubcomponentImpl(SetScanEntryFragment fragment) {
    }

    @Override
    public void inject(SetScanEntryFragment fragment) {
      injectSetScanEntryFragment(fragment);
    }

    /**
     * The instance is returned to allow chaining, but inject ignores the return value. The same
     * fragment object is filled in place.
     */
    private SetScanEntryFragment injectSetScanEntryFragment(SetScanEntryFragment instance) {
      // Members go in from the top of the hierarchy down: the dispatching injector first, then the
      // PlanningQuestionFragmentBase controllers, then the fields of this fragment. A setter lower
      // down can therefore rely on the base fields already being set, so keep new calls in this
      // order.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      // Every field gets its own get() call at injection time. Whether two fragments, or two
      // fields, share one controller instance depends only on how each provider was bound.
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, DaggerApplicationComponent.this.providePlanningControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, DaggerApplicationComponent.this.providePlanningEntryControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, DaggerApplicationComponent.this.provideFormElementProcessingControllerProvider.get());
      // Only the scan fragment also receives the scan controller and the planning changed event
      // controller. Both are fetched on every inject call.
      SetScanEntryFragment_MembersInjector.injectScanController(instance, DaggerApplicationComponent.this.provideScanControllerProvider.get());
      SetScanEntryFragment_MembersInjector.injectPlanningChangedEventController(instance, DaggerApplicationComponent.this.providePlanningChangedEventControllerProvider.get());
      return instance;
    }
  }

  private final class SetProductEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeSetProductEntryFragment.SetProductEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeSetProductEntryFragment.SetProductEntryFragmentSubcomponent create(
        SetProductEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SetProductEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetProductEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeSetProductEntryFragment.SetProductEntryFragmentSubcomponent {
    private SetProductEntryFragmentSubcomponentImpl(SetProductEntryFragment fragment) {
    }

    @Override
    public void inject(SetProductEntryFragment fragment) {
      injectSetProductEntryFragment(fragment);
    }

    /**
     * The product, pallet, job and hyperlink fragments receive only the three base controllers. A
     * field added to one of those fragments stays null until a matching injector call is added to
     * its method here.
     */
    private SetProductEntryFragment injectSetProductEntryFragment(SetProductEntryFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, DaggerApplicationComponent.this.providePlanningControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, DaggerApplicationComponent.this.providePlanningEntryControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, DaggerApplicationComponent.this.provideFormElementProcessingControllerProvider.get());
      return instance;
    }
  }

  private final class SetProblemEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeSetProblemEntryFragment.SetProblemEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeSetProblemEntryFragment.SetProblemEntryFragmentSubcomponent create(
        SetProblemEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SetProblemEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetProblemEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeSetProblemEntryFragment.SetProblemEntryFragmentSubcomponent {
    private SetProblemEntryFragmentSubcomponentImpl(SetProblemEntryFragment fragment) {
    }

    @Override
    public void inject(SetProblemEntryFragment fragment) {
      injectSetProblemEntryFragment(fragment);
    }

    private SetProblemEntryFragment injectSetProblemEntryFragment(SetProblemEntryFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, DaggerApplicationComponent.this.providePlanningControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, DaggerApplicationComponent.this.providePlanningEntryControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, DaggerApplicationComponent.this.provideFormElementProcessingControllerProvider.get());
      // The extra-info injector is reused for the problem fragment, so the planning entry
      // controller is set a second time, after the base-class setter. Each of the two calls does
      // its own get(), so the two values are the same object only if that provider returns one
      // shared instance.
      SetExtraInfoEntryFragment_MembersInjector.injectPlanningEntryController(instance, DaggerApplicationComponent.this.providePlanningEntryControllerProvider.get());
      return instance;
    }
  }

  private final class SetPictureEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeSetPictureEntryFragment.SetPictureEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeSetPictureEntryFragment.SetPictureEntryFragmentSubcomponent create(
        SetPictureEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SetPictureEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetPictureEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeSetPictureEntryFragment.SetPictureEntryFragmentSubcomponent {
    private SetPictureEntryFragmentSubcomponentImpl(SetPictureEntryFragment fragment) {
    }

    @Override
    public void inject(SetPictureEntryFragment fragment) {
      injectSetPictureEntryFragment(fragment);
    }

    private SetPictureEntryFragment injectSetPictureEntryFragment(SetPictureEntryFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, DaggerApplicationComponent.this.providePlanningControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, DaggerApplicationComponent.this.providePlanningEntryControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, DaggerApplicationComponent.this.provideFormElementProcessingControllerProvider.get());
      // The picture fragment adds the picture controller and the picture configuration controller
      // after the base controllers.
      SetPictureEntryFragment_MembersInjector.injectPictureController(instance, DaggerApplicationComponent.this.providePictureControllerProvider.get());
      SetPictureEntryFragment_MembersInjector.injectPictureConfigurationController(instance, DaggerApplicationComponent.this.providePictureConfigurationControllerProvider.get());
      return instance;
    }
  }

  private final class SetPalletEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeSetPalletEntryFragment.SetPalletEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeSetPalletEntryFragment.SetPalletEntryFragmentSubcomponent create(
        SetPalletEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SetPalletEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetPalletEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeSetPalletEntryFragment.SetPalletEntryFragmentSubcomponent {
    private SetPalletEntryFragmentSubcomponentImpl(SetPalletEntryFragment fragment) {
    }

    @Override
    public void inject(SetPalletEntryFragment fragment) {
      injectSetPalletEntryFragment(fragment);
    }

    private SetPalletEntryFragment injectSetPalletEntryFragment(SetPalletEntryFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, DaggerApplicationComponent.this.providePlanningControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, DaggerApplicationComponent.this.providePlanningEntryControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, DaggerApplicationComponent.this.provideFormElementProcessingControllerProvider.get());
      return instance;
    }
  }

  private final class SetJobEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeSetJobEntryFragment.SetJobEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeSetJobEntryFragment.SetJobEntryFragmentSubcomponent create(
        SetJobEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SetJobEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetJobEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeSetJobEntryFragment.SetJobEntryFragmentSubcomponent {
    private SetJobEntryFragmentSubcomponentImpl(SetJobEntryFragment fragment) {
    }

    @Override
    public void inject(SetJobEntryFragment fragment) {
      injectSetJobEntryFragment(fragment);
    }

    private SetJobEntryFragment injectSetJobEntryFragment(SetJobEntryFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, DaggerApplicationComponent.this.providePlanningControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, DaggerApplicationComponent.this.providePlanningEntryControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, DaggerApplicationComponent.this.provideFormElementProcessingControllerProvider.get());
      return instance;
    }
  }

  private final class SetHyperlinkEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeSetHyperlinkEntryFragment.SetHyperlinkEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeSetHyperlinkEntryFragment.SetHyperlinkEntryFragmentSubcomponent create(
        SetHyperlinkEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SetHyperlinkEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetHyperlinkEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeSetHyperlinkEntryFragment.SetHyperlinkEntryFragmentSubcomponent {
    private SetHyperlinkEntryFragmentSubcomponentImpl(SetHyperlinkEntryFragment fragment) {
    }

    @Override
    public void inject(SetHyperlinkEntryFragment fragment) {
      injectSetHyperlinkEntryFragment(fragment);
    }

    private SetHyperlinkEntryFragment injectSetHyperlinkEntryFragment(
        SetHyperlinkEntryFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, DaggerApplicationComponent.this.providePlanningControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, DaggerApplicationComponent.this.providePlanningEntryControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, DaggerApplicationComponent.this.provideFormElementProcessingControllerProvider.get());
      return instance;
    }
  }

  private final class SetExtraInfoEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeSetExtraInfoEntryFragment.SetExtraInfoEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeSetExtraInfoEntryFragment.SetExtraInfoEntryFragmentSubcomponent create(
        SetExtraInfoEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SetExtraInfoEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetExtraInfoEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeSetExtraInfoEntryFragment.SetExtraInfoEntryFragmentSubcomponent {
    private SetExtraInfoEntryFragmentSubcomponentImpl(SetExtraInfoEntryFragment fragment) {
    }

    @Override
    public void inject(SetExtraInfoEntryFragment fragment) {
      injectSetExtraInfoEntryFragment(fragment);
    }

    private SetExtraInfoEntryFragment injectSetExtraInfoEntryFragment(
        SetExtraInfoEntryFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, DaggerApplicationComponent.this.providePlanningControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, DaggerApplicationComponent.this.providePlanningEntryControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, DaggerApplicationComponent.this.provideFormElementProcessingControllerProvider.get());
      // The planning entry controller goes in twice: first through the base-class setter, then
      // through this fragment's own setter. Both calls draw from
      // providePlanningEntryControllerProvider with separate get() calls, and this later call is
      // the one that runs last.
      SetExtraInfoEntryFragment_MembersInjector.injectPlanningEntryController(instance, DaggerApplicationComponent.this.providePlanningEntryControllerProvider.get());
      return instance;
    }
  }

  private final class SetDocumentEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeSetDocumentEntryFragment.SetDocumentEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeSetDocumentEntryFragment.SetDocumentEntryFragmentSubcomponent create(
        SetDocumentEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SetDocumentEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetDocumentEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeSetDocumentEntryFragment.SetDocumentEntryFragmentSubcomponent {
    private SetDocumentEntryFragmentSubcomponentImpl(SetDocumentEntryFragment fragment) {
    }

    @Override
    public void inject(SetDocumentEntryFragment fragment) {
      injectSetDocumentEntryFragment(fragment);
    }

    private SetDocumentEntryFragment injectSetDocumentEntryFragment(
        SetDocumentEntryFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, DaggerApplicationComponent.this.providePlanningControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, DaggerApplicationComponent.this.providePlanningEntryControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, DaggerApplicationComponent.this.provideFormElementProcessingControllerProvider.get());
      // The document fragment needs the same two picture providers as the picture fragment, plus
      // the scan document controller. Its three calls run in the order shown, after the base
      // controllers.
      SetDocumentEntryFragment_MembersInjector.injectPictureController(instance, DaggerApplicationComponent.this.providePictureControllerProvider.get());
      SetDocumentEntryFragment_MembersInjector.injectPlanningScanDocumentController(instance, DaggerApplicationComponent.this.providePlanningScanDocumentControllerProvider.get());
      SetDocumentEntryFragment_MembersInjector.injectPictureConfigurationController(instance, DaggerApplicationComponent.this.providePictureConfigurationControllerProvider.get());
      return instance;
    }
  }

  /**
   * This subcomponent has the same shape as the others: the constructor argument is unused, and
   * inject hands the fragment to injectPlanningItemDetailFragment.
   */
  private final class PlanningItemDetailFragmentSubcomponentImpl implements FragmentModuleBase_ContributePlanningItemDetailFragment.PlanningItemDetailFragmentSubcomponent {
    private PlanningItemDetailFragmentSubcomponentImpl(PlanningItemDetailFragment fragment) {
    }

    @Override
    public void inject(PlanningItemDetailFragment fragment) {
      injectPlanningItemDetailFragment(fragment);
    }
  }
}
