/*
 * Creates a picture document session for a planning entry and sends its pictures. It first asks
 * PictureService for a session, then asks PlanningActionService for a draft picture form element.
 * It uses that element's first cell to start picture feedback, and starts the picture send only if
 * that succeeds.
 */
package app.controller;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.List;

import app.codes.CheckType;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.FormElement;
import app.pallet.PlanningEntry;
import app.picture.PictureService;
import app.planning2.PlanningActionService;
import form.feedback.FormElementProcessingController;
import form.feedback.FormElementProcessor;

public class PlanningPictureControllerImpl implements PlanningPictureController
{
	public final PictureService        pictureService;
    public final PlanningActionService sessionFormLookup;
	/**
	 * Built in the constructor from the same two services, not injected.
	 */
	public final FormElementProcessor pictureSessionValidator;

	public PlanningPictureControllerImpl(PictureService        pictureService,
										 PlanningActionService sessionFormLookup)
    {
		this.pictureService = pictureService;
		this.sessionFormLookup = sessionFormLookup;
		this.pictureSessionValidator = new FormElementProcessingController(sessionFormLookup, pictureService);
    }

        @Override
	public boolean createPictureSession(final PlanningEntry actionItem,
										final List          pictures,
										final String        langName)
	{
		// Create an instance of PictureDocSession
		PictureDocSession documentSession = pictureService.createSession(pictures, langName, false, CheckType.PICTURE);
		// A null session gives id 0, which is only logged; the form lookup and feedback start
		// still run with the null session.
		long docSessionId = (documentSession != null) ? documentSession.getSessionId() : 0L;

		LogUtility.log("PlanningPictureControllerImpl", LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Picture doc session created for "
				+ actionItem.describe() + ", amount of pictures: " + (pictures != null ? pictures.size() : 0) + ", doc session id: " + docSessionId);

		// Find the picture feedback form element for the action item
		FormElement docSessionFormElement = this.sessionFormLookup.createDraftRecord(actionItem, CheckType.PICTURE);
		// Uses the first element of the first row. A null element, a null or empty row list, or a null
		// or empty first row counts as no element found.
		if (docSessionFormElement != null
			&& docSessionFormElement.getRows() != null
			&& !docSessionFormElement.getRows().isEmpty()
			&& docSessionFormElement.getRows().get(0) != null
			&& !docSessionFormElement.getRows().get(0).isEmpty()) {

			// The outer element is replaced by its first cell, which is what startPictureFeedback
			// receives.
			docSessionFormElement = docSessionFormElement.getRows().get(0).get(0);

		    // When this fails, false is returned and startSession is never called.
		    if(!this.pictureSessionValidator.startPictureFeedback(docSessionFormElement, documentSession, actionItem, langName)) {
				LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.PIC, "Unable to process the doc session form element, impossible to send the picture for " + actionItem.describe() + ", doc session id: " + docSessionId);
				return false;
			}

			// Send the pictures
			this.pictureService.startSession(pictures, langName, documentSession);

			LogUtility.log("PlanningPictureControllerImpl",
					LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Picture doc session " + docSessionId );
			// True only after startSession has been called.
			return true;
		}
		else {
			// Covers a null element and a missing or empty first row; no pictures are sent.
			LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.PIC,
					"Could not find the doc session element for the picture feature in the instruction set, impossible "
					+ "to send the picture for " + actionItem.describe() + ", doc session id: " + docSessionId);
			return false;
		}
	}
}
