package util.comparators;

/**
 * Adds no members; NaturalOrders reaches Kotlin's ComparisonsKt through its own imports.
 */
public abstract class OrderingBase {
}
