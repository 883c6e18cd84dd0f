/*
 * Ignores the XML node and passes only the byte count to a DiagnosticsCommunicationAdapter made
 * once per parser instance.
 */
package com.galdavik.txflexapp.parsers;

import app.comm.adapter.DiagnosticsCommunicationAdapter;
import app.comm.adapter.DiagnosticsSender;

import org.w3c.dom.Node;

public class XmlParserDiagnostics  implements XmlParser
{
    public static final String TAG = "XMLDIAGN";
    private final DiagnosticsSender diagnosticsCommunication = new DiagnosticsCommunicationAdapter();

    @Override
    public boolean parseXml(Node rootNode, int bytesRead)
    {
        diagnosticsCommunication.sendDiagnostics(bytesRead);
        // Returns false, unlike the parsers here that return true.
        return false;
    }

}
