/*
 * Builds a fixed list of seven messages from MessageFactory on each sync and passes it, in that
 * order, to sink. sink is a ListCallback that starts as a DefaultListCallback and can be replaced
 * because the field is public.
 */
package app.records;

import app.comm.adapter.DefaultListCallback;
import app.comm.adapter.ListCallback;

import app.flex.helpers.MessageFactory;

import java.util.ArrayList;
import java.util.List;

public class DefaultBatchSyncer implements BatchSyncer {
  public ListCallback sink = new DefaultListCallback();

  @Override
  public void sync() {
    List list = new ArrayList<>();
    list.add(MessageFactory.createMessage6());
    list.add(MessageFactory.createMessage709());
    list.add(MessageFactory.createMessage650());
    list.add(MessageFactory.createMessage713());
    list.add(MessageFactory.createMessage726());
    list.add(MessageFactory.createMessage727());
    list.add(MessageFactory.createMessage724());
    submit(list);
  }

  public void submit(List list) {
    sink.onItemsReady(list);
  }
}
