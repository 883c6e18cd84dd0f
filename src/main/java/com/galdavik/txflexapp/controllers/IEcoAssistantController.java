package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.tpi.dto.EcoAssistantDayValue;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantThreshold;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantWeekSummary;
import com.galdavik.txflexapp.tpi.dto.EcoAssistantWeekValue;

import java.util.List;

/**
 * Retrieval and update of Eco-Assistant data <br>
 *
 */
public interface IEcoAssistantController
{
	/**
	 * The function to return if the value of eco assistant is valid.
	 * e.g. Valid value format: +1.64 l/100km, -0.30 km/h
	 * @param value a string representation of the number
	 * @return true if the value of eco assistant is valid
	 */
	boolean isValidValue( final String value );

	/**
	 * @return The list of Eco Assistant's Day Values
	 */
	List<EcoAssistantDayValue> getEcoAssistantDay();

	/**
	 * @return The list of Eco Assistant's Weekly Summaries
	 */
	List<EcoAssistantWeekSummary> getEcoAssistantWeekSummary();

	/**
	 * @return The list of Eco Assistant's Weekly Values
	 */
	List<EcoAssistantWeekValue> getEcoAssistantWeekValues();

	/**
	 * @return The list of Eco Assistant's Weekly Values but last 7 days
	 */
	List<EcoAssistantWeekValue> getEcoAssistantWeekLast7days();

	/**
	 * @return The list of Eco Assistant's Thresholds
	 */
	List<EcoAssistantThreshold> getEcoAssistantThresholds();

	/**
	 * Process and update in data storage the newly received Eco Assistant's day report
	 *
	 * @param dayValues the value of the day report
	 */
	void updateEcoAssistantDay( final List<EcoAssistantDayValue> dayValues );

	/**
	 * Process and update in data storage the newly received Eco Assistant's week and day report data
	 *
	 * @param weekValues      Values of the week report
	 * @param weekSummaries   The summaries of the week report
	 */
	void updateEcoAssistantWeek( final List<EcoAssistantWeekValue> weekValues,
	                             final List<EcoAssistantWeekSummary> weekSummaries );

	/**
	 * Process and update in data storage the newly received Eco Assistant's threshold datas
	 *
	 * @param thresholds the value of the Threshold
	 */
	void updateEcoAssistantThresholds( final List<EcoAssistantThreshold> thresholds );

	/**
	 * Trash old data from storage
	 */
	void cleanDayECOData();

	/**
	 * Trash old data from storage
	 */
	void cleanWeekECOData();

}
