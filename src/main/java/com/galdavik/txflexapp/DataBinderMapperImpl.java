/*
 * Gives the data-binding runtime its binding for one layout, the share-logs activity screen, and
 * defers to the base adapters mapper for other dependencies. Layout resource IDs are first turned
 * into a small internal code through a lookup table, and the code decides which binding class to
 * build. For a single view the root tag must match the expected layout tag, or an exception is
 * thrown; unknown layouts yield null.
 */
package com.galdavik.txflexapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import databinding.ActivityShareLogsBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ACTIVITYSHARELOGS = 1;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    // Maps the resource ID to internal code 1; any ID not put here reads back as 0 from the
    // SparseIntArray.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdavik.txflexapp.R.layout.activity_share_logs, LAYOUT_ACTIVITYSHARELOGS);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout that is not in the table gives 0, so the check below fails and null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSHARELOGS: {
          // The root view's tag must name this exact layout variant; any other non-null tag throws
          // rather than building a binding.
          if ("layout/activity_share_logs_0".equals(tag)) {
            return new ActivityShareLogsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_logs is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here is bound from several root views, so after the tag check this overload
      // always returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
}
