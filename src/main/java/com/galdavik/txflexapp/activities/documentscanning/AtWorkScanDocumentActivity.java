/*
 * Drives a document-scanning screen in which each captured picture joins a picture document
 * session tied to the document type picked from documentManager's list. A session is created
 * lazily on the first capture or by onSettingsApplied, and is moved to lastDocSession when its
 * last picture is removed. The shared preference "scan_new_doc" carries state between instances:
 * "true" stops onSettingsApplied from creating a session, and onDestroy resets it to "false" while
 * an unsent session remains. The chosen type index arrives in the "docTYpeSelectionIndexAtWork"
 * intent extra and is stored under the preference of that name, and OK or Cancel end the screen.
 */
package com.galdavik.txflexapp.activities.documentscanning;

import app.codes.CheckType;
import app.codes.TransferStatus;
import app.controller.AtWorkDocumentRepository;
import app.controller.DialogFactory;
import app.documentscan.BaseDocumentScanActivity;
import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;
import app.flex.helpers.PopupIntents;
import app.model.PopupTask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.ArrayList;
import java.util.List;

public final class AtWorkScanDocumentActivity extends BaseDocumentScanActivity {
	/**
	 * Index into the lists from documentManager.getDocuments; every get(docTypeIndex) needs it
	 * within range, and readIntentExtras narrows the long extra to int.
	 */
	public int docTypeIndex; // user selected current document type, default to 0
	public PictureDocSession pictureDocSession;// can be used in this activity only when it has active doc session
	public PictureDocSession lastDocSession;// used in this activity when there is no active doc session

	public AtWorkDocumentRepository documentManager;// manages the doc store for this activity

