/*
 * Static member-injection setter that puts an ItemMatcher into JobLandingActivity's jobValidator
 * field, overwriting whatever it held.
 */
package app.melvinix;

import com.galdavik.txflexapp.planning.views.activities.JobLandingActivity;

import app.planning2.ItemMatcher;

import dagger.MembersInjector;

public abstract class JobLandingInjector implements MembersInjector {
    public static void injectJobLandingState(JobLandingActivity instance, ItemMatcher itemMatcher) {
        instance.jobValidator = itemMatcher;
    }
}
