package app.ui.checkbox;

import m.t_2;

import s3.b_2;
import s3.j_2;
import s3.k_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ThemeTintCheckBox
  extends t_2
{
  public static final int DEF_STYLE_RES = j_2.l;
  
  public static final int[][] TINT_STATES = {
    { 16842910, 16842912 }, { 16842910, -16842912 }, { -16842910, 16842912 }, { -16842910, -16842912 }
  };
  public ColorStateList tintList;
  
  public boolean useMaterialThemeColors;
  
  public ThemeTintCheckBox(Context context, AttributeSet attrs) {
    this(context, attrs, b_2.z);
  }
  
  public ThemeTintCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(N3.a_2.c(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
    context = getContext();
    TypedArray typedArray = E3.m_2.h(context, attrs, k_2.l3, defStyleAttr, DEF_STYLE_RES);
    int buttonTintIndex = k_2.m3;
    if (typedArray.hasValue(buttonTintIndex))
      e0.c_2.c(this, H3.c_2.a(context, typedArray, buttonTintIndex)); 
    this.useMaterialThemeColors = typedArray.getBoolean(k_2.n3, false);
    typedArray.recycle();
  }
  
  // Lazily builds the tint list from the theme colors, one color per entry of TINT_STATES.
  private ColorStateList getMaterialThemeColorsTintList() {
    if (this.tintList == null) {
      int checkedColor = y3.a_2.d(this, b_2.f);
      int uncheckedColor = y3.a_2.d(this, b_2.h);
      int baseColor = y3.a_2.d(this, b_2.k);
      int[][] states = TINT_STATES;
      int[] colors = new int[states.length];
      colors[0] = y3.a_2.h(baseColor, checkedColor, 1.0F);
      colors[1] = y3.a_2.h(baseColor, uncheckedColor, 0.54F);
      colors[2] = y3.a_2.h(baseColor, uncheckedColor, 0.38F);
      colors[3] = y3.a_2.h(baseColor, uncheckedColor, 0.38F);
      this.tintList = new ColorStateList(states, colors);
    } 
    return this.tintList;
  }
  
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (this.useMaterialThemeColors && e0.c_2.b(this) == null)
      setUseMaterialThemeColors(true); 
  }
  
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      e0.c_2.c(this, getMaterialThemeColorsTintList());
    } else {
      e0.c_2.c(this, null);
    } 
  }
}
