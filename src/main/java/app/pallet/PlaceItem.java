/*
 * Planning item for a place: it carries coordinates, a route link, an execution window, a planned
 * action, a status string and question-path state, and owns the lists of jobs and products planned
 * there. getDescendants and getDescendantIds walk those two lists, handing each job on to its own
 * appendItems or appendIds so that deeper items are gathered too. accept routes a visitor to
 * visitPlace, and getItemType reports PlanningLevel.PLACE.
 */
package app.pallet;

import app.codes.ActivityStatus;
import app.model.Notice;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.ArrayList;
import java.util.List;

public final class PlaceItem extends PlanningItemBase {
    /**
     * Both coordinates are whole ints and start at -1 until a setter runs.
     */
    public int longitude = -1;
    public int latitude = -1;
    public long routeId = 0;
    public int routeLinkParameter = 1;
    /**
     * startExDate is a sort key in PlaceComparator and PlaceRouteComparator; both bounds start at
     * 0.
     */
    public long startExDate = 0;
    public long endExDate = 0;
    public int plannedActionId = 0;
    public String plannedActionName;
    /**
     * Raw status text that getJobStatus maps, ignoring case, to an ActivityStatus.
     */
    public String status;
    public int maxDuration;
    public boolean questionPathCompleted;
    /**
     * Untyped lists: jobs must hold only Job and products only ProductItem, since the collect
     * methods cast each element; either list may be null, which those methods treat as empty.
     */
    public List jobs;
    public List products;
    public Notice timeWindow;
    public int sequence;
    public boolean expanded;
    /**
     * Question-path state of the place as stored in the StatusQp column (0 until set).
     */
    public int statusQp;

    public PlaceItem() {
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public void setRouteLinkParameter(int routeLinkParameter) {
        this.routeLinkParameter = routeLinkParameter;
    }

    public void setStartExDate(long startExDate) {
        this.startExDate = startExDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStatusQp() {
        return statusQp;
    }

    public void setStatusQp(int statusQp) {
        this.statusQp = statusQp;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Appends, depth first, each job followed by whatever that job's appendItems adds, then every
     * product. The place itself is not added, unlike in collectDescendantIds. Example: jobs [J1,
     * J2] and products [P1] give J1, J1's items, J2, J2's items, P1.
     */
    public void collectDescendants(ArrayList descendants) {
        if (jobs != null) {
            for (Object j : jobs) {
                Job job = (Job) j;
                descendants.add(job);
                job.appendItems(descendants);
            }
        }
        if (products != null) {
            for (Object p : products) {
                ProductItem pi = (ProductItem) p;
                descendants.add(pi);
            }
        }
    }

    /**
     * Walks the same lists as collectDescendants but starts with this place's own planningId, lets
     * each job add its ids through appendIds, and adds each product's item id, which is that
     * product's planningId.
     */
    public void collectDescendantIds(ArrayList descendants) {

        descendants.add(getPlanningId());

        if (jobs != null) {
            for (Object j : jobs) {
                Job job = (Job) j;
                job.appendIds(descendants);
            }
        }

        if (products != null) {
            for (Object p : products) {
                ProductItem pi = (ProductItem) p;
                descendants.add(pi.getItemId());
            }
        }
    }

    public Notice getTimeWindow() {
        return timeWindow;
    }

    public long getEndExDate() {
        return endExDate;
    }

    public List getJobs() {
        return jobs;
    }


    @Override
    public void accept(ItemVisitor visitor) {
        visitor.visitPlace(this);
    }

    public int getLatitude() {
        return latitude;
    }

    /**
     * Builds a new list on each call, so adding to or removing from it leaves jobs and products
     * untouched.
     */
    @Override
    public List getDescendants() {
        ArrayList descendants = new ArrayList();
        collectDescendants(descendants);
        return descendants;
    }

    public int getLongitude() {
        return longitude;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public long getItemId() {
        return getPlanningId();
    }

    /**
     * Returns the shared displayText, which setDisplayText caps at 50 characters.
     */
    public String getDisplayName() {
        return displayText;
    }

    public int getPlannedActionId() {
        return plannedActionId;
    }

    public String getPlannedActionName() {
        return plannedActionName;
    }

    public List getProducts() {
        return products;
    }

    public long getRouteId() {
        return routeId;
    }

    /**
     * Uses a new list filled by collectDescendantIds, so the result always starts with this
     * place's planningId and is never empty.
     */
    public List getDescendantIds() {
        ArrayList ids = new ArrayList();
        collectDescendantIds(ids);
        return ids;
    }

    public int getRouteLinkParameter() {
        return routeLinkParameter;
    }

    public long getStartExDate() {
        return startExDate;
    }

    /**
     * Matches without regard to case: "busy" gives BUSY and "Finished" gives FINISHED. A null
     * status or any other text, such as "PAUSED", falls through to NOT_EXECUTED, the same result
     * as an explicit NOT_EXECUTED.
     */
    public ActivityStatus getJobStatus() {
        if (status != null) {
            if (status.equalsIgnoreCase("BUSY")) {
                return ActivityStatus.BUSY;
            }
            if (status.equalsIgnoreCase("FINISHED")) {
                return ActivityStatus.FINISHED;
            }
            if (status.equalsIgnoreCase("NOT_EXECUTED")) {
                return ActivityStatus.NOT_EXECUTED;
            }
        }
        return ActivityStatus.NOT_EXECUTED;
    }

    public int getSequence() {
        return sequence;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isQuestionPathCompleted() {
        return questionPathCompleted;
    }

    public void setTimeWindow(Notice timeWindow) {
        this.timeWindow = timeWindow;
    }

    @Override
    public PlanningLevel getItemType() {
        return PlanningLevel.PLACE;
    }

    public void setEndExDate(long endExDate) {
        this.endExDate = endExDate;
    }


    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setJobs(List jobs) {
        this.jobs = jobs;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    /**
     * Puts the place fields on a new line after the base class text; jobs and products print
     * through their lists' own toString, while sequence, timeWindow and statusQp are not printed.
     */
    @Override
    public String toString() {
        return super.toString() + "\n" +
                "PlaceItem{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", routeId=" + routeId +
                ", routeLinkParameter=" + routeLinkParameter +
                ", startExDate=" + startExDate +
                ", endExDate=" + endExDate +
                ", plannedActionId=" + plannedActionId +
                ", plannedActionname='" + plannedActionName + "'" +
                ", status='" + status + "'" +
                ", maxDuration=" + maxDuration +
                ", isQuestionPathCompleted=" + questionPathCompleted +
                ", jobList=" + jobs +
                ", productList=" + products +
                ", isExpanded=" + expanded +
                '}';
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setPlannedActionId(int plannedActionId) {
        this.plannedActionId = plannedActionId;
    }

    public void setPlannedActionName(String plannedActionName) {
        this.plannedActionName = plannedActionName;
    }

    public void setProducts(List products) {
        this.products = products;
    }

    public void setQuestionPathCompleted(boolean questionPathCompleted) {
        this.questionPathCompleted = questionPathCompleted;
    }
}
