/*
 * Builds concrete EntryData objects for an EntryDataType in two ways: createEntryData(type,
 * isEditable) makes a fresh object for a given type, and createEntryData(Parcel) restores one from
 * a Parcel. The Parcel version first reads an int type code and then lets the matching subclass
 * constructor read the rest. Both methods are stateless static switches over the same 24 types, so
 * a new EntryDataType needs a case in each. A type missing from either switch ends in
 * UnsupportedOperationException rather than a null result.
 */
package com.galdavik.txflexapp.questionpath.factories;

import android.os.Parcel;

import com.galdavik.txflexapp.questionpath.model.entryData.CancelCurrentQuestionPath;
import com.galdavik.txflexapp.questionpath.model.entryData.DoubleNumericData;
import com.galdavik.txflexapp.questionpath.model.entryData.EmptyData;
import com.galdavik.txflexapp.questionpath.model.entryData.EntryData;
import com.galdavik.txflexapp.questionpath.model.entryData.FormattedTextData;
import com.galdavik.txflexapp.questionpath.model.entryData.HiddenStringData;
import com.galdavik.txflexapp.questionpath.model.entryData.IntNumericData;
import com.galdavik.txflexapp.questionpath.model.entryData.JumpData;
import com.galdavik.txflexapp.questionpath.model.entryData.LinkClickedData;
import com.galdavik.txflexapp.questionpath.model.entryData.SelectedChoice;
import com.galdavik.txflexapp.questionpath.model.entryData.SetDocumentData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetECmrData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetExtraInfoData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetJobData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetPalletData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetPictureData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetPictureEditData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetProblemData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetProductData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetScanData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetScanNfcData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetSignatureData;
import com.galdavik.txflexapp.questionpath.model.entryData.StcData;
import com.galdavik.txflexapp.questionpath.model.entryData.StringData;
import com.galdavik.txflexapp.questionpath.model.entryData.TrailerSelection;
import com.galdavik.txflexapp.questionpath.model.enums.EntryDataType;

public final class EntryDataFactory
{
	/**
	 * Picks the subclass by type and passes isEditable to its constructor. Each case assigns a new
	 * object and the default throws, so the result is never null. A null type makes the enum
	 * switch itself throw NullPointerException before any case runs.
	 */
	public static EntryData createEntryData(EntryDataType type, boolean isEditable)
	{
		EntryData entryData = null;

		switch(type)
		{
			case STRING_DATA:
				entryData = new StringData(isEditable);
				break;

			case INT_NUMERIC_DATA:
				entryData = new IntNumericData(isEditable);
				break;

			case DOUBLE_NUMERIC_DATA:
				entryData = new DoubleNumericData(isEditable);
				break;

			case HIDDEN_STRING_DATA:
				entryData = new HiddenStringData(isEditable);
				break;

			case FORMATTED_TEXT:
				entryData = new FormattedTextData(isEditable);
				break;

			case SELECTED_JOB:
				entryData = new SetJobData(isEditable);
				break;

			case SELECTED_PRODUCT:
				entryData = new SetProductData(isEditable);
				break;

			case STC:
				entryData = new StcData(isEditable);
				break;

			case TRAILER_SELECTION:
				entryData = new TrailerSelection(isEditable);
				break;

			case SELECTED_CHOICE:
				entryData = new SelectedChoice(isEditable);
				break;

			case SIGNATURE:
				entryData = new SetSignatureData(isEditable);
				break;

			case PICTURES:
				entryData = new SetPictureData(isEditable);
				break;

			case EDIT_PICTURE:
				entryData = new SetPictureEditData(isEditable);
				break;

			case EXTRA_INFO:
				entryData = new SetExtraInfoData(isEditable);
				break;

			case PROBLEMS:
				entryData = new SetProblemData(isEditable);
				break;

			case DOCUMENT:
				entryData = new SetDocumentData(isEditable);
				break;

			case PALLETS:
				entryData = new SetPalletData(isEditable);
				break;

			case LINK_CLICKED:
				entryData = new LinkClickedData(isEditable);
				break;

			case PRODUCT_SCAN:
				entryData = new SetScanData(isEditable);
				break;

			case NFC_SCAN_INFO:
				entryData = new SetScanNfcData(isEditable);
				break;

			case EMPTY:
				entryData = new EmptyData(isEditable);
				break;

			// JumpData is built without the flag, so isEditable has no effect here:
			// createEntryData(JUMP_DATA, true) and createEntryData(JUMP_DATA, false) both end in
			// new JumpData().
			case JUMP_DATA:
				entryData = new JumpData();
				break;

			case CANCEL_CURRENT_QP:
				entryData = new CancelCurrentQuestionPath(isEditable);
				break;

            case ECMR_DATA:
                entryData = new SetECmrData(isEditable);
                break;

			// Reached only by an EntryDataType constant with no case above, for example one added
			// to the enum but not here; the exception message includes the type.
			default:
				throw new UnsupportedOperationException("Invalid entry data type: " + type);
		}

		return entryData;
	}


