/*
 * Package-private callback that fills a BaseEntry from a DOM node.
 */
package com.galdavik.txflexapp.logic.instructionSet;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;

import org.w3c.dom.Node;

interface IEntryBuilder {
    void buildEntry(BaseEntry entry, Node node);
}
