/*
 * Turns an EntryType into the matching Element2 subclass in two ways: create builds a new, blank
 * instance carrying the given changed flag, and createFromParcel rebuilds one from a Parcel whose
 * first int names the type. The two switches list the same cases in the same order, so each type
 * has both a fresh form and a parcel form. A type added to one switch but not the other fails only
 * on that path, with UnsupportedOperationException. The class is abstract and has only static
 * members, so callers use it without an instance.
 */
package fragment;

import app.entry.codes.EntryType;

import app.message2.CancelElement;
import app.message2.DoubleDataElement;
import app.message2.EcmrMessage;
import app.message2.Element2;
import app.message2.EditPictureMessage;
import app.message2.EmptyElement;
import app.message2.ExtraInfoMessage;
import app.message2.FormattedTextElement;
import app.message2.HiddenStringElement;
import app.message2.IntDataElement;
import app.message2.JumpElement;
import app.message2.LinkClickedElement;
import app.message2.LocationMessage;
import app.message2.NfcScanMessage;
import app.message2.PalletsMessage;
import app.message2.PicturesMessage;
import app.message2.ProblemsMessage;
import app.message2.ProductScanMessage;
import app.message2.SelectedChoiceElement;
import app.message2.SelectedJobMessage;
import app.message2.SelectedProductMessage;
import app.message2.SignatureMessage;
import app.message2.TextMessage;
import app.message2.TrailerSelectionMessage;
import app.message2.DocumentMessage;

import android.os.Parcel;

public abstract class EntryDataFactory {

    /**
     * Returns a new element for the type. changed is passed to every constructor except
     * JumpElement's, which takes no argument, so a jump element ignores it. Any EntryType constant
     * without a case here reaches default and throws.
     */
    public static Element2 create(EntryType entryType, boolean changed) {
        switch (entryType) {
            case EMPTY:                 return new EmptyElement(changed);
            case FORMATTED_TEXT:        return new FormattedTextElement(changed);
            case JUMP_DATA:             return new JumpElement();
            case SELECTED_CHOICE:       return new SelectedChoiceElement(changed);
            case STRING_DATA:           return new TextMessage(changed);
            case INT_NUMERIC_DATA:      return new IntDataElement(changed);
            case DOUBLE_NUMERIC_DATA:   return new DoubleDataElement(changed);
            case TRAILER_SELECTION:     return new TrailerSelectionMessage(changed);
            case HIDDEN_STRING_DATA:    return new HiddenStringElement(changed);
            case SELECTED_JOB:          return new SelectedJobMessage(changed);
            case SELECTED_PRODUCT:      return new SelectedProductMessage(changed);
            case SIGNATURE:             return new SignatureMessage(changed);
            case PICTURES:              return new PicturesMessage(changed);
            case EXTRA_INFO:            return new ExtraInfoMessage(changed);
            case PROBLEMS:              return new ProblemsMessage(changed);
            case DOCUMENT:              return new DocumentMessage(changed);
            case PALLETS:               return new PalletsMessage(changed);
            case LINK_CLICKED:          return new LinkClickedElement(changed);
            case PRODUCT_SCAN:          return new ProductScanMessage(changed);
            // STC maps to LocationMessage, not to a class named after it.
            case STC:                   return new LocationMessage(changed);
            case CANCEL_CURRENT_QP:     return new CancelElement(changed);
            case NFC_SCAN_INFO:         return new NfcScanMessage(changed);
            case EDIT_PICTURE:          return new EditPictureMessage(changed);
            case ECMR_DATA:             return new EcmrMessage(changed);
            default:
                throw new UnsupportedOperationException("Invalid entry data type: " + entryType);
        }
    }

    /**
     * Reads one int type code, maps it with EntryType.fromCode, then hands the rest of the Parcel
     * to the chosen class's Parcel constructor, which consumes that element's payload. For
     * example, a parcel that starts with the code of PICTURES yields new PicturesMessage(in),
     * reading from just after that int. The code must come before the payload, or every following
     * read is misaligned.
     */
    public static Element2 createFromParcel(Parcel in) {
        int code = in.readInt();
        EntryType entryType = EntryType.fromCode(code);
        // If fromCode returns null for an unknown code, switching on it throws
        // NullPointerException before default is reached.
        switch (entryType) {
            case EMPTY:                 return new EmptyElement(in);
            case FORMATTED_TEXT:        return new FormattedTextElement(in);
            case JUMP_DATA:             return new JumpElement(in);
            case SELECTED_CHOICE:       return new SelectedChoiceElement(in);
            case STRING_DATA:           return new TextMessage(in);
            case INT_NUMERIC_DATA:      return new IntDataElement(in);
            case DOUBLE_NUMERIC_DATA:   return new DoubleDataElement(in);
            case TRAILER_SELECTION:     return new TrailerSelectionMessage(in);
            case HIDDEN_STRING_DATA:    return new HiddenStringElement(in);
            case SELECTED_JOB:          return new SelectedJobMessage(in);
            case SELECTED_PRODUCT:      return new SelectedProductMessage(in);
            case SIGNATURE:             return new SignatureMessage(in);
            case PICTURES:              return new PicturesMessage(in);
            case EXTRA_INFO:            return new ExtraInfoMessage(in);
            case PROBLEMS:              return new ProblemsMessage(in);
            case DOCUMENT:              return new DocumentMessage(in);
            case PALLETS:               return new PalletsMessage(in);
            case LINK_CLICKED:          return new LinkClickedElement(in);
            case PRODUCT_SCAN:          return new ProductScanMessage(in);
            case STC:                   return new LocationMessage(in);
            case CANCEL_CURRENT_QP:     return new CancelElement(in);
            case NFC_SCAN_INFO:         return new NfcScanMessage(in);
            case EDIT_PICTURE:          return new EditPictureMessage(in);
            case ECMR_DATA:             return new EcmrMessage(in);
            default:
                // The raw int code is reported here rather than the enum, because the code is what
                // was actually read from the parcel.
                throw new UnsupportedOperationException("Invalid entry data type: " + code);
        }
    }
}
