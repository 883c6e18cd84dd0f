/*
 * Lists NFC scan results, one row per NfcScanInfo, coloring text and icons with the theme color
 * from the callback. setScanNfcEntry has to run before the first getView, because each row reads
 * the entry's scan type. The scan count starts at zero and is recomputed from the list size only
 * by updateNfcCounts, which also reports it to the callback. Every row shows the added icon while
 * that count is above zero.
 */
package com.galdavik.txflexapp.planning.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.ScanNfcEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.NfcScanType;
import com.galdavik.txflexapp.interfaces.ThemeColorProvider;
import com.galdavik.txflexapp.planning.models.domain.NfcScanInfo;
import com.galdavik.txflexapp.utility.UIUtils;

import java.util.List;

public class ScanNfcAdapter extends BaseAdapter {


    /**
     * Implemented by the host screen: it supplies the theme color and is told the scan count after
     * each update.
     */
    public interface Callback extends ThemeColorProvider {
        void notifyScanCount(int scanNfcCount);
    }

    private final List<NfcScanInfo> nfcScanInfoList;
    private ScanNfcEntry scanNfcEntry;
    /**
     * Equals the list size after updateNfcCounts runs and stays 0 before then, so no row shows the
     * icon until the first update.
     */
    private int scanNfcCount = 0;
    private final LayoutInflater inflater;
    private final Context context;
    private final Callback callback;

    public ScanNfcAdapter(Context context, List<NfcScanInfo> nfcScanInfoList, Callback callback) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.nfcScanInfoList = nfcScanInfoList;
        this.callback = callback;

    }

    /**
     * Sets the number of scanned nfc entries.
     *
     * @param nfcScanInfoList the list for NfcScanInfo objects.
     */
    private void setNfcScanCount(List<NfcScanInfo> nfcScanInfoList) {
        // The count is simply the list size: three entries give 3, and a null or empty list gives
        // 0.
        if (!(nfcScanInfoList == null) && !nfcScanInfoList.isEmpty()) {
            scanNfcCount = nfcScanInfoList.size();
        } else {
            scanNfcCount = 0;
        }
    }

    @Override
    public int getCount() {

        // A null list gives zero rows, so getView never reads from it.
        return (nfcScanInfoList != null) ? nfcScanInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_nfc_scan, null);
        }
        NfcScanInfo item = nfcScanInfoList.get(position);
        // Stores the bound NfcScanInfo under its own key so click handling can get the row's item.
        convertView.setTag(R.id.Clicked_position_key, item);
        TextView listTitle = (TextView) convertView.findViewById(R.id.nfc_list_title);
        TextView hiddenTitle = (TextView) convertView.findViewById(R.id.nfc_list_hidden_title);
        listTitle.setTextColor(callback.getThemeColorCompat());
        hiddenTitle.setTextColor(callback.getThemeColorCompat());
        // hidden scans show the hidden title instead of the scanned value
        if (scanNfcEntry.getScanNfcType().equals(NfcScanType.SINGLE_SCAN_HIDDEN)) {
            hiddenTitle.setVisibility(View.VISIBLE);
            listTitle.setVisibility(View.GONE);
        } else {
            listTitle.setText(item.getNfcScanValue());
        }
        ImageView listScanned = (ImageView) convertView.findViewById(R.id.nfc_scan_icon);
        // set nfc scan status icon

        if (scanNfcCount > 0) {
            listScanned.setVisibility(View.VISIBLE);
            UIUtils.layerViewColor(context, listScanned, R.drawable.nfc_small_added, callback.getThemeColorCompat());
            // Sets the plain tag to the drawable id, replacing any earlier plain tag on this row.
            convertView.setTag(Integer.valueOf(R.drawable.nfc_small_added));
        } else {
            listScanned.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Refreshes the rows, then recomputes the count and reports it to the callback.
     */
    public void updateNFCs() {
        notifyDataSetChanged();
        updateNfcCounts();
    }

    public void updateNfcCounts() {
        // set scan nfc count
        setNfcScanCount(nfcScanInfoList);
        // notify the callback of the new count
        callback.notifyScanCount(scanNfcCount);
    }

    /**
     * The cast throws ClassCastException if the entry is not a ScanNfcEntry.
     */
    public void setScanNfcEntry(BaseEntry baseEntry) {
        scanNfcEntry = (ScanNfcEntry) baseEntry;
    }

}
