/*
 * A raw Comparator that orders Comparable values by their own compareTo. Its shared instance
 * returns the descending instance from reversed().
 */
package util.comparators;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class AscendingComparator implements Comparator {
	public static final AscendingComparator ASCENDING = new AscendingComparator();

	public int compareAscending(Comparable a, Comparable b) {
		Intrinsics.checkNotNullParameter(a, "a");
		Intrinsics.checkNotNullParameter(b, "b");
		return a.compareTo(b);
	}

	@Override
	public final Comparator reversed() {
		return DescendingComparator.DESCENDING;
	}

	@Override
	public int compare(Object a, Object b) {
		// Arguments that are not Comparable throw ClassCastException, and null arguments are
		// rejected by the Kotlin not-null checks.
		return compareAscending((Comparable) a, (Comparable) b);
	}
}
