/*
 * Declares an abstract class with no fields, methods or constructors.
 */
package com.galdavik.txflexapp.tpi;

public abstract class TpiCallableBase {
}
