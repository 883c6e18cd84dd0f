package com.galdavik.txflexapp.planning.models.db;

/**
 * The picture queries used to retrieve picture information from the database
 */
public final class  PictureQueries {

    /**
     * The Sql statement which selects all the pictures without an existing planning
     */
    public static final String SQL_GET_PICTURES_WITHOUT_PLANNING = "SELECT p.* FROM Picture p" +
            " INNER JOIN PictureDocSession pds ON pds.SessionId = p.DocScanSessionId" +
            " LEFT OUTER JOIN Trip trip ON trip.TripId = pds.PlanningId" +
            " LEFT OUTER JOIN Place place ON place.PlaceId = pds.PlanningId" +
            " LEFT OUTER JOIN Job job ON job.JobId = pds.PlanningId" +
            " LEFT OUTER JOIN Product product ON product.ProductId = pds.PlanningId" +
            " WHERE pds.PlanningId > 0 AND trip.TripId IS NULL AND place.PlaceId IS NULL" +
            " AND job.JobId IS NULL AND product.ProductId IS NULL";

    /**
     * Private constructor to prevent instantiation.
     */
    private PictureQueries() {

    }
}
