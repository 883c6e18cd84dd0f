package com.galdavik.txflexapp.core.factories;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Creates a new DocumentBuilderFactory on each call.
 */

public final class SecureDocumentBuilderFactory {
    /**
     * Static methods only; the private constructor keeps the class from being instantiated.
     */
    private SecureDocumentBuilderFactory() {
    }

    /**
     * Returns a new DocumentBuilderFactory that does not expand entity references.
     *
     * @return a new DocumentBuilderFactory that does not expand entity references.
     */
    public static DocumentBuilderFactory newDocumentBuilderFactory() {
        // A fresh factory on each call, so settings one caller adds later never reach another
        // caller's factory.
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // Entity references stay as nodes in the tree instead of being replaced by their content.
        documentBuilderFactory.setExpandEntityReferences(false);
        // Keep external entities from being resolved where the parser supports it.
        try {
            // If the parser rejects this first feature, the second one is not attempted. The
            // factory is returned either way.
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
            // Parser does not support these features.
        }

        return documentBuilderFactory;
    }
}
