/*
 * Declares one call that turns a planning entry's pictures into a picture session.
 */
package app.controller;

import java.util.List;

import app.pallet.PlanningEntry;

public interface PlanningPictureController {
	boolean createPictureSession(final PlanningEntry actionItem,
								 final List pictures,
								 final String langName);
}
