/*
 * Dagger factory whose get builds a new ComplianceRuleStore on every call; only the factory itself
 * is shared through the holder class, not the stores.
 */
package app.controller;

public final class ComplianceRuleStoreFactory implements dagger.internal.Factory {

    public static abstract class InstanceHolder {
        public static final ComplianceRuleStoreFactory instance = new ComplianceRuleStoreFactory();

        public static ComplianceRuleStoreFactory getInstance() {
            return instance;
        }
    }

    public static ComplianceRuleStoreFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static ComplianceRuleStore create() {
        return new ComplianceRuleStore();
    }

    @Override
    public ComplianceRuleStore get() {
        return create();
    }
}
