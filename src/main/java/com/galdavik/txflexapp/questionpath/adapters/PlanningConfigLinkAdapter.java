/*
 * Abstract RecyclerView adapter for lists of links. It inflates each row, sets up the row's icon,
 * a hidden "clicked" marker and underlined, theme-colored link text, and keeps a list of clicked
 * link labels. Subclasses bind the data and report the item count, showing the marker when a row's
 * label is in clickedLinks. setClicked records a label and rebinds every row.
 */
package com.galdavik.txflexapp.questionpath.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.interfaces.ThemeColorProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class PlanningConfigLinkAdapter extends RecyclerView.Adapter<PlanningConfigLinkAdapter.HyperlinkViewHolder> {

    private final LayoutInflater layoutInflater;
    protected final Context context;
    protected final ThemeColorProvider themeColorProvider;
    protected final List<String> clickedLinks;
    private final View.OnClickListener onClickListener;

    protected PlanningConfigLinkAdapter(Context context, List<String> clickedLinks, View.OnClickListener onClickListener, ThemeColorProvider themeColorProvider) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        // A null list is replaced by an empty one so that contains and add never see null. A list
        // passed in is stored as-is, so labels added later are visible to whoever passed it.
        this.clickedLinks = clickedLinks != null ? clickedLinks : new ArrayList<>();
        this.onClickListener = onClickListener;
        this.themeColorProvider = themeColorProvider;
    }

    @NonNull
    @Override
    public HyperlinkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.row_hyperlink, parent, false);
        return new HyperlinkViewHolder(view, onClickListener, themeColorProvider);
    }

    protected final class HyperlinkViewHolder extends RecyclerView.ViewHolder {

        ImageView linkIcon;
        TextView clickedIndicator;
        TextView linkText;

        HyperlinkViewHolder(View itemView, View.OnClickListener onClickListener, ThemeColorProvider themeColorProvider) {
            super(itemView);
            linkIcon = itemView.findViewById(R.id.linkIcon);

            clickedIndicator = itemView.findViewById(R.id.clickedText);
            // The marker starts hidden; subclasses set its visibility on every bind.
            clickedIndicator.setVisibility(View.INVISIBLE);
            clickedIndicator.setTextColor(themeColorProvider.getThemeColorCompat());

            linkText = itemView.findViewById(R.id.linkText);
            // The OR keeps the existing paint flags while adding the underline.
            linkText.setPaintFlags(linkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The auto-link mask makes web addresses, emails, phone numbers and similar text
            // inside the label clickable once text is set.
            linkText.setAutoLinkMask(Linkify.ALL);
            linkText.setTextColor(themeColorProvider.getThemeColorCompat());
            // All rows share one listener, which tells rows apart by the tags that subclasses
            // attach during binding.
            linkText.setOnClickListener(onClickListener);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getClickedLinks() {
        return clickedLinks;
    }

    /**
     * Labels are compared with equals, so a repeated label is ignored. notifyDataSetChanged
     * rebinds all rows because the position of the label is not known here.
     */
    public void setClicked(String link) {
        if (!clickedLinks.contains(link)) {
            clickedLinks.add(link);
            notifyDataSetChanged();
        }
    }
}
