package com.galdavik.txflexapp.questionpath.logic;

import e9.a_2;
import e9.b_2;

/**
 * Static setters that write each provider straight into the given AnswerHandler's field. Nothing
 * is checked, so a null provider is stored as given.
 */
public abstract class AnswerHandlerAccessors implements b_2 {

    /**
     * Each call replaces the earlier provider; calling twice keeps only the last one.
     */
    public static void setTrailerCoupler(AnswerHandler answerHandler, a_2 provider) {
        answerHandler.trailerCoupler = provider;
    }

    public static void setDriverNameProvider(AnswerHandler answerHandler, a_2 provider) {
        answerHandler.driverNameProvider = provider;
    }
    public static void setObtaLiaConfigStore(AnswerHandler answerHandler, a_2 provider) {
        answerHandler.obtaLiaConfigStore = provider;
    }
    public static void setDriverProvider(AnswerHandler answerHandler, a_2 provider) {
        answerHandler.driverProvider = provider;
    }
    public static void setEcmrEntryStore(AnswerHandler answerHandler, a_2 provider) {
        answerHandler.ecmrEntryStore = provider;
    }

    public static void setDocumentSessions(AnswerHandler answerHandler, a_2 provider) {
        answerHandler.documentSessions = provider;
    }

    public static void setPlanningRepository(AnswerHandler answerHandler, a_2 provider) {
        answerHandler.planningRepository = provider;
    }

    public static void setPlanningStatusUpdater(AnswerHandler answerHandler, a_2 provider) {
        answerHandler.planningStatusUpdater = provider;
    }

    public static void setTachoCardData(AnswerHandler answerHandler, a_2 provider) {
        answerHandler.tachoCardData = provider;
    }

    public static void setMessageModule(AnswerHandler answerHandler, a_2 provider) {
        answerHandler.messageModule = provider;
    }

    public static void setTrailerCouplingProvider(AnswerHandler answerHandler, a_2 provider) {
        answerHandler.trailerCouplingProvider = provider;
    }

}
