/*
 * Holds the view-reading helpers that MainActivityTest imports statically, plus a start test that
 * builds MainActivity against whatever server lotto.server names, runs its download and prints
 * every tab. The helpers find views by resource name through id(), so a name the layout lacks
 * yields id 0. An image is identified by the name of the drawable resource it was created from,
 * and ball() turns that name into a number.
 */
package com.welveza.jsoup;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts MainActivity under Robolectric, its host, and prints what its tabs show. Surefire's default
 * run skips it; start it with: mvn -q test -Dtest=StartApp -Dlotto.server=http://127.0.0.1:8080
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        PausedExecutorService executor = new PausedExecutorService();
        // This is set before the activity is built, so its AsyncTask waits in executor until fetch
        // runs it.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fetch(executor);

        System.out.println("당첨 번호");
        // If the fetch failed, the ball views have no drawable, so image gives null and row throws
        // a NullPointerException.
        for (int k = 1; k <= 10; k++) System.out.println(row(activity, k));
        System.out.println("색상 통계");
        // Each slice prints as its label and its percentage of all drawn numbers, in the order the
        // activity added them.
        PieDataSet slices = ((PieChart) activity.findViewById(R.id.piechart)).getData().getDataSet();
        for (int i = 0; i < slices.getEntryCount(); i++)
            System.out.println(slices.getEntryForIndex(i).getLabel() + " " + slices.getEntryForIndex(i).getValue());
        System.out.println("번호 통계\n" + counts(activity));
        activity.findViewById(R.id.randomnum).performClick();
        StringBuilder drawn = new StringBuilder("번호 생성");
        // The seventh number is the one that MainActivityTest does not require to be in rising
        // order.
        for (int i = 1; i <= 7; i++) drawn.append(' ').append(ball(activity, "randomimg" + i));
        System.out.println(drawn);
    }

    /** Runs the fetch that MainActivity started, then its onPostExecute on the main looper. */
    static void fetch(PausedExecutorService executor) {
        // This runs every queued task on the calling thread, including tasks from several
        // activities sharing the executor; their results are posted to the main looper.
        executor.runAll();
        // Idling the paused main looper then runs the posted onPostExecute. In the other order,
        // the results would stay queued and the views would be unchanged.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(MainActivity activity, String id) {
        // Throws a ClassCastException if the view found is not a TextView.
        return ((TextView) activity.findViewById(id(activity, id))).getText().toString();
    }

    static int id(MainActivity activity, String name) {
        // getIdentifier gives 0 when no id resource has that name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** The name of the drawable that an ImageView shows (lo_7 for 7), or null when it shows none. */
    static String image(MainActivity activity, String id) {
        ImageView view = activity.findViewById(id(activity, id));
        // A null result marks an empty view, e.g. a ball slot before any data has arrived.
        if (view.getDrawable() == null) return null;
        // The shadow records the resource id the drawable was loaded from, and its entry name is
        // e.g. lo_7 or plus.
        return activity.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    /** The number of the ball that an ImageView shows, read from the image's name. */
    static int ball(MainActivity activity, String id) {
        // "lo_7".substring(3) gives "7". A name without a number, such as plus, throws a
        // NumberFormatException, and an empty view throws a NullPointerException.
        return Integer.parseInt(image(activity, id).substring("lo_".length()));
    }

    /** Row k of the 당첨 번호 tab: the round's text and its seven numbers. */
    static String row(MainActivity activity, int k) {
        // For k = 10 the ids are lo_list10 and lo_101 to lo_107, because k and i are joined
        // without a separator.
        StringBuilder balls = new StringBuilder(text(activity, "lo_list" + k));
        for (int i = 1; i <= 7; i++) balls.append(' ').append(ball(activity, "lo_" + k + i));
        return balls.toString();
    }

    /** The 45 counts of the 번호 통계 tab, separated by spaces. */
    static String counts(MainActivity activity) {
        StringBuilder counts = new StringBuilder();
        // Only the first count gets no leading space, so 45 values give 44 separators.
        for (int n = 1; n <= 45; n++) counts.append(n == 1 ? "" : " ").append(text(activity, "tnum" + n));
        return counts.toString();
    }
}
