package com.galdavik.txflexapp.core.factories;

import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

/**
 * Creates a new XMLReader on each call.
 */
public final class SecureXMLReaderFactory {
    /**
     * Log tag for the LogUtility entries written by this class.
     */
    private static final String TAG = "SecureXMLReaderFactory";

    //Disable external resources, otherwise this can cause a XXE attacks on the system.
    public static XMLReader newXMLReader() throws ParserConfigurationException, SAXException {
        // A new factory and parser on each call, so a feature change on one reader never affects
        // another.
        SAXParserFactory parserFactory = SAXParserFactory.newInstance();
        try {
            SAXParser parser = parserFactory.newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();

            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // Throws SAXNotRecognizedException or SAXNotSupportedException when the reader lacks
            // these features. The caller then gets that exception instead of a reader.
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            try {
                xmlReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (SAXNotRecognizedException | SAXNotSupportedException ignored) {
                // This feature is specific to some readers; others are left as configured.
            }
            return xmlReader;
        } catch (ParserConfigurationException parserConfigurationException) {
            // Each failure is logged and rethrown unchanged, so callers still see the original
            // type. Any other SAXException from newSAXParser passes through without being logged.
            LogUtility.logException(TAG, LogType.SKY, "ParserConfigurationException in newXMLReader", parserConfigurationException);
            throw parserConfigurationException;
        } catch (SAXNotRecognizedException sAXNotRecognizedException) {
            LogUtility.logException(TAG, LogType.SKY, "SAXNotRecognizedException in newXMLReader", sAXNotRecognizedException);
            throw sAXNotRecognizedException;
        } catch (SAXNotSupportedException sAXNotSupportedException) {
            LogUtility.logException(TAG, LogType.SKY, "SAXNotSupportedException in newXMLReader", sAXNotSupportedException);
            throw sAXNotSupportedException;
        }
    }
}
