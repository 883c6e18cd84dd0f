/*
 * Reads eco assistant threshold XML into EcoAssistantThreshold items, stores them through
 * setPending on a lazily created EcoDataService, then posts an ECO_ASSISTANT_THRESHOLD_UPDATE UI
 * event. parseXml walks the children by index and passes each EcoAssistantThresholdValue element
 * to parseEcoAssistantThreshold. It makes no driver check.
 */
package com.galdavik.txflexapp.parsers;

import app.events.UiEventQueue;

import com.galdavik.txflexapp.tpi.dto.EcoAssistantThreshold;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

import app.controller.ListStore;
import app.controller.EcoDataService;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class XmlParserEcoAssistantDayThreshold extends XmlParserBase implements XmlParser {
	
	private ListStore ecoAssistantController;
	
	private ListStore getEcoAssistantController() {
		if (ecoAssistantController == null) {
			ecoAssistantController = new EcoDataService();
		}
		return ecoAssistantController;
	}

	/**
	 * Warning and alert levels are kept as the raw element text and are empty when absent. The
	 * result is null when the store does not contain the ID, so thresholds for unknown items are
	 * dropped.
	 */
	private EcoAssistantThreshold parseEcoAssistantThreshold(Node nodeEcoValue) {

		int i = 0;
		String id = "";
		String warningLevel = "";
		String alertLevel = "";
		Node curr = nodeEcoValue.getChildNodes().item(i);
		while (curr != null) {
			if(Node.ELEMENT_NODE == nodeEcoValue.getChildNodes().item(i).getNodeType()) {
				if (curr.getNodeName().equalsIgnoreCase("ID")) {
					id = curr.getTextContent();
				}else if(curr.getNodeName().equalsIgnoreCase("WarningLevel")){
					warningLevel = curr.getTextContent();
				}else if(curr.getNodeName().equalsIgnoreCase("AlertLevel")){
					alertLevel = curr.getTextContent();
				}
			}
			i++;
			curr = nodeEcoValue.getChildNodes().item(i);
		}

		if(getEcoAssistantController().containsItem(id))
			return new EcoAssistantThreshold(id, warningLevel, alertLevel);
		else
			return null;
	}

	@Override
	public boolean parseXml(Node xml, int cmdType) {

		List<EcoAssistantThreshold> assistantList = new ArrayList<>();

		int i = 0;
		Node curr = xml.getChildNodes().item(i);

		while (curr != null) {
			if(Node.ELEMENT_NODE == curr.getNodeType()) {
				if (curr.getNodeName().equalsIgnoreCase("EcoAssistantThresholdValue")) {
					
					EcoAssistantThreshold assitant = parseEcoAssistantThreshold(curr);
					if(assitant != null)
						assistantList.add(assitant);

				}
			}
			i++;
			curr = xml.getChildNodes().item(i);
		}

		// Called even with an empty list when no known thresholds arrived.
		getEcoAssistantController().setPending(assistantList);
		
		UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.ECO_ASSISTANT_THRESHOLD_UPDATE);

		return true;
	}
}
