/*
 * Adds timed paging to ViewPager: startAutoScroll sets a flag and posts a self-reposting task on a
 * Handler, and that task moves one page forward per interval. Scheduling removes the pending task
 * first, so repeated calls to start or setInterval leave only one queued. The page animation can
 * be slowed or sped up by swapping the pager's internal Scroller through reflection.
 */
package autoscrollvp;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager whose pages advance by themselves every interval; with cycle on, the last page wraps
 * to the first.
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 1500;
    private boolean isCycle = true;
    private boolean isAutoScroll = false;
    private final Handler handler = new Handler();
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // Reposts itself, so paging keeps going after each step at whatever the interval is
            // then.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        schedule();
    }

    /**
     * A new interval takes effect at once when scrolling has already started.
     */
    public void setInterval(long interval) {
        this.interval = interval;
        if (isAutoScroll) {
            schedule();
        }
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    /**
     * Stretches the page-change animation by the factor, through the pager's own scroller.
     */
    public void setAutoScrollDurationFactor(final double factor) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            // For a factor of 2, a scroll the pager starts with 250 ms runs for 500 ms; if the
            // field cannot be found or set, the exception is printed and the pager keeps its own
            // scroller.
            field.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void schedule() {
        // Removing first keeps just one pending task; without it each call would add another task,
        // and pages would advance more than once per interval.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With no adapter or fewer than two pages there is nothing to move to.
        if (adapter == null || adapter.getCount() < 2) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next < adapter.getCount()) {
            setCurrentItem(next, true);
        } else if (isCycle) {
            setCurrentItem(0, true);
        }
    }
}
