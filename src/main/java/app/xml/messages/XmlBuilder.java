/*
 * Shared helpers for the message classes. createDocumentRoot gives a fresh detached root element,
 * the add methods append text-valued children under a parent, and toXmlString serializes a node's
 * subtree without the XML declaration. Every node in a message belongs to one document, because
 * each add method creates its element through the parent's owner document.
 */
package app.xml.messages;

import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import com.galdavik.txflexapp.constants.ProtocolVersions;
import app.xml.SecureDocumentFactory;

public abstract class XmlBuilder {

	public static Node addElement(String elementName, Node parent) {
		// A container element gets an empty text node as its first child, and later children are
		// appended after it.
		return addTextElement(elementName, "", parent);
	}

	public static Node addIntElement(String elementName, int value, Node parent) {
		return addTextElement(elementName, String.valueOf(value), parent);
	}

	/**
	 * Adds nothing and returns null when ProtocolVersions.from(version) is false.
	 */
	public static Node addIntElementIfVersion(String elementName, int value, Node parent, int version) {
		return ProtocolVersions.from(version)
				? addIntElement(elementName, value, parent) : null;
	}

	public static Node addLongElement(String elementName, long value, Node parent) {
		return addTextElement(elementName, String.valueOf(value), parent);
	}
	
	public static Node addTextElement(String elementName, String value, Node parent) {
		Document doc = parent.getOwnerDocument();
		Node element = doc.createElement(elementName);
		// The value is stored as a text node, so characters such as < or & are escaped on output
		// rather than read as markup.
		element.appendChild(doc.createTextNode(value));
		parent.appendChild(element);
		return element;
	}
	
	public static Node addBooleanElement(String elementName, boolean value, Node parent) {
  		return addTextElement(elementName, String.valueOf(value), parent);
	}

	public static String toXmlString(Node node) throws TransformerException {
	    final StringWriter stringWriter = new StringWriter();
	    final TransformerFactory transformerFactory = TransformerFactory.newInstance();
	    transformerFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
	    final Transformer transformer = transformerFactory.newTransformer();
	    transformer.setOutputProperty(OutputKeys.INDENT, "no");
	    // Serializes only the given node and its descendants, so each caller chooses whether the
	    // root element appears.
	    transformer.transform(new DOMSource(node), new StreamResult(stringWriter));
	    String xmlString = stringWriter.toString();
	    // strip the XML declaration
	    xmlString = xmlString.replaceAll("\\<\\?xml(.+?)\\?\\>", "").trim();
	    return xmlString;
	}

	public static Node createDocumentRoot() throws ParserConfigurationException {
	    final DocumentBuilderFactory documentBuilderFactory = SecureDocumentFactory.createDocumentBuilderFactory();
	    final DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
	    final Document document = documentBuilder.newDocument();
	    // The root is never appended to its document, and each call builds a new document, so
	    // every message starts from an independent tree.
	    return document.createElement("root");
	}
}
