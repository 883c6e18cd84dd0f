/*
 * Contract for applying picture settings in three ways: the default, for a planning entry, or
 * directly for an item id and planning level. PictureSettings implements all three by routing them
 * into the level-based variant.
 */
package app.settings;

import android.content.Context;

import app.pallet.PlanningEntry;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public abstract interface PictureSettingsApplier
{
  public abstract void applyDefault(Context context);
  
  public abstract void apply(Context context, PlanningEntry entry);
  
  public abstract void applyForLevel(Context context, long itemId, PlanningLevel level);
}
