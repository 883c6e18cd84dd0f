package app.planning.list;

import android.widget.BaseExpandableListAdapter;

import m9.b_2;
import m9.c_2;

public abstract class BaseController extends BaseExpandableListAdapter {

    public b_2 subscriptions;

    public BaseController() {
        subscriptions = new b_2();
    }

    public void addSubscription(c_2 subscription){
        subscriptions.b(subscription);
    }

    public void clearSubscriptions() {
        // Clearing happens at most once, because the field is null afterwards and later calls do
        // nothing.
        if(subscriptions != null && !subscriptions.g()) {
            subscriptions.j();
            subscriptions = null;
        }
    }
}
