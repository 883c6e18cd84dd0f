package com.galdavik.txflexapp.parsers;

/**
 * SynchronizeDocuments: the OBC's document list, sent to bring the app's document list in line
 * with it. It carries the DocumentInfo and CleanDB elements of Documents and is stored the same
 * way.
 */
public class XmlParserSynchronizeDocuments extends XmlParserDocuments {
}
