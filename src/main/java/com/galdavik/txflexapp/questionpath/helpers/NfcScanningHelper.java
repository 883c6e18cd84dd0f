/*
 * Lets the user remove scanned NFC entries from a list view, either by long-pressing a row or by
 * tapping it and confirming in a popup. A tap records the row position in lastItemSelectedPosition
 * and opens the Popup activity with request code 804. The host must then pass the activity result
 * to handleActivityResult, which removes that same row on RESULT_OK. Both removal paths edit the
 * shared scanNfcInfoList in place and then call Callback.refresh with the removed tag id.
 * setScanNfcEntry must be called before a non-empty row is tapped, because the tap reads the
 * current scan mode from it.
 */
package com.galdavik.txflexapp.questionpath.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activities.Popup;
import app.pallet.NfcScan;
import app.protocol.ScanMode;
import app.questionpath.message.ScanNfcInstruction;

import java.util.List;

public class NfcScanningHelper {

    private Context context;

    private ScanNfcInstruction scanNfcEntry;

    /**
     * Links a tap to the popup result that arrives later, so it is read back in
     * handleActivityResult.
     */
    private int lastItemSelectedPosition;

    public List<NfcScan> getScanNfcInfoList() {
        return scanNfcInfoList;
    }

    public void setScanNfcInfoList(List<NfcScan> scanNfcInfoList) {
        this.scanNfcInfoList = scanNfcInfoList;
    }

    private List<NfcScan> scanNfcInfoList;

    private Callback callback;

    public interface Callback {
        void refresh(String origin);
        void startActivityForResult(Intent intent, int requestCode);
        void runOnUiThread(Runnable runnable);
    }

    public NfcScanningHelper(Context context, Callback callback, List<NfcScan> scanNfcInfoList)
    {
        this.context = context;
        this.callback = callback;
        this.scanNfcInfoList = scanNfcInfoList;
    }

    public AdapterView.OnItemClickListener createdOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Intent intent = new Intent(context, Popup.class);

                // Stored before the empty check, so a tap on an empty row also overwrites it,
                // though no popup opens then.
                lastItemSelectedPosition = position;

                String nfcTagId = scanNfcInfoList.get(position).getScanValue();
                // Rows with an empty scan value have nothing to remove, so no popup is shown.
                if (!nfcTagId.isEmpty())
                {
                    String actionUrl = context.getString(R.string.nfc_remove_popup_question);

                    intent.putExtra("POPUP_TITLE", context.getString(R.string.nfc_title));

                    // In hidden scan mode the question text leaves out the tag id.
                    if (scanNfcEntry.getCurrentScanMode().equals(ScanMode.SINGLE_SCAN_HIDDEN))
                    {
                        intent.putExtra("POPUP_TEXT", context.getString(R.string.nfc_remove_popup_question_hidden));
                    }
                    else
                    {
                        // The [[NFC]] placeholder in the question template is replaced with the
                        // tapped tag id.
                        intent.putExtra("POPUP_TEXT", actionUrl.replace("[[NFC]]", nfcTagId));
                    }
                    intent.putExtra("POPUP_TYPE", Popup.PopupType.popupType_Empty.getValue());

                    // The request code 804 must match the case in handleActivityResult, or the
                    // confirmation is ignored.
                    callback.startActivityForResult(intent, 804);
                }
            }
        };
    }


    public AdapterView.OnItemLongClickListener createdItemLongClickListener()
    {
        return new AdapterView.OnItemLongClickListener() {

            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {


                String nfcTagId = scanNfcInfoList.get(position).getScanValue();

                if (!nfcTagId.isEmpty())
                {
                    // A long press removes the row at once, with no confirmation.
                    scanNfcInfoList.remove(position);
                    callback.refresh(nfcTagId);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        };
    }

    /**
     * Only request code 804 is handled; a cancelled popup or any other code leaves the list
     * unchanged.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode) {
            case 804: {
                if (resultCode == Activity.RESULT_OK)
                {
                    // The tag id is read before the removal, because removing the row shifts later
                    // entries down.
                    String nfcTagId = scanNfcInfoList.get(lastItemSelectedPosition).getScanValue();
                    scanNfcInfoList.remove(lastItemSelectedPosition);

                    callback.refresh(nfcTagId);
                }
                break;
            }
        }
    }

    public void setScanNfcEntry(ScanNfcInstruction scanNfcEntry) {
        this.scanNfcEntry = scanNfcEntry;
    }
}
