/*
 * Reads a daily eco assistant XML message into EcoAssistantDayValue items, stores them through
 * setArchived on a lazily created EcoDataService, then posts an ECO_ASSISTANT_DAY_UPDATE UI event.
 * parseXml first checks the injected TrackingStore and drops the whole message when the store is
 * not enabled and no user name is set. Each EcoAssistantValue child goes through
 * parseEcoAssistantValue, which keeps it only if the store already contains its ID.
 */
package com.galdavik.txflexapp.parsers;

import app.flex.FlexApplication;

import app.events.UiEventQueue;

import com.galdavik.txflexapp.tpi.dto.EcoAssistantDayValue;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.w3c.dom.Node;

import app.controller.TrackingStore;
import app.controller.ListStore;
import app.controller.EcoDataService;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class XmlParserEcoAssistantDay extends XmlParserBase implements XmlParser {
    @Inject
    TrackingStore driverController;

	private ListStore ecoAssistantController;

	public XmlParserEcoAssistantDay() {

		super();

        FlexApplication.getInstance().getComponent().inject(this);
    }

	/**
	 * Creates the store on first use, and each parser instance keeps its own.
	 */
	private ListStore getEcoAssistantController() {
		if (ecoAssistantController == null) {
			ecoAssistantController = new EcoDataService();
		}
		return ecoAssistantController;
	}

	private EcoAssistantDayValue parseEcoAssistantValue(Node nodeEcoValue) {

		int iState = 0;
		int iValue = 0;
		int i = 0;
		String id = "";
		// Walks the children by index until item returns null past the end. Text and other
		// non-element nodes are skipped.
		Node curr = nodeEcoValue.getChildNodes().item(i);
		while (curr != null) {
			if(Node.ELEMENT_NODE == nodeEcoValue.getChildNodes().item(i).getNodeType()) {
				if (curr.getNodeName().equalsIgnoreCase("ID")) {
					id = curr.getTextContent();
				}else if (curr.getNodeName().equalsIgnoreCase("Value")) {
					iValue = UnsignedNumberParser.parseIntOrZero(curr.getTextContent());
				}else if(curr.getNodeName().equalsIgnoreCase("State")){
					iState = UnsignedNumberParser.parseIntOrZero(curr.getTextContent());
				}
			}
			i++;
			curr = nodeEcoValue.getChildNodes().item(i);
		}

		// An unknown or missing ID gives null, and an absent Value or State stays 0. For example,
		// ID X with Value 12 and no State gives (X, 0, 12), provided X is known.
		if(getEcoAssistantController().containsItem(id))
			return new EcoAssistantDayValue(id, iState, iValue);
		else
			return null;
	}

	@Override
	public boolean parseXml(Node xml, int cmdType) {

		// only process data if driver selected
		boolean isTPMS10Enabled = driverController.isEnabled();
		String userCode = driverController.getUserName();
		// Returns true even when it skips, so the message counts as handled and the store is not
		// touched.
		if ((!isTPMS10Enabled) &&(userCode.length() == 0)) {
			return true;
		}

		List<EcoAssistantDayValue> ecoList = new ArrayList<EcoAssistantDayValue>();

		int i = 0;
		Node curr = xml.getChildNodes().item(i);

		while (curr != null) {
			if(Node.ELEMENT_NODE == curr.getNodeType()) {
				if (curr.getNodeName().equalsIgnoreCase("EcoAssistantValue")) {
					
					EcoAssistantDayValue eco = parseEcoAssistantValue(curr);
					if(eco != null)
						ecoList.add(eco);

				}
			}
			i++;
			curr = xml.getChildNodes().item(i);
		}
		
		getEcoAssistantController().setArchived(ecoList);

		UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.ECO_ASSISTANT_DAY_UPDATE);

		return true;
	}
}
