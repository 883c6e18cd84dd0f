/*
 * Declares an abstract class with no members, usable only as a base type.
 */
package com.galdavik.txflexapp.parsers;

public abstract class XmlParserStub {

}
