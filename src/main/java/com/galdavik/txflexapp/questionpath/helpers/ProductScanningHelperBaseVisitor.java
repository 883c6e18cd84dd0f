/*
 * Visitor over the two scanning-helper kinds, reached through ProductScanningHelperBase.accept.
 */
package com.galdavik.txflexapp.questionpath.helpers;

public interface ProductScanningHelperBaseVisitor {
    void visit(final JobScanningHelper jobScanningHelper);
    void visit(final ProductScanningHelper productScanningHelper);
}
