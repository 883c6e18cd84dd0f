/*
 * Shows one DocumentDetail: its name, creation date, comments, a PDF or picture icon, transfer
 * progress and a delete button. The document comes from the "document" argument or from saved
 * state. When its vehicle matches the stored "ImeiTxsky" value, it is re-read from the document
 * controller before display. The host must implement Callback, which decides whether the top bar
 * is shown and receives back presses and deletions. Deleting goes through a Popup activity with
 * request code 1006. An OK result clears the views, informs the controller and notifies the host.
 * Tapping the name or type label opens the file and may send a read-confirmation text message.
 */
package com.galdavik.txflexapp.activities.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.settings.GeneralSettingsController;
import com.galdavik.txflexapp.core.ui.CustomNestedScrollView;
import com.galdavik.txflexapp.core.views.fragments.BaseFragment;
import com.galdavik.txflexapp.domainModel.documents.DocumentDetail;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.enums.TextMessageType;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;
import com.galdavik.txflexapp.utility.RxEventUtils;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public final class DocumentDetailsFragment extends BaseFragment
    implements AdapterView.OnItemLongClickListener, View.OnClickListener {
  /**
   * Kept as a double (1048576) so that dividing a byte count by it gives fractional megabytes.
   */
  private static final double ONE_MEGA_BYTE = 1024 * 1024;

  /**
   * Bundle key used in onSaveInstanceState and onCreate to carry the shown document across
   * recreation.
   */
  private static final String SAVED_INSTANCE_SELECTED_DOCUMENT = "selecteddoc";

  private static final String TAG = DocumentDetailsFragment.class.getSimpleName();

  /**
   * Current document. Null means nothing to show, and updateUi then clears the views.
   */
  private DocumentDetail document;

  /**
   * The host cast to Callback. It must be set before updateUi, onClick or onActivityResult run,
   * because each of them calls it without a null check.
   */
  private Callback callback;

  @Inject
  IDocumentController documentController;

  @Inject
  ITextMessageController textMessageController;

  // region UI
  private View topBar;
  private ImageView homeLogo;
  private TextView title;
  private ImageView docDelete;
  private CustomNestedScrollView scrollView;
  private TextView docTitle;
  private TextView docDate;
  private TextView docPercentage;
  private ImageView docIconImage;
  private TextView docExtensionTitle;
  private TextView docDetailsText;
  private Button backButton;
  private ImageView documentBusyIcon;


  /**
   * Both onAttach overloads pass the host to setCallback, and a repeated assignment only stores
   * the same object again.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    setCallback(context);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    setCallback(activity);
  }

  /**
   * A host that does not implement Callback fails here with a message naming the interface. A null
   * argument passes the cast and leaves callback null.
   */
  private void setCallback(Object callback) {
    try {
      this.callback = (Callback) callback;
    } catch (ClassCastException e) {
      throw new ClassCastException(
          callback.toString() + " must implement " + Callback.class.getName());
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Marks the document as read on every creation, including recreation, where the document is
    // restored from the saved state.
    bindExtraInfo(getArguments());
    // Read after the arguments, so a saved document replaces the one in the arguments.
    if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_INSTANCE_SELECTED_DOCUMENT)) {
      document = savedInstanceState.getParcelable(SAVED_INSTANCE_SELECTED_DOCUMENT);
    }
    // The "DOC_READ" status is only sent when a document was found in either source.
    if (document != null) {
      documentController.updateDocumentTreatmentStatus(document, "DOC_READ");
    }
  }

  /**
   * The layout is inflated without attaching it to the container. initView then fills every view
   * field and draws the document once.
   */
  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_document_details, container, false);
    initView(view);
    return view;
  }

  /**
   * Null extras leave the current document untouched. Extras without a "document" entry set it to
   * null, which later clears the views.
   */
  private void bindExtraInfo(Bundle extras) {
    if (extras != null) {
      document = extras.getParcelable("document");
    }
  }

  /**
   * The home logo and delete icon get their clicks through RxEventUtils, and those subscriptions
   * go into compositeDisposable. The other clickable views use plain listeners. Every view field
   * must be assigned before updateUi runs at the end.
   */
  @Override
  protected void initView(View view) {
    topBar = view.findViewById(R.id.top_bar);
    title = view.findViewById(R.id.title_text);
    homeLogo = view.findViewById(R.id.home_logo);
    compositeDisposable.add(RxEventUtils.bindClickEvent(homeLogo, this));

    docDelete = view.findViewById(R.id.doc_delete);
    compositeDisposable.add(RxEventUtils.bindClickEvent(docDelete, this));

    scrollView = view.findViewById(R.id.ScrollView);

    docTitle = view.findViewById(R.id.doc_title);
    docTitle.setOnClickListener(this);
    docDate = view.findViewById(R.id.doc_date);
    docPercentage = view.findViewById(R.id.doc_percentage);
    docIconImage = view.findViewById(R.id.doc_icon_image);
    docExtensionTitle = view.findViewById(R.id.doc_extention_title);
    docExtensionTitle.setOnClickListener(this);
    documentBusyIcon = view.findViewById(R.id.document_busy_icon);

    docDetailsText = view.findViewById(R.id.doc_details_text);
    backButton = view.findViewById(R.id.back_button);
    backButton.setOnClickListener(this);

    updateUi();
  }

  public void renderView() {
    updateUi();
  }

  /**
   * Replaces the document from new extras, then redraws. This lets a dual-pane host reuse the
   * fragment instead of creating a new one.
   */
  public void reload(final Bundle extras) {
    bindExtraInfo(extras);
    renderView();
  }

  private void updateUi() {

    // Views and resources need the fragment attached, so a redraw before attachment or after
    // removal is skipped.
    if (!isAdded()) {
      Log.d(TAG, "fragment is not added !");
      return;
    }

    setTopBarColor(topBar);
    scrollView.setScrollBarColor(getThemeColorCompat());
    setTextColor(docTitle);
    setTextColor(docExtensionTitle);
    setButtonColor(backButton);
    backButton.setText(getString(R.string.back_button_text));

    setMarqueeText(getString(R.string.atwork_documents), title);
    setTopBarAndBackButtonVisibility();


    // Read from shared preferences with "" as the default. The result is compared with the
    // document's vehicle both to decide whether to re-fetch the document and to decide whether to
    // show its date.
    String IMEI = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext())
            .getValue("ImeiTxsky", "");
    // For a matching vehicle, the document is swapped for the controller's current copy, so
    // progress and presence shown below are fresh. If the controller returns null, the else branch
    // clears the views.
    if((document != null) && (document.getIdentification().getVehicle().equals(IMEI))) {
      Log.d(TAG, "***document name - " + document.getIdentification().getName());
      Log.d(TAG, "***document extension - " + document.getIdentification().getExtension());
      Log.d(TAG, "***document vehicle - " + document.getIdentification().getVehicle());
      document = documentController.getDocumentByIdentification(document.getIdentification());
    }

    if (document != null) {
      docExtensionTitle.setPaintFlags(docExtensionTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
      docTitle.setText(document.getIdentification().getName());
      Long documentCreationTime = document.getFileTime();
      // The date is only shown for a matching vehicle with a non-null, non-zero file time.
      // Otherwise the date field is emptied.
      if(document.getIdentification().getVehicle().equals(IMEI) &&
              (documentCreationTime != null) && (documentCreationTime != 0)) {
        String documentCreationTimeString = getResources().getString(R.string.document_created) +
                " " + Utility.parseArrivalDate(document.getFileTime(), 0L);
        docDate.setText(documentCreationTimeString);
      } else {
        docDate.setText("");
      }
      docDetailsText.setText(document.getComments());
      // "pdf" in any letter case gets the PDF icon and label. Every other extension is shown as an
      // image.
      if(document.getIdentification().getExtension().equalsIgnoreCase("PDF")){
        setImage(docIconImage, R.drawable.documents_pdf);
        docExtensionTitle.setText(getResources().getString(R.string.document_pdf));
      }
      else{
        docExtensionTitle.setText(getResources().getString(R.string.document_image));
        setImage(docIconImage, R.drawable.documents_pic);
      }

      // Once the document is present, the busy icon and progress text are hidden. Otherwise the
      // busy icon shows, and progress text appears once the percentage is non-zero.
      if(document.isPresent()) {
        documentBusyIcon.setVisibility(View.INVISIBLE);
        docPercentage.setVisibility(View.INVISIBLE);
      } else {
        documentBusyIcon.setVisibility(View.VISIBLE);
        documentBusyIcon.setBackgroundResource(R.drawable.bluetooth_data);
        if(document.getProgressPercentage() != 0) {
          docPercentage.setVisibility(View.VISIBLE);
          // For example, 2,500,000 bytes gives 2.384..., adding 0.05 gives 2.434..., and this
          // prints as " 2.4 MB.". String.format uses the default locale, so the decimal separator
          // may be a comma.
          double sizeInMb = (double)document.getSize() / ONE_MEGA_BYTE;
          String progressString = String.format(getResources().getString(R.string.progress_indication), document.getProgressPercentage());
          String documentSize = String.format(" %.1f MB.",sizeInMb + 0.05);
          docPercentage.setText(progressString + documentSize);
        } else {
          docPercentage.setVisibility(View.INVISIBLE);
        }
      }
      // Locked documents cannot be deleted, so the delete icon is removed from the layout rather
      // than just disabled.
      if(document.isLocked()) {
        docDelete.setVisibility(View.GONE);
      } else {
        docDelete.setVisibility(View.VISIBLE);
        docDelete.setBackgroundResource(R.drawable.topbar_delete);
      }
    } else {
      clearViews();
    }
  }

  private void setTopBarAndBackButtonVisibility() {
    // In dual-pane mode the home logo, title and back button are removed from the layout (GONE),
    // presumably because the host shows its own navigation.
    final int visibility = callback.isDualPaneMode() ? View.GONE : View.VISIBLE;
    homeLogo.setVisibility(visibility);
    title.setVisibility(visibility);
    backButton.setVisibility(visibility);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.home_logo:
        LogUtility.log( LogLevel.LOGLEVEL_MAXIMUM, LogType.UI,"Document Details home pressed");
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
        break;
      case R.id.doc_delete:
        // Asks for confirmation in a Popup activity. The answer comes back to onActivityResult
        // under request code 1006, and that code must stay in sync between the two places.
        Intent intent = new Intent(getActivity(), Popup.class);
        intent.putExtra("POPUP_TITLE", getResources().getString(R.string.documents_caps));
        intent.putExtra("POPUP_TEXT", getResources().getString(R.string.document_delete));
        intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());
        // The rotation flag is only added when the host forces landscape.
        if (callback.isForceLandscape()) {
          intent.putExtra("DISALLOWROTATE", 1);
        }

        startActivityForResult(intent, 1006);
        break;
      case R.id.back_button:
        LogUtility.log( LogLevel.LOGLEVEL_MAXIMUM, LogType.UI,"Document Details back_button pressed");
        callback.onBackPressed();
        break;
      case R.id.doc_title:
      case R.id.doc_extention_title:
        // Tapping the name or type label does nothing when no document is loaded.
        if (document == null) {
          break;
        }
        documentController.openFile(getActivity(), document);
        // A read confirmation is sent only when document synchronization is enabled in the general
        // settings, and only after openFile has been called.
        if(GeneralSettingsController.getInstance().isDocumentSynchronizationEnabled()) {
          sendTextMessage();
        }
        break;
      default:
        // Do nothing
        break;
    }
  }


  /**
   * Draws the icon over a solid layer in the theme color, so the icon's transparent areas show
   * that color.
   */
  void setImage(ImageView imageView, int drawableId) {
    Drawable[] drawables = new Drawable[2];
    ColorDrawable bgColor = new ColorDrawable(getThemeColorCompat());
    drawables[0] = bgColor;
    Drawable actualIcon = getDrawableCompat(drawableId);
    drawables[1] = actualIcon;
    LayerDrawable layerDrawable = new LayerDrawable(drawables);
    imageView.setImageDrawable(layerDrawable);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores the document as currently shown, including any refreshed copy, so that onCreate can
    // restore it.
    outState.putParcelable(SAVED_INSTANCE_SELECTED_DOCUMENT, document);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only a confirmed delete is acted on. The views are cleared first, and the host is notified
    // even when no document was loaded.
    if ((requestCode == 1006) && (resultCode == Activity.RESULT_OK)) {
      clearViews();
      if ((document != null)) {
        documentController.documentIsDeletedFromApp(document.getIdentification());
      }
      callback.onDocumentDeleted();
    }
  }

  /**
   * Empties the texts and removes the busy icon, progress text and delete icon from the layout.
   * The type icon image is left unchanged.
   */
  private void clearViews() {
    docTitle.setText("");
    docDate.setText("");
    docDetailsText.setText("");
    docExtensionTitle.setText("");
    documentBusyIcon.setVisibility(View.GONE);
    docPercentage.setVisibility(View.GONE);
    docDelete.setVisibility(View.GONE);
  }

  /**
   * Only called from onClick after a null check, so document is non-null here. For a document
   * named "manual" with extension "pdf", the title becomes "Read Confirmation - manual.pdf". The
   * synced clock is read twice, so the two timestamps can differ if a second passes between the
   * calls.
   */
  private void sendTextMessage() {
    String documentName = document.getIdentification().getName();
    String documentExtension = document.getIdentification().getExtension();
    String documentTitle = "Read Confirmation - " + documentName + "." + documentExtension;
    TextMessage textMessage = new TextMessage(TimeUtility.getSecondsSince2000Synced(),
            -1L,
            -1L,
            TextMessageType.OUTBOX.getValue(),
            TextMessageStatus.SENT,
            0L,
            TimeUtility.getSecondsSince2000Synced(),
            documentTitle,
            0L
           );
    // The addressee is explicitly set to null before the message is handed to the text message
    // controller as a new outgoing message.
    textMessage.setAddressee(null);
    textMessageController.newOutgoingTextMessage(textMessage);
  }

  // region AdapterView.OnItemLongClickListener implementation

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
    // Returning false leaves the long click unconsumed, so other handlers still receive it.
    return false;
  }

  // endregion
  // endregion

  // region Callback
  public interface Callback {
    void onBackPressed();

    /**
     * When true, the home logo, title and back button are hidden.
     */
    boolean isDualPaneMode();

    /**
     * When true, the delete popup is started with "DISALLOWROTATE" set to 1.
     */
    boolean isForceLandscape();

    /**
     * Called after the user confirms deletion in the popup, after the views are cleared and the
     * controller has been told.
     */
    void onDocumentDeleted();
  }
  // endregion
}
