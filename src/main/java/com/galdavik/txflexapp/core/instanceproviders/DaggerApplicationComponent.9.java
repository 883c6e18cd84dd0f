package com.galdavik.txflexapp.core.instanceproviders;
import com.galdavik.txflexapp.FlexApplication;
import com.galdavik.txflexapp.activities.fragments.TextmessagesDetailFragment;
import com.galdavik.txflexapp.activities.fragments.TextmessagesDetailFragment_MembersInjector;
import com.galdavik.txflexapp.activities.fragments.TextmessagesOverviewFragment;
import com.galdavik.txflexapp.activities.fragments.TextmessagesOverviewFragment_MembersInjector;
import com.galdavik.txflexapp.controllers.IAtWorkScanDocumentController;
import com.galdavik.txflexapp.controllers.IDriverController;
import com.galdavik.txflexapp.controllers.IScanController;
import com.galdavik.txflexapp.controllers.ITrailerController;
import com.galdavik.txflexapp.controllers.TachoStateUnprocessedController;
import com.galdavik.txflexapp.controllers.eCMR.ICmrController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.planningFeedback.FormElementProcessingController;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningCheckOffController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;
import com.galdavik.txflexapp.planning.controllers.IPlanningStatusController;
import com.galdavik.txflexapp.planning.views.adapters.PlaceLevelAdapter;
import com.galdavik.txflexapp.planning.views.adapters.ProductLevelAdapterForSignatureSummary;
import com.galdavik.txflexapp.planning.views.adapters.TripLevelAdapter;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.controllers.QuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.fragments.ChoiceVarFragment;
import com.galdavik.txflexapp.questionpath.fragments.PlanningQuestionFragmentBase_MembersInjector;
import com.galdavik.txflexapp.questionpath.fragments.ScanNfcEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetPictureEditEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetPictureEditEntryFragment_MembersInjector;
import com.galdavik.txflexapp.questionpath.fragments.SetShareEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetSignatureEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.SetSignatureEntryFragment_MembersInjector;
import com.galdavik.txflexapp.questionpath.fragments.ShowTableContentsEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.ShowTableContentsEntryFragment_MembersInjector;
import com.galdavik.txflexapp.questionpath.logic.AnswerHandler;
import com.galdavik.txflexapp.questionpath.logic.AnswerHandler_MembersInjector;
import com.galdavik.txflexapp.questionpath.logic.AutomaticAnswerProvider;
import com.galdavik.txflexapp.questionpath.logic.AutomaticAnswerProvider_MembersInjector;
import com.galdavik.txflexapp.questionpath.logic.IFeedbackRemovedHandler;
import com.galdavik.txflexapp.questionpath.logic.IQuestionPathCanceledHandler;
import com.galdavik.txflexapp.questionpath.logic.QuestionPathTraverser;
import com.galdavik.txflexapp.questionpath.logic.QuestionPathTraverser_MembersInjector;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
"unchecked",
"rawtypes"
})
public final class DaggerApplicationComponent implements ApplicationComponent {
  // Every provider field must be set before any inject method runs. The injection code calls get()
  // or DoubleCheck.lazy on these fields without checking them, so an unset field ends in a
  // NullPointerException.
  private Provider<IPlanningController> providePlanningControllerProvider;

  private Provider<IPictureController> providePictureControllerProvider;

  private Provider<IPlanningScanDocumentController> providePlanningScanDocumentControllerProvider;

  // Question path feedback has two providers, one keyed by the class and one by the interface.
  // Switching a consumer from one to the other may change which instance it gets.
  private Provider<QuestionPathFeedbackController> questionPathFeedbackControllerProvider;

  private Provider<IQuestionPathFeedbackController> provideQuestionPathFeedbackControllerProvider;

  private Provider<IPlanningEntryController> providePlanningEntryControllerProvider;

  private Provider<FormElementProcessingController> provideFormElementProcessingControllerProvider;

