/*
 * Root Dagger component of the application, joining the Android support injection module, the
 * application, database, service, activity, fragment, communication, logging, controller,
 * preference and feature modules into one object graph. By extending
 * AndroidInjector<FlexApplication>, it can inject the application object. It also extends
 * ControllerComponent and QuestionPathComponent, so everything those interfaces declare is served
 * from this graph.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.activitymanagement.ActivityProviderModule;
import com.galdavik.txflexapp.core.communication.CommunicationModule;
import com.galdavik.txflexapp.database.roomDb.RoomModule;
import com.galdavik.txflexapp.docscan.instanceprovider.PictureProviderModule;
import com.galdavik.txflexapp.instructionset.instanceproviders.InstructionsetModule;
import com.galdavik.txflexapp.planning.PlanningModule;
import com.galdavik.txflexapp.questionpath.instanceproviders.QuestionPathComponent;
import com.galdavik.txflexapp.questionpath.instanceproviders.QuestionPathModule;
import com.galdavik.txflexapp.textmessages.instanceProviders.TextMessageProviderModule;

import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

/**
 * The order of modules does not affect resolution, but each binding may be provided by only one of
 * them; a type bound in two modules fails the component build.
 */
@Component(modules = {
        AndroidSupportInjectionModule.class,
        ApplicationModule.class,
        RoomModule.class,

        ServiceModule.class,

        ActivityModule.class,
        FragmentModule.class,

        CommunicationModule.class,
        CommunicationAdapterModule.class,
        LoggingModule.class,

        ControllerModule.class,
        ControllerModuleSky.class,

        SharedPreferencesModule.class,

        QuestionPathModule.class,
        ActivityProviderModule.class,
        PlanningModule.class,
        TextMessageProviderModule.class,
        InstructionsetModule.class,
        PictureProviderModule.class
})
public interface ApplicationComponent extends AndroidInjector<FlexApplication>, ControllerComponent, QuestionPathComponent {
    // The typed injection entry point for the application object, matching AndroidInjector's
    // inject for FlexApplication.
    void inject(FlexApplication flexApplication);
}
