/*
 * Backs a list of action buttons, one per accepted module entry. addItem fills three parallel
 * lists at once, so index i in each list describes the same button. getView reads all three at the
 * row position to set the button's label, its tag and content description (the module's text) and
 * a themed stateful background. The row count is the size of the icon list.
 */
package app.planning.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.core.views.activities.BaseActivity;
import com.galdavik.txflexapp.utility.UiUtils;

import java.util.ArrayList;

import com.galdavik.txflexapp.domainModel.LandingModuleData;

public abstract class ModuleListAdapter extends BaseAdapter implements ListAdapter {

    public ArrayList iconIds = new ArrayList();
    public ArrayList labels = new ArrayList();
    public ArrayList modules = new ArrayList();
    public BaseActivity activity;

    public ModuleListAdapter( BaseActivity activity ) {
        super();
        this.activity = activity;
    }

    /**
     * Appends to all three lists only when iconId is not -1 and reports whether it did; a rejected
     * entry leaves every list untouched, so they stay the same length.
     */
    public boolean addItem( int iconId, LandingModuleData settings ) {
        boolean added = false;

        if( iconId != -1 ) {
            labels.add( settings.getName() );
            modules.add( settings.getPlanningItems() );
            iconIds.add( iconId );
            added = true;
        }

        return added;
    }

    public int getCount() {
        return iconIds.size();
    }

    /**
     * The adapter hands out the position itself as both item and id, not the module object.
     */
    public Object getItem( int position ) {
        return position;
    }

    public long getItemId( int position ) {
        return position;
    }

    public View getView( int position, View view, ViewGroup parent ) {
        int iconSize;
        String key = modules.get( position ).toString();

        if( view == null ) {
            view = View.inflate( activity, R.layout.action_button, null );
        }

        view.setTag( key );
        view.setContentDescription( key );
        Button actionButton = view.findViewById( R.id.actionButton );
        actionButton.setText( (String) labels.get( position ) );
        actionButton.setTag( key );
        actionButton.setContentDescription( key );

        //depending on screen size, calculate maximum icon size
        iconSize = computeIconSize();

        // The value from computeIconSize is passed as the size argument, together with the
        // activity's theme index.
        UiUtils.setStatefulButtonBackground( actionButton, (Integer) iconIds.get( position ),
                                             activity.getThemeIndex(), iconSize );
        return view;
    }

    /**
     * Reads three grid dimensions in pixels, truncating each float to an int, and returns whatever
     * UiUtils.calculateGridColumnCount gives for them; getView calls this on every bind.
     */
    public final int computeIconSize() {

        int actionButtonPadding = (int)activity.getResources().getDimension(R.dimen.grid_button_margin);
        int actionButtonHeight = (int)activity.getResources().getDimension(R.dimen.grid_button_spacing);
        int actionButtonWidth = (int)activity.getResources().getDimension(R.dimen.grid_button_size);

        return UiUtils.calculateGridColumnCount( activity, actionButtonWidth, actionButtonHeight, actionButtonPadding );
    }
}
