/*
 * Two lookups from the technical configuration: the webservice URL and whether inspection is
 * supported.
 */
package app.settings;

import android.content.Context;

public interface TechnicalConfigSource {
  String getWebserviceUrl(Context context);
  
  boolean isInspectionSupported();
}
