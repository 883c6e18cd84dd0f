package util.comparators;

import java.util.Comparator;

/**
 * Static helpers that delegate natural-order comparison to Kotlin's ComparisonsKt.
 */
public abstract class NaturalOrders extends OrderingSupport {
	public static int compareNatural(Comparable a, Comparable b) {
		return kotlin.comparisons.ComparisonsKt.compareValues(a, b);
	}

	public static Comparator naturalOrder() {
		return kotlin.comparisons.ComparisonsKt.naturalOrder();
	}
}
