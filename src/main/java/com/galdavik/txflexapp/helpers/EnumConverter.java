/*
 * Static conversions between stored integer codes and the app's enums, and between related enum
 * types. Each int-to-enum method starts from a default and overwrites it only for known codes, so
 * an unknown code returns that default instead of throwing. EntryTypeToInstruction goes the other
 * way, turning an entry type into an integer code, and returns 0 for types it does not list. The
 * two toPlanningLevel overloads map other enum kinds onto PlanningLevel and fall back to NONE.
 */
package com.galdavik.txflexapp.helpers;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.LandingPageLinkType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.PlanningLevelType;
import com.galdavik.txflexapp.enums.EntryType;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.ViewType;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public class EnumConverter {

    /**
     * Codes 0 to 6 map in order; any other value, such as 9 or -1, keeps UNASSIGNED.
     */
    public static ViewType IntToViewType(int viewType)
    {
        ViewType type = ViewType.UNASSIGNED;

        switch (viewType)
        {
            case 0:
                type = ViewType.UNASSIGNED;
                break;
            case 1:
                type = ViewType.ANOMALY;
                break;
            case 2:
                type = ViewType.PALLET;
                break;
            case 3:
                type = ViewType.OPINION;
                break;
            case 4:
                type = ViewType.YES_NO_CHOICE;
                break;
            case 5:
                type = ViewType.EXTRA_INFO;
                break;
            case 6:
                type = ViewType.POPUP_CHOICE;
                break;
        }

        return type;
    }

    /**
     * The codes are not contiguous: 4, 8 and 9 are not listed, so IntToFeatureType(4) returns
     * NONE, as does any code below 0 or above 10.
     */
    public static FeatureType IntToFeatureType(int featureType)
    {
        FeatureType type = FeatureType.NONE;

        switch (featureType)
        {
            case 0:
                type = FeatureType.NONE;
                break;
            case 1:
                type = FeatureType.ANOMALY;
                break;
            case 2:
                type = FeatureType.PALLET;
                break;
            case 3:
                type = FeatureType.SIGNATURE;
                break;
            case 5:
                type = FeatureType.PICTURE;
                break;
            case 6:
                type = FeatureType.PRODUCTS_SCAN;
                break;
            case 7:
                type = FeatureType.EXTRA_INFO;
                break;
            case 10:
                type = FeatureType.DOC_SCANNER;
                break;
        }

        return type;
    }

    /**
     * Unknown codes default to TRIP, not NONE; NONE comes only from -1. So IntToPlanningLevel(7)
     * returns TRIP.
     */
    public static PlanningLevel IntToPlanningLevel(int planningLevel)
    {
        PlanningLevel type = PlanningLevel.TRIP;

        switch (planningLevel)
        {
            case 0:
                type = PlanningLevel.TRIP;
                break;
            case -1:
                type = PlanningLevel.NONE;
                break;
            case 1:
                type = PlanningLevel.PLACE;
                break;
            case 2:
                type = PlanningLevel.JOB;
                break;
            case 3:
                type = PlanningLevel.PRODUCT;
                break;
        }

        return type;
    }

    /**
     * Entry types without a case fall to default and return 0. A null entryType throws
     * NullPointerException, since a switch on an enum reads its ordinal.
     */
    public static int EntryTypeToInstruction(EntryType entryType)
    {
        int value = 0;
        switch (entryType)
        {
            case NUMERIC:
                value = 4;
                break;
            case DATE_TIME:
                value = 6;
                break;
            case CHOICE:
                value = 20;
                break;
            case ALPHA_NUMERIC:
                value = 5;
                break;
            case CHOICE_OPTION:
                value = 7;
                break;
            case SIGNATURE:
                value = 30;
                break;
            case DOCUMENT:
                value = 25;
                break;
            case SCAN:
                value = 31;
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * Level codes are sparse (0, 1, 2, 8, 12, 15). Any other code, such as 5, keeps
     * LOGLEVEL_NORMAL, which is the same result as code 8.
     */
    public static LogLevel IntToLogLevel(int level)
    {
        LogLevel logLevel = LogLevel.LOGLEVEL_NORMAL;

        switch(level)
        {
            case 0:
                logLevel = LogLevel.LOGLEVEL_ALWAYS;
                break;

            case 1:
                logLevel = LogLevel.LOGLEVEL_CRITICAL;
                break;

            case 2: // LOGLEVEL_CRITICAL_SEND_IMMEDIATELY
                logLevel = LogLevel.LOGLEVEL_CRITICAL_SEND_IMMEDIATELY;
                break;

            case 8: //LOGLEVEL_NORMAL
                logLevel = LogLevel.LOGLEVEL_NORMAL;
                break;

            case 12: //LOGLEVEL_INCREASED
                logLevel = LogLevel.LOGLEVEL_INCREASED;
                break;

            case 15: //LOGLEVEL_MAXIMUM
                logLevel = LogLevel.LOGLEVEL_MAXIMUM;

            default:
                break;
        }

        return logLevel;
    }

    /**
     * Both the SINGLE_ITEM and the LANDING_PAGE variant of a level map to that level. Every other
     * link type yields NONE, so this overload never returns TRIP.
     */
    public static PlanningLevel toPlanningLevel(LandingPageLinkType landingPageLinkType) {
        switch (landingPageLinkType) {
            case SINGLE_ITEM_PLACE:
            case LANDING_PAGE_PLACE:
                return PlanningLevel.PLACE;
            case SINGLE_ITEM_JOB:
            case LANDING_PAGE_JOB:
                return PlanningLevel.JOB;
            case SINGLE_ITEM_PRODUCT:
            case LANDING_PAGE_PRODUCT:
                return PlanningLevel.PRODUCT;
            default:
                return PlanningLevel.NONE;
        }
    }

    /**
     * TRIP, PLACE, JOB and PRODUCT map by name and any other constant yields NONE; as with the
     * other enum switches, a null argument throws.
     */
    public static PlanningLevel toPlanningLevel(PlanningLevelType planningLevelType) {
        switch (planningLevelType) {
            case TRIP:
                return PlanningLevel.TRIP;
            case PLACE:
                return PlanningLevel.PLACE;
            case JOB:
                return PlanningLevel.JOB;
            case PRODUCT:
                return PlanningLevel.PRODUCT;
            default:
                return PlanningLevel.NONE;
        }
    }
}
