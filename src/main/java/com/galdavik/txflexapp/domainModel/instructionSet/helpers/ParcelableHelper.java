package com.galdavik.txflexapp.domainModel.instructionSet.helpers;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;
import com.galdavik.txflexapp.domainModel.instructionSet.Mask;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.QuestionPathJump;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.ShowOnPlanning;
import com.galdavik.txflexapp.utility.ParcelUtility;

/**
 * Helper class for Parcelable interface
 */
public final class ParcelableHelper {

    /**
     * Writes show on planning values to parcel
     *
     * @param planning -provide
     * @param dest     -parcel
     */
    public static void writeShowOnPlanningToParcel(ShowOnPlanning planning, Parcel dest) {
        // Write order must match readShowOnPlanningFromParcel exactly: trip, place, job, product.
        // Parcel fields carry no names, so swapping two lines on one side silently swaps the flags
        // on read.
        ParcelUtility.writeBooleanToParcel(planning.isShowOnTrip(), dest);
        ParcelUtility.writeBooleanToParcel(planning.isShowOnPlace(), dest);
        ParcelUtility.writeBooleanToParcel(planning.isShowOnJob(), dest);
        ParcelUtility.writeBooleanToParcel(planning.isShowOnProduct(), dest);
    }

    /**
     * Writes Instruction Reference to parcel.
     *
     * @param instructionReference - provider
     * @param dest                 -parcel
     * @param flags                - parcel write flags
     */
    public static void writeInstructionReferenceToParcel(InstructionReference instructionReference, Parcel dest, int flags) {
        // A presence flag goes first, and the reference body only follows when it is non-null.
        // readInstructionReferenceFromParcel reads that flag back as a boolean, so a null
        // reference is restored as null.
        if (ParcelUtility.writeHasInstance(instructionReference, dest))
            instructionReference.writeToParcel(dest, flags);
    }

    /**
     * Creates Instruction Reference from parcel
     *
     * @param dest - parcel
     * @return new instance
     */
    public static InstructionReference readInstructionReferenceFromParcel(Parcel dest) {
        // Mirrors writeInstructionReferenceToParcel: false means nothing else was written for this
        // reference, and nothing more is read.
        return ParcelUtility.readBooleanFromParcel(dest) ? new InstructionReference(dest) : null;
    }

    /**
     * Writes Buffer Reference to parcel.
     *
     * @param bufferReference - provider
     * @param dest            -parcel
     * @param flags           - parcel write flags
     */
    public static void writeBufferReferenceToParcel(BufferReference bufferReference, Parcel dest, int flags) {
        // Same presence-flag layout as instruction references, which lets a null buffer reference
        // be parcelled.
        if (ParcelUtility.writeHasInstance(bufferReference, dest))
            bufferReference.writeToParcel(dest, flags);
    }

    /**
     * Creates Buffer Reference from parcel
     *
     * @param dest - parcel
     * @return new instance
     */
    public static BufferReference readBufferReferenceFromParcel(Parcel dest) {
        // Must stay paired with writeBufferReferenceToParcel. Reading the body without the flag
        // would shift every later field.
        return ParcelUtility.readBooleanFromParcel(dest) ? new BufferReference(dest) : null;
    }

    /**
     * Initializes show on planning values from parcel
     *
     * @param planning -provide
     * @param dest     -parcel
     */
    public static void readShowOnPlanningFromParcel(ShowOnPlanning planning, Parcel dest) {
        // Reads in the same order as writeShowOnPlanningToParcel.
        planning.setShowOnTrip(ParcelUtility.readBooleanFromParcel(dest));
        planning.setShowOnPlace(ParcelUtility.readBooleanFromParcel(dest));
        planning.setShowOnJob(ParcelUtility.readBooleanFromParcel(dest));
        planning.setShowOnProduct(ParcelUtility.readBooleanFromParcel(dest));
    }

    /**
     * Writes Question Path Jump values to parcel
     *
     * @param questionPathJump - provider
     * @param dest             - parcel
     * @param flags            - parcel write flags
     */
    public static void writeQuestionPathJumpToParcel(QuestionPathJump questionPathJump, Parcel dest, int flags) {
        // The true jump is written before the false jump. Each carries its own presence flag, so
        // either may be null.
        writeInstructionReferenceToParcel(questionPathJump.getTrueInstruction(), dest, flags);
        writeInstructionReferenceToParcel(questionPathJump.getFalseInstruction(), dest, flags);
    }

    /**
     * Initializes Question path jump from parcel
     *
     * @param questionPathJump provided
     * @param dest             -parcel
     */
    public static void readQuestionPathJumpFromParcel(QuestionPathJump questionPathJump, Parcel dest) {
        // Order must match writeQuestionPathJumpToParcel: true first, then false.
        questionPathJump.setTrueInstruction(readInstructionReferenceFromParcel(dest));
        questionPathJump.setFalseInstruction(readInstructionReferenceFromParcel(dest));
    }

    /**
     * Writes mask to parcel.
     *
     * @param mask  - provider
     * @param dest  -parcel
     * @param flags - parcel write flags
     */
    public static void writeMaskToParcel(Mask mask, Parcel dest, int flags) {
        // A null mask writes only the presence flag.
        if (ParcelUtility.writeHasInstance(mask, dest))
            mask.writeToParcel(dest, flags);
    }

    /**
     * Creates mask reference from parcel
     *
     * @param dest - parcel
     * @return new instance
     */
    public static Mask readMaskFromParcel(Parcel dest) {
        // Returns null when no mask was written, so callers of getMask must allow null after
        // unparcelling.
        return ParcelUtility.readBooleanFromParcel(dest) ? new Mask(dest) : null;
    }
}
