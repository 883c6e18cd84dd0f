/*
 * Reads a weekly eco assistant XML message into per-day EcoAssistantWeekValue entries and
 * EcoAssistantWeekSummary items, passes both lists to replaceAll on the store, and posts an
 * ECO_ASSISTANT_WEEK_UPDATE UI event. Like the daily parser, parseXml drops the whole message when
 * the injected TrackingStore is not enabled and has no user name. The store is an EcoDataService
 * created on first use and kept for this parser instance.
 */
package com.galdavik.txflexapp.parsers;

import app.flex.FlexApplication;

import app.events.UiEventQueue;

import com.galdavik.txflexapp.tpi.dto.EcoAssistantWeekSummary;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantWeekValue;
import com.galdavik.txflexapp.utility.UnsignedNumberParser;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.w3c.dom.Node;

import app.controller.TrackingStore;
import app.controller.ListStore;
import app.controller.EcoDataService;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class XmlParserEcoAssistantWeek extends XmlParserBase implements XmlParser {
	
    @Inject
    TrackingStore driverController;

	private ListStore ecoAssistantController;
	
	public XmlParserEcoAssistantWeek() {
		super();

		// Injection happens here, so driverController is ready before parseXml runs.
		FlexApplication.getInstance().getComponent().inject(this);
	}

	private ListStore getEcoAssistantController() {
		if (ecoAssistantController == null) {
			ecoAssistantController = new EcoDataService();
		}
		return ecoAssistantController;
	}

	private EcoAssistantWeekSummary parseEcoAssistantWeekSummary(Node summaryNode) {

		int iValue = 0;
		int i = 0;
		String ID = "";
		Node curr = summaryNode.getChildNodes().item(i);
		while (curr != null) {
			// The element check reads item(i) again, which is the same node as curr.
			if(Node.ELEMENT_NODE == summaryNode.getChildNodes().item(i).getNodeType()) {
				if (curr.getNodeName().equalsIgnoreCase("ID")) {
					ID = curr.getTextContent();
				}else if (curr.getNodeName().equalsIgnoreCase("Value")) {
					iValue = UnsignedNumberParser.parseIntOrZero(curr.getTextContent());
				}
			}
			i++;
			curr = summaryNode.getChildNodes().item(i);
		}
				
		// Summaries are filtered by the store's known IDs, returning null for an unknown or empty
		// ID.
		if(getEcoAssistantController().containsItem(ID))
			return new EcoAssistantWeekSummary(ID, iValue);
		else
			return null;
	}

	/**
	 * Day entries have no ID and are never filtered. Any missing field stays 0, so an empty
	 * EcoAssistantValue gives (0, 0, 0, 0).
	 */
	private EcoAssistantWeekValue parseEcoAssistantWeekValue(Node weekValueNode) {

		int iDay = 0;
		int iValue = 0;
		int iMileage = 0;
		int iBarHeigth = 0;
		
		int i = 0;
		Node curr = weekValueNode.getChildNodes().item(i);
		while (curr != null) {
			if(Node.ELEMENT_NODE == weekValueNode.getChildNodes().item(i).getNodeType()) {
				if (curr.getNodeName().equalsIgnoreCase("Day")) {
					iDay = UnsignedNumberParser.parseIntOrZero(curr.getTextContent());
				}else if (curr.getNodeName().equalsIgnoreCase("Value")) {
					iValue = UnsignedNumberParser.parseIntOrZero(curr.getTextContent());
				}else if(curr.getNodeName().equalsIgnoreCase("Mileage")){
					iMileage = UnsignedNumberParser.parseIntOrZero(curr.getTextContent());
				}else if(curr.getNodeName().equalsIgnoreCase("BarHeight")){
					iBarHeigth = UnsignedNumberParser.parseIntOrZero(curr.getTextContent());
				}
			}
			i++;
			curr = weekValueNode.getChildNodes().item(i);
		}
				
		return new EcoAssistantWeekValue(iDay, iValue, iMileage, iBarHeigth);
	}

	@Override
	public boolean parseXml(Node xml, int cmdType) {

		// only process data if driver selected
		boolean isTPMS10Enabled = driverController.isEnabled();
		String userCode = driverController.getUserName();
		if ((!isTPMS10Enabled) &&(userCode.length() == 0)) {
			// Returns true without touching the store, so earlier weekly data stays in place.
			return true;
		}

		List<EcoAssistantWeekSummary> summaryList = new ArrayList<>();
		List<EcoAssistantWeekValue> ecoEntryList = new ArrayList<>();

		int i = 0;
		Node curr = xml.getChildNodes().item(i);
		while (curr != null) {
			if(Node.ELEMENT_NODE == curr.getNodeType()) {
				if (curr.getNodeName().equalsIgnoreCase("EcoAssistantValue")) {
					
					EcoAssistantWeekValue eco = parseEcoAssistantWeekValue(curr);
					// Added without a null check, since parseEcoAssistantWeekValue always returns
					// an object.
					ecoEntryList.add(eco);

				}else if (curr.getNodeName().equalsIgnoreCase("EcoAssistantSummary")) {
					
					EcoAssistantWeekSummary sum = parseEcoAssistantWeekSummary(curr);
					if(sum != null)
						summaryList.add(sum); 

				}
			}
			i++;
			curr = xml.getChildNodes().item(i);
		}
		
		// Called even when both lists are empty, in which case the store receives two empty lists.
		getEcoAssistantController().replaceAll(ecoEntryList, summaryList);
		
		UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.ECO_ASSISTANT_WEEK_UPDATE);
		
		return true;
	}
}
