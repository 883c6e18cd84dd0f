package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.core.factories.SecureDocumentBuilderFactory;

import java.io.StringWriter;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Each message is built on its own fresh document under a detached "root" element. Only the
 * message node below it is serialized.
 */
public abstract class XmlGenerationBase {

    /**
     * Serializes the node and its subtree without indentation, then strips the XML declaration and
     * surrounding whitespace. For example, <?xml version="1.0" encoding="UTF-8"?><StopActivity>…
     * becomes <StopActivity>….
     */
    protected static String getNodeText(Node node) throws TransformerException {
        StringWriter writer = new StringWriter();

        TransformerFactory transFactory = TransformerFactory.newInstance();
        transFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        Transformer transformer = transFactory.newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "no");
        transformer.transform(new DOMSource(node), new StreamResult(writer));
        String rawXml = writer.toString();
        // The pattern needs at least one character between "xml" and "?>". Being non-greedy, it
        // stops at the first "?>".
        return rawXml.replaceAll("\\<\\?xml(.+?)\\?\\>", "").trim();
    }

    /**
     * Creates a new document on each call. The returned element is not attached as the document
     * element, so nodes added under it belong to that document but hang only off this element.
     */
    protected static Node getRootNode() throws ParserConfigurationException {
        Document doc = SecureDocumentBuilderFactory.newDocumentBuilderFactory().newDocumentBuilder().newDocument();
        return doc.createElement("root");
    }

    /**
     * Adds a given node to the given parent node.
     *
     * @param name       The name of the node.
     * @param value      The value of the node.
     * @param parentNode The parent node where this node will be added to.
     * @return The added node.
     * @deprecated Use {@link #addValueNode(String, String, Node)} instead.
     */
    @Deprecated
    protected static Node addNode(String name, String value, Node parentNode) {
        return addValueNode(name, value, parentNode);
    }

    /**
     * Adds a given value-node to the given parent node.
     *
     * @param name       The name of the value-node.
     * @param value      The value of the value-node.
     * @param parentNode The parent node where this node will be added to.
     * @return The added node.
     */
    protected static Node addValueNode(String name, String value, Node parentNode) {
        // parentNode must have an owner document. The new element is created in that same document
        // and appended last, so siblings keep insertion order.
        Document doc = parentNode.getOwnerDocument();
        Element node = doc.createElement(name);
        node.appendChild(doc.createTextNode(value));
        parentNode.appendChild(node);

        return node;
    }

    protected static Node addValueNode(String name, int value, Node parentNode) {
        return addValueNode(name, String.valueOf(value), parentNode);
    }

    /**
     * Adds nothing and returns null when the active protocol is below fromVersion.
     */
    protected static Node addValueNode(String name, int value, Node parentNode, int fromVersion) {
        if (ProtocolVersions.from(fromVersion)) {
            return addValueNode(name, value, parentNode);
        } else {
            return null;
        }
    }

    protected static Node addValueNode(String name, long value, Node parentNode) {
        return addValueNode(name, String.valueOf(value), parentNode);
    }

    protected static Node addValueNode(String name, boolean value, Node parentNode) {
        return addValueNode(name, String.valueOf(value), parentNode);
    }

    /**
     * Object node = container node that isn't used to save values in.
     */
    protected static Node addObjectNode(String name, Node parentNode) {
        // An object node still gets an empty text child, because it goes through addValueNode with
        // "".
        return addValueNode(name, "", parentNode);
    }
}
