/*
 * Static setters that store Dagger Lazy providers in six link fields of a QuestionPathManager.
 * Each setter only assigns its argument. The lazy value is therefore not resolved here, and the
 * field takes whatever is passed, null included.
 */
package com.galdavik.txflexapp.questionpath.logic;

import dagger.Lazy;
import dagger.MembersInjector;

public abstract class PathLinkSetters implements MembersInjector {
    public static void setLinkW(QuestionPathManager instance, Lazy lazy) {
        instance.linkW = lazy;
    }

    public static void setLinkX(QuestionPathManager instance, Lazy lazy) {
        instance.linkX = lazy;
    }

    public static void setLinkU(QuestionPathManager instance, Lazy lazy) {
        instance.linkU = lazy;
    }

    public static void setLinkV(QuestionPathManager instance, Lazy lazy) {
        instance.linkV = lazy;
    }

    public static void setLinkZ(QuestionPathManager instance, Lazy lazy) {
        instance.linkZ = lazy;
    }

    public static void setLinkY(QuestionPathManager instance, Lazy lazy) {
        instance.linkY = lazy;
    }
}
