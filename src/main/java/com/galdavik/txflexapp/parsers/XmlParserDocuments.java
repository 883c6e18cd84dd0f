/*
 * Turns a documents XML message into a list of DocumentRecord objects and hands it, with a
 * clean-database flag, to the injected WorkItemView. parseXml walks the child elements in order,
 * sends each DocumentInfo element to parseDocumentInfo, and sets the flag when a CleanDB element
 * reads true. The finished list goes to setEditable once, at the end. Each record's identification
 * joins the IMEI stored under ImeiTxsky in shared preferences with the document's Name and
 * Extension.
 */
package com.galdavik.txflexapp.parsers;

import app.flex.FlexApplication;

import app.events.SharedPreferencesWrapper;

import com.galdavik.txflexapp.utility.SharedPrefsUtility;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import app.text2.XmlForwardIterator;

import app.document.DocumentRecord;
import app.document.DocumentIdentification;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.w3c.dom.Node;

import app.controller.WorkItemView;

public class XmlParserDocuments extends XmlParserBase implements XmlParser {

	@Inject
	WorkItemView documentController;

	public XmlParserDocuments() {
		super();

		// Field injection runs here, so documentController is set before parseXml can use it.
		FlexApplication.getInstance().getComponent().inject(this);
	}

	private void parseDocumentInfo(Node nodeDocInfo, List<DocumentRecord> odoList, boolean bCleanDb) {
		DocumentRecord d = new DocumentRecord();

		XmlForwardIterator xit = new XmlForwardIterator(nodeDocInfo);
		// Name and Extension stay empty when absent; they are only used after the loop, to build
		// the identification.
		String sName = "";
		String sExt = "";
		
		while (xit.moveToNextElement()) {
			Node curr = xit.getCurrent();

			if (curr.getNodeName().equalsIgnoreCase("Name")) {
				sName = curr.getTextContent();
			} else if (curr.getNodeName().equalsIgnoreCase("Extension")) {
				sExt = curr.getTextContent();
			}else if (curr.getNodeName().equalsIgnoreCase("Comment")) {
				d.setFileName(curr.getTextContent());
			}else if (curr.getNodeName().equalsIgnoreCase("FileTime")) {
				d.setTimestamp(UnsignedNumberParser.parseIntOrZero(curr.getTextContent()));
			}else if (curr.getNodeName().equalsIgnoreCase("TotalParts")) {
				d.setRevision(UnsignedNumberParser.parseIntOrZero(curr.getTextContent()));
			}else if (curr.getNodeName().equalsIgnoreCase("Locked")) {
				d.setSigned(curr.getTextContent().equalsIgnoreCase("1"));
			}else if (curr.getNodeName().equalsIgnoreCase("Size")) {
				d.setVersion(UnsignedNumberParser.parseIntOrZero(curr.getTextContent()));
			}

		}

		// bCleanDb holds the flag as it was when this DocumentInfo was reached. A CleanDB element
		// that comes later in the message therefore does not stop earlier records from getting the
		// DOC_NEW note.
		if(!bCleanDb && SharedPrefsUtility.isSupportedSkyDevice(true)) {
			d.setNote("DOC_NEW");
		}

		String sImei = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("ImeiTxsky", "");
		d.setIdentification(new DocumentIdentification(sImei, sName, sExt));
	
		odoList.add(d);

	}

	@Override
	public boolean parseXml(Node xml, int cmdType) {

		List<DocumentRecord> documentList = new ArrayList<DocumentRecord>();

		XmlForwardIterator xit = new XmlForwardIterator(xml);
		boolean bcleanDb = false;

		while (xit.moveToNextElement()) {

			Node curr = xit.getCurrent();

			if (curr.getNodeName().equalsIgnoreCase("DocumentInfo")) {
				parseDocumentInfo(curr, documentList, bcleanDb);
			} else if (curr.getNodeName().equalsIgnoreCase("CleanDB")) {
				String sClean = curr.getTextContent();
				if (sClean.equalsIgnoreCase("true")) {
					bcleanDb = true;
				}
			}

		}

		// Called even when no DocumentInfo was found, in which case the list is empty.
		documentController.setEditable(bcleanDb, documentList);

		return true;

	}
}
