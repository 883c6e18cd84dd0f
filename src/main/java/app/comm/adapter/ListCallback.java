/*
 * Single callback method that is handed an untyped list of items.
 */
package app.comm.adapter;

import java.util.List;

public interface ListCallback {
   void onItemsReady(List items);
}
