/*
 * Static setters that fill a SignatureEntryFragment's public summaryHolder and signatureRepository
 * fields, declared under Dagger's MembersInjector type; the fragment passes both values on to
 * SignatureLayoutHelper.
 */
package app.entry;

import app.controller.FilterEngine;
import app.planning2.ItemMatcher;

import dagger.MembersInjector;

public abstract class SignatureEntryFragmentBinder implements MembersInjector {
  public static void injectSummaryHolder(
      SignatureEntryFragment signatureEntryFragment, ItemMatcher summaryHolder) {
    signatureEntryFragment.summaryHolder = summaryHolder;
  }

  public static void injectSignatureRepository(
      SignatureEntryFragment signatureEntryFragment, FilterEngine signatureRepository) {
    signatureEntryFragment.signatureRepository = signatureRepository;
  }
}
