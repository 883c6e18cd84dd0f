/*
 * Contract for attaching a list of pictures and a comment to a planning context, with success
 * reported as a boolean.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;

import java.util.List;

public interface PlanningPictureController {

    boolean handlePlanningPictures(PlanningContext planningContext, List<PictureInfo> pictureInfoList, String comment);
}
