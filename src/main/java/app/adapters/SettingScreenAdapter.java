/*
 * Supplies the rows of a settings ListView. buildList fills titleResIds with string resource ids
 * in a fixed order, some rows depending on a config value and a settings flag, and copies the
 * caller's strings as the rows' subtitles. getView shows title and value, optionally layers the
 * iconTint color under a tick drawable, and tags the views with names from tagAt, which maps a
 * row's title id back to a fixed setting name. refresh rebuilds both lists from scratch and
 * reapplies the current application locales.
 */
package app.adapters;

import androidx.core.content.ContextCompat;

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

import app.settings.GeneralSettings;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.utility.Utility;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.ArrayList;
import java.util.List;

public class SettingScreenAdapter extends BaseAdapter {
 
  public Context context;
  /**
   * Title string resource ids in row order, filled by buildList.
   */
  public ArrayList<Integer> titleResIds = new ArrayList<Integer>();
  /**
   * Indexed by setting, in this order, not by row position.
   */
  public String[] tags = {"language","color","picture","appdataclear","bluetoothRescue","Share Logs"};
  /**
   * Subtitle per row, matched by position to titleResIds; it needs at least as many entries as
   * there are rows, or values.get(position) in getView throws.
   */
  public List<String> values = new ArrayList<String>();
  /**
   * Null until setIconTint is called; while null, getView leaves the icon as the layout or a
   * recycled row had it.
   */
  public ColorDrawable iconTint = null;
  /**
   * A color resource id, not a color value; getView resolves it with ContextCompat.getColor, so
   * setIconTint must run before rows are drawn.
   */
  public int textColor;
  
  public SettingScreenAdapter(Context context, List<String> _values) {
    this.context = context;
    Log.d("SettingScreenAdapter","SettingScreenAdapter: "+_values.size());
    buildList(_values);
  }
  
  public final void buildList(List<String> _values) {
    // Language and theme color are always present, App Data Clear and Share Logs always end the
    // list. Picture appears only when config value 4 is non-zero, and Bluetooth Rescue only when
    // the flag is set, so there are 4 to 6 rows.
    titleResIds.add(R.string.str_Settings_Language);
    titleResIds.add(R.string.str_theme_color);
    int displayOption = Utility.getConfigInt("general", 4);
    if(displayOption != 0) titleResIds.add(R.string.str_Picture);
    boolean bluetooth = GeneralSettings.getInstance().isFlagFourteen();
    if(bluetooth) titleResIds.add(R.string.str_Settings_Bluetooth_Rescue);
    titleResIds.add(R.string.str_Settings_App_Data_Clear);
    titleResIds.add(R.string.str_share_logs);
    Log.d("ScreenActivity", "buildUpList: "+_values.size());
    // The strings are copied into values, so later changes to the caller's list do not reach the
    // adapter until refresh.
    for (int i = 0;i < _values.size(); i++) {
      values.add(_values.get(i));
    }
  }
  
  public void setIconTint(ColorDrawable icon, int textColor) {
    iconTint = icon;
    this.textColor = textColor;
  }
  
  public void refresh(List<String> values) {
    // Both lists are cleared first because buildList only appends; without this, each refresh
    // would duplicate the rows.
    this.values.clear();
    titleResIds.clear();
    buildList(values);
    androidx.core.os.LocaleListCompat locale = AppCompatDelegate.getApplicationLocales();
    // Only re-set when non-empty, so an app with no locale of its own keeps following the system
    // default.
    if (!locale.isEmpty()) AppCompatDelegate.setApplicationLocales(locale);
  }

  @Override
  public int getCount() {
    return titleResIds.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the row position, not its title or value.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TextView txtOne, txtTwo;
    ImageView imgIcon;

    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.settings_list_item, null);
    }

    imgIcon = (ImageView) convertView.findViewById(R.id.preview_image);
    
    if (iconTint != null) {
      // The tint color is layer 0 and the settings_tick drawable is drawn over it.
      Drawable[] drawables = new Drawable[] { iconTint, ContextCompat.getDrawable(context, R.drawable.settings_tick) };
      LayerDrawable layerDrawable = new LayerDrawable(drawables);
      imgIcon.setImageDrawable(layerDrawable);
      // Tags and content descriptions use the setting name, not the row position, e.g.
      // "image_color" for the theme color row wherever it lands.
      imgIcon.setContentDescription("image_" + tagAt(position));
    }

    txtOne = (TextView) convertView.findViewById(R.id.list_item_title);
    String title = context.getResources().getString(titleResIds.get(position));
    txtOne.setText(title);
    txtOne.setTextColor(ContextCompat.getColor(context, textColor));
    txtOne.setTag("title_" + tagAt(position));
    txtOne.setContentDescription("title_" + tagAt(position));
    
    txtTwo = (TextView) convertView.findViewById(R.id.list_item_subtitle);
    String value = values.get(position);
    txtTwo.setText(value);
    txtTwo.setTag("value_" + tagAt(position));
    txtTwo.setContentDescription("value_" + tagAt(position));

    return convertView;
  }

  /**
   * Maps the row's title id to the tags entry at the same index in ids, which follows the tags
   * order. Example: with Picture hidden and Bluetooth Rescue shown, row 2 holds
   * str_Settings_Bluetooth_Rescue, found at index 4, giving "bluetoothRescue".
   */
  private String tagAt(int position) {
    int[] ids = {R.string.str_Settings_Language, R.string.str_theme_color, R.string.str_Picture,
        R.string.str_Settings_App_Data_Clear, R.string.str_Settings_Bluetooth_Rescue, R.string.str_share_logs};
    int id = titleResIds.get(position);
    for (int i = 0; i < ids.length; i++) {
      if (ids[i] == id) return tags[i];
    }
    // Reached only when the row's id is not one of the six; each id that buildList adds is listed
    // in ids.
    return tags[position];
  }
}
