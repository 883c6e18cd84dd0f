/*
 * Shared DOM helpers for XML parsers that extend this class, such as NodeIterator.
 * createXmlDocument parses a string that may hold several top-level elements by wrapping it in a
 * synthetic root, and subclasses then read values through the typed getters, which convert a
 * node's text content or its first attribute. nodeToString turns a node back into compact XML
 * text. Both createXmlDocument and nodeToString log failures and return a fallback, a null
 * document or an empty string, instead of throwing.
 */
package com.galdavik.txflexapp.logic;

import com.galdavik.txflexapp.core.factories.SecureDocumentBuilderFactory;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.StringParseSafeUtility;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.StringWriter;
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

public abstract class XmlParserBase {
	private static final String TAG = XmlParserBase.class.getSimpleName();
	private static final String XML_TRUESTRING = "true";

	//strip unneeded new line and whitespaces (otherwise node.getTextContent will include \n and \t in e.g. <toplevel>\n\t<chars>\n\t\t<str>blabla</str>\n\t</chars>\n</toplevel> )
	private final static String XSLT_LINEARIZE_XML = "" +
	                                                 "<?xml version=\"1.0\"?>\n" +
	                                                 "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">\n" +
	                                                 "    <xsl:output indent=\"no\" />\n" +
	                                                 "    <xsl:strip-space elements=\"*\"/>\n" +
	                                                 "    <xsl:template match=\"@*|node()\">\n" +
	                                                 "        <xsl:copy>\n" +
	                                                 "            <xsl:apply-templates select=\"@*|node()\"/>\n" +
	                                                 "        </xsl:copy>\n" +
	                                                 "    </xsl:template>\n" +
	                                                 "</xsl:stylesheet>";

	protected static boolean isElementNode(Node node) {
		return Node.ELEMENT_NODE == node.getNodeType();
	}

	protected static boolean nameEquals(Node node, String name) {
		return node.getNodeName().equalsIgnoreCase(name);
	}

	/**
	 * Case-insensitive: "TRUE" and "True" give true; null, empty or any other text gives false.
	 */
	protected static boolean getBoolean(Node node) {
		return (node.getTextContent() != null) && (node.getTextContent().equalsIgnoreCase(XML_TRUESTRING));
	}

	/**
	 * Integer.decode accepts decimal, "0x" or "#" hex and leading-zero octal, so "010" yields 8;
	 * non-numeric text throws NumberFormatException.
	 */
	protected static int getInteger(Node node) {
		return Integer.decode(node.getTextContent());
	}

	protected static double getDouble(Node node) {
		return Double.parseDouble(node.getTextContent());
	}

	/**
	 * Same decode rules as getInteger, over the long range.
	 */
	protected static long getLong(Node node) {
		return Long.decode(node.getTextContent());
	}

	protected static long getLongFromUnsignedLong(Node node) {
		return StringParseSafeUtility.parseUnsignedLongToLong(node.getTextContent());
	}

	protected static String getString(Node node) {
		return node.getTextContent();
	}

	/**
	 * Takes the attribute at index 0 of the node's attribute map with no lookup by name, so the id
	 * must be the node's only attribute; its value is decoded like getLong.
	 */
	protected static long getLongAttributeId(Node node) {
		Node idAttribute = node.getAttributes().item(0);
		return Long.decode(idAttribute.getNodeValue());
	}

	protected static int getIntegerAttributeId(Node node) {
		Node idAttribute = node.getAttributes().item(0);
		return Integer.decode(idAttribute.getNodeValue());
	}

	protected static String nodeToString(Node node) {
		String content = "";
		try {
			StringWriter sw = new StringWriter();
			// The transformer is compiled from the identity stylesheet on every call; it copies
			// each node and attribute while strip-space drops whitespace-only text nodes.
			InputStream linearizeXsl = new ByteArrayInputStream(XSLT_LINEARIZE_XML.getBytes("UTF-8"));
			StreamSource src = new StreamSource(linearizeXsl);
			TransformerFactory transFactory = TransformerFactory.newInstance();
			// Turns on the JAXP secure-processing feature before the stylesheet is compiled.
			transFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
			Transformer transformer = transFactory.newTransformer(src);
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.setOutputProperty(OutputKeys.INDENT, "no");
			transformer.transform(new DOMSource(node), new StreamResult(sw));
			content = sw.toString();
		} catch (Exception e) {
			Log.e(TAG, "Exception while converting XML node to String", e);
		}

		return content;
	}

	protected static Document createXmlDocument(String xmlString) {
		Document document = null;
		SequenceInputStream sequenceInputStream = null;

		try {
			// Wrapping the input in root tags lets a fragment with several sibling elements parse
			// as one well-formed document, and callers get that synthetic root as the document
			// element; an XML declaration inside the input would no longer stand at the start, so
			// parsing fails.
			List<InputStream> inputStreams = Arrays.asList(
					new ByteArrayInputStream("<root>".getBytes()),
					new ByteArrayInputStream(xmlString.getBytes()),
					new ByteArrayInputStream("</root>".getBytes())
			);

			// The three streams are read one after another as a single input.
			sequenceInputStream = new SequenceInputStream(Collections.enumeration(inputStreams));

			DocumentBuilderFactory builderFactory = SecureDocumentBuilderFactory.newDocumentBuilderFactory();
			
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			// Parse and configuration errors are caught below and leave document null; a null
			// xmlString throws NullPointerException from getBytes, which none of these catch
			// blocks handle.
			document = builder.parse(sequenceInputStream);
			
		} catch (SAXException e) {
			Log.e(TAG, "SAXException: " + e.getMessage(), e);
		} catch (IOException e) {
			Log.e(TAG, "IOException: " + e.getMessage(), e);
		} catch (ParserConfigurationException e) {
			Log.e(TAG, "ParserConfigurationException: " + e.getMessage(), e);
		} finally {
			//close inputStream
			if (sequenceInputStream != null) {
				// Closing the sequence stream also closes any wrapped stream not yet read to its
				// end.
				try {
					sequenceInputStream.close();
				} catch (IOException e) {
					Log.e(TAG, "IOException while closing the input stream: " + e.getMessage(), e);
				}
			}
		}

		return document;
	}
}
