/*
 * Models a place node in the planning tree. It adds coordinates, route data, an execution window,
 * a planned action, status text, and child jobs and products to the shared fields of
 * PlanningItemBase. The place's id and name are the base planningId and displayText, exposed under
 * place-specific getters. getIdAndChildIds and collectChildren walk the job list, letting each
 * JobItem add its own subtree, then walk the product list. accept hands the place to the visitor's
 * PlaceItem overload. The job and product lists are held by reference and may stay null, and both
 * walks skip a null list.
 */
package com.galdavik.txflexapp.planning.models.domain;

import com.galdavik.txflexapp.domainModel.instructionSet.InstructionsetActivity;
import com.galdavik.txflexapp.enums.Status;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.ArrayList;
import java.util.List;

public final class PlaceItem extends PlanningItemBase {
    /**
     * Both coordinates start at -1 and keep that value until a setter is called.
     */
    private int longitude = -1;
    private int latitude  = -1;
    private long routeId = 0;
    /**
     * Starts at 1, while the other numeric fields of this class start at 0 or -1.
     */
    private int routeLinkParameter = 1;
    private long startExDate = 0;
    private long endExDate = 0;
    private int plannedActionId = 0;
    private String plannedActionname;
    private int statusQp;
    /**
     * Raw status text, which getStatus maps to the Status enum on every call; statusQp is kept
     * separately and is not read by getStatus.
     */
    private String status;
    private int maxDuration;
    private boolean isQuestionPathCompleted;

    /**
     * Neither list has a default, so both stay null until set. The getters return the stored list
     * itself, so changes made through them change this place.
     */
    protected List<JobItem> jobList;
    protected List<ProductItem> productList;

    private boolean isExpanded;

    private InstructionsetActivity currentInstructionsetActivity;

    public long getPlaceId()
    {
        return getPlanningId();
    }

    public String getPlaceName()
    {
        // The base setter cuts display text to 50 characters, so a place name is never longer than
        // that.
        return getDisplayText();
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public int getLongitude() {
        return longitude;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public int getLatitude() {
        return latitude;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public int getRouteLinkParameter() {
        return routeLinkParameter;
    }

    public void setRouteLinkParameter(int routeLinkParameter) {
        this.routeLinkParameter = routeLinkParameter;
    }

    public long getStartExDate() {
        return startExDate;
    }

    public void setStartExDate(long startExDate) {
        this.startExDate = startExDate;
    }

    public long getEndExDate() {
        return endExDate;
    }

    public void setEndExDate(long endExDate) {
        this.endExDate = endExDate;
    }

    public int getPlannedActionId() {
        return plannedActionId;
    }

    public void setPlannedActionId(int plannedActionId) {
        this.plannedActionId = plannedActionId;
    }

    public String getPlannedActionname() {
        return plannedActionname;
    }

    public int getStatusQp() {
        return statusQp;
    }

    public void setStatusQp(int statusQp) {
        this.statusQp = statusQp;
    }

    public void setPlannedActionname(String plannedActionname) {
        this.plannedActionname = plannedActionname;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Matches the text case-insensitively against three names. Null or any other text falls back
     * to NOT_EXECUTED, so "busy" gives BUSY while null or "PAUSED" gives NOT_EXECUTED.
     */
    public Status getStatus() {
        if (status != null) {
            if (status.equalsIgnoreCase("BUSY")) {
                return Status.BUSY;
            } else if (status.equalsIgnoreCase("FINISHED")) {
                return Status.FINISHED;
            }else if (status.equalsIgnoreCase("NOT_EXECUTED")) {
                return Status.NOT_EXECUTED;
            }
        }
        return Status.NOT_EXECUTED;

    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public List<JobItem> getJobList() {
        return jobList;
    }

    public void setJobList(List<JobItem> jobList) {
        this.jobList = jobList;
    }

    public List<ProductItem> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductItem> productList) {
        this.productList = productList;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public boolean isQuestionPathCompleted() {
        return isQuestionPathCompleted;
    }

    public void setQuestionPathCompleted(boolean questionPathCompleted) {
        isQuestionPathCompleted = questionPathCompleted;
    }

    public InstructionsetActivity getCurrentInstructionsetActivity() {
        return currentInstructionsetActivity;
    }

    public void setCurrentInstructionsetActivity(InstructionsetActivity currentInstructionsetActivity) {
        this.currentInstructionsetActivity = currentInstructionsetActivity;
    }

    @Override
    public List<Long> getIdAndChildIds()
    {
        ArrayList<Long> ids = new ArrayList<>();
        addIdAndChildIds(ids);
        return ids;
    }

    @Override
    public List<PlanningItemBase> collectChildren() {
        ArrayList<PlanningItemBase> children = new ArrayList<>();
        addChildren(children);
        return children;
    }

    @Override
    public PlanningLevel getPlanningLevel()
    {
        return PlanningLevel.PLACE;
    }

    @Override
    public void accept(PlanningItemVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Appends this place's id first, then for each job the ids that the job itself appends, then
     * each product's id. A place with id 1, one job and one product with id 3 gives 1, then the
     * job's ids, then 3.
     */
    void addIdAndChildIds(ArrayList<Long> childIds)
    {
        childIds.add(planningId);

        if (jobList != null) {
            for (JobItem job:jobList)
            {
                job.addIdAndChildIds(childIds);
            }
        }

        if(productList != null) {
            for (ProductItem productItem : productList) {
                // Products contribute only their product id, with no further descent.
                childIds.add(productItem.getProductId());
            }
        }
    }

    /**
     * Leaves the place itself out, unlike addIdAndChildIds. Each job is added and immediately
     * followed by that job's own children, before the next job; products come last. The caller's
     * list is filled in place.
     */
    void addChildren(ArrayList<PlanningItemBase> children) {

        if (jobList != null) {
            for (JobItem job:jobList)
            {
                children.add(job);
                job.addChildren(children);
            }
        }

        if(productList != null) {
            for (ProductItem productItem : productList) {
                children.add(productItem);
            }
        }
    }

    @Override
    public String toString() {
        // The place fields follow the base fields on a new line, and the job and product lists
        // appear through their elements' own toString. statusQp and the current instruction set
        // activity are not included.
        String _this = "PlaceItem{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", routeId=" + routeId +
                ", routeLinkParameter=" + routeLinkParameter +
                ", startExDate=" + startExDate +
                ", endExDate=" + endExDate +
                ", plannedActionId=" + plannedActionId +
                ", plannedActionname='" + plannedActionname + '\'' +
                ", status='" + status + '\'' +
                ", maxDuration=" + maxDuration +
                ", isQuestionPathCompleted=" + isQuestionPathCompleted +
                ", jobList=" + jobList +
                ", productList=" + productList +
                ", isExpanded=" + isExpanded +
                '}';

        return super.toString() + "\n" + _this;
    }
}
