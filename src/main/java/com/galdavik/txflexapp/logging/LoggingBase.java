/*
 * Empty abstract base type in the logging package; it declares no members.
 */
package com.galdavik.txflexapp.logging;

public abstract class LoggingBase {
}
