/*
 * Overlays an indeterminate large spinner on the activity's root view and toggles its visibility
 * by posting to a Handler, starting hidden.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class ProgressBarHandler {

    private Context mContext;
    private ProgressBar mProgressBar;
    /**
     * Bound to the Looper of the thread that builds this object, so visibility changes run there;
     * building it on a thread without a Looper throws.
     */
    private Handler mHandler = new Handler();

    public ProgressBarHandler(Context context) {
        this.mContext = context;

        // The context must be an Activity; any other Context fails this cast.
        final ViewGroup layout = (ViewGroup) ((Activity) context).findViewById(
                android.R.id.content).getRootView();

        mProgressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleLarge);
        mProgressBar.setIndeterminate(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        RelativeLayout rl = new RelativeLayout(context);
        rl.setGravity(Gravity.CENTER);
        rl.addView(mProgressBar);

        // The full-size RelativeLayout centers the spinner over the existing content.
        layout.addView(rl, params);

        // Posted rather than applied at once, so the spinner shows until the message runs; posts
        // run in order, so a later show still wins.
        hide();

    }

    public void show() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    public void hide() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.INVISIBLE);
            }
        });
    }
}
