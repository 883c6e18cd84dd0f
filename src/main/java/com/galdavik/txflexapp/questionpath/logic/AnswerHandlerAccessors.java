/*
 * Static setters assign Dagger Lazy providers into fields of an AnswerHandler, one field per
 * setter. Each dependency is then created only when the handler first calls get() on its provider.
 * The class is abstract and its members are all static, so the setters are called without an
 * instance.
 */
package com.galdavik.txflexapp.questionpath.logic;

import dagger.Lazy;
import dagger.MembersInjector;

public abstract class AnswerHandlerAccessors implements MembersInjector {

    /**
     * Writes the same field as setTrailerCouplingProvider, so whichever of the two runs last
     * decides the provider the handler uses.
     */
    public static void setTrailerCoupler(AnswerHandler answerHandler, Lazy provider) {
        answerHandler.trailerCouplingProvider = provider;
    }

    public static void setDriverNameProvider(AnswerHandler answerHandler, Lazy provider) {
        answerHandler.driverNameProvider = provider;
    }
    /**
     * Every setter replaces its field outright; passing null leaves the handler without a provider
     * for that dependency.
     */
    public static void setObtaLiaConfigStore(AnswerHandler answerHandler, Lazy provider) {
        answerHandler.obtaLiaConfigStore = provider;
    }
    public static void setDriverProvider(AnswerHandler answerHandler, Lazy provider) {
        answerHandler.driverProvider = provider;
    }
    public static void setEcmrEntryStore(AnswerHandler answerHandler, Lazy provider) {
        answerHandler.ecmrEntryStore = provider;
    }

    public static void setDocumentSessions(AnswerHandler answerHandler, Lazy provider) {
        answerHandler.documentSessions = provider;
    }

    public static void setPlanningRepository(AnswerHandler answerHandler, Lazy provider) {
        answerHandler.planningRepository = provider;
    }

    public static void setPlanningStatusUpdater(AnswerHandler answerHandler, Lazy provider) {
        answerHandler.planningStatusUpdater = provider;
    }

    public static void setTachoCardData(AnswerHandler answerHandler, Lazy provider) {
        answerHandler.tachoCardData = provider;
    }

    public static void setMessageModule(AnswerHandler answerHandler, Lazy provider) {
        answerHandler.messageModule = provider;
    }

    public static void setTrailerCouplingProvider(AnswerHandler answerHandler, Lazy provider) {
        answerHandler.trailerCouplingProvider = provider;
    }

}
