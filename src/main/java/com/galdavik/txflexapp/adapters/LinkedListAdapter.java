/*
 * A LinkedList whose add, remove() and iterator removal each lock on the list itself; every other
 * inherited method keeps LinkedList's unlocked behaviour. The returned iterator wraps the list's
 * own iterator. Its next and hasNext run without the lock, while its remove takes it.
 */
package com.galdavik.txflexapp.adapters;

import java.util.Iterator;
import java.util.LinkedList;

public class LinkedListAdapter<T> extends LinkedList<T>{

    @Override
    public boolean add(T object) {
		synchronized(this) {
        	return super.add(object);
		}
    }

    @Override
    public T remove() {
		synchronized(this) {
        	return super.remove();
		}
    }

	@Override
    public Iterator<T> iterator() {

        return new Iterator<T>() {
            // Fetched once for each iterator() call, with the lock held only while the inner
            // iterator is obtained.
            protected Iterator<T> iterator = getIterator();

            @Override
            public void remove() {
				synchronized(LinkedListAdapter.this) {
                	iterator.remove();
				}
            }

            @Override
            public T next() {
                return iterator.next();
            }

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }
        };
    }

    protected Iterator<T> getIterator(){
		synchronized(this) {
        return super.iterator();
		}
    }


}
