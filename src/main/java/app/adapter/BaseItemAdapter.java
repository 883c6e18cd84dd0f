/*
 * Shared base for list adapters whose rows all use one link-style row layout: a themed icon, a
 * badge and an underlined, auto-linked label. Subclasses supply the row count and the binding. The
 * items list held here only records which names should show the badge. One click listener and one
 * theme go to every view holder, so subclasses set tags on the label to let the listener tell rows
 * apart.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ActionCallbacks;

public abstract class BaseItemAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final List items;
    public final ActionCallbacks theme;
    public final View.OnClickListener clickListener;


    public BaseItemAdapter(Context context, List dataList, View.OnClickListener listener, ActionCallbacks theme) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A null list becomes a new empty list; otherwise the caller's list object is kept, so
        // later addItem calls change the caller's list too.
        this.items = dataList == null ? new ArrayList<>() : dataList;
        this.clickListener = listener;
        this.theme = theme;
    }

    public List getItems() {
        return items;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets this same row layout, since viewType is not read.
        View view = inflater.inflate(R.layout.layout_link_share_items, parent, false);
        return new ItemViewHolder(view, clickListener, theme);
    }

    /**
     * Duplicates are ignored by equals. Adding a name does not add a row, because subclasses count
     * rows from their own data; it only lets a matching row show its badge, which is why every row
     * is rebound.
     */
    public void addItem(String item) {
        if (!items.contains(item)) {
            items.add(item);
            notifyDataSetChanged();  // Notify adapter of data change
        }
    }


    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView badge;
        public TextView label;

        public ItemViewHolder(View itemView, View.OnClickListener clickListener, ActionCallbacks theme) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.imgLinkType);
            badge = (TextView) itemView.findViewById(R.id.txtQty);
            // The badge starts hidden; subclasses show it while binding when the row's name is in
            // items.
            badge.setVisibility(View.INVISIBLE);
            badge.setTextColor(theme.getThemeColor());
            label = (TextView) itemView.findViewById(R.id.txtLinkName);
            label.setPaintFlags(label.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            label.setAutoLinkMask(Linkify.ALL);
            label.setTextColor(theme.getThemeColor());

            // Clicks are taken only by the label, not the whole row, and the same listener object
            // serves all rows.
            label.setOnClickListener(clickListener);
        }
    }
}
