/*
 * Element visitor extended with a visit for a whole result record as a group.
 */
package com.galdavik.txflexapp.questionpath.logic;

import app.questionpath.ResultRecord;
import visitor.ElementVisitor;

public interface GroupVisitor extends ElementVisitor {
    void visitGroup(ResultRecord resultRecord);
}
