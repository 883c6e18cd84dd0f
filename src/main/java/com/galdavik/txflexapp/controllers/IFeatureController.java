package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.domainModel.FeatureState;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;

import java.util.List;

/**
 * This features controller is used as an interface between the interface layer and the domain layer.
 * The method of this interface represent the use cases of checking the support of all the features available within
 * the application.
 *
 */
public interface IFeatureController
{
	/**
	 * It returns support state of a specific feature
	 *
	 * @param featureType is feature type to get support state
	 *
	 */
	FeatureState getFeatureSupportedState( final FeatureType featureType );

	/**
	 * Returns a boolean whether the two-way processing is supported.
	 */
	boolean isQuestionPathSupported();

	/**
	 * It returns the supported features for the current context
	 *@param context is the object that contains the context property
	 */
	List<FeatureState> getSupportedFeatures( final PlanningContext context );

	/**
	 * This is domain service to check if the feature is supported in given context.
	 *@param planningContext is the object that contains the context property
	 * @param featureType Feature type to check support state
	 */
	FeatureState featureSupportedState( final PlanningContext planningContext,
	                                                           final FeatureType featureType );
}
