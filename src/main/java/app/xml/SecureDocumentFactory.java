package app.xml;

import javax.xml.parsers.DocumentBuilderFactory;

public abstract class SecureDocumentFactory {
	
	static public DocumentBuilderFactory createDocumentBuilderFactory() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Entity references stay as reference nodes in the tree instead of being replaced by their
		// text.
		factory.setExpandEntityReferences(false);
		return factory;
	}
}
