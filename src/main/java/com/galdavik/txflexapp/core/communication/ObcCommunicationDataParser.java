/*
 * Splits a received byte buffer into TxFlex XML documents and hands each child element to the
 * parser that XmlParserFactory returns for its element name. parseDataReceived cuts the buffer at
 * the first zero byte, scans for tag positions and calls parseData once per closing tag, with the
 * span from the last opening tag to the end of that closing tag. When an element that has a parser
 * arrives while the Bluetooth control is neither connecting nor connected, the connection is first
 * marked as paired, except for Disconnect and Identification elements.
 */
package com.galdavik.txflexapp.core.communication;

import com.galdavik.txflexapp.core.factories.SecureDocumentBuilderFactory;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.parsers.XmlParser;
import com.galdavik.txflexapp.parsers.XmlParserFactory;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public final class ObcCommunicationDataParser {
    private static final String START_TAG = "<TxFlex>";
    private static final String END_TAG = "</TxFlex>";
    private static final char XML_TAG_START = '<';
    private static final String LOG_TAG = "ObcCommDataParser";
    /**
     * Created on the first getInstance call and reused afterwards; the class has no instance
     * fields.
     */
    private static ObcCommunicationDataParser instance = null;

    /**
     * Get singleton instance
     */
    public static ObcCommunicationDataParser getInstance() {
        if (instance == null) {
            instance = new ObcCommunicationDataParser();
        }
        return instance;
    }

    /**
     * Returns the result of the last parseData call for this buffer, or true when no closing tag
     * is found; an exception is logged, not rethrown, and leaves the result as it stood.
     */
    public boolean parseDataReceived(byte[] data, int btConnectionId) {
        boolean result = true;

        try {
            int fileSize;

            // Try to find string 0 terminated. This find should not depend on used formatting!
            // Note: perhaps this can be done better, because if there is a 0 byte inside the string
            // the parser does not work!!
            fileSize = 0;
            String bufferContent;
            // Example: the bytes of "<TxFlex><A/></TxFlex>" followed by two zero bytes give
            // fileSize 21, dropping the padding; a buffer without a zero byte is decoded whole.
            while (fileSize < data.length) {
                if (data[fileSize] == 0)
                    break;
                fileSize++;
            }
            bufferContent = new String(data, 0, fileSize, "UTF-8");
            Log.v(LOG_TAG, "received data: " + bufferContent);

            int startIndex = 0, endIndex = 0;
            int index = 0;


            while (index < bufferContent.length()) {
                if (XML_TAG_START == bufferContent.charAt(index)) {

                    // Requiring room for the nine-character end tag also leaves room for the
                    // eight-character start tag, so both searches stay inside the string; a '<'
                    // among the last eight characters is skipped.
                    endIndex = index + END_TAG.length();
                    if (endIndex <= bufferContent.length()) {
                        // A start tag only marks the beginning, an end tag triggers parsing
                        if (searchStartTag(bufferContent, index)) {
                            startIndex = index;
                        } else if (searchEndTag(bufferContent, index)) {
                            // Example with "<TxFlex><A/></TxFlex>": the '<' at 0 sets startIndex
                            // 0, the one at 8 matches neither tag, the one at 12 is the end tag,
                            // so endIndex is 21 and parseData receives characters 0 to 21.
                            result = parseData(data, startIndex, endIndex, btConnectionId);
                            startIndex = index;
                        }

                    } else {
                        Log.d(LOG_TAG, "end of parser");
                    }

                }
                index++;
            }

        } catch (Exception e) {
            Log.e(LOG_TAG, "Exception while parsing data", e);
        }

        return result;
    }

    /**
     * Compares the tag character by character from index, and setting i to the tag length ends the
     * loop at the first mismatch; searchEndTag does the same for the closing tag.
     */
    private boolean searchStartTag(String bufferContent, int index) {
        boolean result = true;
        for (int i = 0; i < START_TAG.length(); i++) {
            if (START_TAG.charAt(i) != bufferContent.charAt(index + i)) {
                result = false;
                i = START_TAG.length();
            }
        }
        return result;
    }

    private boolean searchEndTag(String bufferContent, int index) {
        boolean result = true;
        for (int i = 0; i < END_TAG.length(); i++) {
            if (END_TAG.charAt(i) != bufferContent.charAt(index + i)) {
                result = false;
                i = END_TAG.length();
            }
        }
        return result;
    }

    /**
     * Parses the span as one XML document and walks the root element's children by position until
     * item returns null, skipping text and other non-element nodes. The indices are applied to the
     * whole buffer decoded again as UTF-8, including any bytes after the first zero.
     */
    private boolean parseData(byte[] data, int startIndex, int endIndex, int btConnectionId) {

        boolean successfullyParsed = true;
        DocumentBuilder builder;
        InputSource is;
        Document doc = null;
        int childIndex = 0;
        boolean didParseXML = false;
        boolean anyNodeParsed = false;
        boolean parsingNodes = false;
        StringReader reader = null;
        String receivedData;
        String bufferContent;

        try {
            receivedData = new String(data, "UTF-8");
            bufferContent = receivedData.substring(startIndex, endIndex);

            builder = SecureDocumentBuilderFactory.newDocumentBuilderFactory().newDocumentBuilder();
            is = new InputSource();
            reader = new StringReader(bufferContent);

            is.setCharacterStream(reader);
            doc = builder.parse(is);
            // From here on an exception returns whether any element parser succeeded so far, while
            // an earlier one, such as malformed XML, leaves the result true.
            parsingNodes = true;

            while (doc != null && doc.getDocumentElement().getChildNodes().item(childIndex) != null) {
                if (Node.ELEMENT_NODE == doc.getDocumentElement().getChildNodes().item(childIndex).getNodeType()) {
                    String nodeName = doc.getDocumentElement().getChildNodes().item(childIndex).getNodeName();
                    LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SKY, "Received message node: " + nodeName);
                    if ("Identification".equalsIgnoreCase(nodeName)) {
                        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Received message " + receivedData);
                    }

                    LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "Received message data: " + receivedData);

                    XmlParser xmlParser = XmlParserFactory.createXmlParser(nodeName);

                    if (xmlParser != null) {
                        // Runs before the element's parser, so the state change happens even when
                        // parseXml returns false or throws.
                        changeTheBTStatusToConnectedIfAlreadyNot(nodeName);
                        didParseXML = true;
                        // One true result among the elements makes the document succeed; for
                        // example, parsers returning false then true give true overall.
                        if (xmlParser.parseXml(doc.getDocumentElement().getChildNodes().item(childIndex), btConnectionId)) {
                            anyNodeParsed = true;
                        }

                    } else if (nodeName.compareTo("TransferId") != 0) {
                        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, "XML parser was not found for " + nodeName);
                    }
                }


                childIndex++;
            }

            // Without any matching parser the data counts as successfully handled
            if (didParseXML) {
                successfullyParsed = anyNodeParsed;
            }

        } catch (Exception e) {
            if (parsingNodes) {
                successfullyParsed = anyNodeParsed;
            }
            Log.e(LOG_TAG, "Exception while parsing data", e);

        } finally {
            if (reader != null) {
                reader.close();
            }
        }

        return successfullyParsed;
    }

    /**
     * If the Bluetooth status is not connected but the received messages are from a OBC then set the status as connected except the message is Identification or Disconnect.
     */
    public void changeTheBTStatusToConnectedIfAlreadyNot(String nodeName) {
        if (!bluetooth.control.ObcCommunicationControl.getInstance().isConnectingOrConnected() && !isMessageisForDisconnectOrIdentification(nodeName)) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SKY, LOG_TAG + " changing the Bluetooth ConnectionState to CONNECTED as receive data for " + nodeName);
            bluetooth.control.ObcCommunicationControl.getInstance().onPairingChanged(true, bluetooth.control.ObcCommunicationControl.ConnectReason.NO_INITIALISATION);
        }
    }

    /**
     * Check if message is for disconnection or identification.
     */
    public boolean isMessageisForDisconnectOrIdentification(String nodeName) {
        // The comparison ignores case, so "disconnect" or "IDENTIFICATION" also match.
        return "Disconnect".equalsIgnoreCase(nodeName) || "Identification".equalsIgnoreCase(nodeName);
    }

}
