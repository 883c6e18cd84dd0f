/*
 * Shows planning actions in a RecyclerView and, when clicked, hands the chosen action to the
 * hosting PlanningOverview as an InstructionsetActivity. Each action carries a semicolon-separated
 * list of planning module numbers. Combining those numbers across all actions with the place's
 * status number decides which rows are greyed out and made unclickable.
 */
package com.galdavik.txflexapp.planning.views.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionsetActivity;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.domain.ActionItem;
import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;
import com.galdavik.txflexapp.utility.StringUtility;

import java.util.ArrayList;
import java.util.List;

public class PlanningActionsListAdapter extends RecyclerView.Adapter<PlanningActionsListAdapter.PlanningActionsViewHolder> implements View.OnClickListener{

    private Context context;
    private List<ActionItem> listOfActions;
    /**
     * The place's status number that is compared against each action's module numbers.
     */
    private int placeStatusQp;

    /**
     * Callback shape for delivering a clicked action; the click handler calls the method of this
     * name on PlanningOverview.
     */
    public interface OnActionListItemClickListener{
        void onActionListItemClick(InstructionsetActivity action);
    }

    public PlanningActionsListAdapter(Context context, List< ActionItem> listOfActions, int placeStatusQp) {
        this.context = context;
        this.listOfActions = listOfActions;
        this.placeStatusQp = placeStatusQp;

    }

    @NonNull
    @Override
    public PlanningActionsListAdapter.PlanningActionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_planning_action_with_alternate_activities_list_item, parent, false);
        return new PlanningActionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlanningActionsListAdapter.PlanningActionsViewHolder holder, final int position) {

        boolean forTheSameQp = false;
        boolean forAllQp = false;
        List<Integer> planningModuleList = null;
        String planningModules = listOfActions.get(position).getPlanningModule();

        if(planningModules != null) {
            // For example "3;5" becomes [3, 5]; any part that is not an integer raises
            // NumberFormatException.
            planningModuleList = Stream.of(StringUtility.splitStrings(planningModules, ";")).map(Integer::parseInt).collect(Collectors.toList());
        }


        // Recomputed over every action on each bind, so a row's state depends on the whole list,
        // not only its own action.
        List<Integer> planningModulesStatusQP = getAllPlanningModules(listOfActions);

        // List is not nullable. The call to getAllPlanningModules will return an empty but initialized list
        if(planningModulesStatusQP != null) {
            // forTheSameQp is true when some action lists the place's status number; forAllQp when
            // some action lists 0.
            forTheSameQp = Stream.of(planningModulesStatusQP)
                    .anyMatch(quickPickNumber -> quickPickNumber == placeStatusQp);
            forAllQp = planningModulesStatusQP.contains(0);
        }

         // setOnClickListener marks the view clickable again, which undoes any setClickable(false)
         // left on a recycled holder from an earlier bind.
         holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(listOfActions.get(position));

        holder.action_text.setText(listOfActions.get(position).getName());

        // The last row gets a slightly larger bottom margin, 14 instead of 12; the values are raw
        // pixels.
        if (position == listOfActions.size() - 1) {
            setMargins(holder.action_text, 12, 12, 12, 14);
        } else {
            setMargins(holder.action_text, 12, 12, 12, 12);
        }

        // Resets the background first because holders are reused and may still show the grey
        // background.
        holder.action_text.setBackground(holder.defaultBackground);
        // A row is disabled only when some action targets this status, some action is marked 0,
        // and this action has modules that do not include the status; e.g. actions "0" and "3;5"
        // with status 3 grey out the first row and leave the second enabled.
        if (forTheSameQp && forAllQp && planningModules != null) {
            if (!planningModuleList.contains(placeStatusQp)) {
                holder.itemView.setClickable(false);
                holder.action_text.setBackground(ContextCompat.getDrawable(context, R.drawable.planning_menu_change_state_button_grey));
            }
        }
    }

    @Override
    public int getItemCount() {
        return listOfActions.size();
    }

    public void onClick(View view) {

        ActionItem tag = (ActionItem) view.getTag();
        // The click handler needs the context to be a PlanningOverview; any other context fails
        // the cast with ClassCastException.
        InstructionsetActivity action = new InstructionsetActivity(Integer.parseInt(""+tag.getActionId()), tag.getTextId(), tag.getName());

        ((PlanningOverview)context).onActionListItemClick(action);
    }


    class PlanningActionsViewHolder extends RecyclerView.ViewHolder{
        ImageView action_background;
        TextView action_text;
        Drawable defaultBackground;

        PlanningActionsViewHolder(View itemView) {
            super(itemView);
            action_text = itemView.findViewById(R.id.action_text);
            // Saves the layout's own background so onBindViewHolder can restore it after a row was
            // greyed.
            defaultBackground = action_text.getBackground();
            action_background = itemView.findViewById(R.id.action_background);
        }
    }

    /**
     * Applies the margins only when the view's layout params support them; any exception is logged
     * as a crash and the margins stay unchanged.
     */
    private void setMargins(View v, int l, int t, int r, int b) {
        try {
            if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                p.setMargins(l, t, r, b);
                v.requestLayout();
            }
        } catch (Exception e) {
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.CRASH, e);
        }
    }

    /**
     * Flattens the module numbers of every action into one list, keeping duplicates; e.g. "0" and
     * "3;5" give [0, 3, 5].
     */
    public List<Integer> getAllPlanningModules(List< ActionItem> listOfActions) {
        List<Integer> planningModulesTotal = new ArrayList<>();
        for (ActionItem action: listOfActions) {
            planningModulesTotal.addAll(Stream.of(StringUtility.splitStrings(action.getPlanningModule(), ";")).map(Integer::parseInt).collect(Collectors.toList()));
        }
        return planningModulesTotal;
    }
}
