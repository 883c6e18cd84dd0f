/*
 * Static helpers that parse XML fragments into DOM documents, read typed values from nodes, and
 * serialize a node back to a string. createXmlDocument wraps the input in a synthetic root
 * element, so a fragment with several top-level elements still parses. The value getters read a
 * node's text content or its first attribute and convert it, throwing on malformed numbers.
 * XmlForwardIterator and XmlSortedIterator extend this class to use isElementNode.
 */
package app.text2;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import app.xml.SecureDocumentFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public abstract class XmlNodeUtils {

   private static final String TAG = "XmlParserBase";
   private static final String XML_TRUESTRING = "true";
   /**
    * An identity transform that copies every node and attribute, while strip-space removes
    * whitespace-only text between elements, so layout indentation and line breaks disappear.
    */
   private static final String XSLT_LINEARIZE_XML = "<?xml version=\"1.0\"?>\n" +
                                                                "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">\n"
                                                                +
                                                                "    <xsl:output indent=\"no\" />\n" +
                                                                "    <xsl:strip-space elements=\"*\"/>\n" +
                                                                "    <xsl:template match=\"@*|node()\">\n" +
                                                                "        <xsl:copy>\n" +
                                                                "            <xsl:apply-templates select=\"@*|node()\"/>\n"
                                                                +
                                                                "        </xsl:copy>\n" +
                                                                "    </xsl:template>\n" +
                                                                "</xsl:stylesheet>";

   /**
    * Example: "<a/><b/>" is parsed as "<root><a/><b/></root>". An XML declaration in xmlData would
    * land after <root> and fail the parse. Parse and configuration errors are logged and return
    * null, but a null xmlData throws.
    */
   public static Document createXmlDocument(String xmlData) {
      Document xmlDoc = null;
      SequenceInputStream combinedStream = null;
      try {
         List<InputStream> streams = Arrays.asList(
               new ByteArrayInputStream("<root>".getBytes()),
               new ByteArrayInputStream(xmlData.getBytes()),
               new ByteArrayInputStream("</root>".getBytes()));
         // SequenceInputStream reads the three streams back to back as one input.
         combinedStream = new SequenceInputStream(Collections.enumeration(streams));

         final DocumentBuilderFactory dbFactory =
               SecureDocumentFactory.createDocumentBuilderFactory();
         final DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
         xmlDoc = dBuilder.parse(combinedStream);
      } catch (SAXException e) {
         Log.e(TAG, "SAXException: " + e.getMessage(), e);
      } catch (IOException e) {
         Log.e(TAG, "IOException: " + e.getMessage(), e);
      } catch (ParserConfigurationException e) {
         Log.e(TAG, "ParserConfigurationException: " + e.getMessage(), e);
      } finally {
         if (combinedStream != null) {
            try {
               combinedStream.close();
            } catch (IOException e) {
               Log.e(TAG, "IOException while closing the input stream: " + e.getMessage(), e);
            }
         }
      }
      return xmlDoc;
   }

   public static boolean getBoolean(Node node) {
      // Case-insensitive: "TRUE" gives true; anything else, including "1" or null text, gives
      // false.
      return node.getTextContent() != null && node.getTextContent().equalsIgnoreCase(XML_TRUESTRING);
   }

   public static double getDouble(Node node) {
      return Double.parseDouble(node.getTextContent());
   }

   public static int getInteger(Node node) {
      // Integer.decode accepts prefixes: "0x1F" gives 31, "#10" gives 16, and "010" is octal and
      // gives 8. Empty or malformed text throws NumberFormatException.
      return Integer.decode(node.getTextContent());
   }

   public static int getIntegerAttributeId(Node node) {
      // Reads the first entry of the attribute map whatever its name. DOM attribute maps have no
      // defined order, so this is reliable only when the node has a single attribute; a node with
      // none throws.
      return Integer.decode(node.getAttributes().item(0).getNodeValue());
   }

   public static long getLong(Node node) {
      // Uses the same prefix rules as getInteger, in long range.
      return Long.decode(node.getTextContent());
   }

   public static long getLongAttributeId(Node node) {
      return Long.decode(node.getAttributes().item(0).getNodeValue());
   }

   public static long getLongFromUnsignedLong(Node node) {
      return UnsignedNumberParser.parseUnsignedLongToLong(node.getTextContent());
   }

   public static String getString(Node node) {
      return node.getTextContent();
   }

   public static boolean isElementNode(Node node) {
      return Node.ELEMENT_NODE == node.getNodeType();
   }

   public static boolean nameEquals(Node item, String nodeName) {
      // Case-insensitive, so "Item" matches "ITEM".
      return item.getNodeName().equalsIgnoreCase(nodeName);
   }

   /**
    * Returns an empty string after logging if any step fails. Secure processing is enabled on the
    * factory before the stylesheet is compiled, and the XML declaration is left out of the output.
    */
   public static String nodeToString(Node node) {
      String returnString = "";
      try {
         StringWriter writer = new StringWriter();
         StreamSource xsltStream = new StreamSource(
               new ByteArrayInputStream(XSLT_LINEARIZE_XML.getBytes(StandardCharsets.UTF_8)));
         TransformerFactory factory = TransformerFactory.newInstance();
         factory.setFeature(javax.xml.XMLConstants.FEATURE_SECURE_PROCESSING, true);
         Transformer transformer = factory.newTransformer(xsltStream);
         transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
         transformer.setOutputProperty(OutputKeys.INDENT, "no");
         transformer.transform(new DOMSource(node), new StreamResult(writer));
         returnString = writer.toString();
      } catch (Exception e) {
         Log.e(TAG, "Exception while converting XML node to String", e);
      }
      return returnString;
   }
}