  private Provider<IPlanningCheckOffController> providePlanningCheckOffControllerProvider;

  private Provider<ITextMessageController> provideTextMessageControllerProvider;

  private Provider<IAtWorkScanDocumentController> provideAtWorkScanDocumentControllerProvider;

  private Provider<IScanController> provideScanControllerProvider;

  private Provider<IDriverController> provideDriverControllerProvider;

  private Provider<ITrailerController> provideTrailerControllerProvider;

  private Provider<ICmrController> provideCmrControllerProvider;

  private Provider<ISensorController> provideSensorControllerProvider;

  private Provider<IInstructionsetController> provideInstructionsetControllerProvider;

  private Provider<IPlanningStatusController> providePlanningStatusControllerProvider;

  private Provider<IFeedbackRemovedHandler> provideFeedbackRemovedHandlerProvider;

  private Provider<IQuestionPathCanceledHandler> provideQuestionPathCanceledHandlerProvider;

  // Sets the traverser's members in place and returns the same instance.
  private QuestionPathTraverser injectQuestionPathTraverser(QuestionPathTraverser instance) {
    // Unlike the two handlers below, these three use get() directly. The controllers are therefore
    // obtained while the traverser is injected, and any failure to build one surfaces here.
    QuestionPathTraverser_MembersInjector.injectFeedbackRemovedHandler(instance, provideFeedbackRemovedHandlerProvider.get());
    QuestionPathTraverser_MembersInjector.injectQuestionPathCanceledHandler(instance, provideQuestionPathCanceledHandlerProvider.get());
    QuestionPathTraverser_MembersInjector.injectPlanningController(instance, providePlanningControllerProvider.get());
    return instance;
  }

  private AnswerHandler injectAnswerHandler(AnswerHandler instance) {
    // Each controller is wrapped in DoubleCheck.lazy, so nothing is built during injection. The
    // provider is called on the first Lazy.get(), and this handler reuses that result afterwards.
    // A second AnswerHandler gets its own Lazy objects, so whether both handlers see one
    // controller depends on the provider's scope.
    AnswerHandler_MembersInjector.injectTrailerControllerLazy(instance, DoubleCheck.lazy(provideTrailerControllerProvider));
    AnswerHandler_MembersInjector.injectTextMessageControllerLazy(instance, DoubleCheck.lazy(provideTextMessageControllerProvider));
    AnswerHandler_MembersInjector.injectPlanningControllerLazy(instance, DoubleCheck.lazy(providePlanningControllerProvider));
    AnswerHandler_MembersInjector.injectPlanningStatusControllerLazy(instance, DoubleCheck.lazy(providePlanningStatusControllerProvider));
    AnswerHandler_MembersInjector.injectDriverControllerLazy(instance, DoubleCheck.lazy(provideDriverControllerProvider));
    AnswerHandler_MembersInjector.injectAtWorkScanDocumentController(instance, DoubleCheck.lazy(provideAtWorkScanDocumentControllerProvider));
    AnswerHandler_MembersInjector.injectPictureController(instance, DoubleCheck.lazy(providePictureControllerProvider));
    AnswerHandler_MembersInjector.injectSensorControllerLazy(instance, DoubleCheck.lazy(provideSensorControllerProvider));
    AnswerHandler_MembersInjector.injectInstructionsetControllerLazy(instance, DoubleCheck.lazy(provideInstructionsetControllerProvider));
    AnswerHandler_MembersInjector.injectCmrController(instance, DoubleCheck.lazy(provideCmrControllerProvider));
    return instance;
  }

