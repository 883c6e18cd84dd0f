/*
 * Empty abstract base type with no members or behavior.
 */
package com.galdavik.txflexapp.utility;

public abstract class UtilityBase {
}
