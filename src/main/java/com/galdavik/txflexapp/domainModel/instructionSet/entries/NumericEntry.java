/*
 * Describes a numeric input instruction: sign and zero rules, a mod-97 flag, whether scanning may
 * fill it, the count of integer and decimal digits, and an optional NumericCompare. The digit
 * counts and flags feed two display helpers: getHintText builds a pattern of # marks and
 * getFormatInfo builds a short letter code. Parceling writes the base data, four booleans, the two
 * counts, then a presence flag followed by the compare object only when it exists. The Parcel
 * constructor reads in exactly that order.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.galdavik.txflexapp.domainModel.instructionSet.InputBaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.NumericCompare;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.Mod97;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.Scan;
import com.galdavik.txflexapp.utility.ParcelUtility;

public final class NumericEntry extends InputBaseEntry implements Mod97, Scan {

    private boolean canBeNegative;
    private boolean canBeZero;
    private boolean isMod97;
    private boolean scanAllowed;
    /**
     * Integer digit count; zero or less makes getHintText return an empty string, whatever
     * decimals holds.
     */
    private int numbers;
    private int decimals;
    private NumericCompare numericCompare;

    public NumericEntry(long identifier) {
        super(InstructionType.NUMERIC, identifier);
    }

    public NumericEntry(@NonNull Parcel in) {
        super(InstructionType.NUMERIC, in);
        this.canBeNegative = ParcelUtility.readBooleanFromParcel(in);
        this.canBeZero = ParcelUtility.readBooleanFromParcel(in);
        this.isMod97 = ParcelUtility.readBooleanFromParcel(in);
        this.scanAllowed = ParcelUtility.readBooleanFromParcel(in);
        this.numbers = in.readInt();
        this.decimals = in.readInt();

        // The flag comes first so the reader knows whether a NumericCompare follows; when it is
        // false the field stays null.
        if (ParcelUtility.readBooleanFromParcel(in))
            this.numericCompare = new NumericCompare(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtility.writeBooleanToParcel(this.canBeNegative, dest);
        ParcelUtility.writeBooleanToParcel(this.canBeZero, dest);
        ParcelUtility.writeBooleanToParcel(this.isMod97, dest);
        ParcelUtility.writeBooleanToParcel(this.scanAllowed, dest);
        dest.writeInt(this.numbers);
        dest.writeInt(this.decimals);

        // The result of writeHasInstance decides whether the compare object is written, keeping
        // the stream in step with the read in the Parcel constructor.
        if (ParcelUtility.writeHasInstance(this.numericCompare, dest))
            this.numericCompare.writeToParcel(dest, flags);
    }

    @Override
    public void accept(@NonNull BaseEntryVisitor baseEntryVisitor) {
        baseEntryVisitor.visit(this);
    }

    public boolean isCanBeNegative() {
        return canBeNegative;
    }

    public void setCanBeNegative(boolean canBeNegative) {
        this.canBeNegative = canBeNegative;
    }

    public boolean isCanBeZero() {
        return canBeZero;
    }

    public void setCanBeZero(boolean canBeZero) {
        this.canBeZero = canBeZero;
    }

    @Override
    public boolean isMod97() {
        return isMod97;
    }

    @Override
    public void setMod97(boolean mod97) {
        this.isMod97 = mod97;
    }

    public int getNumbers() {
        return numbers;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public int getDecimals() {
        return decimals;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public NumericCompare getNumericCompare() {
        return numericCompare;
    }

    public void setNumericCompare(NumericCompare numericCompare) {
        this.numericCompare = numericCompare;
    }

    @NonNull
    public String getHintText() {
        StringBuilder hintText = new StringBuilder();

        // Builds a sign marker, one # per integer digit and, when there are decimals, a dot and
        // one # per decimal digit. For example, numbers 3, decimals 2 and canBeNegative true give
        // (-/+)###.##, while canBeNegative false gives (+)###.##.
        if (this.numbers > 0) {
            if (this.canBeNegative)
                hintText.append("(-/+)");
            else
                hintText.append("(+)");

            for (int iterator = 0; iterator < this.numbers; iterator++)
                hintText.append("#");

            if (this.decimals > 0) {
                hintText.append(".");

                for (int iterator = 0; iterator < this.decimals; iterator++)
                    hintText.append("#");
            }
        }

        return hintText.toString();
    }

    public String getFormatInfo() {
        StringBuilder info = new StringBuilder();

        // Letters always come in the order E, Z, N, each only if its flag is set. An entry that
        // may be empty and negative but not zero yields EN, and one with no flags set yields an
        // empty string.
        if (this.isCanBeEmpty())
            info.append("E");

        if (this.isCanBeZero())
            info.append("Z");

        if (this.isCanBeNegative())
            info.append("N");

        return info.toString();
    }

    @Override
    public boolean isScanAllowed() {
        return this.scanAllowed;
    }

    @Override
    public void setScanAllowed(boolean scanAllowed) {
        this.scanAllowed = scanAllowed;
    }
}
