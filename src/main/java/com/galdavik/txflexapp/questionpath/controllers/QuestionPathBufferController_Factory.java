/*
 * Dagger factory for QuestionPathBufferController, which has no dependencies. create hands out one
 * shared factory held in a lazily loaded nested class, while get and newInstance build a new
 * controller on each call.
 */
package com.galdavik.txflexapp.questionpath.controllers;

import dagger.internal.Factory;

public final class QuestionPathBufferController_Factory implements Factory<QuestionPathBufferController> {
  @Override
  public QuestionPathBufferController get() {
    return newInstance();
  }

  public static QuestionPathBufferController_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QuestionPathBufferController newInstance() {
    return new QuestionPathBufferController();
  }

  private static final class InstanceHolder {
    private static final QuestionPathBufferController_Factory INSTANCE = new QuestionPathBufferController_Factory();
  }
}
