/*
 * Builds FeatureState objects that describe planning features, either for one planning entry or
 * globally per CheckType. Entry checks ask InstructionSetService for context info,
 * PlanningActionService for the data count and CodeLabelProvider for the title. Picture checks
 * first require the "SettingPictureSize" preference to differ from "0" and count pictures through
 * PictureService. The doc scanner check reuses the picture check and then narrows it using an
 * "atWork" config value and the document repository.
 */
package app.controller;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import app.codes.CheckType;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.domainModel.FeatureState;
import com.galdavik.txflexapp.enums.FeatureType;
import app.flags.FeatureFlags;
import app.flex.FlexApplication;
import app.helper.CodeLabelProvider;
import app.instructionset.InstructionSetService;
import app.model.Progress;
import app.pallet.PlanningEntry;
import app.picture.PictureService;
import app.planning2.PlanningActionService;
import com.galdavik.txflexapp.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class FeatureController extends com.galdavik.txflexapp.controllers.ControllerBase implements RouteProvider {
    public final InstructionSetService planningRepository;
    public final PlanningActionService planningDataSource;
    public final PictureService pictureRepository;
    public final AtWorkDocumentRepository documentRepository;

    public FeatureController(InstructionSetService instructionSetService, PlanningActionService planningActionService, PictureService pictureService, AtWorkDocumentRepository atWorkDocumentRepository) {
        this.planningRepository = instructionSetService;
        this.planningDataSource = planningActionService;
        this.pictureRepository = pictureService;
        this.documentRepository = atWorkDocumentRepository;
    }

    @Override
    public List getRoutes(PlanningEntry planningEntry) {
        List planningOptions = planningRepository.getPlanningOptions(planningEntry);
        if (planningOptions == null || planningOptions.isEmpty()) {
            return null;
        }
        ArrayList featureStates = new ArrayList();
        for (Progress progress : (List<Progress>) planningOptions) {
            FeatureState featureState = new FeatureState();
            featureState.setContextId(progress.getCount());
            featureState.setDataCount(planningDataSource.getLastUpdateTime(planningEntry, progress.getMode()));
            featureState.setType(FeatureType.valueOf(progress.getMode().name()));
            featureState.setTitle(CodeLabelProvider.getInstance().getLabel(progress.getTotal(), planningEntry.getItemType()));
            featureStates.add(featureState);
        }
        return featureStates;
    }

    /**
     * Returns a blank FeatureState when there is no context info for the check type; otherwise it
     * fills the id, the data count and the title, then logs at maximum level.
     */
    public final FeatureState getEntryStatus(PlanningEntry planningEntry, CheckType checkType) {
        FeatureState featureState = new FeatureState();
        Progress contextInfo = planningRepository.getContextInfo(planningEntry, checkType);
        if (contextInfo != null) {
            featureState.setContextId(contextInfo.getCount());
            featureState.setDataCount(planningDataSource.getLastUpdateTime(planningEntry, checkType));
            featureState.setTitle(CodeLabelProvider.getInstance().getLabel(contextInfo.getTotal(), planningEntry.getItemType()));
            // The message reads planningEntry.getDuration().getCount(), so the entry's duration
            // must be non-null whenever context info exists.
            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "PlanningEntryController isFeatureSupported for planningid " + planningEntry.getItemId() + " level " + planningEntry.getItemType().name() + " actionid " + planningEntry.getDuration().getCount() + " issuported: " + featureState.isSupported());
        }
        return featureState;
    }

    /**
     * A setting of "0", or a missing one (which defaults to "0"), returns a blank state. Otherwise
     * the state gets context id 1, the number of pictures for session 0 under this check type, and
     * an empty title.
     */
    public final FeatureState getPictureStatus(CheckType checkType) {
        FeatureState featureState = new FeatureState();
        if (!SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("SettingPictureSize", "0").equalsIgnoreCase("0")) {
            featureState.setContextId(1L);
            featureState.setDataCount(pictureRepository.getPicturesBySessionType(0L, checkType).size());
            featureState.setTitle("");
        }
        return featureState;
    }

    /**
     * Uses the same settings gate as getPictureStatus but counts pictures for this entry's item id
     * under PICTURE. The context id starts at 1 and is replaced by the context info count when
     * present. Without context info the title stays null, and a null picture list counts as 0.
     */
    public final FeatureState getPictureEntryStatus(PlanningEntry planningEntry) {
        FeatureState featureState = new FeatureState();
        if (!SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext()).readString("SettingPictureSize", "0").equalsIgnoreCase("0")) {
            featureState.setContextId(1L);
            CheckType checkType = CheckType.PICTURE;
            Progress contextInfo = planningRepository.getContextInfo(planningEntry, checkType);
            String label = null;
            if (contextInfo != null) {
                label = CodeLabelProvider.getInstance().getLabel(contextInfo.getTotal(), planningEntry.getItemType());
                featureState.setContextId(contextInfo.getCount());
            }
            featureState.setTitle(label);
            List picturesBySessionType = pictureRepository.getPicturesBySessionType(planningEntry.getItemId(), checkType);
            if (picturesBySessionType != null) {
                featureState.setDataCount(picturesBySessionType.size());
            } else {
                featureState.setDataCount(0L);
            }
        }
        return featureState;
    }

    /**
     * Only PICTURE and DOC_SCANNER produce filled states; every other check type gets a blank
     * FeatureState.
     */
    @Override
    public FeatureState loadRoute(CheckType checkType) {
        switch (checkType) {
            case PICTURE:
                return getPictureStatus(checkType);
            case DOC_SCANNER: {
                // If the picture check is not supported, it is returned unchanged, so the doc
                // scanner inherits the picture size gate.
                FeatureState pictureStatus = getPictureStatus(checkType);
                if (!pictureStatus.isSupported()) {
                    return pictureStatus;
                }
                // When this config value is 0, the context id is zeroed while the picture data
                // count set earlier is kept.
                if (Utility.getConfigInt("atWork", 8) == 0) {
                    pictureStatus.setContextId(0L);
                    return pictureStatus;
                }
                // A null or empty document list also zeroes the context id, and that reason is
                // logged.
                List documents = documentRepository.getDocuments(false, false);
                if (documents == null || documents.isEmpty()) {
                    LogUtility.log("FeatureController", LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "AtWork doc Scanner feature not supported, reason: the instruction set doesn't contain any AtWork doc types.");
                    pictureStatus.setContextId(0L);
                }
                return pictureStatus;
            }
            default:
                return new FeatureState();
        }
    }

    @Override
    public boolean hasRoutes() {
        // Route support depends only on FeatureFlags entry 13.
        return FeatureFlags.isEnabled(13);
    }

    /**
     * PICTURE uses the picture-specific entry check; ANOMALY, PALLET, EXTRA_INFO and SIGNATURE
     * share getEntryStatus; any other type gets a blank state.
     */
    @Override
    public FeatureState findRoute(PlanningEntry planningEntry, CheckType checkType) {
        switch (checkType) {
            case PICTURE:
                return getPictureEntryStatus(planningEntry);
            case ANOMALY:
            case PALLET:
            case EXTRA_INFO:
            case SIGNATURE:
                return getEntryStatus(planningEntry, checkType);
            default:
                return new FeatureState();
        }
    }
}
