package app.helper;

import app.codes.FieldType;
import app.protocol.ObjectType;
import app.protocol.SearchScope;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.LandingPageLinkType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.PlanningLevelType;
import com.galdavik.txflexapp.enums.EntryType;
import com.galdavik.txflexapp.helpers.EnumConverter;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

/**
 * Maps the protocol codes of question-path entries and feedback to planning levels, log levels
 * and feedback element codes, with the same rules as EnumConverter (same constant names).
 */
public final class ElementTypeMapper {

    private ElementTypeMapper() {
    }

    /** The feedback element code of a form element type; STC, like every unlisted type, gives 0. */
    public static int map(FieldType fieldType) {
        return fieldType == FieldType.STC ? 0 : EnumConverter.EntryTypeToInstruction(EntryType.valueOf(fieldType.name()));
    }

    public static LogLevel toLogLevel(int level) {
        return EnumConverter.IntToLogLevel(level);
    }

    /** SINGLE_ITEM and LANDING_PAGE scopes of a level give that level; NONE gives NONE. */
    public static PlanningLevel toPlanningLevel(SearchScope scope) {
        return EnumConverter.toPlanningLevel(LandingPageLinkType.valueOf(scope.name()));
    }

    /** UNDEFINED gives NONE. */
    public static PlanningLevel toPlanningLevel(ObjectType type) {
        return EnumConverter.toPlanningLevel(PlanningLevelType.valueOf(type.name()));
    }
}
