/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.galdavik.txflexapp.utility;

public abstract class ReservedUtilityA0 {
}
