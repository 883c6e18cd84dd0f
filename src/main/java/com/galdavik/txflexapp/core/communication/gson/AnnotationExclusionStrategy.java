package com.galdavik.txflexapp.core.communication.gson;

import json.exclusion.ExcludeAnnotatedFields;

/**
 * The app's Gson exclusion strategy: fields annotated with Exclude are skipped.
 */
public class AnnotationExclusionStrategy extends ExcludeAnnotatedFields {
}
