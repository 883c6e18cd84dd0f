/*
 * Base grid adapter for the planning landing screen that shows one big button per module.
 * Subclasses fill three parallel lists (image, text, planning item) through addModuleData, and
 * index i in every list describes the same tile. getView sizes each button to the column width
 * worked out from the home screen dimensions.
 */
package com.galdavik.txflexapp.planning.views.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.domainModel.LandingModuleData;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningItems;
import com.galdavik.txflexapp.utility.UIUtils;

import java.util.ArrayList;

public abstract class PlanningLandingGridAdapter extends BaseAdapter implements ListAdapter {

    private ArrayList<Integer> moduleImages = new ArrayList<>();
    private ArrayList<CharSequence> moduleTexts = new ArrayList<>();
    private ArrayList<PlanningItems> moduleTags = new ArrayList<>();

    protected BaseActivity activity;

    PlanningLandingGridAdapter(BaseActivity context){
        super();
        this.activity = context;
    }

    @Override
    public int getCount() {
        // The three lists always grow together, so any one of them gives the count.
        return moduleImages.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // The planning item's string form serves as the tag and accessibility description of both
        // the tile and its button.
        String tag = moduleTags.get(i).toString();

        if(view == null){
            // Only inflates when no recycled view is given; the tags and text are set on every
            // call so reused views are refreshed.
            view = View.inflate(this.activity, R.layout.grid_item_planning, null);
        }
        view.setTag(tag);
        view.setContentDescription(tag);

        Button button = (Button) view.findViewById(R.id.planning_grid_button);
        button.setText(moduleTexts.get(i));
        button.setTag(tag);
        button.setContentDescription(tag);

        UIUtils.updateDarkButtonBig(button, moduleImages.get(i), activity.getColor(), getColumnWidth());

        return view;
    }

    private int getColumnWidth(){
        int gridColumnWidth = (int) activity.getResources().getDimension(R.dimen.home_screen_grid_column_width);
        int horizontalSpacing = (int) activity.getResources().getDimension(R.dimen.home_screen_horizontal_spacing);
        int homeScreenMargin = (int) activity.getResources().getDimension(R.dimen.home_screen_margin);

        // Column width comes from the configured column width, horizontal spacing and screen
        // margin, measured in pixels.
        return UIUtils.calculateAutoFitGridViewColumnWidth(activity, homeScreenMargin, horizontalSpacing, gridColumnWidth);
    }

    boolean addModuleData(int imageId, LandingModuleData moduleData){

        // An image id of -1 marks a module with no image; it is skipped and false is returned, so
        // it never becomes a tile.
        if (imageId != -1){
            moduleTexts.add(moduleData.getName());
            moduleTags.add(moduleData.getPlanningItems());
            moduleImages.add(imageId);
            return true;
        }
        else{
            return false;
        }
    }
}
