/*
 * Builds an InstructionSetController for Dagger: each get() creates a new controller whose data
 * source is wrapped by DoubleCheck.lazy, so the provider is called at most once per controller, on
 * first use, and the value is reused after.
 */
package app.instructionset;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.Lazy;

public final class InstructionSetControllerProvider implements Factory<InstructionSetController> {
  public final Provider dataSourceProvider;

  public InstructionSetControllerProvider(Provider dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public InstructionSetController get() {
    return newInstance(DoubleCheck.lazy(dataSourceProvider));
  }

  public static InstructionSetControllerProvider of(Provider dataSourceProvider) {
    return new InstructionSetControllerProvider(dataSourceProvider);
  }

  public static InstructionSetController newInstance(Lazy dataSource) {
    return new InstructionSetController(dataSource);
  }
}
