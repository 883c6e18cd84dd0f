package com.galdavik.txflexapp.utility;

/**
 * The name most screens call the view helpers by; the helpers themselves are in ViewUtils.
 */
public abstract class UiUtils extends ViewUtils {
}
