/*
 * Declares no members of its own, so Gson maps only what BasePushTextMessage declares.
 */
package com.galdavik.txflexapp.parsers.pushin;

public class PushTextMessageIn extends BasePushTextMessage{
}
