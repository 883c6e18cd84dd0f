/*
 * Loads the Tahoma typeface from the app's assets on each call, without caching the result.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;

public abstract class FontLoader {
   public static Typeface loadTahoma(Context context) {
      return Typeface.createFromAsset(context.getAssets(), "fonts/Tahoma.ttf");
   }
}
