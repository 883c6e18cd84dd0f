/*
 * Empty Dagger module whose bindings all come from FragmentModuleBase.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import dagger.Module;

@Module
public abstract class FragmentModule extends FragmentModuleBase {

}
