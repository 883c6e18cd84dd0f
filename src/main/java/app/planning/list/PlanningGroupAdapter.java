/*
 * Binds a list of ProductItem objects as the group rows of an expandable list that has no
 * children. getGroupView fills the title and comment and sizes the comment by the callback's
 * compact mode. It then lets applyGroupIcons shape the row's background icons from the row's place
 * in the list, and per-item configuration lookups decide which profile, comment and camera icons
 * show. Every themed drawable takes its color from callback.getThemeColor(), which is read again
 * for each row.
 */
package app.planning.list;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.utility.UiUtils;
import com.galdavik.txflexapp.utility.Utility;

import java.util.List;

import app.pallet.ProductItem;
import app.planning3.PlanningConfigDal;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public final class PlanningGroupAdapter extends BaseExpandableListAdapter {

    public final Context context;
    public final List groups;
    public final PlanningListCallback callback;
    /**
     * The three flags are fixed at construction and only steer the side icons in applyGroupIcons.
     */
    public final boolean showLeftIcon;
    public final boolean showRightIcon;
    public final boolean showBottomIcon;

    public PlanningGroupAdapter( Context context,
                          List groups,
                          boolean showLeftIcon,
                          boolean showRightIcon,
                          boolean showBottomIcon,
                          PlanningListCallback callback ) {
        this.context = context;
        this.groups = groups;
        this.showLeftIcon = showLeftIcon;
        this.showRightIcon = showRightIcon;
        this.showBottomIcon = showBottomIcon;
        this.callback = callback;
    }

    /**
     * use the color from the application theme and update icons appearance for group rows
     */
    public final void applyGroupIcons( int groupPosition, View convertView ) {
        ImageView leftIcon = convertView.findViewById( R.id.LeftBgIcon );
        ImageView rightIcon = convertView.findViewById( R.id.rightBgIcon );
        ImageView centerIcon = convertView.findViewById( R.id.CenterBgIcon );

        // The center shape depends on position: with three groups, row 0 gets the bottom shape,
        // row 2 (size - 1) gets the top shape and row 1 gets the center shape; a lone group gets
        // the rounded shape, and an empty list changes nothing.
        if( groups.size() > 1 ) {
            if( groupPosition == 0 ) {
                UiUtils.setLayeredBackground( context, centerIcon, R.drawable.dt1_bottom_shape,
                                              callback.getThemeColor() );
            }
            else if( groupPosition == groups.size() - 1 ) {
                UiUtils.setLayeredBackground( context, centerIcon, R.drawable.dt1_top_shape,
                                              callback.getThemeColor() );
            }
            else {
                UiUtils.setLayeredBackground( context, centerIcon, R.drawable.dt1_center_shape,
                                              callback.getThemeColor() );
            }
        }
        else if( groups.size() == 1 ) {
            UiUtils.setLayeredBackground( context, centerIcon, R.drawable.dt1_rounded_shape,
                                          callback.getThemeColor() );
        }

        // The right icon follows showLeftIcon. When it is set, showBottomIcon chooses between a
        // plain rounded_shape background and hiding the icon while keeping its space. When it is
        // clear, the icon is shown with the themed right shape.
        if( showLeftIcon ) {
            if( showBottomIcon ) {
                // This branch sets no visibility; because the flags are final, every row of this
                // adapter takes the same branch, so a recycled row keeps the state it was given
                // here.
                rightIcon.setBackground(
                        ContextCompat.getDrawable( context, R.drawable.rounded_shape ) );
                rightIcon.invalidate();
            }
            else {
                rightIcon.setVisibility( View.INVISIBLE );
            }
        }
        else {
            rightIcon.setVisibility( View.VISIBLE );
            UiUtils.setLayeredBackground( context, rightIcon, R.drawable.dt1_right_shape,
                                          callback.getThemeColor() );
        }

        // The left icon follows showRightIcon in the same way, and when themed it reuses the
        // dt1_right_shape drawable.
        if( showRightIcon ) {
            leftIcon.setBackground(
                    ContextCompat.getDrawable( context, R.drawable.rounded_shape ) );
            leftIcon.invalidate();
        }
        else {
            leftIcon.setVisibility( View.VISIBLE );
            UiUtils.setLayeredBackground( context, leftIcon, R.drawable.dt1_right_shape,
                                          callback.getThemeColor() );
        }
    }

    /**
     * Child items and ids are just the child position; since every group reports zero children,
     * they describe no real rows.
     */
    public Object getChild( int groupPosition, int childPosition ) {
        return childPosition;
    }

    public long getChildId( int groupPosition, int childPosition ) {
        return childPosition;
    }

    public View getChildView( int groupPosition, int childPosition, boolean isLastChild,
                              View convertView, ViewGroup parent ) {
        return convertView;
    }

    public int getChildrenCount( int groupPosition ) {
        return 0;
    }

    /**
     * Groups are identified by position only, and hasStableIds is false, so ids shift whenever the
     * list is reordered.
     */
    public Object getGroup( int groupPosition ) {
        return groupPosition;
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId( int groupPosition ) {
        return groupPosition;
    }

    public View getGroupView( int groupPosition, boolean isExpanded, View convertView,
                              ViewGroup parent ) {
        // Reuses the recycled row when one is given; otherwise it inflates product_item with the
        // parent's layout params but without attaching it.
        if( convertView == null ) {
            LayoutInflater li = LayoutInflater.from( context );
            convertView = li.inflate( R.layout.product_item, parent, false );
        }

        // Stores the group object on the row under R.attr.item_object_tag so code holding only the
        // view can recover its item; the cast below requires every group to be a ProductItem.
        convertView.setTag( R.attr.item_object_tag, groups.get( groupPosition ) );
        ProductItem item = (ProductItem) groups.get( groupPosition );

        TextView titleView = convertView.findViewById( R.id.title_textview );
        TextView subtitleView = convertView.findViewById( R.id.subtitle_textview );
        titleView.setText( item.getProductCode() );
        titleView.setTextColor( callback.getThemeColor() );

        // Compact mode lets the comment grow to any number of lines with no ellipsis; otherwise it
        // is capped at two lines and truncated at the end.
        if( callback.isCompact() ) {
            subtitleView.setMaxLines( Integer.MAX_VALUE );
            subtitleView.setEllipsize( null );
        }
        else {
            subtitleView.setMaxLines( 2 );
            subtitleView.setEllipsize( TextUtils.TruncateAt.END );
        }

        subtitleView.setText( item.getComment() );
        // A row with an empty comment hides the subtitle with GONE so it takes no space; the
        // visible branch is needed because recycled rows may arrive with the subtitle hidden.
        if( subtitleView.getText().length() == 0 ) {
            subtitleView.setVisibility( View.GONE );
        }
        else {
            subtitleView.setVisibility( View.VISIBLE );
        }

        applyGroupIcons( groupPosition, convertView );

        // Parses the product-level configuration values stored under a fixed numeric key for this
        // item into flags that drive the profile and comment icons below.
        FeatureFlags openSoFlags =
            Utility.parseConfigValues( PlanningConfigDal.getInstance().getValues(
                "202", item.getItemId(), PlanningLevel.PRODUCT ) );

        ImageView imageView = convertView.findViewById( R.id.activity_icon_profile );
        UiUtils.setLayeredBackground( context, imageView, R.drawable.user_icon_bk,
                                      callback.getThemeColor() );

        RelativeLayout UserProfile =
            (RelativeLayout) convertView.findViewById( R.id.activity_button_profile );

        ImageView UserNotifications =
            convertView.findViewById( R.id.comment_icon_profile );

        UiUtils.setLayeredBackground( context, UserNotifications, R.drawable.bk_env,
                                      callback.getThemeColor() );

        RelativeLayout commentButton =
            (RelativeLayout) convertView.findViewById( R.id.comment_button_profile );

        ImageView cameraIcon = convertView.findViewById( R.id.camera_icon_profile );
        UiUtils.setLayeredBackground( context, cameraIcon, R.drawable.bk_camera,
                                      callback.getThemeColor() );

        // Each icon's visibility is set in both branches because the row may be recycled from
        // another product.
        if( openSoFlags.getVisible() ) {
            imageView.setVisibility( View.VISIBLE );
            UserProfile.setVisibility( View.VISIBLE );
        }
        else {
            imageView.setVisibility( View.GONE );
            UserProfile.setVisibility( View.GONE );
        }

        // Either the selected flag or the enabled flag is enough to show the notification icon and
        // the comment button.
        if( openSoFlags.getSelected() || openSoFlags.getEnabled() ) {
            UserNotifications.setVisibility( View.VISIBLE );
            commentButton.setVisibility( View.VISIBLE );
        }
        else {
            UserNotifications.setVisibility( View.GONE );
            commentButton.setVisibility( View.GONE );
        }

        // The camera icon shows only when the product's thirdParty configuration array has items.
        if (Utility.hasItems(PlanningConfigDal.getInstance().getJsonArray("thirdParty", item.getItemId(), PlanningLevel.PRODUCT))) {
            cameraIcon.setVisibility(View.VISIBLE);
        } else {
            cameraIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable( int groupPosition, int childPosition ) {
        return true;
    }
}
