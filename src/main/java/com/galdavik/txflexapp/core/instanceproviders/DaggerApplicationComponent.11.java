package com.galdavik.txflexapp.core.instanceproviders;
import com.galdavik.txflexapp.activities.fragments.DocumentDetailsFragment;
import com.galdavik.txflexapp.activities.fragments.DocumentDetailsFragment_MembersInjector;
import com.galdavik.txflexapp.activities.fragments.DocumentListFragment;
import com.galdavik.txflexapp.activities.fragments.DocumentListFragment_MembersInjector;
import com.galdavik.txflexapp.activities.fragments.ExtraInfoListFragment;
import com.galdavik.txflexapp.activities.fragments.ExtraInfoListFragment_MembersInjector;
import com.galdavik.txflexapp.controllers.IAtWorkScanDocumentController;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.ITrailerController;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.controllers.settings.PictureConfigurationController;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.views.fragments.PlanningItemDetailFragment;
import com.galdavik.txflexapp.planning.views.fragments.PlanningItemDetailFragment_MembersInjector;
import com.galdavik.txflexapp.questionpath.controllers.IQuestionPathFeedbackController;
import com.galdavik.txflexapp.questionpath.fragments.DateTimeFragment;
import com.galdavik.txflexapp.questionpath.fragments.DocumentEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.DocumentEntryFragment_MembersInjector;
import com.galdavik.txflexapp.questionpath.fragments.InfoMessageFragment;
import com.galdavik.txflexapp.questionpath.fragments.NumericEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.PictureEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.PictureEntryFragment_MembersInjector;
import com.galdavik.txflexapp.questionpath.fragments.QuestionPathNotReadyFragment;
import com.galdavik.txflexapp.questionpath.fragments.QuestionPathOverviewFragment;
import com.galdavik.txflexapp.questionpath.fragments.TextEntryFragment;
import com.galdavik.txflexapp.questionpath.fragments.TrailerSelectFragment;
import com.galdavik.txflexapp.questionpath.fragments.TrailerSelectFragment_MembersInjector;
import com.galdavik.txflexapp.questionpath.fragments.UnsupportedEntryFragment;
import com.galdavik.txflexapp.route.controllers.IRouteController;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ApplicationComponent by pairing each fragment type with its own subcomponent and
 * factory. The subcomponents hold no state: every controller comes from one of the provider fields
 * below at the moment a fragment is injected, so those providers are the single source for all
 * fragment bindings.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * These providers are shared by every fragment subcomponent, and get() is called once per
     * injected member on each inject() call. Whether two fragments receive the same controller
     * object depends on the binding behind each provider, not on this class.
     */
    private Provider<IAtWorkScanDocumentController> provideAtWorkScanDocumentControllerProvider;
    private Provider<IDocumentController> provideDocumentControllerProvider;
    private Provider<IInstructionsetController> provideInstructionsetControllerProvider;
    private Provider<PictureConfigurationController> providePictureConfigurationControllerProvider;
    private Provider<IPictureController> providePictureControllerProvider;
    private Provider<IPlanningAtHomeController> providePlanningAtHomeControllerProvider;
    private Provider<IPlanningController> providePlanningControllerProvider;
    private Provider<IPlanningEntryController> providePlanningEntryControllerProvider;
    private Provider<IQuestionPathFeedbackController> provideQuestionPathFeedbackControllerProvider;
    private Provider<IRouteController> provideRouteControllerProvider;
    private Provider<ITextMessageController> provideTextMessageControllerProvider;
    private Provider<ITrailerController> provideTrailerControllerProvider;

    /**
     * Subcomponent for DocumentListFragment; it fills the android injector plus the document and
     * text message controllers.
     */
    private final class DocumentListFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeDocumentListFragment.DocumentListFragmentSubcomponent {
        /**
         * The fragment given here is not stored; the instance to fill arrives again through
         * inject(), and only that one is written to.
         */
        private DocumentListFragmentSubcomponentImpl(DocumentListFragment fragment) {
        }

        @Override
        public void inject(DocumentListFragment fragment) {
            // The helper's return value is dropped; injection works by setting members on the
            // passed fragment in place.
            injectDocumentListFragment(fragment);
        }

        private DocumentListFragment injectDocumentListFragment(DocumentListFragment instance) {
            // Every fragment type gets its android injector first, then the controllers it
            // declares. Each call writes one member, and the dispatching injector is fetched anew
            // on every injection rather than cached in the subcomponent.
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
            // A fragment that is injected again, for example after being recreated, reads both
            // providers again instead of keeping earlier controllers.
            DocumentListFragment_MembersInjector.injectDocumentController(instance, provideDocumentControllerProvider.get());
            DocumentListFragment_MembersInjector.injectTextMessageController(instance, provideTextMessageControllerProvider.get());
            return instance;
        }
    }

    /**
     * Factory for the document list subcomponent; one subcomponent is built per create() call.
     */
    private final class DocumentListFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeDocumentListFragment.DocumentListFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeDocumentListFragment.DocumentListFragmentSubcomponent create(DocumentListFragment fragment) {
            // A null fragment fails here with NullPointerException before any subcomponent exists.
            // The check covers only the argument of create(); the fragment later passed to
            // inject() is not checked in this class.
            Preconditions.checkNotNull(fragment);
            return new DocumentListFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Subcomponent for DocumentDetailsFragment; it takes the same two controllers as the document
     * list, read from the same providers.
     */
    private final class DocumentDetailsFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeDocumentDetailsFragment.DocumentDetailsFragmentSubcomponent {
        private DocumentDetailsFragmentSubcomponentImpl(DocumentDetailsFragment fragment) {
        }

        @Override
        public void inject(DocumentDetailsFragment fragment) {
            injectDocumentDetailsFragment(fragment);
        }

        private DocumentDetailsFragment injectDocumentDetailsFragment(DocumentDetailsFragment instance) {
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
            // Both document fragments draw on the same document and text message providers, so any
            // change to those bindings affects the list and the details together.
            DocumentDetailsFragment_MembersInjector.injectDocumentController(instance, provideDocumentControllerProvider.get());
            DocumentDetailsFragment_MembersInjector.injectTextMessageController(instance, provideTextMessageControllerProvider.get());
            return instance;
        }
    }

    private final class DocumentDetailsFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeDocumentDetailsFragment.DocumentDetailsFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeDocumentDetailsFragment.DocumentDetailsFragmentSubcomponent create(DocumentDetailsFragment fragment) {
            // A null fragment is rejected here with NullPointerException, as in every factory in
            // this component.
            Preconditions.checkNotNull(fragment);
            return new DocumentDetailsFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Subcomponent for UnsupportedEntryFragment; only the android injector is set.
     */
    private final class UnsupportedEntryFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeUnsupportedEntryFragment.UnsupportedEntryFragmentSubcomponent {
        private UnsupportedEntryFragmentSubcomponentImpl(UnsupportedEntryFragment fragment) {
        }

        @Override
        public void inject(UnsupportedEntryFragment fragment) {
            injectUnsupportedEntryFragment(fragment);
        }

        private UnsupportedEntryFragment injectUnsupportedEntryFragment(UnsupportedEntryFragment instance) {
            // No controller is injected here. If this fragment gains an injected controller
            // member, that member stays unset unless a matching call is added to this method.
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    private final class UnsupportedEntryFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeUnsupportedEntryFragment.UnsupportedEntryFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeUnsupportedEntryFragment.UnsupportedEntryFragmentSubcomponent create(UnsupportedEntryFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new UnsupportedEntryFragmentSubcomponentImpl(fragment);
        }
    }

    private final class TrailerSelectFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeTrailerSelectFragment.TrailerSelectFragmentSubcomponent {
        private TrailerSelectFragmentSubcomponentImpl(TrailerSelectFragment fragment) {
        }

        @Override
        public void inject(TrailerSelectFragment fragment) {
            // Injects only the trailer controller besides the android injector.
            injectTrailerSelectFragment(fragment);
        }

        private TrailerSelectFragment injectTrailerSelectFragment(TrailerSelectFragment instance) {
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
            // Trailer selection reads only the trailer provider; no other fragment in this
            // component uses it.
            TrailerSelectFragment_MembersInjector.injectTrailerController(instance, provideTrailerControllerProvider.get());
            return instance;
        }
    }

    private final class TrailerSelectFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeTrailerSelectFragment.TrailerSelectFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeTrailerSelectFragment.TrailerSelectFragmentSubcomponent create(TrailerSelectFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new TrailerSelectFragmentSubcomponentImpl(fragment);
        }
    }

    private final class TextEntryFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeTextEntryFragment.TextEntryFragmentSubcomponent {
        private TextEntryFragmentSubcomponentImpl(TextEntryFragment fragment) {
        }

        @Override
        public void inject(TextEntryFragment fragment) {
            injectTextEntryFragment(fragment);
        }

        /**
         * Text entry gets only the android injector, like the other plain question path fragments.
         */
        private TextEntryFragment injectTextEntryFragment(TextEntryFragment instance) {
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    private final class TextEntryFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeTextEntryFragment.TextEntryFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeTextEntryFragment.TextEntryFragmentSubcomponent create(TextEntryFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new TextEntryFragmentSubcomponentImpl(fragment);
        }
    }

    private final class QuestionPathOverviewFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeQuestionPathOverviewFragment.QuestionPathOverviewFragmentSubcomponent {
        private QuestionPathOverviewFragmentSubcomponentImpl(QuestionPathOverviewFragment fragment) {
        }

        @Override
        public void inject(QuestionPathOverviewFragment fragment) {
            injectQuestionPathOverviewFragment(fragment);
        }

        /**
         * The overview fragment receives no controllers; any member it needs beyond the android
         * injector has to be added here.
         */
        private QuestionPathOverviewFragment injectQuestionPathOverviewFragment(QuestionPathOverviewFragment instance) {
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    private final class QuestionPathOverviewFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeQuestionPathOverviewFragment.QuestionPathOverviewFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeQuestionPathOverviewFragment.QuestionPathOverviewFragmentSubcomponent create(QuestionPathOverviewFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new QuestionPathOverviewFragmentSubcomponentImpl(fragment);
        }
    }

    private final class QuestionPathNotReadyFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeQuestionPathNotReadyFragment.QuestionPathNotReadyFragmentSubcomponent {
        private QuestionPathNotReadyFragmentSubcomponentImpl(QuestionPathNotReadyFragment fragment) {
        }

        @Override
        public void inject(QuestionPathNotReadyFragment fragment) {
            injectQuestionPathNotReadyFragment(fragment);
        }

        /**
         * Same rule as the overview fragment: only the android injector is set.
         */
        private QuestionPathNotReadyFragment injectQuestionPathNotReadyFragment(QuestionPathNotReadyFragment instance) {
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    private final class QuestionPathNotReadyFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeQuestionPathNotReadyFragment.QuestionPathNotReadyFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeQuestionPathNotReadyFragment.QuestionPathNotReadyFragmentSubcomponent create(QuestionPathNotReadyFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new QuestionPathNotReadyFragmentSubcomponentImpl(fragment);
        }
    }

    private final class NumericEntryFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeNumericEntryFragment.NumericEntryFragmentSubcomponent {
        private NumericEntryFragmentSubcomponentImpl(NumericEntryFragment fragment) {
        }

        @Override
        public void inject(NumericEntryFragment fragment) {
            injectNumericEntryFragment(fragment);
        }

        /**
         * Numeric entry receives only the android injector.
         */
        private NumericEntryFragment injectNumericEntryFragment(NumericEntryFragment instance) {
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    private final class NumericEntryFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeNumericEntryFragment.NumericEntryFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeNumericEntryFragment.NumericEntryFragmentSubcomponent create(NumericEntryFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new NumericEntryFragmentSubcomponentImpl(fragment);
        }
    }

    private final class InfoMessageFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeInfoMessageFragment.InfoMessageFragmentSubcomponent {
        private InfoMessageFragmentSubcomponentImpl(InfoMessageFragment fragment) {
        }

        @Override
        public void inject(InfoMessageFragment fragment) {
            injectInfoMessageFragment(fragment);
        }

        /**
         * The info message fragment receives only the android injector.
         */
        private InfoMessageFragment injectInfoMessageFragment(InfoMessageFragment instance) {
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
            return instance;
        }
    }

    private final class InfoMessageFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeInfoMessageFragment.InfoMessageFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeInfoMessageFragment.InfoMessageFragmentSubcomponent create(InfoMessageFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new InfoMessageFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Subcomponent for DocumentEntryFragment, the fragment in this component that takes the most
     * controllers.
     */
    private final class DocumentEntryFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeDocumentEntryFragment.DocumentEntryFragmentSubcomponent {
        private DocumentEntryFragmentSubcomponentImpl(DocumentEntryFragment fragment) {
        }

        @Override
        public void inject(DocumentEntryFragment fragment) {
            injectDocumentEntryFragment(fragment);
        }

        private DocumentEntryFragment injectDocumentEntryFragment(DocumentEntryFragment instance) {
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
            // The picture and picture configuration controllers come from the same providers
            // PictureEntryFragment uses, so both fragments change together if those bindings
            // change.
            DocumentEntryFragment_MembersInjector.injectPictureController(instance, providePictureControllerProvider.get());
            DocumentEntryFragment_MembersInjector.injectPictureConfigurationController(instance, providePictureConfigurationControllerProvider.get());
            // The instruction set provider is also used by PlanningItemDetailFragment, but the two
            // member injectors spell the setter differently (InstructionSet against
            // Instructionset). A rename has to follow each fragment's own injector.
            DocumentEntryFragment_MembersInjector.injectInstructionSetController(instance, provideInstructionsetControllerProvider.get());
            DocumentEntryFragment_MembersInjector.injectAtWorkScanDocumentController(instance, provideAtWorkScanDocumentControllerProvider.get());
            // The question path feedback controller is shared with PictureEntryFragment.
            DocumentEntryFragment_MembersInjector.injectQuestionPathFeedbackController(instance, provideQuestionPathFeedbackControllerProvider.get());
            return instance;
        }
    }

    private final class DocumentEntryFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeDocumentEntryFragment.DocumentEntryFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeDocumentEntryFragment.DocumentEntryFragmentSubcomponent create(DocumentEntryFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new DocumentEntryFragmentSubcomponentImpl(fragment);
        }
    }

    private final class DateTimeFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeDateTimeFragment.DateTimeFragmentSubcomponent {
        private DateTimeFragmentSubcomponentImpl(DateTimeFragment fragment) {
        }

        @Override
        public void inject(DateTimeFragment fragment) {
            injectDateTimeFragment(fragment);
        }
    }

    /**
     * Subcomponent for PictureEntryFragment: picture, picture configuration and question path
     * feedback controllers, with no instruction set or scan document controller.
     */
    private final class PictureEntryFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributePictureEntryFragment.PictureEntryFragmentSubcomponent {
        private PictureEntryFragmentSubcomponentImpl(PictureEntryFragment fragment) {
        }

        @Override
        public void inject(PictureEntryFragment fragment) {
            injectPictureEntryFragment(fragment);
        }

        private PictureEntryFragment injectPictureEntryFragment(PictureEntryFragment instance) {
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
            PictureEntryFragment_MembersInjector.injectPictureController(instance, providePictureControllerProvider.get());
            PictureEntryFragment_MembersInjector.injectPictureConfigurationController(instance, providePictureConfigurationControllerProvider.get());
            PictureEntryFragment_MembersInjector.injectQuestionPathFeedbackController(instance, provideQuestionPathFeedbackControllerProvider.get());
            return instance;
        }
    }

    private final class PictureEntryFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributePictureEntryFragment.PictureEntryFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributePictureEntryFragment.PictureEntryFragmentSubcomponent create(PictureEntryFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new PictureEntryFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Subcomponent for ExtraInfoListFragment; it needs only the planning entry controller.
     */
    private final class ExtraInfoListFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributeExtraInfoListFragment.ExtraInfoListFragmentSubcomponent {
        private ExtraInfoListFragmentSubcomponentImpl(ExtraInfoListFragment fragment) {
        }

        @Override
        public void inject(ExtraInfoListFragment fragment) {
            injectExtraInfoListFragment(fragment);
        }

        private ExtraInfoListFragment injectExtraInfoListFragment(ExtraInfoListFragment instance) {
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
            // The planning entry provider is read by no other fragment in this component.
            ExtraInfoListFragment_MembersInjector.injectPlanningEntryController(instance, providePlanningEntryControllerProvider.get());
            return instance;
        }
    }

    private final class ExtraInfoListFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributeExtraInfoListFragment.ExtraInfoListFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributeExtraInfoListFragment.ExtraInfoListFragmentSubcomponent create(ExtraInfoListFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new ExtraInfoListFragmentSubcomponentImpl(fragment);
        }
    }

    /**
     * Subcomponent for PlanningItemDetailFragment, covering planning, planning at home, route and
     * instruction set controllers.
     */
    private final class PlanningItemDetailFragmentSubcomponentImpl
            implements FragmentModuleBase_ContributePlanningItemDetailFragment.PlanningItemDetailFragmentSubcomponent {
        private PlanningItemDetailFragmentSubcomponentImpl(PlanningItemDetailFragment fragment) {
        }

        @Override
        public void inject(PlanningItemDetailFragment fragment) {
            injectPlanningItemDetailFragment(fragment);
        }

        private PlanningItemDetailFragment injectPlanningItemDetailFragment(PlanningItemDetailFragment instance) {
            DaggerFragment_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
            // Each of the four controllers is read fresh from its provider on every injection, so
            // a recreated detail fragment does not keep controllers from its earlier instance.
            PlanningItemDetailFragment_MembersInjector.injectPlanningController(instance, providePlanningControllerProvider.get());
            PlanningItemDetailFragment_MembersInjector.injectPlanningAtHomeController(instance, providePlanningAtHomeControllerProvider.get());
            PlanningItemDetailFragment_MembersInjector.injectRouteController(instance, provideRouteControllerProvider.get());
            PlanningItemDetailFragment_MembersInjector.injectInstructionsetController(instance, provideInstructionsetControllerProvider.get());
            return instance;
        }
    }

    private final class PlanningItemDetailFragmentSubcomponentFactory
            implements FragmentModuleBase_ContributePlanningItemDetailFragment.PlanningItemDetailFragmentSubcomponent.Factory {
        @Override
        public FragmentModuleBase_ContributePlanningItemDetailFragment.PlanningItemDetailFragmentSubcomponent create(PlanningItemDetailFragment fragment) {
            // As elsewhere, a null fragment fails here before any planning subcomponent is built.
            Preconditions.checkNotNull(fragment);
            return new PlanningItemDetailFragmentSubcomponentImpl(fragment);
        }
    }
}
