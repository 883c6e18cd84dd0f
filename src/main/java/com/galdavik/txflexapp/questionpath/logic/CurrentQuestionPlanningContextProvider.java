/*
 * Pulls the PlanningContext out of an EntryData by visiting it. getPlanningContext clears the
 * stored result and lets the entry call back into the visit overload for its own type. It then
 * returns whatever that overload left in the field. Only the StcData overload writes a value and
 * every other overload is empty, so any other kind of entry yields null.
 */
package com.galdavik.txflexapp.questionpath.logic;

import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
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
import com.galdavik.txflexapp.questionpath.model.interfaces.EntryDataVisitor;

final class CurrentQuestionPlanningContextProvider implements EntryDataVisitor
{
	/**
	 * Scratch slot shared by getPlanningContext and the visit methods, meaningful only during one
	 * call. Because it is an instance field, concurrent calls on the same object can overwrite
	 * each other's result.
	 */
	private PlanningContext planningContext;
	
	/**
	 * Example: for an StcData whose getPlanningContext() returns context C, the result is C; for a
	 * StringData or a JumpData, the result is null. A null entryData makes the accept call throw
	 * NullPointerException.
	 */
	public PlanningContext getPlanningContext(EntryData entryData)
	{
		// Reset before visiting, so a context found by an earlier call is not returned for an
		// entry that sets nothing.
		planningContext = null;
		// Double dispatch: accept is expected to call the visit overload for the runtime type of
		// entryData, and that overload may write planningContext.
		entryData.accept(this);
		return planningContext;
	}
	
	/**
	 * The empty overloads exist to satisfy EntryDataVisitor; each leaves planningContext at null.
	 */
	@Override
	public void visit(StringData stringData)
	{	
	}
	
	@Override
	public void visit(HiddenStringData hiddenStringData)
	{
	}
	
	@Override
	public void visit(SelectedChoice selectedChoice)
	{	
	}
	
	@Override
	public void visit(LinkClickedData linkClickedData)
	{	
	}
	
	@Override
	public void visit(SetSignatureData setSignatureData)
	{	
	}
	
	@Override
	public void visit(TrailerSelection trailerSelection)
	{	
	}
	
	@Override
	public void visit(EmptyData emptyData)
	{	
	}
	
	@Override
	public void visit(SetDocumentData setDocumentData)
	{	
	}
	
	@Override
	public void visit(SetECmrData setECmrData)
	{	
	}
	
	@Override
	public void visit(SetProblemData setProblemData)
	{	
	}
	
	@Override
	public void visit(SetPictureData setPictureData)
	{
	}
	
	@Override
	public void visit(SetPictureEditData setPictureData)
	{
	}
	
	@Override
	public void visit(SetProductData setProductData)
	{	
	}
	
	@Override
	public void visit(SetPalletData setPalletData)
	{	
	}
	
	@Override
	public void visit(SetJobData setJobData)
	{	
	}
	
	@Override
	public void visit(SetExtraInfoData setExtraInfoData)
	{
	}

	@Override
	public void visit(StcData stcData)
	{
		// The context is stored exactly as StcData returns it, so it may itself be null.
		planningContext = stcData.getPlanningContext();
	}
	
	@Override
	public void visit(SetScanData setScanData)
	{
	}
	
	@Override
	public void visit(SetScanNfcData setScanNfcData)
	{
	}
	
	@Override
	public void visit(IntNumericData intNumericData)
	{
	}
	
	@Override
	public void visit(DoubleNumericData doubleNumericData)
	{
	}
	
	@Override
	public void visit(FormattedTextData formattedTextData)
	{
	}
	
	@Override
	public void visit(JumpData jumpData)
	{
	}
	
	@Override
	public void visit(CancelCurrentQuestionPath cancelCurrentQuestionPath)
	{
	}
}
