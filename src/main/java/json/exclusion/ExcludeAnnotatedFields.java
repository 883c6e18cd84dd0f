package json.exclusion;

import com.galdavik.txflexapp.core.communication.gson.Exclude;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Gson skips every field annotated with Exclude; no class is ever skipped as a whole.
 */
public class ExcludeAnnotatedFields implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        return fieldAttributes.getAnnotation(Exclude.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class aClass) {
        return false;
    }
}
