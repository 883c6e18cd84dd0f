package app.text2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Yields the element children of a node ordered by the integer in their ID child element.
 */
public final class XmlSortedIterator extends XmlNodeUtils {
   public ArrayList<Node> sortedElements = null;
   public int index = 0;
   public Node current;

   public XmlSortedIterator(Node parentNode) {
      collectAndSortElements(parentNode.getChildNodes());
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
    * Moves to the next element node in the sorted NodeList.
    *
    * @return true if there is a next element node, false otherwise
    */
   public boolean moveToNextElement() {
      // sortedElements stays null when the parent has no children. The iterator then yields
      // nothing.
      if (sortedElements == null || index >= sortedElements.size()) {
         return false;
      }
      current = sortedElements.get(index);
      index++;
      // collectAndSortElements stores only element nodes, so this check passes for every node it
      // added.
      if (isElementNode(current)) {
         return true;
      }

      // Recursively check for the next element node
      return moveToNextElement();
   }

   /**
    * Collects and sorts element nodes by ID from the given NodeList.
    *
    * @param nodeList the NodeList to process
    */
   public final void collectAndSortElements(NodeList nodeList) {
      if (nodeList.getLength() == 0) {
         return;
      }

      sortedElements = new ArrayList<>();
      for (int i = 0; i < nodeList.getLength(); i++) {
         if (isElementNode(nodeList.item(i))) {
            sortedElements.add(nodeList.item(i));
         }
      }

      // Sort the collected element nodes by their ID using lambda
      Collections.sort(sortedElements, Comparator.comparingInt(node -> getId(node)));
   }

   /**
    * Extracts the ID of the given node from its child elements.
    *
    * @param node the node to extract the ID from
    * @return the ID of the node, or 0 if not found
    */
   public static int getId(Node node) {
      // Only direct children are searched, and the first one named exactly "ID" (case-sensitive)
      // wins. Non-numeric or whitespace-padded text throws NumberFormatException, which reaches
      // the constructor.
      NodeList childNodes = node.getChildNodes();
      for (int i = 0; i < childNodes.getLength(); i++) {
         Node item = childNodes.item(i);
         if ("ID".equals(item.getNodeName())) {
            return Integer.parseInt(item.getTextContent());
         }
      }
      return 0; // Default ID if not found
   }
}