	/**
	 * Returns true as soon as any picture of the active session has status NOT_SENT; with no
	 * session or an empty or null list it returns false. Each status it checks is logged.
	 */
	private boolean hasPictureNotSent() {
		if (pictureDocSession != null) {
			List<PictureInfo> picList = ((List<PictureInfo>) documentManager.getDocumentsFor(pictureDocSession.getSessionId()));
			if ((picList != null) && (!picList.isEmpty())) {
				for (PictureInfo pictures : picList) {
					LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.PIC, "AtWorkScanDocumentActivity"
							+ " - isAnyPictureNotSent: " + pictures.getStatus());
					if (pictures.getStatus() == PictureSyncStatus.NOT_SENT) {
						return true;
					}
				}
				return false;
			}
		}
		return false;
	}

	@Override
	public void bindViews() {
		super.bindViews();
		// With a single document type there is nothing to choose, so the add button is hidden and
		// the label goes into the header; otherwise the button shows the selected type. A null or
		// empty list leaves the views as the base class set them.
		List<PopupTask> menuInfo = documentManager.getDocuments(true, false);
		if (menuInfo != null && !menuInfo.isEmpty()) {
			if (menuInfo.size() == 1) {
				addButton.setVisibility(View.GONE);
				PopupTask menuItem = menuInfo.get(0);
				headerText.setText(getString(R.string.document_scan) + " - " + menuItem.getLabel());
			} else {
				headerText.setText(getResources().getString(R.string.document_scan));
				addButton.setVisibility(View.VISIBLE);
				PopupTask menuItem = menuInfo.get(docTypeIndex);
				addButton.setText(menuItem.getLabel());
			}
		}
	}

	@Override
	public void onDocumentReady() {
		LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "New document picture captured: " + outputImagePath);

		// Id 0 marks a picture that has not been stored yet.
		PictureInfo image = new PictureInfo();
		image.setId(0);
		image.setPath(outputImagePath);
		image.setDocumentType(documentType);

		// The capture is wrapped in a list so it can seed a new session; that session's type id
		// comes from getDocuments(false, false), a different query from the one bindViews shows,
		// and docTypeIndex must be valid for it.
		List<PictureInfo> docs = new ArrayList<>();
		docs.add(image);
		//if there is no document session then create it when doc is captured
		if (pictureDocSession == null) {
			// create a document request using this capture picture
			pictureDocSession = documentStore.createSessionWithId(docs, nameInput.getText().toString(), false, CheckType.DOC_SCANNER
					, ((PopupTask) documentManager.getDocuments(false,false).get(docTypeIndex)).getId());
			LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Created a new doc session for document image: "
					+ image.getPath() +", doc session id: "+ pictureDocSession.getSessionId());
		}
		//assign current document to existing doc session id
		image.setDocSessionId(pictureDocSession.getSessionId());
		// After the picture is tied to the session id, setSortOrder and loadDocuments bring it
		// into the shown list.
		documentManager.setSortOrder(image);
		loadDocuments(pictureDocSession);
	}

	@Override
	public void refreshDocumentList() {
		// Without an active session, documents keeps whatever it held before.
		if(pictureDocSession != null) {
			documents = (List<PictureInfo>) documentManager.getDocumentsFor(pictureDocSession.getSessionId());
			Log.d(getLogTag(), "pictureDocSession not null, doc count: "+ (documents ==null? 0:documents.size()));
		}
	}

	@Override
	public void onDocumentRemoved() {
		loadDocuments(pictureDocSession);
		documents = (List<PictureInfo>) documentManager.getDocumentsFor(pictureDocSession.getSessionId());
		if (documents.isEmpty()) {
			lastDocSession = pictureDocSession;
			pictureDocSession = null;
			nameInput.setText("");
			disableOkButton();
			SharedPreferencesWrapper.getInstance(this.getApplicationContext()).putStringValue(
					"scan_new_doc", "true");
		}
	}

	@Override
	public void onAddDocument() {
		//popup all document options
		List<PopupTask> menuInfo = documentManager.getDocuments(true, false);
		ArrayList<String> menuItems = new ArrayList<>();
		for (PopupTask aMenuInfo : menuInfo) {
			menuItems.add(aMenuInfo.getLabel());
		}
		Intent intent = PopupIntents.createPopupIntent(this, menuItems, docTypeIndex);
		startActivityForResult(intent, 1253);

	}

	public List getSessionDocuments(long sessionId){
		 return ((List<PictureInfo>) documentManager.getDocumentsFor(sessionId));
	}

	public final void refreshSessionDocs() {
		loadDocuments(pictureDocSession);
	}

	/**
	 * Needs an active session, whose id goes to the popup; a non-cancelled reply under request
	 * code 784 finishes this activity.
	 */
	public final void showEmptyDocPopup() {
		Intent intent = new Intent(this, Popup.class);
		intent.putExtra("POPUP_TITLE", getResources().getString(R.string.warning));
		intent.putExtra("POPUP_TEXT", getResources().getString(R.string.no_pictures_warning));
		intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_EMPTY.getCode());
		intent.putExtra("SESSION_ID_FOR_DOCUMENTS", pictureDocSession.getSessionId());

		startActivityForResult(intent, 784);
	}

	/**
	 * Runs from onStop; it touches the session only when the text differs from the stored comment,
	 * and then passes the session to documentStore.removeSession.
	 */
	public final void saveComment(){
		if(pictureDocSession != null){
			if(!nameInput.getText().toString().equals(pictureDocSession.getComment())) {
				Log.d(getLogTag(), "onStop  - updating comment in doc session");
				pictureDocSession.setComment(nameInput.getText().toString());
				documentStore.removeSession(pictureDocSession);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// readIntentExtras must run before bindViews, which reads docTypeIndex to label the add
		// button.
		readIntentExtras();
		bindViews();

		// Posted through nameInput's message queue, so the session's documents load on the UI
		// thread 100 ms later.
		nameInput.postDelayed(() -> refreshSessionDocs(), 100);

		imageProcessor.applyDefault(FlexApplication.getAppContext());
	}

	@Override
	public void readIntentExtras() {
		super.readIntentExtras();
		// A missing extra gives index 0, the first document type.
		this.docTypeIndex = (int) getIntent().getLongExtra("docTYpeSelectionIndexAtWork", 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Example: the popup returns "2" while docTypeIndex is 0; the index becomes 2, is stored
		// with "scan_new_doc" set to "true", the session type id is updated if a session exists,
		// and the add button shows entry 2 of POPUP_LIST. Choosing the same entry changes nothing.
		if (requestCode == 1253
				&& resultCode != RESULT_CANCELED && data != null && data.getStringExtra("PopupValue") != null) {
			try {
				int menuIndex = Integer.parseInt(data.getStringExtra("PopupValue"));
				if (menuIndex != docTypeIndex) {
					docTypeIndex = menuIndex;
					SharedPreferencesWrapper prefs = SharedPreferencesWrapper.getInstance(this.getApplicationContext());
					prefs.putLongValue("docTYpeSelectionIndexAtWork", docTypeIndex);
					prefs.putStringValue("scan_new_doc", "true");

					if (pictureDocSession != null) {
						// set selected document type id in database
						long id = ((PopupTask) documentManager.getDocuments(false,false).get(docTypeIndex)).getId();
						pictureDocSession.setDocSessionTypeUniqueId(id);
						documentStore.removeSession(pictureDocSession);
					}

					ArrayList<String> menuItems= data.getStringArrayListExtra("POPUP_LIST");
					addButton.setText(menuItems.get(docTypeIndex));
				}
			} catch (Exception e) {
				// Any failure here, such as a non-numeric value or an index outside the lists, is
				// only logged; changes already made stay in place.
				LogUtility.logException(getLogTag(), LogType.PIC,
						"Exception while processing doc type selection.", e);
			}
		} else if (requestCode == 784 && resultCode != RESULT_CANCELED) {
			finish();
		}
	}

	@Override
	public void onSettingsApplied() {
		super.onSettingsApplied();
		// parseBoolean treats anything other than "true", including the "false" default, as false,
		// so a new session of the selected type is created unless "scan_new_doc" is "true".
		if (!Boolean.parseBoolean(SharedPreferencesWrapper.getInstance(this.getApplicationContext()).readString(
				"scan_new_doc" , "false"))) {
			Log.d(getLogTag(), "updateUI, doc session created");

			// set selected document type id in database
			long id = ((PopupTask) documentManager.getDocuments(false,false).get(docTypeIndex)).getId();
			pictureDocSession = documentStore.newSession(0, CheckType.DOC_SCANNER.name(), id);
		}

		// Restores a stored comment into the field and places the cursor after its last character.
		if ((pictureDocSession != null) && (pictureDocSession.getComment() != null)) {
			Log.d(getLogTag(), "updateUI, comment set to edit text from doc session");
			nameInput.setText(pictureDocSession.getComment());
			nameInput.setSelection(pictureDocSession.getComment().length());
		}
	}

	@Override
	public void onLoginReceived() {
		// Settings are applied before the base class handles the login.
		onSettingsApplied();
		super.onLoginReceived();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// An open session that was not sent leaves "scan_new_doc" as "false", so the next
		// onSettingsApplied creates a session.
		if (pictureDocSession != null &&  pictureDocSession.getSyncStatus() != PictureSyncStatus.SENT) {
			Log.d(getLogTag(), "SharedPrederence update, NEW_DOC_SCAN_REQ = false");
			SharedPreferencesWrapper.getInstance(this.getApplicationContext()).putStringValue(
					"scan_new_doc" , "false");
		}
	}

	@Override
	public void onStop() {
		// Pending work on disposable is cancelled before the comment is saved and the base class
		// stops.
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}

		saveComment();

		super.onStop();
	}

	@Override
	public void onImageRejected() {
		// Falls back to lastDocSession so a session emptied by onDocumentRemoved is still checked;
		// only a session with no pictures has its id passed to removePicture.
		if ((pictureDocSession != null) || (lastDocSession != null)) {
			Log.d(getLogTag(),"CamScanner image invalid and session not null");

			PictureDocSession docRequestToCheck;
			if (pictureDocSession != null) {
				docRequestToCheck = pictureDocSession;
			} else {
				docRequestToCheck = lastDocSession;
			}

			long id = docRequestToCheck.getSessionId();
			List<PictureInfo> picList =  getSessionDocuments(id);
			if((picList == null) || picList.isEmpty()) {
				// delete any new empty doc request
				documentStore.removePicture(id);
			}
		}else {
			Log.d(getLogTag(),"CamScanner no op");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnOK:
				String comment = nameInput.getText().toString();
				// The current adapter pictures and the typed comment are saved against the active
				// session.
				long sessionId = documentManager.saveDocument(pictureAdapter.getPictures(), comment,pictureDocSession,true);
				// when the documents are saved successfully, sessionId is generated by database and sent back to UI
				if (sessionId != 0) {
					pictureDocSession.setSyncStatus(PictureSyncStatus.SENT);
					SharedPreferencesWrapper.getInstance(this.getApplicationContext())
							.putLongValue("docTYpeSelectionIndexAtWork", -1);
					SharedPreferencesWrapper.getInstance(this.getApplicationContext()).putStringValue(
							"scan_new_doc", "true");
					Toast.makeText(this, R.string.session_save_successful, Toast.LENGTH_SHORT).show();
				}
				// The activity finishes whether or not the save returned an id.
				LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.UI, " OK pressed by Driver ");
				finish();
				break;
			case R.id.btnCancel:
				// Pictures still NOT_SENT lead to a warning popup instead of closing; otherwise
				// the stored type index is reset to -1, "scan_new_doc" is set to "true", and the
				// screen closes.
				if (hasPictureNotSent()) {
					showEmptyDocPopup();
				} else {
					SharedPreferencesWrapper.getInstance(this.getApplicationContext()).putLongValue(
							"docTYpeSelectionIndexAtWork", -1);
					SharedPreferencesWrapper.getInstance(this.getApplicationContext()).putStringValue(
							"scan_new_doc", "true");
					LogUtility.log(getLogTag(), LogLevel.LOGLEVEL_NORMAL, LogType.UI, "Cancel by the Driver ");
					finish();
				}
				break;
			default:
				super.onClick(v);
		}
	}

	@Override
	public DialogFactory getFileProvider() {
		// The repository also serves as the base class's DialogFactory.
		return documentManager;
	}

	@Override
	public String getDocumentTitle() {
		return null;
	}

	@Override
	public String getLogTag() {
		return "AtWorkScanDocumentActivity";
	}

	@Override
	public PictureDocSession getDocumentRequest() {
		// Returns the session kept after its last picture was removed, not the active one.
		return lastDocSession;
	}

}
