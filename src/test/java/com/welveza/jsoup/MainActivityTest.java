/*
 * Runs MainActivity under Robolectric against a real local HTTP server (LottoServer) that serves
 * statistics computed from a temporary draws file, and checks what the four tabs show. Each test
 * gets a fresh server on a free port, published through the lotto.server system property, and a
 * paused executor that holds the activity's AsyncTask work. Building the activity only queues the
 * download. A test calls StartApp.fetch to run it and deliver the result, so it can check state
 * before and after, and can change the file or stop the server between fetches. Views are read
 * through StartApp's static helpers.
 */
package com.welveza.jsoup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.welveza.jsoup.StartApp.ball;
import static com.welveza.jsoup.StartApp.counts;
import static com.welveza.jsoup.StartApp.fetch;
import static com.welveza.jsoup.StartApp.id;
import static com.welveza.jsoup.StartApp.image;
import static com.welveza.jsoup.StartApp.row;
import static com.welveza.jsoup.StartApp.text;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TabHost;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import lottoserver.LottoServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // Eleven rounds, not in order: the oldest, 1001, is not among the latest ten.
    private static final String DRAWS = "1003 1 2 3 4 5 6 7\n1001 10 11 12 13 14 15 16\n"
            + "1002 20 21 22 23 24 25 26\n1004 30 31 32 33 34 35 36\n1005 40 41 42 43 44 45 1\n"
            + "1006 2 12 22 32 42 3 13\n1007 5 9 17 28 37 44 8\n1008 6 7 8 9 10 11 12\n"
            + "1009 18 19 27 29 38 39 45\n1010 1 10 20 30 40 45 33\n1011 3 14 25 31 36 43 2\n";

    /**
     * JUnit makes a new test instance per test method, so every test gets a fresh executor, and
     * nothing queued here runs until fetch(executor) is called.
     */
    private final PausedExecutorService executor = new PausedExecutorService();
    /**
     * The server reads this file again on every request, so rewriting it mid-test changes what the
     * next fetch returns.
     */
    private Path draws;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // This must come before any activity is built, so the AsyncTask that MainActivity starts
        // during setup() waits in executor.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        draws = Files.createTempFile("draws", ".txt");
        Files.write(draws, DRAWS.getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port, which is read back on the next line, so
        // repeated runs don't collide on a fixed port.
        server = LottoServer.start(0, draws);
        System.setProperty("lotto.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() throws Exception {
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        server.stop(0);
        Files.delete(draws);
        // The property is cleared so that no later test class sees the address of a stopped
        // server.
        System.clearProperty("lotto.server");
    }

    /** Calls the listener that MainActivity set on swipelayout, as a pull down would. */
    private static void refresh(MainActivity activity) {
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection and calling onRefresh runs the activity's refresh path without simulating a
        // drag, and ReflectionHelpers fails the test if the field is not there.
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipelayout);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    @Test
    public void startShowsTheFourTabs() {
        // setup() takes the activity through its start-up lifecycle, but the executor is paused,
        // so nothing has been downloaded when the toast and the tabs are checked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("데이터를 받아오는 중입니다.", ShadowToast.getTextOfLatestToast());
        TabHost host = activity.findViewById(R.id.tabHost1);
        String[] labels = {"당첨 번호", "색상 통계", "번호 통계", "번호 생성"};
        for (int i = 1; i <= 4; i++) {
            // The tags run from Tab Spec 1 to Tab Spec 4, and each tab's content view is looked up
            // by name, content1 to content4, through id().
            TabHost.TabSpec spec = shadowOf(host).getSpecByTag("Tab Spec " + i);
            assertEquals(labels[i - 1], shadowOf(spec).getIndicatorLabel());
            assertEquals(id(activity, "content" + i), shadowOf(spec).getContentViewId());
        }
    }

    @Test
    public void fetchFillsTheThreeDataTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This runs the queued download and then its onPostExecute; before it runs, the tabs hold
        // their defaults.
        fetch(executor);

        // The counts for 1 to 45 cover all eleven rounds, bonus included. Number 1 appears in
        // 1003, in 1010 and as 1005's bonus, giving the first 3; number 10 appears in 1001, 1008
        // and 1010, so round 1001 counts here even though no row lists it.
        assertEquals("3 3 3 1 2 2 2 2 2 3 2 3 2 2 1 1 1 1 1 2 1 2 1 1 2 1 1 1 1 2 2 2 2 1 1 2 1 1 1 2 1 2 2 2 3",
                counts(activity));
        // Rows run newest first and keep each round's file order, with the bonus last. Row 1 is
        // 1011, row 7 is 1005 and row 10 is 1002, the oldest of the latest ten, so 1001 is
        // dropped.
        assertEquals("1011회 3 14 25 31 36 43 2", row(activity, 1));
        assertEquals("1005회 40 41 42 43 44 45 1", row(activity, 7));
        assertEquals("1002회 20 21 22 23 24 25 26", row(activity, 10));
        for (int k = 1; k <= 10; k++) assertEquals("plus", image(activity, "plus_img" + k));

        PieChart chart = activity.findViewById(R.id.piechart);
        PieDataSet slices = chart.getData().getDataSet();
        String[] labels = {"1 ~ 10번", "11 ~ 20번", "21 ~ 30번", "31 ~ 40번", "41 ~ 45번"};
        // Each sum is the total of the counts asserted above for that range, e.g.
        // 3+3+3+1+2+2+2+2+2+3 = 23 for 1 to 10. The five sums add up to 77, which is eleven rounds
        // times seven numbers.
        int[] groupSums = {23, 16, 13, 15, 10};
        assertEquals(5, slices.getEntryCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(labels[i], slices.getEntryForIndex(i).getLabel());
            // Slices hold percentages of all 77 drawn numbers, so the first is 23 * 100 / 77,
            // about 29.87; the tolerance absorbs float rounding.
            assertEquals(groupSums[i] * 100f / 77, slices.getEntryForIndex(i).getValue(), 0.001f);
        }
        assertEquals(Color.rgb(255, 255, 0), (int) slices.getColors().get(0));
        assertEquals(Color.rgb(173, 255, 47), (int) slices.getColors().get(4));
        assertEquals("보너스 번호 포함", chart.getDescription().getText());
    }

    @Test
    public void generatorDrawsSevenDistinctNumbers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Twenty clicks give the random draw many chances to break a rule, where a single click
        // could pass by luck.
        for (int click = 0; click < 20; click++) {
            activity.findViewById(R.id.randomnum).performClick();
            assertEquals("번호를 생성합니다.", ShadowToast.getTextOfLatestToast());
            // The array is indexed by the number itself, so slot 0 stays unused.
            boolean[] seen = new boolean[46];
            // Starting at 0 means the first number only has to be positive.
            int previous = 0;
            for (int i = 1; i <= 7; i++) {
                int number = ball(activity, "randomimg" + i);
                // The range test comes first, so && never indexes seen with a number outside 1 to
                // 45.
                assertTrue(number >= 1 && number <= 45 && !seen[number]);
                seen[number] = true;
                // The first six numbers must rise strictly; the seventh, shown after the plus
                // image, only has to differ from them.
                if (i < 7) assertTrue(number > previous);
                previous = number;
            }
            assertEquals("plus", image(activity, "randomplusimg"));
        }
    }

    @Test
    public void refreshShowsTheChangedDraws() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fetch(executor);
        // Round 1012 is added after the first fetch, and the server rereads the file, so only the
        // refresh can pick it up.
        Files.write(draws, (DRAWS + "1012 9 10 11 12 13 45 44\n").getBytes(StandardCharsets.UTF_8));

        refresh(activity);
        assertEquals("데이터를 갱신하는 중입니다.", ShadowToast.getTextOfLatestToast());
        // The refresh queued a new download in the same executor, and this call runs it.
        fetch(executor);

        // Round 1012 now heads the list and pushes 1002 out, so row 10 becomes 1003.
        assertEquals("1012회 9 10 11 12 13 45 44", row(activity, 1));
        assertEquals("1003회 1 2 3 4 5 6 7", row(activity, 10));
        // Before the refresh, 9 was counted twice (1007, 1008) and 45 three times (1005, 1009,
        // 1010); 1012 draws both, giving 3 and 4.
        assertEquals("3", text(activity, "tnum9"));
        assertEquals("4", text(activity, "tnum45"));
    }

    @Test
    public void serverDownKeepsOldOrDefaultValues() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fetch(executor);
        // The server is stopped only after a good fetch, so the next fetch fails while the first
        // one's data is on screen.
        server.stop(0);

        refresh(activity);
        fetch(executor);
        // A failed refresh leaves the rows and counts from the earlier fetch in place.
        assertEquals("1011회 3 14 25 31 36 43 2", row(activity, 1));
        assertEquals("3", text(activity, "tnum45"));

        // This second activity is built while the server is down, so it never gets data; its
        // queued fetch runs from the same executor.
        MainActivity withoutData = Robolectric.buildActivity(MainActivity.class).setup().get();
        fetch(executor);
        // A failed fetch must not close the activity.
        assertFalse(withoutData.isFinishing());
        // Without data, the counts show 0, the round text is empty, and the ball and plus images
        // have no drawable, so image() gives null.
        assertEquals("0", text(withoutData, "tnum1"));
        assertEquals("", text(withoutData, "lo_list1"));
        assertNull(image(withoutData, "lo_11"));
        assertNull(image(withoutData, "plus_img1"));
    }
}
