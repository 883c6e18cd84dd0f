/*
 * A checkbox that applies the Material checkbox style and can tint its button from the current
 * theme colors. The constructor wraps the context in a Material theme overlay, applies any
 * buttonTint from the attributes and records the useMaterialThemeColors flag. On attach to a
 * window, if the flag is on and no button tint is set, it builds a four-state tint list from the
 * theme's activated, on-surface and surface colors and applies it. setUseMaterialThemeColors
 * switches that tint on or off at any time.
 */
package app.ui.checkbox;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.R.attr;
import com.google.android.material.R.style;
import com.google.android.material.R.styleable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ThemeTintCheckBox
  extends AppCompatCheckBox
{
  public static final int DEF_STYLE_RES = style.Widget_MaterialComponents_CompoundButton_CheckBox;
  
  /**
   * Four rows of two state values, in the order the colors array follows; ColorStateList reads a
   * negative value as matching when that state is absent.
   */
  public static final int[][] TINT_STATES = {
    { 16842910, 16842912 }, { 16842910, -16842912 }, { -16842910, 16842912 }, { -16842910, -16842912 }
  };
  /**
   * Cached tint list, built once on first need and reused afterwards.
   */
  public ColorStateList tintList;
  
  public boolean useMaterialThemeColors;
  
  public ThemeTintCheckBox(Context context, AttributeSet attrs) {
    this(context, attrs, attr.checkboxStyle);
  }
  
  public ThemeTintCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(com.google.android.material.theme.overlay.MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
    // The context is re-read so that attributes and colors resolve against the wrapped overlay
    // context rather than the one passed in.
    context = getContext();
    TypedArray typedArray = com.google.android.material.internal.ThemeEnforcement.obtainStyledAttributes(context, attrs, styleable.MaterialCheckBox, defStyleAttr, DEF_STYLE_RES);
    int buttonTintIndex = styleable.MaterialCheckBox_buttonTint;
    if (typedArray.hasValue(buttonTintIndex))
      androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, com.google.android.material.resources.MaterialResources.getColorStateList(context, typedArray, buttonTintIndex)); 
    this.useMaterialThemeColors = typedArray.getBoolean(styleable.MaterialCheckBox_useMaterialThemeColors, false);
    // A TypedArray must be recycled after use; no values are read from it after this point.
    typedArray.recycle();
  }
  
  // Lazily builds the tint list from the theme colors, one color per entry of TINT_STATES.
  private ColorStateList getMaterialThemeColorsTintList() {
    if (this.tintList == null) {
      int checkedColor = com.google.android.material.color.MaterialColors.getColor(this, attr.colorControlActivated);
      int uncheckedColor = com.google.android.material.color.MaterialColors.getColor(this, attr.colorOnSurface);
      int baseColor = com.google.android.material.color.MaterialColors.getColor(this, attr.colorSurface);
      int[][] states = TINT_STATES;
      int[] colors = new int[states.length];
      // Each color is layered over the surface color. Row 0 uses the activated color fully opaque,
      // row 1 uses the on-surface color at alpha 0.54, and rows 2 and 3 use it at 0.38.
      colors[0] = com.google.android.material.color.MaterialColors.layer(baseColor, checkedColor, 1.0F);
      colors[1] = com.google.android.material.color.MaterialColors.layer(baseColor, uncheckedColor, 0.54F);
      colors[2] = com.google.android.material.color.MaterialColors.layer(baseColor, uncheckedColor, 0.38F);
      colors[3] = com.google.android.material.color.MaterialColors.layer(baseColor, uncheckedColor, 0.38F);
      this.tintList = new ColorStateList(states, colors);
    } 
    return this.tintList;
  }
  
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A button tint that is already set, for instance from the buttonTint attribute, takes
    // precedence over the theme colors.
    if (this.useMaterialThemeColors && androidx.core.widget.CompoundButtonCompat.getButtonTintList(this) == null)
      setUseMaterialThemeColors(true); 
  }
  
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
    } else {
      // Clearing also removes a tint applied from the buttonTint attribute in the constructor.
      androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, null);
    } 
  }
}
