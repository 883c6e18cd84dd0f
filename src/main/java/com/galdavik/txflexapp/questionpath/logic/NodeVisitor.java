/*
 * Element visitor that also accepts a result record as a single node.
 */
package com.galdavik.txflexapp.questionpath.logic;

import app.questionpath.ResultRecord;
import visitor.ElementVisitor;

public interface NodeVisitor extends ElementVisitor {
    void visitNode(ResultRecord resultRecord);
}
