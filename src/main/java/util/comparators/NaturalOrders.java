package util.comparators;

import java.util.Comparator;

/**
 * Static helpers that delegate natural-order comparison to NaturalOrdering.
 */
public abstract class NaturalOrders extends OrderingSupport {
	public static int compareNatural(Comparable a, Comparable b) {
		return NaturalOrdering.compareValues(a, b);
	}

	public static Comparator naturalOrder() {
		return NaturalOrdering.naturalComparator();
	}
}
