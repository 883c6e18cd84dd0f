/*
 * Declares an empty abstract type that has no members and no behavior.
 */
package com.galdavik.txflexapp.questionpath.logic;

public abstract class QuestionPathBase {
}
