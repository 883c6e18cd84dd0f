/*
 * Mutable holder for one inspection template: a numeric id, a requiredParameters value and an
 * untyped list of trigger ids, with plain getters and setters. toString prints all three fields
 * under the label InspectionConfigTemplate.
 */
package app.oblabex.inspection;

import java.util.List;

public class InspectionTemplate {
    public long templateId;
    public int requiredParameters;
    /**
     * Raw List, so element types are not checked; the setter stores the given reference and the
     * getter returns that same reference.
     */
    public List triggerIds;

    public long getTemplateId() {
        return templateId;
    }

    public int getRequiredParameters() {
        return requiredParameters;
    }

    public List getTriggerIds() {
        return triggerIds;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public void setRequiredParameters(int requiredParameters) {
        this.requiredParameters = requiredParameters;
    }

    public void setTriggerIds(List triggerIds) {
        this.triggerIds = triggerIds;
    }

    @Override
    public String toString() {
        return "InspectionConfigTemplate{id=" + templateId + ", requiredParameters=" + requiredParameters + ", triggerIds=" + triggerIds + "}";
    }
}
