/*
 * Reports which optional features are available and how much data each already holds, as
 * FeatureState objects. Feature definitions come from the instruction set controller, and titles
 * come from InstructionSetCache alternative texts for the planning level. Entered-data counts come
 * from the planning entry controller and picture counts from the picture controller. Picture
 * support is gated first by the SettingPictureSize preference. Document scanning is further gated
 * by an atWork config value and by whether any AtWork document types exist. Unhandled types get a
 * freshly constructed FeatureState, while getSupportedFeatures can return null.
 */
package com.galdavik.txflexapp.controllers;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.controllers.instructionSet.IInstructionsetController;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.domainModel.FeatureState;
import app.model.PopupTask;
import com.galdavik.txflexapp.domainModel.instructionSet.FeatureContext;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.helpers.InstructionSetCache;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.controllers.IPlanningEntryController;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@SuppressWarnings({"WeakerAccess", "unused"})
public class FeatureController extends ControllerBase implements IFeatureController {

    private static final String LOG_TAG = "FeatureController";

    // Source of feature definitions: getFeatureContexts gives the full list and isFeatureDefined
    // gives one type, where a null result is treated as undefined.
    private final IInstructionsetController instructionsetController;

    // Supplies each feature's data count via isFeatureInfoEntered for a planning context and
    // feature type.
    private final IPlanningEntryController planningEntryController;

    // Supplies the pictures whose count becomes a picture feature's data count.
    private final IPictureController pictureController;

    // Consulted only for DOC_SCANNER, to check that AtWork document types exist.
    private final IAtWorkScanDocumentController atWorkScanDocumentController;

    @Inject
    public FeatureController(IInstructionsetController instructionsetController, IPlanningEntryController planningEntryController,
                             IPictureController pictureController, IAtWorkScanDocumentController atWorkScanDocumentController) {
        this.instructionsetController = instructionsetController;
        this.planningEntryController = planningEntryController;
        this.pictureController = pictureController;
        this.atWorkScanDocumentController = atWorkScanDocumentController;
    }

    // Builds one FeatureState per feature context, in list order. A null or empty context list
    // returns null rather than an empty list, so callers must null-check. Each title is resolved
    // through the cache from the context's text id and the planning context's level.
    @Override
    public List<FeatureState> getSupportedFeatures(PlanningContext planningContext) {
        List<FeatureContext> featureContexts = instructionsetController.getFeatureContexts(planningContext);

        if (featureContexts != null && featureContexts.size() > 0) {
            List<FeatureState> supportedFeatureMetas = new ArrayList<>();

            FeatureState featureMeta;

            for (FeatureContext tempFeature : featureContexts) {
                featureMeta = new FeatureState();
                featureMeta.setContextId(tempFeature.getContextId());
                featureMeta.setDataCount(planningEntryController.isFeatureInfoEntered(planningContext, tempFeature.getType()));
                featureMeta.setType(tempFeature.getType());
                String title = InstructionSetCache.getInstance().getAlternativeText(tempFeature.getTextId(), planningContext.getPlanningLevel());
                featureMeta.setTitle(title);
                supportedFeatureMetas.add(featureMeta);
            }
            return supportedFeatureMetas;
        }
        return null;
    }

    // Works without a planning context. PICTURE counts pictures stored under id 0. DOC_SCANNER
    // reuses that check with its own type and may then clear the context id. Any other type
    // returns an empty FeatureState.
    @Override
    public FeatureState getFeatureSupportedState(FeatureType featureType) {
        FeatureState featureState = new FeatureState();
        switch (featureType) {
            case PICTURE:
                return isPicturesSupported(featureType);
            case DOC_SCANNER:
                FeatureState isPicturesSupported = isPicturesSupported(featureType);
                if (!isPicturesSupported.isSupported()) {
                    return isPicturesSupported;
                }
                // Document scanning is switched off in the atWork configuration
                if (Utility.getProcessedConfig("atWork", 8) == 0) {
                    // Only the context id is reset to 0, so the data count and empty title from
                    // the picture check are kept.
                    isPicturesSupported.setContextId(0L);
                    return isPicturesSupported;
                }

                // Both flags are passed as false. A null or empty list also resets the context id
                // to 0, after logging the reason.
                List<PopupTask> documentTypes = atWorkScanDocumentController.getDocumentTypes(false, false);
                if (documentTypes == null || documentTypes.isEmpty()) {
                    LogUtility.log(LOG_TAG, LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "AtWork doc Scanner feature not supported, reason: the instruction set doesn't contain any AtWork doc types.");
                    isPicturesSupported.setContextId(0L);
                }
                return isPicturesSupported;
            default:
                return featureState;
        }
    }

