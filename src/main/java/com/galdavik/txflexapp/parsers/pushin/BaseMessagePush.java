/*
 * Base type for pushed messages; processMessage reports false unless a subclass overrides it.
 */
package com.galdavik.txflexapp.parsers.pushin;

public class BaseMessagePush {

    public boolean processMessage()
    {
        return false;
    }
}
