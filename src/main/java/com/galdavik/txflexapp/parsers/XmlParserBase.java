/*
 * Base for the parsers that adds ACK and NO_ACK boolean constants to XmlNodeUtils.
 */
package com.galdavik.txflexapp.parsers;

import app.text2.XmlNodeUtils;

public class XmlParserBase extends XmlNodeUtils
{
    protected static final boolean ACK = true;
    protected static final boolean NO_ACK = false;
}
