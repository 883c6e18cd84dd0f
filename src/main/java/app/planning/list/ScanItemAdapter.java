/*
 * Lists NFC scans, one row per NfcScan, and tints each row's text with the theme color supplied by
 * the CountListener. The current scan instruction's mode decides which column a row shows, so
 * setFilter must be called before rows are drawn. refresh redraws the list, then recomputes the
 * item count and reports it to the listener. The same cached count decides whether rows show the
 * status image.
 */
package app.planning.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.ActionCallbacks;
import app.model.Event;
import app.pallet.NfcScan;
import app.protocol.ScanMode;
import app.questionpath.message.ScanNfcInstruction;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.utility.UiUtils;

import java.util.List;

public class ScanItemAdapter extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final List items;
    public final CountListener listener;
    /**
     * Cached size of items, changed only by updateCount. getView reads it, so it reflects the list
     * as of the last refresh or notifyCountChanged call.
     */
    public int count = 0;

    public ScanNfcInstruction filter;

    public ScanItemAdapter(Context context, List items, CountListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
    }

    /**
     * Null or empty input gives 0; otherwise the count is the list size.
     */
    public final void updateCount(List items) {
        count = 0;
        if(items!= null && !items.isEmpty()){
            count = items.size();
        }
    }

    /**
     * Set the scan instruction whose mode decides how the rows are displayed
     */
    public void setFilter(Event event) {
        // The event must be a ScanNfcInstruction, or the cast throws ClassCastException.
        this.filter = (ScanNfcInstruction) event;
    }

    /**
     * Redraw is requested first, then the count is recomputed and reported to the listener.
     */
    public void refresh() {
        notifyDataSetChanged();
        notifyCountChanged();
    }

    public void notifyCountChanged() {
        updateCount(items);
        listener.onCountChanged(count);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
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
            convertView = inflater.inflate(R.layout.scan_item_row_layout, null);
        }

        NfcScan item = (NfcScan) items.get(position);
        convertView.setTag(R.id.scan_item_tag, item);
        TextView valueView = convertView.findViewById(R.id.row_expression);
        TextView numberID = convertView.findViewById(R.id.row_value);
        valueView.setTextColor(listener.getThemeColor());
        numberID.setTextColor(listener.getThemeColor());

        // a hidden single scan shows only the value column
        if (filter.getCurrentScanMode().equals(ScanMode.SINGLE_SCAN_HIDDEN)) {
            // In this mode only the number column is made visible, and its text is not set here.
            numberID.setVisibility(View.VISIBLE);
            valueView.setVisibility(View.GONE);
        } else {
            valueView.setText(item.getScanValue());
        }

        ImageView imgv = convertView.findViewById(R.id.newScanStatusImg);
        // tint the status drawable only while there are items
        if (count > 0) {
            imgv.setVisibility(View.VISIBLE);
            UiUtils.setLayeredBackground(context, imgv, R.drawable.rounded, listener.getThemeColor());
            // Replaces the default tag with the drawable id; the scan item stays available under
            // its keyed tag.
            convertView.setTag(R.drawable.rounded);
        } else {
            imgv.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Receives the new item count after each recount and, through ActionCallbacks, supplies the
     * theme color used in getView.
     */
    public interface CountListener extends ActionCallbacks {

        void onCountChanged(int newCount);
    }
}
