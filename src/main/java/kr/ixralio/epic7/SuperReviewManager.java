/*
 * Shows the Google Play in-app review dialog. requestReview moves to the UI thread and builds a
 * ReviewManager. It then either reuses a stored ReviewInfo or requests a new one, and hands it to
 * launchReviewFlow through relaunchReviewFlow. Problems and completion are logged, and also shown
 * as short toasts when app.production is anything other than the string true.
 */
package kr.ixralio.epic7;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import org.cocos2dx.lib.Cocos2dxActivity;

@Keep
public class SuperReviewManager {

    private static String TAG = "InAppReview";

    static String getTag() {
        return TAG;
    }

    /**
     * When not null, requestReview skips requestReviewFlow and launches with this value directly.
     */
    private static ReviewInfo reviewInfo = null;

    static ReviewInfo getReviewInfo() {
        return reviewInfo;
    }

    /**
     * Package-level entry point for requestReview's callbacks; it only forwards to
     * launchReviewFlow.
     */
    static void relaunchReviewFlow(
            com.google.android.play.core.review.ReviewManager reviewManager,
            ReviewInfo reviewInfo) {
        launchReviewFlow(reviewManager, reviewInfo);
    }

    private static void launchReviewFlow(
            com.google.android.play.core.review.ReviewManager reviewManager,
            ReviewInfo reviewInfo) {
        AppActivity activity =
                (AppActivity) Cocos2dxActivity.getContext();
        // Without an activity there is nothing to show the dialog over, so the request ends after
        // the log line.
        if (activity == null) {
            Log.e("error", "Android activity not available");
            return;
        }

        Log.i(TAG, "launchReviewFlow: called");

        Task flow = reviewManager.launchReviewFlow(activity, reviewInfo);
        flow.addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(@NonNull Task task) {
                Log.i(getTag(), "launch review flow onComplete");
                // Only builds whose app.production value is not the string true get the toast.
                if(!AppActivity.getenv("app.production", "true").equals("true")) {
                    Toast.makeText(AppActivity.getContext(), "Review Completed, Thank You!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private static void requestReview() {
        AppActivity activity = (AppActivity) Cocos2dxActivity.getContext();
        // All review calls start on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = Cocos2dxActivity.getContext();
                // Checked inside the runnable because the context is looked up again here.
                if (context == null) {
                    Log.e("error", "Android context not available");
                    if(!AppActivity.getenv("app.production", "true").equals("true")) {
                        Toast.makeText(AppActivity.getContext(), "Error: Android context not available", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }

                com.google.android.play.core.review.ReviewManager reviewManager =
                        com.google.android.play.core.review.ReviewManagerFactory.create(context);

                // A stored ReviewInfo lets the dialog launch without another request.
                if (getReviewInfo() != null) {
                    relaunchReviewFlow(reviewManager, getReviewInfo());
                    return;
                }

                Task requestFlow = reviewManager.requestReviewFlow();
                Log.i(getTag(), "requestReview: Requesting review flow");
                
                requestFlow.addOnCompleteListener(new OnCompleteListener() {

                    @Override
                    public void onComplete(@NonNull Task task) {
                        if (task.isSuccessful()) {
                            // We can get the ReviewInfo object
                            Log.i(getTag(), "onComplete: Successfully requested review flow");
                            // The new ReviewInfo is passed straight on and is not stored in the
                            // reviewInfo field.
                            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
                            relaunchReviewFlow(reviewManager, reviewInfo);
                        } else {
                            // There was some problem, continue regardless of the result.
                            Log.i(getTag(), "onComplete: Unsuccessfully requested review flow");
                            Log.e("error", "In-App Review API unavailable");
                            if(!AppActivity.getenv("app.production", "true").equals("true")) {
                                Toast.makeText(AppActivity.getContext(), "Error: In-App Review API unavailable", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

}
