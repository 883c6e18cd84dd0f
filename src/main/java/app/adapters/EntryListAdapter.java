/*
 * Shows a list of DrivingHistory entries in a RecyclerView, one dialog_trip_evaluate_item row per
 * entry. Each row shows its entry's name and formatted start time beside the start time of the
 * entry just before it in the list. The list is held by reference and replaced through setEntries.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;

import java.util.List;

import app.dispatch.DrivingHistory;

public class EntryListAdapter extends RecyclerView.Adapter<EntryListAdapter.EntryViewHolder> {

    public List<DrivingHistory> entries;

    public EntryListAdapter(List<DrivingHistory> entries) {
        this.entries = entries;
    }

    public class EntryViewHolder extends RecyclerView.ViewHolder {
        public TextView valueText, descriptionText, previousValueText;

        public EntryViewHolder(View view) {
            super(view);

            valueText = view.findViewById(R.id.value);
            descriptionText = view.findViewById(R.id.descriptionEvent);
            previousValueText = view.findViewById(R.id.previousValue);
        }
    }

    @NonNull
    @Override
    public EntryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_trip_evaluate_item, parent, false);

        return new EntryViewHolder(itemView);
    }

    /**
     * Replaces the list reference and redraws every row, since no per-item difference is computed.
     */
    public void setEntries(List<DrivingHistory> entries) {
        this.entries = entries;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull EntryListAdapter.EntryViewHolder holder, int position) {
        bindEntry(holder, position);
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so entries must be non-null before the RecyclerView asks for a
        // count.
        return entries.size();
    }

    /**
     * Reads the row's position from the holder rather than the position argument, and also reads
     * the entry before it. Example: at position 3 the row shows entry 3's start time and name,
     * with entry 2's start time as the previous value.
     */
    public void bindEntry(EntryListAdapter.EntryViewHolder holder, int position) {
        DrivingHistory entry = entries.get(holder.getAdapterPosition());

        // When getAdapterPosition() is 0 there is no earlier entry, so "?" stands in for the previous start time.
        if (holder.getAdapterPosition() != 0) {
            DrivingHistory prevEntry = entries.get(holder.getAdapterPosition() - 1);
            holder.previousValueText.setText(prevEntry.formatStartTime());
        } else {
            holder.previousValueText.setText("?");
        }

        holder.valueText.setText(entry.formatStartTime());
        holder.descriptionText.setText(entry.getName());
    }
}
