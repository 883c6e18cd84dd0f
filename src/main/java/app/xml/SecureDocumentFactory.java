/*
 * Builds a DocumentBuilderFactory that does not expand entity references and tries to turn off
 * external entities and external DTD loading.
 */
package app.xml;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public abstract class SecureDocumentFactory {
	
	static public DocumentBuilderFactory createDocumentBuilderFactory() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setExpandEntityReferences(false);
		// If a parser rejects one feature, the remaining calls in this block are skipped. The
		// factory is still returned with the settings made up to that point.
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (ParserConfigurationException e) {
			// Android's parser knows none of these features and never loads external entities.
		}
		return factory;
	}
}
