/*
 * Creates a SAX XMLReader with external general and parameter entities turned off. Each
 * configuration failure is logged with its own message and then rethrown to the caller.
 */
package app.xml;

import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

public abstract class SecureXmlReaderFactory {

	/**
	 *
	 * Creates a new XML Reader that does nothing more than disabling access to external entities
	 *
	 * @return XMLReader
	 */
	static public XMLReader createSecureXmlReader() throws ParserConfigurationException, SAXException {
		XMLReader xmlReader;
		// A new factory is made on every call, so no setting carries over between readers.
		SAXParserFactory secureXMLParserFactory = SAXParserFactory.newInstance();
		try {
			SAXParser parser = secureXMLParserFactory.newSAXParser();
			xmlReader = parser.getXMLReader();
			// A factory feature applies only to parsers the factory creates later. The reader
			// returned here gets its settings from the two calls on xmlReader.
			secureXMLParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// The three handlers differ only in their log message. Each one rethrows the same
			// exception, and other SAXException types pass through without being logged.
			LogUtility.logException("SecureXMLReaderFactory", LogType.SKY, "ParserConfigurationException in newXMLReader", e);
			throw e;
		} catch (SAXNotRecognizedException e) {
			LogUtility.logException("SecureXMLReaderFactory", LogType.SKY, "SAXNotRecognizedException in newXMLReader", e);
			throw e;
		} catch (SAXNotSupportedException e) {
			LogUtility.logException("SecureXMLReaderFactory", LogType.SKY, "SAXNotSupportedException in newXMLReader", e);
			throw e;
		}
		// Set only when every step above succeeds; any failure leaves through a throw instead.
		return xmlReader;
	}
}
