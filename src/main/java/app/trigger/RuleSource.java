package app.trigger;

/**
 * Marker type of the sources of trigger rules (AbstractRuleSource implements it).
 */
public interface RuleSource {
}
