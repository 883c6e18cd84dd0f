/*
 * Holds the views of the share-logs screen, each looked up once when the binding is built, so
 * callers read fields instead of calling findViewById again.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galdavik.txflexapp.R;

/**
 * Binding of layout activity_share_logs (as the data-binding compiler generates it): the views with an id, found in the
 * root the mapper hands over.
 */
public class ActivityShareLogsBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final ProgressBar progressBar;
    public final TextView progressPercentText;
    public final ScrollView rootView;
    public final Button shareButton;
    public final TextView statusText;
    public final TextView titleText;
    public final TextView totalLogsText;
    public final TextView writtenCountText;

    /**
     * The 0 given to ViewDataBinding is its count of observable local fields; this binding
     * observes none.
     */
    public ActivityShareLogsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // findViewById returns null for an id the inflated layout lacks, so a missing view shows
        // up later as a null field rather than failing here.
        cancelButton = root.findViewById(R.id.cancelButton);
        progressBar = root.findViewById(R.id.progressBar);
        progressPercentText = root.findViewById(R.id.progressPercentText);
        // Not looked up by id: the root itself is the ScrollView, and a root of any other type
        // throws ClassCastException.
        rootView = (ScrollView) root;
        shareButton = root.findViewById(R.id.shareButton);
        statusText = root.findViewById(R.id.statusText);
        titleText = root.findViewById(R.id.titleText);
        totalLogsText = root.findViewById(R.id.totalLogsText);
        writtenCountText = root.findViewById(R.id.writtenCountText);
    }
}
