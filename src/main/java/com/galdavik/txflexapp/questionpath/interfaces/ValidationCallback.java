/*
 * A BufferProvider that also receives a validation outcome: valid, or invalid with a message.
 */
package com.galdavik.txflexapp.questionpath.interfaces;

import com.galdavik.txflexapp.interfaces.BufferProvider;

public interface ValidationCallback extends BufferProvider
{
	void answerValid();
	
	void answerInvalid(String message);
}
