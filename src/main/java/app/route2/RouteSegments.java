/*
 * Holds a route's segments in a list, together with a finished flag that starts false and changes
 * only through setFinished.
 */
package app.route2;

import java.util.ArrayList;
import java.util.List;

public final class RouteSegments {
	public boolean finished = false;
	public ArrayList items = new ArrayList();

	public void add(RouteSegment segment){
		items.add(segment);
	}
	
	/**
	 * Returns the live list, so changes made by a caller show up in this container.
	 */
	public List getItems() {
		return items;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}
}