  // Every dependency here is lazy, so injecting this provider builds none of the controllers.
  private AutomaticAnswerProvider injectAutomaticAnswerProvider(AutomaticAnswerProvider instance) {
    AutomaticAnswerProvider_MembersInjector.injectPlanningControllerLazy(instance, DoubleCheck.lazy(providePlanningControllerProvider));
    AutomaticAnswerProvider_MembersInjector.injectPlanningEntryControllerLazy(instance, DoubleCheck.lazy(providePlanningEntryControllerProvider));
    AutomaticAnswerProvider_MembersInjector.injectFormElementProcessingControllerLazy(instance, DoubleCheck.lazy(provideFormElementProcessingControllerProvider));
    AutomaticAnswerProvider_MembersInjector.injectInstructionsetControllerLazy(instance, DoubleCheck.lazy(provideInstructionsetControllerProvider));
    AutomaticAnswerProvider_MembersInjector.injectTrailerControllerLazy(instance, DoubleCheck.lazy(provideTrailerControllerProvider));
    // This uses the provider typed by the concrete QuestionPathFeedbackController, not the
    // interface-typed one that ShowTableContentsEntryFragment receives. Whether the two yield the
    // same object depends on how each is bound.
    AutomaticAnswerProvider_MembersInjector.injectQuestionPathFeedbackControllerLazy(instance, DoubleCheck.lazy(questionPathFeedbackControllerProvider));
    return instance;
  }

  private FlexApplication injectFlexApplication(FlexApplication instance) {
    // Hands the application the dispatching injector. The application uses it to look up the
    // subcomponent factory for each framework object it injects.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  // This type has no members to inject, so the call leaves the argument unchanged. The same holds
  // for the three adapter overloads below.
  @Override
  public void inject(TachoStateUnprocessedController tachoStateUnprocessedController) {
  }

  @Override
  public void inject(TripLevelAdapter tripLevelAdapter) {
  }

  @Override
  public void inject(PlaceLevelAdapter placeLevelAdapter) {
  }

  @Override
  public void inject(ProductLevelAdapterForSignatureSummary productLevelAdapterForSignatureSummary) {
  }

  // This factory is non-static so it can create the inner implementation, which reads the
  // enclosing component's providers.
  private final class TextmessagesDetailFragmentSubcomponentFactory implements FragmentModuleBase_ContributeTextmessagesDetailFragment.TextmessagesDetailFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeTextmessagesDetailFragment.TextmessagesDetailFragmentSubcomponent create(
        TextmessagesDetailFragment fragment) {
      // A null fragment fails here with a NullPointerException rather than later, when its members
      // would be set.
      Preconditions.checkNotNull(fragment);
      return new TextmessagesDetailFragmentSubcomponentImpl(fragment);
    }
  }

  private final class TextmessagesDetailFragmentSubcomponentImpl implements FragmentModuleBase_ContributeTextmessagesDetailFragment.TextmessagesDetailFragmentSubcomponent {
    /**
     * The fragment is not stored. Members are set only when inject receives an instance.
     */
    private TextmessagesDetailFragmentSubcomponentImpl(TextmessagesDetailFragment fragment) {
    }

    @Override
    public void inject(TextmessagesDetailFragment fragment) {
      injectTextmessagesDetailFragment(fragment);
    }

    private TextmessagesDetailFragment injectTextmessagesDetailFragment(TextmessagesDetailFragment instance) {
      // The dispatching injector is set first so that the fragment can inject its own child
      // fragments. The controller then comes from the shared provider.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      TextmessagesDetailFragment_MembersInjector.injectTextMessageController(instance, provideTextMessageControllerProvider.get());
      return instance;
    }
  }

