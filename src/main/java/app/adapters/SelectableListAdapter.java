/*
 * Backs a ListView of strings where at most one row is marked as selected. getView reuses or
 * inflates selectable_list_item, picks top, middle or bottom arrow images by row position, and
 * strokes the selected row's border in the theme color and every other row's border transparent.
 * It then sets the row text. When the hosting activity's intent carries KEY_DAILOG equal to 3 or
 * 5, the text is passed through CountryCodeMapper.toCountryCode instead of being shown as is.
 */
package app.adapters;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.controller.ColorController;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.utility.CountryCodeMapper;

import java.util.List;

public class SelectableListAdapter extends BaseAdapter {
  
  public final Activity activity;
  public final List<String> items;
  /**
   * -1 means no row is selected; any index outside 0..count-1 likewise highlights nothing.
   */
  public int selectedIndex;
  
  public SelectableListAdapter(Activity activity, List<String> items) {
    selectedIndex = -1;
    this.items = items;
    this.activity = activity;
  }
  
  public int getSelectedIndex() {
    return selectedIndex;
  }

  public void setSelectedIndex(int index) {
    selectedIndex = index;
    // Redraws every row so the old selection loses its border and the new one gains it.
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Recycled rows are reused; images, border and text are all set again below, so nothing from
    // the row's previous position survives.
    if (convertView == null) {   
      LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.selectable_list_item, null);
    }

    ImageView ivUp = (ImageView) convertView.findViewById(R.id.iv_selectable_arrow_up);
    ImageView ivDown = (ImageView) convertView.findViewById(R.id.img_left);
    withSelectedIndex(position, ivUp, ivDown);
    // Highlights the selected row with a border in the theme color
    updateBorder(position, ivDown);

    convertView.invalidate();

    TextView dialogItem = (TextView) convertView.findViewById(R.id.tv_simple_dialog_item);
    bindText(position, dialogItem);
    return convertView;
  }

  public final void bindText(int position, TextView dialogItem) {
    // The plain item text is set first; the two checks below can only overwrite it.
    String title = items.get(position);
    dialogItem.setText(title);

    // getIntExtra defaults to 0, so a missing extra or any other value keeps the plain text; 3 and
    // 5 both switch to the country code.
    if (activity.getIntent().hasExtra("KEY_DAILOG") &&
            activity.getIntent().getIntExtra("KEY_DAILOG", 0) == 3){
      dialogItem.setText(CountryCodeMapper.toCountryCode(title));
    }

    if (activity.getIntent().hasExtra("KEY_DAILOG") &&
            activity.getIntent().getIntExtra("KEY_DAILOG", 0) == 5){
      dialogItem.setText(CountryCodeMapper.toCountryCode(title));
    }
  }

  public final void withSelectedIndex(int position, ImageView ivUp, ImageView ivDown) {
    // Position 0 takes the top images even in a one-row list, because this check comes first. The
    // last row gets the bottom images and every row in between the middle ones, e.g. in a two-row
    // list, row 1 is bottom.
    if (position == 0) {
      ivUp.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_selectable_up_top));
      ivDown.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_selectable_down_top));
    } else if ((getCount() - 1) == position) {
      ivUp.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_selectable_up_bottom));
      ivDown.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_selectable_down_bottom));
    } else {
      ivUp.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_selectable_up_middle));
      ivDown.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_selectable_down_middle));
    }
  }

  public final void updateBorder(int position, ImageView imageView) {
    // 3 dp converted to pixels, e.g. 9 px at density 3.0.
    int widthInPixels = (int) TypedValue.applyDimension(
             TypedValue.COMPLEX_UNIT_DIP, 3, activity.getResources().getDisplayMetrics());
    // mutate() gives this row's drawable its own state, so changing the stroke does not recolor
    // other rows sharing the same drawable resource.
    GradientDrawable gradientDrawable = (GradientDrawable) imageView.getDrawable().mutate();
    // Unselected rows get a transparent stroke of the same width rather than no stroke.
    int strokeColor = (selectedIndex == position)
            ? ContextCompat.getColor(activity,
            ColorController.getInstance().getThemeResId())
            : Color.TRANSPARENT;
    gradientDrawable.setStroke(widthInPixels, strokeColor);
  }
}
