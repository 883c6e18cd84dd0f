/*
 * Wraps a STRING_DATA entry that holds one text value, parcelled after the Element2 part through
 * the nullable string helper. getText hands callers an empty string instead of null. equals and
 * hashCode work on the raw field, where null and empty are different values.
 */
package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import com.galdavik.txflexapp.utility.ParcelUtility;
import visitor.ElementVisitor;

/**
 * The type Text message.
 */
public final class TextMessage extends Element2 {

    public String text;

    /**
     * Instantiates a new Text message.
     *
     */
    public TextMessage(boolean editable) {
        super(EntryType.STRING_DATA, editable);
    }


    /**
     * Instantiates a new Text message.
     *
     * @param text the text
     */
    public TextMessage(String text, boolean editable) {
        super(EntryType.STRING_DATA, editable);
        this.text = text;
    }

    /**
     * Instantiates a new Text message.
     *
     * @param in the input
     */
    public TextMessage(Parcel in) {
        super(EntryType.STRING_DATA, in);
        this.text = ParcelUtility.readNullableString(in);
    }

    @Override public void accept(ElementVisitor visitor) {
        visitor.visitText(this);
    }

    public String getText() {
        if(text == null) {
            return "";
        }
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override public boolean equals(Object obj) {
        // Compares the text alone and is null-aware: two null texts are equal. A null text never
        // equals "", even though getText returns "" for both.
        return obj instanceof TextMessage && ((text != null)? text.equals(((TextMessage)obj).text) : ((TextMessage) obj).text == null);

    }

    @Override public int hashCode() {
        int result = 0;
        result = 31 * result + ((this.text != null)? this.text.hashCode() : 0);
        return result;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtility.writeNullableString(this.text, dest);
    }
}
