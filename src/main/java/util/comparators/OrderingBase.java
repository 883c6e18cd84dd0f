package util.comparators;

/**
 * Adds no members; NaturalOrders reaches NaturalOrdering through this class.
 */
public abstract class OrderingBase extends NaturalOrdering {
}
