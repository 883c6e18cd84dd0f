package app.text2;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Walks the parent's direct children in document order and yields only element nodes.
 */
public final class XmlForwardIterator extends XmlNodeUtils {
   public final NodeList children;
   public int index = 0;
   public Node current;

   public XmlForwardIterator(Node parentNode) {
      children = parentNode.getChildNodes();
   }

   /**
    * Returns the current node.
    *
    * @return the current node
    */
   public Node getCurrent() {
      return current;
   }

   /**
    * Moves to the next element node in the NodeList.
    *
    * @return true if there is a next element node, false otherwise
    */
   public boolean moveToNextElement() {
      // item returns null past the last child, which ends iteration. Each consecutive non-element
      // sibling adds one level of recursion.
      current = children.item(index);
      if (current == null) {
         return false;
      }
      index++;
      if (isElementNode(current)) {
         return true;
      }

      // Recursively check for the next element node
      return moveToNextElement();
   }
}
