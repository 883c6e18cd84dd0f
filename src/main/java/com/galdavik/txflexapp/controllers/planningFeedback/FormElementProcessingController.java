package com.galdavik.txflexapp.controllers.planningFeedback;

import android.util.SparseArray;

import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;

import java.util.List;

/**
 * Sends feedback for planning form elements. Values are compared with the feedback already stored
 * for the planning, so only changed fields are sent.
 */
public interface FormElementProcessingController {
    /**
     * Processes multiple form elements for pallet data entries.
     * @param context         The current PlanningContext with the active planning
     * @param formElement     List of Form Elements to process
     */
    void processPalletDataFormElements(PlanningContext context, List<IFormElement> formElement);

    /**
     * Processes special pallet fields.
     * @param formElement       The Form Element to process
     * @param index             Index in the list with pallet fields
     * @param context           The current PlanningContext with the active planning
     */
    void processSpecialPalletFormElements(IFormElement formElement, int index, PlanningContext context);

    /**
     * Processes pending signature form elements.
     * @param children                  The root element of pending signature form elements
     * @param tmpSignatures             Temporary Signature storage
     * @param context                   The current PlanningContext with the active planning
     * @param signatureOrNameChanged    Flag for signatory name or date change
     * @param driverSignatureDay        The declared driver signature day
     * @param driverSignatureYear       The declared driver signature year
     * @param carrierSignatureDay       The declared carrier signature day
     * @param carrierSignatureYear      The declared carrier signature year
     * @param signatureDone             Flag for signature completed
     * @return boolean value whether signature is done
     */
    boolean processSignatureFormElements(List<IFormElement> children,
                                         SparseArray<String> tmpSignatures,
                                         PlanningContext context,
                                         boolean signatureOrNameChanged,
                                         int driverSignatureDay,
                                         int driverSignatureYear,
                                         int carrierSignatureDay,
                                         int carrierSignatureYear,
                                         boolean signatureDone);

    /**
     * Processes document session form elements.
     * @param formElement       The Form Element to process
     * @param docSession        PictureDocSession of the Element
     * @param context           The current PlanningContext with the active planning
     * @param value             The value for the FormElement
     * @return false if the Form Element has no children, true otherwise
     */
    boolean processDocSessionFormElement(IFormElement formElement,
                                         PictureDocSession docSession,
                                         PlanningContext context,
                                         String value);
}
