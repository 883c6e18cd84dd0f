package com.galdavik.txflexapp.controllers.eCMR;

/**
 * The eCMR (electronic consignment note) controller as the question path and its activities hold it.
 * No member is called on it yet.
 */
public interface ICmrController {
}