    // PICTURE goes through the preference-gated picture check for this planning. ANOMALY, PALLET,
    // EXTRA_INFO and SIGNATURE share the instruction-set lookup, and other types get an empty
    // FeatureState.
    @Override
    public FeatureState featureSupportedState(PlanningContext planningContext, FeatureType featureType) {
        FeatureState featureState = new FeatureState();

        switch (featureType) {
            case PICTURE:
                return isPicturesSupported(planningContext);
            case ANOMALY:
                return isFeatureSupported(planningContext, featureType);
            case PALLET:
                return isFeatureSupported(planningContext, featureType);
            case EXTRA_INFO:
                return isFeatureSupported(planningContext, featureType);
            case SIGNATURE:
                return isFeatureSupported(planningContext, featureType);
            default:
                return featureState;
        }
    }

    @Override
    public boolean isQuestionPathSupported() {
        return ProtocolVersions.from(13);
    }

    // If SettingPictureSize is missing or "0", the state is returned as constructed. Otherwise the
    // context id is fixed at 1, the title is empty and the data count is the number of pictures
    // under id 0 for the given type.
    private FeatureState isPicturesSupported(FeatureType featureType) {
        FeatureState featureState = new FeatureState();
        // A picture size setting of "0" means pictures are unsupported
        String size = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("SettingPictureSize", "0");

        if (!size.equalsIgnoreCase("0")) {
            featureState.setContextId(1L);
            List<PictureInfo> pictures = pictureController.getPictures(0L, featureType);
            featureState.setDataCount(pictures.size());
            featureState.setTitle("");
        }
        return featureState;
    }

    // Returns an empty FeatureState when the instruction set does not define the type. Otherwise
    // it copies the context id, entered-data count and localized title, then logs at maximum
    // level, reading the action id from the planning context's action context.
    private FeatureState isFeatureSupported(PlanningContext planningContext, FeatureType featureType) {
        FeatureState featureState = new FeatureState();
        FeatureContext tempFeatureContext = instructionsetController.isFeatureDefined(planningContext, featureType);
        if (tempFeatureContext != null) {
            featureState.setContextId(tempFeatureContext.getContextId());
            featureState.setDataCount(planningEntryController.isFeatureInfoEntered(planningContext, featureType));
            String title = InstructionSetCache.getInstance().getAlternativeText(tempFeatureContext.getTextId(), planningContext.getPlanningLevel());
            featureState.setTitle(title);

            LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.FLEX, "PlanningEntryController isFeatureSupported for planningid " + planningContext.getPlanningId() + " level " + planningContext.getPlanningLevel().name() + " actionid " + planningContext.getActionContext().getActionId() + " issuported: " + featureState.isSupported());
        }
        return featureState;
    }

    // Uses the same preference gate as the type-only overload. Context id 1 is replaced by the
    // instruction set's id when PICTURE is defined, and the title stays null when it is not.
    // Pictures are looked up by planning id, and a null list counts as 0; e.g. defined context 42
    // with 3 pictures gives id 42, count 3.
    private FeatureState isPicturesSupported(PlanningContext planningContext) {
        FeatureState featureState = new FeatureState();
        // A picture size setting of "0" means pictures are unsupported
        String size = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("SettingPictureSize", "0");

        if (!size.equalsIgnoreCase("0")) {
            featureState.setContextId(1L);
            String title = null;

            FeatureContext tempFeatureContext = instructionsetController.isFeatureDefined(planningContext, FeatureType.PICTURE);

            if (tempFeatureContext != null) {
                title = InstructionSetCache.getInstance().getAlternativeText(tempFeatureContext.getTextId(), planningContext.getPlanningLevel());
                featureState.setContextId(tempFeatureContext.getContextId());
            }
            featureState.setTitle(title);
            List<PictureInfo> pictures = pictureController.getPictures(planningContext.getPlanningId(), FeatureType.PICTURE);
            if (pictures != null) {
                featureState.setDataCount(pictures.size());
            } else {
                featureState.setDataCount(0L);
            }
        }
        return featureState;
    }
}
