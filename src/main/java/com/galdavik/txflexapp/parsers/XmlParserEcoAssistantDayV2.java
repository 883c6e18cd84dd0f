/*
 * Reads daily eco assistant XML into EcoAssistantDayValue items, optionally clears the store
 * first, then archives the items and posts an ECO_ASSISTANT_DAY_UPDATE UI event. Unlike
 * XmlParserEcoAssistantDay, it makes no driver check and needs no injection. The store is created
 * lazily on first use unless setEcoAssistantController supplied one.
 */
package com.galdavik.txflexapp.parsers;

import app.events.UiEventQueue;

import com.galdavik.txflexapp.tpi.dto.EcoAssistantDayValue;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

import app.controller.ListStore;
import app.controller.EcoDataService;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class XmlParserEcoAssistantDayV2 extends XmlParserBase implements XmlParser {
	
	private ListStore ecoAssistantController;
	
	private ListStore getEcoAssistantController() {
		if (ecoAssistantController == null) {
			ecoAssistantController = new EcoDataService();
		}
		return ecoAssistantController;
	}

	/**
	 * Keeps the item only when the store contains its ID. A missing Value or State stays 0.
	 */
	private EcoAssistantDayValue parseEcoAssistantValue(Node nodeEcoValue) {

		int iState = 0;
		int iValue = 0;
		int i = 0;
		String id = "";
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

		if(getEcoAssistantController().containsItem(id))
			return new EcoAssistantDayValue(id, iState, iValue);
		else
			return null;
	}

	@Override
	public boolean parseXml(Node xml, int cmdType) {
		
		// Set by any Clean child whose text is true, ignoring case, wherever that child appears
		// among the children.
		boolean isCleaned = false;
		
		List<EcoAssistantDayValue> ecoList = new ArrayList<EcoAssistantDayValue>();
		
		int i = 0;
		Node curr = xml.getChildNodes().item(i);

		while (curr != null) {
			if(Node.ELEMENT_NODE == curr.getNodeType()) {
				if (curr.getNodeName().equalsIgnoreCase("EcoAssistantValue")) {
					
					EcoAssistantDayValue eco = parseEcoAssistantValue(curr);
					if(eco != null)
						ecoList.add(eco);
	
				}else if(curr.getNodeName().equalsIgnoreCase("Clean")){
					String sClean = curr.getTextContent();
					if ("true".equalsIgnoreCase(sClean))
						isCleaned = true;
				}
			}
			i++;
			curr = xml.getChildNodes().item(i);
		}
		
		// Clearing happens after the loop but before archiving, so the newly parsed items survive
		// it. The containsItem checks above ran against the store before it was cleared.
		if(isCleaned)
			getEcoAssistantController().clearItems();

		getEcoAssistantController().setArchived(ecoList);

		UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.ECO_ASSISTANT_DAY_UPDATE);
		
		return true;
	}

	/**
	 * Replaces the store this parser uses. Passing null makes the next use create a new
	 * EcoDataService.
	 */
	public void setEcoAssistantController(ListStore ecoAssistantController) {
		
		this.ecoAssistantController = ecoAssistantController;
	}
	
}
