package com.galdavik.txflexapp.parsers;

/**
 * SynchronizePlanning: the OBC's planning, sent to bring the app's planning in line with it. It
 * carries the Trip, Place, Job, Product and CleanDB elements of the planning messages and is
 * stored the same way.
 */
public class XmlParserSynchronizePlanning extends XmlParserPlanning {
}
