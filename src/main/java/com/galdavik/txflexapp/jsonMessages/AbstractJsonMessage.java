/*
 * Abstract base type that declares no fields or methods of its own.
 */
package com.galdavik.txflexapp.jsonMessages;

public abstract class AbstractJsonMessage {

}
