package app.flex.helpers;

import android.content.Context;
import android.content.Intent;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;

import java.util.ArrayList;

/**
 * Builds pop-up activity intents.
 * All methods are stateless.
 */
public abstract class PopupIntents {

    /**
     * Creates an intent for the list selection popup activity
     *
     * @param context          Android context
     * @param optionStrings    values of options to present to the user
     * @param selected         index of current selection
     * @return An intent for an Activity
     */
    public static Intent createPopupIntent(Context context,
                                           ArrayList<String> optionStrings,
                                           long selected) {
        Intent intent = new Intent(context, Popup.class);
        intent.putExtra("POPUP_TYPE", Popup.PopupType.POPUP_TYPE_LIST.getCode());
        intent.putStringArrayListExtra("POPUP_LIST", optionStrings);
        // Title and text are resolved from the context's resources when the intent is built.
        intent.putExtra("POPUP_TITLE", context.getResources().getString(R.string.title_choose_report));
        intent.putExtra("POPUP_TEXT", context.getResources().getString(R.string.text_select_one));
        // Stored as a long extra, so the popup must read it as a long.
        intent.putExtra("POPUP_LIST_PREVIOUSSELECTION", selected);
        intent.putExtra("KEY_MUST_CHOICE", true);
        intent.putExtra("NO_EMPTY_COMMENT",0);
        // These keys, including the spelling KEY_DAILOG, are matched literally by the receiver.
        intent.putExtra("REQ_CODE", 1253);
        intent.putExtra("KEY_DAILOG", 7);
        return intent;
    }
}
