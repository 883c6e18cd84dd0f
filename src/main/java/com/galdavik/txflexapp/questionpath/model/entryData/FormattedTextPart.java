/*
 * Holds one piece of display text with its sort position, font style and whether a line break
 * follows it, built from explicit values, from a TextPart's attributes plus separate text, or from
 * a Parcel. writeToParcel emits the fields in the order the Parcel constructor reads them back, so
 * the two must change together.
 */
package com.galdavik.txflexapp.questionpath.model.entryData;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.TextPart;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.FontStyleType;
import com.galdavik.txflexapp.utility.ParcelUtility;

public final class FormattedTextPart implements Comparable<FormattedTextPart>
{
    private String text;
    private int order;
    private FontStyleType fontStyle;
    private boolean newLineAfter;

    public FormattedTextPart(String text, int order, FontStyleType fontStyle,
            boolean newLineAfter)
    {
        this.text = text;
        this.order = order;
        this.fontStyle = fontStyle;
        this.newLineAfter = newLineAfter;
    }

    public FormattedTextPart(String text, TextPart part)
    {
        this(text, part.getOrder(), part.getFontStyle(), part.isNewLineAfter());
    }

    public FormattedTextPart(Parcel in)
    {
        // Java evaluates these arguments left to right, so the reads run text, order, font style,
        // line-break flag, matching the write sequence in writeToParcel.
        this(ParcelUtility.readStringFromParcel(in), in.readInt(), FontStyleType.valueOf(in.readInt()),
                ParcelUtility.readBooleanFromParcel(in));
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        ParcelUtility.writeStringToParcel(this.text, dest);
        dest.writeInt(this.order);
        dest.writeInt(this.fontStyle.getValue());
        ParcelUtility.writeBooleanToParcel(this.newLineAfter, dest);
    }

    public String getText()
    {
        return this.text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public int getOrder()
    {
        return this.order;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public FontStyleType getFontStyle()
    {
        return this.fontStyle;
    }

    public void setFontStyle(FontStyleType fontStyle)
    {
        this.fontStyle = fontStyle;
    }

    public boolean isNewLineAfter()
    {
        return this.newLineAfter;
    }

    public void setNewLineAfter(boolean newLineAfter)
    {
        this.newLineAfter = newLineAfter;
    }

    @Override
    public int compareTo(FormattedTextPart other)
    {
        // Both orders are widened to double and compared, so for orders 2 and 5 the result is
        // negative and part 2 sorts first; equal orders compare as 0.
        return Double.compare(this.order, other.order);
    }
}