	/**
	 * Rebuilds an object from a Parcel whose read position sits on the int type code. The code
	 * picks the subclass, and that subclass's Parcel constructor reads the remaining fields from
	 * the same Parcel. Every path assigns or throws, so this never returns null either.
	 */
	public static EntryData createEntryData(Parcel data)
	{
		EntryData entryData = null;

		// The type code must be read before any constructor runs: the constructors receive the
		// Parcel positioned just past it, and reading in another order would misalign every later
		// field.
		int dataType = data.readInt();

		switch(EntryDataType.valueOf(dataType))
		{
			// The cases are in a different order than in the other overload but cover the same 24
			// types. Order here does not matter, only that every type with a Parcel form has a
			// case.
			case EMPTY: entryData = new EmptyData( data);break;
			case FORMATTED_TEXT: entryData =  new FormattedTextData( data);break;
			case JUMP_DATA: entryData =  new JumpData( data);break;
			case SELECTED_CHOICE: entryData =  new SelectedChoice( data);break;
			case STRING_DATA: entryData =  new StringData( data);break;
			case INT_NUMERIC_DATA: entryData =  new IntNumericData( data);break;
			case DOUBLE_NUMERIC_DATA: entryData =  new DoubleNumericData( data);break;
			case TRAILER_SELECTION: entryData =  new TrailerSelection( data);break;
			case HIDDEN_STRING_DATA: entryData =  new HiddenStringData( data);break;

			case SELECTED_JOB: entryData =  new SetJobData( data);break;
			case SELECTED_PRODUCT: entryData =  new SetProductData( data);break;
			case SIGNATURE: entryData =  new SetSignatureData( data); break;
			case PICTURES: entryData =  new SetPictureData( data); break;
			case EXTRA_INFO: entryData =  new SetExtraInfoData( data); break;
			case PROBLEMS: entryData =  new SetProblemData( data); break;
			case DOCUMENT: entryData =  new SetDocumentData( data); break;
			case PALLETS: entryData =  new SetPalletData( data); break;
			case LINK_CLICKED: entryData =  new LinkClickedData(data); break;
			case PRODUCT_SCAN: entryData =  new SetScanData( data); break;
			case NFC_SCAN_INFO: entryData =  new SetScanNfcData( data); break;
			case STC: entryData =  new StcData( data); break;
			case CANCEL_CURRENT_QP: entryData =  new CancelCurrentQuestionPath( data); break;
			case EDIT_PICTURE: entryData =  new SetPictureEditData(data); break;
			case ECMR_DATA: entryData =  new SetECmrData(data); break;

			// Reports the raw int code read from the Parcel, not an enum name.
			default: throw new UnsupportedOperationException("Invalid entry data type: " + dataType);
		}

		return entryData;
	}

}
