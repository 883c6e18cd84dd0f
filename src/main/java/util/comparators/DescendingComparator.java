/*
 * A raw Comparator that reverses natural order. Its shared instance returns the ascending instance
 * from reversed().
 */
package util.comparators;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class DescendingComparator implements Comparator {
	public static final DescendingComparator DESCENDING = new DescendingComparator();

	public int compareDescending(Comparable a, Comparable b) {
		Intrinsics.checkNotNullParameter(a, "a");
		Intrinsics.checkNotNullParameter(b, "b");
		// Swapping the operands flips the sign: compare(1, 2) returns 1, so 2 sorts first.
		return b.compareTo(a);
	}

	@Override
	public final Comparator reversed() {
		return AscendingComparator.ASCENDING;
	}

	@Override
	public int compare(Object a, Object b) {
		return compareDescending((Comparable) a, (Comparable) b);
	}
}
