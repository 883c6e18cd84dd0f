/*
 * Adds no members and only places NaturalOrders under OrderingBase in the class hierarchy.
 */
package util.comparators;

public abstract class OrderingSupport extends OrderingBase {
}
