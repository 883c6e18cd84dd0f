/*
 * Backs a settings ListView. Three parallel position-indexed stores feed the rows: itemTexts holds
 * string resource ids for titles, itemTags names each row for view tags and content descriptions,
 * and settingsData holds the subtitle values. buildUpList always adds language and color rows, and
 * adds an events row and an app-data-clear row depending on configuration. updateColor and
 * updateSettings change state without notifying the list, so they take effect on the next getView.
 */
package com.galdavik.txflexapp.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.controllers.settings.GeneralSettingsController;
import com.galdavik.txflexapp.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class SettingScreenAdapter extends BaseAdapter {

    /**
     * Color resource id passed to ContextCompat.getColor for every title; set only through
     * updateColor.
     */
    private int colorId;
    private Context mContext;

    private ArrayList<Integer> itemTexts = new ArrayList<>();
    /**
     * Slots are matched to row positions. buildUpList rewrites slot 2 depending on which optional
     * rows exist.
     */
    private String[] itemTags = new String[]{"language", "color", "picture", "appdataclear"};
    /**
     * Subtitle values are matched to rows by position, so there must be at least as many values as
     * rows.
     */
    private List<String> settingsData = new ArrayList<>();

    /**
     * While null, getView leaves each row's image as inflated.
     */
    private ColorDrawable mCd = null;

    public SettingScreenAdapter(Context context, List<String> userSettingsData) {
        mContext = context;

        Log.d("SettingScreenAdapter", "SettingScreenAdapter: " + userSettingsData.size());
        buildUpList(userSettingsData);
    }

    @Override
    public int getCount() {
        return itemTexts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a settings object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View result;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means layout params declared on the row's root are not
            // applied.
            result = inflater.inflate(R.layout.row_setting_screen, null);
        } else {
            result = convertView;
        }
        ImageView image = result.findViewById(R.id.image);
        if (this.mCd != null) {
            // A new LayerDrawable is built on every call, stacking the color fill under the arrow
            // icon.
            LayerDrawable ld = new LayerDrawable(new Drawable[]{mCd, ContextCompat.getDrawable(mContext, R.drawable.button_arrow)});
            image.setImageDrawable(ld);
            image.setContentDescription("image_" + this.itemTags[position]);
        }
        TextView title = result.findViewById(R.id.title_text);
        title.setText(mContext.getResources().getString(itemTexts.get(position)));
        title.setTextColor(ContextCompat.getColor(mContext, this.colorId));
        title.setTag("title_" + this.itemTags[position]);
        title.setContentDescription("title_" + this.itemTags[position]);
        TextView subTitle = result.findViewById(R.id.sub_title_text);
        subTitle.setText(settingsData.get(position));
        subTitle.setTag("value_" + this.itemTags[position]);
        subTitle.setContentDescription("value_" + this.itemTags[position]);

        return result;
    }

    public void updateColor(ColorDrawable cd, int colorId) {
        this.mCd = cd;
        this.colorId = colorId;
    }

    /**
     * Both lists are cleared before rebuilding; otherwise rows would be appended twice.
     */
    public void updateSettings(List<String> userSettingsData) {
        settingsData.clear();
        itemTexts.clear();
        buildUpList(userSettingsData);
    }

    private void buildUpList(List<String> userSettingsData) {
        itemTexts.add(R.string.language);
        itemTexts.add(R.string.color);
        // When enabled, the events row takes position 2 and slot 2 is reset to "picture".
        if (Utility.getProcessedConfig("general", 4) != 0) {
            itemTags[2] = "picture";
            itemTexts.add(R.string.events);
        }
        if (GeneralSettingsController.getInstance().isAppDataClear()) {
            // The tag goes to whichever slot the row will occupy. Without events, itemTexts has 2
            // entries, so slot 2 becomes "appdataclear". With events, it has 3, so slot 3 is used.
            itemTags[itemTexts.size()] = "appdataclear";
            itemTexts.add(R.string.app_data_clear);
        }
        Log.d("ScreenActivity", "buildUpList: " + userSettingsData.size());
        // Values are copied in order; their count is not checked against the number of rows.
        for (int i = 0; i < userSettingsData.size(); i++) {
            settingsData.add(userSettingsData.get(i));
        }
    }
}
