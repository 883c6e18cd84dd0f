/*
 * Drives entry of a scanned document for a planning item: the user picks a document type, captures
 * one or more pictures through camera activities, adds an optional comment and submits a
 * DocumentMessage to the host. PlanningDocumentHelper holds the selected type index, the current
 * document and its dirty flags. PictureInfoListAdapter holds the pictures shown in the grid, and
 * readiness to save is derived from both. populateSpinner depends on the views and adapter that
 * initView creates. Camera and review results come back through onActivityResult by request code,
 * and session id, type index, comment and image paths survive recreation through a Bundle.
 */
package app.entry;

import camera.CamScannerResultHandler;
import camera.DocumentImageCaptureHandler;

import androidx.core.view.ViewCompat;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.adapters.CustomSpinnerAdapter;
import app.adapters.PictureInfoListAdapter;
import app.codes.CheckType;
import com.galdavik.txflexapp.enums.PictureSyncStatus;
import com.galdavik.txflexapp.domainModel.ScanDocTypeAtPlanning;
import app.flex.helpers.PhotoCaptureIntents;
import app.flex.helpers.PhotoIntent;
import app.helper.PlanningDocumentHelper;
import app.message.SetDocumentItem;
import app.message2.DocumentMessage;
import app.model.Event;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import app.picture.PictureService;
import app.planning2.PlanningNotifier;
import app.settings.PictureSettingsApplier;
import app.widgets.SpacingItemDecoration;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.ScanDocumentDetailActivity;
import com.galdavik.txflexapp.core.ui.CustomSpinner;
import com.galdavik.txflexapp.exceptions.PictureSizeException;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.KeyboardUtils;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SetDocumentEntryFragment extends PlanningBaseFragment implements AdapterView.OnItemSelectedListener,
		CamScannerResultHandler.Callback {
	private static final String TAG = "SetDocumentEntryFragment";

    /**
     * Keys are prefixed with the fully qualified class name so these entries cannot collide with
     * other keys stored in the same Bundle.
     */
    public static final String DOC_SESSION_ID_KEY = SetDocumentEntryFragment.class.getName() + ".DocSessionId";
	public static final String DOC_TYPE_INDEX_KEY = SetDocumentEntryFragment.class.getName() + ".DocTypeIndex";
	public static final String COMMENT_KEY = SetDocumentEntryFragment.class.getName() + ".Comment";
	public static final String OUTPUT_IMAGE_PATH_KEY = SetDocumentEntryFragment.class.getName() + ".OutputImagePath";
	public static final String NEW_PICTURE_FILE_PATH_KEY = SetDocumentEntryFragment.class.getName() + ".NewPictureFilePath";

    public PictureSettingsApplier locationHelper;
    
    public PictureService documentRepository;

	public PlanningNotifier fileHelper;

	public EditText commentEditText;
	public CustomSpinnerAdapter spinnerAdapter;
	public PlanningDocumentHelper documentEntryPresenter;
	public PictureInfoListAdapter documentAdapter;

	public CustomSpinner documentSpinner;
	public RecyclerView documentList;

	/**
	 * Set when the entry fixes a single document type; setupDocTypeSpinner clears it again if that
	 * type is not in the list.
	 */
	public boolean isSingleEntry = false;
	/**
	 * -1 means no type chosen; otherwise it is an index into the presenter's line items, not a
	 * spinner position.
	 */
	public int docTypeIndex = -1;
	/**
	 * Output path of the last camera intent; it is the fallback image path when processing yields
	 * no output image.
	 */
	public String newPictureFilePath;
	public String outputImagePath;
	/**
	 * Picture session the pictures are grouped under; it is replaced by the session of each newly
	 * created picture.
	 */
	public long sessionId;
	public String comment;

	public SetDocumentEntryFragment() {
	}

	/**
	 * Signed items have their comment field hidden, so the text comes from the host buffer for the
	 * item's document, or is empty when there is none.
	 */
	private String getCommentText() {
		SetDocumentItem item = (SetDocumentItem) entry;
		if (!item.isSigned()) {
			return commentEditText.getText().toString();
		} else {
			if (item.getDocument() != null) {
				return host.getBuffer().getStringValue(item.getDocument());

			}
			return "";
		}
	}

	private void clickDocTypeSpinner() {
		documentSpinner.performClick();
	}

	/**
	 * Opens the type dropdown 100 ms later, only while no type is chosen and the spinner is shown,
	 * so the user is prompted to pick one.
	 */
	private void scheduleSpinnerClick() {
		if (documentEntryPresenter.getSelectedIndex() == -1 && documentSpinner.getVisibility() == View.VISIBLE) {
			documentSpinner.postDelayed(this::clickDocTypeSpinner, 100);
		}
	}

	/**
	 * A null adapter or presenter counts as satisfied, and single entries need no type choice; for
	 * example, two pictures with selected index -1 on a multi-type entry keeps saving disabled.
	 */
	private void updateSaveEnabled() {
		boolean hasPictures = documentAdapter == null || !documentAdapter.getPictures().isEmpty();
		boolean hasType = isSingleEntry || documentEntryPresenter == null || documentEntryPresenter.getSelectedIndex() >= 0;
		setReady(hasPictures && hasType);
	}

	/*
	  Returned from camera App
	 */
	public final void handleCameraReturn(int resultCode) {
		// Non-OK results such as a cancelled capture are ignored, so no document is created.
		if (resultCode == Activity.RESULT_OK) {
			try {
				outputImagePath = new DocumentImageCaptureHandler(fileHelper).
						handleCameraImage(getActivity(), newPictureFilePath, false);

				LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Returned from camera app, document picture handled: " + outputImagePath + " (Planning: " + host.getScreenTitle() + ")");

				int atWork = Utility.getConfigInt("atWork", 8);
				// Because && binds tighter than ||, the picture is accepted for any atWork value
				// other than 1 or 3, and for 1 or 3 only when no output image came back. With the
				// default 8 it is always accepted.
				if (1 != atWork && 3 != atWork
						|| outputImagePath == null) {
					if (outputImagePath == null) {
						outputImagePath = newPictureFilePath;
					}
					onImageAccepted();
				}
			} catch (IOException e) {
				LogUtility.logException(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Returned from camera app, issue handling document picture for " + host.getScreenTitle(), e);
				getActivity().finish();
			} catch (PictureSizeException e) {
				LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Returned from camera app, document picture too large: " + e.getSize() + " > " + e.getMaxSize());
				onPictureSizeError(e);
			}
		}
	}


	// In atWork modes 1 and 3 the picture is only accepted here when no output image was produced
	public final void handlePictureTaken(int atWork) {
		if (1 != atWork && 3 != atWork || outputImagePath == null) {
			if (outputImagePath == null) {
				outputImagePath = newPictureFilePath;
			}
			onImageAccepted();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.DOCUMENT, "SetDocumentEntryFragment onActivityResult called... requestCode " + requestCode);
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1255:
				handleCameraReturn(resultCode);
				break;

			case 1256:
				// The fragment is passed as the callback, so the handler's outcome arrives through
				// the callback methods this class overrides.
				new CamScannerResultHandler(this, newPictureFilePath, outputImagePath).onActivityResult(requestCode, resultCode, data);
				break;

			// Result of the review activity started from onClick; the reviewed picture comes back
			// under the same "DocInfo" extra it was sent with.
			case 1257:
				if (resultCode == Activity.RESULT_OK) {
					PictureInfo pic = (PictureInfo) data.getSerializableExtra("DocInfo");
					saveDocument(pic);
				}
				break;

			case 66791:
				if (resultCode == Activity.RESULT_OK) {
					try {
						outputImagePath = new DocumentImageCaptureHandler(fileHelper).
								handleCameraImage(getActivity(), newPictureFilePath, false);

						LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Returned from camera app, document picture handled: " + outputImagePath + " (Planning: " + host.getScreenTitle() + ")");

						int atWork = Utility.getConfigInt("atWork", 8);
						handlePictureTaken(atWork);
					} catch (IOException e) {
						LogUtility.logException(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, "Returned from camera app, issue handling document picture for " + host.getScreenTitle(), e);
						getActivity().finish();
					} catch (PictureSizeException e) {
						LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "Returned from camera app, document picture too large: " + e.getSize() + " > " + e.getMaxSize());
						onPictureSizeError(e);
					}
				}
				break;

			default:
				Log.e(TAG, "Activity request code we don't handle: " + requestCode);
				break;
		}
	}

	@Override
	public void onImageRejected() {
		documentEntryPresenter.removeEmptyDocument();
	}

	@Override
	public void onImageAccepted() {
		// The new document gets the comment as it stands now, and its session id becomes the
		// fragment's so later restores load the same picture session.
		PictureInfo picture = documentEntryPresenter.createDocument(outputImagePath, getCommentText());
		sessionId = picture.getDocSessionId();
		documentAdapter.addPicture(picture);

		LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.PIC, "onDocumentCaptured() Session: " + sessionId);

		updateSaveEnabled();
	}

	@Override
	public int getLayoutId() {
		return R.layout.set_doc_entry_layout;
	}

	@Override
	public void onSubmit() {
		// Closing an open keyboard consumes this action
		if (KeyboardUtils.hideKeyboardFromActivity(getActivity(), true)) {
			return;
		}
		if (documentEntryPresenter.differsFromDocument(commentEditText.getText().toString())) {
			documentEntryPresenter.markCommentDirty();
		}
		if (documentEntryPresenter.hasLineChanged()) {
			documentEntryPresenter.markDocTypeDirty();
		}
		int pictureCount = documentAdapter.getPictures().size();
		int selectedIndex = documentEntryPresenter.getSelectedIndex();
		// Pictures are saved only when there is at least one and a type is chosen, but the message
		// is submitted either way with the counts as they are.
		if (pictureCount > 0 && selectedIndex != -1) {
			documentEntryPresenter.saveWithoutFeedback(requireContext(), getCommentText());
		}
		// 0 is sent as the session id when no document has been created yet.
		long documentSessionId = documentEntryPresenter.getDocument() != null ? documentEntryPresenter.getDocument().getSessionId() : 0L;
		// The type label is read from the spinner only for multi-type entries with a selection;
		// single entries send null because their spinner is hidden.
		String docType = !isSingleEntry && selectedIndex != -1 ? (String) documentSpinner.getSelectedItem() : null;
		host.submitEntry(new DocumentMessage(pictureCount, getCommentText(), selectedIndex, documentSessionId, docType));
	}

	@Override
	public void onInfoClicked() {
		onSaveState(inputState);
	}

	@Override
	public void onSecondaryClicked() {
		documentEntryPresenter.save(requireContext(), getCommentText());
	}

	@Override
	public void populateSpinner() {
		// Order matters: values from the entry message are loaded first, and the saved state then
		// overrides them. The presenter is built after both so it receives the final session id,
		// and the spinner setup and picture load then use that presenter and session.
		Event event = entry;
		SetDocumentItem setDocumentItem = (SetDocumentItem) event;
		DocumentMessage documentEntryMessage = (DocumentMessage) this.entryData;

		showEntryMessage(event);
		loadPlanning(setDocumentItem);

		// Any document id other than -1 fixes the type and makes this a single entry, unless the
		// id matches no listed type.
		isSingleEntry = setDocumentItem.getDocumentId() != -1;

		locationHelper.apply(requireContext(), planningContext);

		if(documentEntryMessage != null) {
			sessionId = documentEntryMessage.getTimestamp();
			docTypeIndex = documentEntryMessage.getRevision();
			comment = documentEntryMessage.getTitle();
		}

		onRestoreState(inputState);

		documentEntryPresenter = new PlanningDocumentHelper(sessionId, planningContext, planningDataSource, documentRepository, fileHelper);

		setupDocTypeSpinner(setDocumentItem);

		populateFields(setDocumentItem);

		// Existing pictures are cleared before reloading so repeated calls do not duplicate the
		// session's pictures in the grid.
		documentList.invalidate();
		documentAdapter.clearPictures();
		List<PictureInfo> pictures = documentRepository.getPicturesForSession(planningContext.getItemId(), CheckType.DOC_SCANNER, sessionId);
		documentAdapter.addPictures(pictures);
		updateSaveEnabled();

		scheduleSpinnerClick();
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState) {
		super.onRestoreState(savedInstanceState);
		if (savedInstanceState == null) return;

		// Each read defaults to the current field value, so keys missing from the bundle leave
		// values from the entry message intact.
		sessionId = savedInstanceState.getLong(DOC_SESSION_ID_KEY, sessionId);
		docTypeIndex = savedInstanceState.getInt(DOC_TYPE_INDEX_KEY, docTypeIndex);
		comment = savedInstanceState.getString(COMMENT_KEY, comment);
		// An output path already set, for example by a camera result handled earlier, wins over
		// the saved one.
		outputImagePath = outputImagePath == null ? savedInstanceState.getString(OUTPUT_IMAGE_PATH_KEY, outputImagePath) : outputImagePath;
		newPictureFilePath = savedInstanceState.getString(NEW_PICTURE_FILE_PATH_KEY ,newPictureFilePath);
	}

	@Override
	public void onSaveState(Bundle outState) {
		// Nothing is saved before populateSpinner has created the presenter.
		if (documentEntryPresenter == null) return;

		// The session id is written only once a document exists; otherwise restore keeps the
		// session from the entry message.
		if (documentEntryPresenter.getDocument() != null) {
			outState.putLong(DOC_SESSION_ID_KEY, documentEntryPresenter.getDocument().getSessionId());
		}
		outState.putInt(DOC_TYPE_INDEX_KEY, documentEntryPresenter.getSelectedIndex());
		outState.putString(COMMENT_KEY, getCommentText());
		outState.putString(OUTPUT_IMAGE_PATH_KEY, outputImagePath);
		outState.putString(NEW_PICTURE_FILE_PATH_KEY, newPictureFilePath);
	}

	@Override
	public void initView(View rootView) {
		super.initView(rootView);

		//Change the window input mode to "State Hidden" to prevent the virtual keyboard from popping up on fragment load
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		documentSpinner = rootView.findViewById(R.id.dynamicSpinner);
		UiUtils.fixSpinnerDropDownWidthLater(documentSpinner);
		commentEditText = rootView.findViewById(R.id.commentEditText);
		documentList = rootView.findViewById(R.id.docListView);
		configureGridLayout(documentList);
		documentAdapter = new PictureInfoListAdapter(getActivity(), R.dimen.doc_iv_small, getString(R.string.drop_down_placeholder), this, this);
		documentList.setAdapter(documentAdapter);

		RecyclerView.ItemDecoration itemDecorations = new SpacingItemDecoration(requireContext(), R.dimen.doc_all_spacing);
		documentList.addItemDecoration(itemDecorations);
		ViewCompat.setNestedScrollingEnabled(documentList, false);

		setupListeners(rootView);
	}

	public void setupListeners(View v) {
		commentEditText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// Every keystroke flags the comment as dirty once the presenter exists; edits before
			// that are not tracked.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(documentEntryPresenter != null) {
					documentEntryPresenter.markCommentDirty();
				}
			}

			public void afterTextChanged(Editable s) {

			}
		});

		View.OnTouchListener tapListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so normal handling continues while
				// the typed comment is pushed to the presenter.
				if(documentEntryPresenter != null) {
					documentEntryPresenter.applyComment(commentEditText.getText().toString());
				}
				return false;
			}
		};

		v.setOnTouchListener(tapListener);
		documentList.setOnTouchListener(tapListener);
	}

	public final void populateFields(SetDocumentItem setDocumentEntry) {
		//Populate Comment Field and hide it, if necessary.
		// Restore the previous comment if available
		if (comment != null) {
			// A comment from the message or saved state is set first, then replaced by the buffer
			// value whenever the item has a document.
			commentEditText.setText(comment);
		}

		if (setDocumentEntry.getDocument() != null) {
			String commentText = host.getBuffer().getStringValue(setDocumentEntry.getDocument());
			commentEditText.setText(commentText);
		}

		if (setDocumentEntry.isSigned()) {
			commentEditText.setVisibility(View.GONE);
		}
	}

	public final void setupDocTypeSpinner(SetDocumentItem setDocumentEntry) {
		List<ScanDocTypeAtPlanning> types = documentEntryPresenter.getLineItems();
		// With no types the spinner is left as it is and no index is selected, so a multi-type
		// save stays disabled.
		if (types == null || types.isEmpty()) {
			return;
		}

		// A single type is selected automatically and the spinner is hidden.
		if (types.size() == 1) {
			documentSpinner.setVisibility(View.GONE);
			documentEntryPresenter.setSelectedIndex(0);
			return;
		}

		if (setDocumentEntry.getDocumentId() != -1) {
			int index = -1;
			for (ScanDocTypeAtPlanning documentType : types) {
				if (documentType.getDocTypeUniqueId() == setDocumentEntry.getDocumentId()) {
					// indexOf returns the first element equal to the match, which is the one just
					// found unless an earlier element compares equal to it.
					index = types.indexOf(documentType);
					break;
				}
			}
			if (index != -1) {
				documentSpinner.setVisibility(View.GONE);
				documentEntryPresenter.setSelectedIndex(index);
			} else {
				LogUtility.log(TAG, LogLevel.LOGLEVEL_ALWAYS, LogType.QP, "Single item with id " + setDocumentEntry.getDocumentId() +
						" could not be found for SetDocumentEntry: " + setDocumentEntry.getId() + ", showing all items.");
				isSingleEntry = false;
				fillDocTypeSpinner(docTypeIndex, types);
			}
		} else {
			fillDocTypeSpinner(docTypeIndex, types);
		}
	}

	public final void fillDocTypeSpinner(int previousIndex, List<ScanDocTypeAtPlanning> listItems) {
		documentSpinner.setVisibility(View.VISIBLE);
		List<String> deliverySpinnerList = new ArrayList<>(listItems.size());
		for (ScanDocTypeAtPlanning item : listItems) {
			deliverySpinnerList.add(item.label);
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), R.layout.custom_spinner_item_layout, deliverySpinnerList);
		spinnerAdapter = new CustomSpinnerAdapter(adapter, requireContext(), this);
		documentSpinner.setAdapter(spinnerAdapter);
		if (previousIndex != -1) {
			// Spinner positions are one ahead of type indices, and onItemSelected subtracts it
			// again; a restored index 2 selects position 3, and position 0 maps back to -1.
			documentSpinner.setSelection(previousIndex + 1);
			spinnerAdapter.setSelectedItem(previousIndex + 1);
			documentEntryPresenter.setSelectedIndex(previousIndex);
		}

		documentSpinner.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		documentEntryPresenter.setSelectedIndex(position - 1);
		updateSaveEnabled();
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	private void showSaveSuccessToast() {
		Toast.makeText(requireContext(), R.string.doc_toast_saved, Toast.LENGTH_SHORT).show();
	}

	private void showSaveFailureToast() {
		Toast.makeText(requireContext(), R.string.doc_toast_not_saved, Toast.LENGTH_SHORT).show();
	}

	private void showPictureTooLargeToast() {
		Toast.makeText(requireContext(), getResources().getString(R.string.doc_toast_picture_too_large), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		onSaveState(outState);
	}

	private void saveDocument(PictureInfo pic) {
		// A picture counts as saved when the repository reports it pending and its status is not
		// SENT; the saved picture then leaves the grid, while a failed one stays.
		if (documentRepository.isPending(pic) && pic.getStatus() != PictureSyncStatus.SENT) {
			getActivity().runOnUiThread(this::showSaveSuccessToast);
			documentAdapter.removePicture(pic);
		} else {
			getActivity().runOnUiThread(this::showSaveFailureToast);
		}

		// Once the last picture of an existing document is saved, the document is moved to saved
		// and the "scan_new_doc" preference is set to "true".
		if (documentEntryPresenter.getDocument() != null && documentAdapter.getPictures().isEmpty()) {
			documentEntryPresenter.moveToSaved();

			SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(requireContext());
			sharedPreferencesWrapper.putStringValue("scan_new_doc", "true");
		}
		
		updateSaveEnabled();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (documentAdapter != null) {
			// Pending work in the adapter is cancelled because the views it would update are gone.
			documentAdapter.cancelPending();
		}
	}

	@Override
	public void onPictureSizeError(PictureSizeException e) {
		Log.e(TAG, " Picture size=" + e.getSize() + ", should less than: " + e.getMaxSize());
		getActivity().runOnUiThread(this::showPictureTooLargeToast);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.add_photo_iv:
				// A tag holding a picture opens it for review; any other tag starts a new capture.
				if (view.getTag() instanceof PictureInfo) {
					PictureInfo picInfo = (PictureInfo) view.getTag();
					Intent reviewIntent = new Intent(getActivity(), ScanDocumentDetailActivity.class);
					reviewIntent.putExtra("DocInfo", picInfo);
					reviewIntent.putExtra("DocTitle", formatTime(entry.getStartTime()));
					requireActivity().startActivityForResult(reviewIntent, 1257);
					return;
				}
				PhotoIntent intent = PhotoCaptureIntents.createTakePictureIntent(getActivity(), view);
				Intent camIntent = PhotoCaptureIntents.createCustomCameraIntent(getActivity());
				// The target path comes from the standard intent even when the custom camera
				// intent is the one started, and both use the same request code.
				if (intent != null)
					newPictureFilePath = intent.getOutputPath();
				if (intent != null && camIntent == null) {
					requireActivity().startActivityForResult(intent, 1255);
				} else if (camIntent != null) {
					requireActivity().startActivityForResult(camIntent, 1255);
				}
				break;

			case R.id.saveBtn:
				saveDocument((PictureInfo) view.getTag());

				break;

			default:
				super.onClick(view);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (documentList != null && documentAdapter != null) {
			android.util.Log.d(TAG, "onConfigurationChanged: ");
			// The grid layout is recomputed for the new configuration, and the adapter redraws its
			// items.
			configureGridLayout(documentList);
			documentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Static accessors return the fragment's comment field and presenter, which are null before
	 * initView and populateSpinner have run.
	 */
	public static EditText getCommentEditText(SetDocumentEntryFragment fragment) {
		return fragment.commentEditText;
	}

	public static PlanningDocumentHelper getPresenter(SetDocumentEntryFragment fragment) {
		return fragment.documentEntryPresenter;
	}
}
