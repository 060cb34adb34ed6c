package com.zenrevo.mobein.news;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

// What the tests and the start share: the backend stand-in behind the proxy setting, Home with its
// answers in, and reading and touching the screen as a person would.
final class Screen {
    private static final Path DATA = Paths.get("stubs/server/data.json");
    /**
     * Zero means the shared backend has not started yet; afterwards it is reused for the rest of
     * the JVM.
     */
    private static int port;

    private Screen() {
    }

    // Home on the backend's own data file.
    static Home home() throws Exception {
        if (port == 0) {
            // Port 0 lets the system pick a free port.
            port = Backend.start(0, DATA).getAddress().getPort();
        }
        useBackend(port);
        return open();
    }

    // Points the app at a backend whose data file has target replaced.
    static void serve(String target, String replacement) throws Exception {
        // Each call starts another backend on its own copy of the data. The shared one is left as
        // it was.
        Path data = Files.createTempFile("data", ".json");
        // Every occurrence of target is replaced; a target that is absent leaves the data
        // unchanged without any error.
        Files.write(data, new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8).replace(target, replacement).getBytes(StandardCharsets.UTF_8));
        useBackend(Backend.start(0, data).getAddress().getPort());
    }

    private static void useBackend(int port) {
        // The settings are JVM-wide, so the last backend chosen serves every later request from
        // any host.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    // Opens Home as its launcher would, and waits until all three tabs hold their answers.
    static Home open() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // The list view for matches exists only once that tab's view is built. A news or video
        // count of 1 is the loading row alone, so more than 1 means an answer arrived.
        idleUntil(() -> home.findViewById(R.id.lvExpMatch) != null
                && ((ListView) home.findViewById(R.id.listNews)).getCount() > 1
                && ((ListView) home.findViewById(R.id.listVideos)).getCount() > 1
                && ((ExpandableListView) home.findViewById(R.id.lvExpMatch)).getExpandableListAdapter() != null);
        return home;
    }

    // Runs the main looper, its clock and frames included, until the condition holds; the answers come on Volley's threads.
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Waits at most 20 s of real time.
        long end = System.currentTimeMillis() + 20000;
        do {
            // idleFor also advances the looper's clock, so delayed posts and animations run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked only after one idle, so a condition that is always true
            // still runs pending main-looper work once.
            if (condition.getAsBoolean()) {
                return;
            }
            // The real sleep gives Volley's threads time to deliver.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out waiting for the screen");
    }

    // Lets answers that should change nothing arrive.
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 600;
        // A wait of 600 ms of real time, with the looper running throughout.
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    // The texts of a view and its children, in order, joined by " | ".
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup gives an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = texts(((ViewGroup) view).getChildAt(i));
            // Empty texts are skipped, so no separators appear twice.
            if (!child.isEmpty()) {
                texts.append(texts.length() > 0 ? " | " : "").append(child);
            }
        }
        return texts.toString();
    }

    static void selectTab(int position) throws InterruptedException {
        ((ViewGroup) TabsFragment.tabLayout.getChildAt(0)).getChildAt(position).performClick();
        idleUntil(() -> true);
    }

    // A finger pulling down from the top of the view.
    static void pull(View view) {
        long now = SystemClock.uptimeMillis();
        // A drag from y 10 to y 400 at x 100, a pull of 390 px within 100 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    static void installTvApp() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.mobein.tv";
        info.activityInfo.name = "com.mobein.tv.Main";
        // The intent matches the launcher query for the TV package, so only that query resolves.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.mobein.tv");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);
    }
}
