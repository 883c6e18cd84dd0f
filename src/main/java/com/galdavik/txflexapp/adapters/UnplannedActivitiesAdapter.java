/*
 * Shows a list of GaldavikAction entries in a RecyclerView, one row_unplanned_activity row per
 * entry, with its start time and name. The row's end time is taken from the entry before it in the
 * list, so the list order decides every end time shown. updateHistory swaps in a whole new list
 * and redraws all rows.
 */
package com.galdavik.txflexapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.activitymanagement.GaldavikAction;

import java.util.List;

public class UnplannedActivitiesAdapter extends RecyclerView.Adapter<UnplannedActivitiesAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so changes made elsewhere to this list show up only after a
     * notify call.
     */
    private List<GaldavikAction> list;
    public UnplannedActivitiesAdapter(List<GaldavikAction> list) {
        this.list = list;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).
                inflate(R.layout.row_unplanned_activity,parent,false);
        return new UnplannedActivitiesAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads the holder's current adapter position rather than the position argument, and uses
        // the same index for the previous-entry lookup below.
        GaldavikAction action = list.get(holder.getAdapterPosition());

        // the first entry has no previous activity, just display ? as end time
        if (holder.getAdapterPosition() != 0){
            // Row i ends when entry i-1 started; for example, row 2 shows entry 1's start time as
            // its end time.
            GaldavikAction prevAction = list.get(holder.getAdapterPosition()-1);
            holder.txtReportEndTime.setText(prevAction.getStartTimeAsString());
        }
        else{
            holder.txtReportEndTime.setText("?");
        }
        holder.txtReportStartTime.setText(action.getStartTimeAsString());
        holder.txtReportActivityName.setText(action.getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the list reference. notifyDataSetChanged makes every visible row rebind, since no
     * finer change information is given.
     */
    public void updateHistory(List<GaldavikAction> historyList){
        this.list = historyList;
        notifyDataSetChanged();
    }

    /**
     * Caches the three text views of one row so binding doesn't look them up again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtReportStartTime,txtReportActivityName,txtReportEndTime;
        ViewHolder(View itemView) {
            super(itemView);

            txtReportStartTime=  itemView.findViewById(R.id.txtReportStartTime);
            txtReportActivityName =  itemView.findViewById(R.id.txtReportActiName);
            txtReportEndTime = itemView.findViewById(R.id.txtReportEndTime);
        }}
}