  private final class TextmessagesOverviewFragmentSubcomponentFactory implements FragmentModuleBase_ContributeTextmessagesOverviewFragment.TextmessagesOverviewFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeTextmessagesOverviewFragment.TextmessagesOverviewFragmentSubcomponent create(
        TextmessagesOverviewFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new TextmessagesOverviewFragmentSubcomponentImpl(fragment);
    }
  }

  private final class TextmessagesOverviewFragmentSubcomponentImpl implements FragmentModuleBase_ContributeTextmessagesOverviewFragment.TextmessagesOverviewFragmentSubcomponent {
    private TextmessagesOverviewFragmentSubcomponentImpl(TextmessagesOverviewFragment fragment) {
    }

    @Override
    public void inject(TextmessagesOverviewFragment fragment) {
      injectTextmessagesOverviewFragment(fragment);
    }

    private TextmessagesOverviewFragment injectTextmessagesOverviewFragment(TextmessagesOverviewFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      // This fragment uses the same text message provider as the detail fragment, so whether both
      // share one controller depends on that provider's scope.
      TextmessagesOverviewFragment_MembersInjector.injectTextMessageController(instance, provideTextMessageControllerProvider.get());
      return instance;
    }
  }

  private final class ShowTableContentsEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeShowTableContentsEntryFragment.ShowTableContentsEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeShowTableContentsEntryFragment.ShowTableContentsEntryFragmentSubcomponent create(
        ShowTableContentsEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ShowTableContentsEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class ShowTableContentsEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeShowTableContentsEntryFragment.ShowTableContentsEntryFragmentSubcomponent {
    private ShowTableContentsEntryFragmentSubcomponentImpl(ShowTableContentsEntryFragment fragment) {
    }

    @Override
    public void inject(ShowTableContentsEntryFragment fragment) {
      injectShowTableContentsEntryFragment(fragment);
    }

    private ShowTableContentsEntryFragment injectShowTableContentsEntryFragment(ShowTableContentsEntryFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      // The feedback controller here comes from the interface-typed provider and is fetched
      // eagerly, as are the two planning controllers.
      ShowTableContentsEntryFragment_MembersInjector.injectQuestionPathFeedbackController(instance, provideQuestionPathFeedbackControllerProvider.get());
      ShowTableContentsEntryFragment_MembersInjector.injectPlanningController(instance, providePlanningControllerProvider.get());
      ShowTableContentsEntryFragment_MembersInjector.injectPlanningStatusController(instance, providePlanningStatusControllerProvider.get());
      return instance;
    }
  }

  private final class SetSignatureEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeSetSignatureEntryFragment.SetSignatureEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeSetSignatureEntryFragment.SetSignatureEntryFragmentSubcomponent create(
        SetSignatureEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SetSignatureEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetSignatureEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeSetSignatureEntryFragment.SetSignatureEntryFragmentSubcomponent {
    private SetSignatureEntryFragmentSubcomponentImpl(SetSignatureEntryFragment fragment) {
    }

    @Override
    public void inject(SetSignatureEntryFragment fragment) {
      injectSetSignatureEntryFragment(fragment);
    }

    private SetSignatureEntryFragment injectSetSignatureEntryFragment(SetSignatureEntryFragment instance) {
      // The three PlanningQuestionFragmentBase members are set before those declared on
      // SetSignatureEntryFragment. SetShareEntryFragment and SetPictureEditEntryFragment repeat
      // the same three base calls, so any change to the base members belongs in all three places.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, providePlanningControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, providePlanningEntryControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, provideFormElementProcessingControllerProvider.get());
      SetSignatureEntryFragment_MembersInjector.injectScanController(instance, provideScanControllerProvider.get());
      SetSignatureEntryFragment_MembersInjector.injectPlanningCheckOffController(instance, providePlanningCheckOffControllerProvider.get());
      return instance;
    }
  }

  private final class ScanNfcEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeScanNfcEntryFragment.ScanNfcEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeScanNfcEntryFragment.ScanNfcEntryFragmentSubcomponent create(
        ScanNfcEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ScanNfcEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class ScanNfcEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeScanNfcEntryFragment.ScanNfcEntryFragmentSubcomponent {
    private ScanNfcEntryFragmentSubcomponentImpl(ScanNfcEntryFragment fragment) {
    }

    @Override
    public void inject(ScanNfcEntryFragment fragment) {
      injectScanNfcEntryFragment(fragment);
    }

    private ScanNfcEntryFragment injectScanNfcEntryFragment(ScanNfcEntryFragment instance) {
      // Only the dispatching injector is set. This fragment receives no controllers from this
      // component.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  private final class SetShareEntryFragmentSubcomponentFactory implements FragmentModuleBase_ContributeSetShareEntryFragment.SetShareEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeSetShareEntryFragment.SetShareEntryFragmentSubcomponent create(
        SetShareEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SetShareEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetShareEntryFragmentSubcomponentImpl implements FragmentModuleBase_ContributeSetShareEntryFragment.SetShareEntryFragmentSubcomponent {
    private SetShareEntryFragmentSubcomponentImpl(SetShareEntryFragment fragment) {
    }

    @Override
    public void inject(SetShareEntryFragment fragment) {
      injectSetShareEntryFragment(fragment);
    }

    private SetShareEntryFragment injectSetShareEntryFragment(SetShareEntryFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, providePlanningControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, providePlanningEntryControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, provideFormElementProcessingControllerProvider.get());
      return instance;
    }
  }

  // This subcomponent is nested under FragmentModuleBase_SetPictureDocumentEntryFragment, unlike
  // the Contribute-prefixed siblings, so a search by the fragment's own name will not find its
  // module entry.
  private final class SetPictureEditEntryFragmentSubcomponentFactory implements FragmentModuleBase_SetPictureDocumentEntryFragment.SetPictureEditEntryFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_SetPictureDocumentEntryFragment.SetPictureEditEntryFragmentSubcomponent create(
        SetPictureEditEntryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SetPictureEditEntryFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SetPictureEditEntryFragmentSubcomponentImpl implements FragmentModuleBase_SetPictureDocumentEntryFragment.SetPictureEditEntryFragmentSubcomponent {
    private SetPictureEditEntryFragmentSubcomponentImpl(SetPictureEditEntryFragment fragment) {
    }

    @Override
    public void inject(SetPictureEditEntryFragment fragment) {
      injectSetPictureEditEntryFragment(fragment);
    }

    private SetPictureEditEntryFragment injectSetPictureEditEntryFragment(SetPictureEditEntryFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningController(instance, providePlanningControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectPlanningEntryController(instance, providePlanningEntryControllerProvider.get());
      PlanningQuestionFragmentBase_MembersInjector.injectFormElementProcessingController(instance, provideFormElementProcessingControllerProvider.get());
      // The picture and scan-document controllers are fetched eagerly here, while AnswerHandler
      // receives the picture controller only through a Lazy.
      SetPictureEditEntryFragment_MembersInjector.injectPictureController(instance, providePictureControllerProvider.get());
      SetPictureEditEntryFragment_MembersInjector.injectPlanningScanDocumentController(instance, providePlanningScanDocumentControllerProvider.get());
      return instance;
    }
  }

  private final class ChoiceVarFragmentSubcomponentFactory implements FragmentModuleBase_ContributeChoiceVarFragment.ChoiceVarFragmentSubcomponent.Factory {
    @Override
    public FragmentModuleBase_ContributeChoiceVarFragment.ChoiceVarFragmentSubcomponent create(
        ChoiceVarFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ChoiceVarFragmentSubcomponentImpl(fragment);
    }
  }

  private final class ChoiceVarFragmentSubcomponentImpl implements FragmentModuleBase_ContributeChoiceVarFragment.ChoiceVarFragmentSubcomponent {
    private ChoiceVarFragmentSubcomponentImpl(ChoiceVarFragment fragment) {
    }

    @Override
    public void inject(ChoiceVarFragment fragment) {
      injectChoiceVarFragment(fragment);
    }

    private ChoiceVarFragment injectChoiceVarFragment(ChoiceVarFragment instance) {
      // Only the dispatching injector is set. ChoiceVarFragment takes no controllers from this
      // component.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }
  }
}
