package json.exclusion;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Gson skips every field annotated with SkipInJson; no class is ever skipped as a whole.
 */
public class ExcludeAnnotatedFields implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        return fieldAttributes.getAnnotation(SkipInJson.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class aClass) {
        return false;
    }
}
