/*
 * Abstract class with no members; it can only be subclassed, never instantiated.
 */
package app.injection;

public abstract class ReceiverModule1 {
}
