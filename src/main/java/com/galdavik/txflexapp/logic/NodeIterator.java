/*
 * Walks only the element children of one parent node, in document order, exposing each through
 * getNode after a successful move.
 */
package com.galdavik.txflexapp.logic;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class NodeIterator extends XmlParserBase {

	private Node parent;
	private Node current;
	private NodeList childNodes;
	private int pointer;

	public NodeIterator(Node parent) {
		this.parent = parent;
		pointer = 0;
		childNodes = parent.getChildNodes();
	}

	public Node getNode() {
		return current;
	}

	/**
	 * Recursively skips non-element children; once past the last child, current is null and false
	 * is returned.
	 */
	public boolean moveToNext() {
		current = childNodes.item(pointer);

		if (current == null) {
			return false;
		}
		pointer++;

		if (isElementNode(current)) {
			return true;
		} else {
			return moveToNext();
		}
	}
}
