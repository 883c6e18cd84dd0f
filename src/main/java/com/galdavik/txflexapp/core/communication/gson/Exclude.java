/*
 * Field-only marker annotation kept at run time, so reflection can find it on a field; it carries
 * no values.
 */
package com.galdavik.txflexapp.core.communication.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Exclude {
}
