/*
 * Lets callers launch an activity for a result through a view.
 */
package com.galdavik.txflexapp.core.views;

import android.content.Intent;

public interface IBaseActivityView {
	void startActivityForResult(Intent intent, final int requestCode);
}
