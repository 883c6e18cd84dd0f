/*
 * Dagger scope annotation: a binding marked with it gets one instance per component carrying the
 * scope.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.CLASS)
public @interface AppScoped {
}
