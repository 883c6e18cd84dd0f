/*
 * A question path with an ID and a type, holding an ordered list of instruction references. The
 * list starts empty and addReference appends to it. getReferences hands out that same list, so
 * changes made through it change the path.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.QuestionPathType;

import java.util.ArrayList;
import java.util.List;

public final class QuestionPath {
    private long questionPathId;
    private QuestionPathType questionPathType;
    private List<InstructionReference> references;

    public QuestionPath(long questionPathId, QuestionPathType questionPathType){
        this.questionPathId = questionPathId;
        this.questionPathType = questionPathType;
        this.references = new ArrayList<>();
    }

    public void addReference(InstructionReference reference){
        this.references.add(reference);
    }

    public long getQuestionPathId() {
        return questionPathId;
    }

    public QuestionPathType getQuestionPathType() {
        return questionPathType;
    }

    public List<InstructionReference> getReferences() {
        return references;
    }
}
