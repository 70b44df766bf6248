/*
 * Stand-in for the Play Store's side of the in-app review flow (absent here): a Robolectric shadow
 * of ReviewManagerFactory.create that hands out the review library's own FakeReviewManager, and
 * counts the review flows requested and launched so a test can read them.
 */
package stubs.services;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ReviewManagerFactory.class)
public class ShadowReviewManagerFactory {
    public static final AtomicInteger requested = new AtomicInteger();
    public static final AtomicInteger launched = new AtomicInteger();

    @Implementation
    protected static ReviewManager create(Context context) {
        FakeReviewManager store = new FakeReviewManager(context);
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                requested.incrementAndGet();
                return store.requestReviewFlow();
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
                launched.incrementAndGet();
                return store.launchReviewFlow(activity, info);
            }
        };
    }
}
