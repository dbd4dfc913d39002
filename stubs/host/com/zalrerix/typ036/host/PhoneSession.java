/*
 * Stand-in for the phone (not served by any registry): under Robolectric it does what Android, the
 * radio and the user's finger would do. It starts the manifest's launcher activity, follows every
 * started activity, finish and result on a back stack, reads typed commands from stdin (one a line)
 * and after each prints the screen: the top activity, its title and every visible view with an id,
 * the dialogs and popups over it and the new toasts.
 */
package com.zalrerix.typ036.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PhoneSession {

    /** One activity on the back stack. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity activity;
        final Intent intent;
        final int requestCode;
        final Activity caller;
        boolean resumed = true;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Activity caller) {
            this.controller = controller;
            this.activity = controller.get();
            this.intent = intent;
            this.requestCode = requestCode;
            this.caller = caller;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Entry> stack = new ArrayList<>();
    /** The SSIDs in range (the last `wifi` command). */
    private final List<String> inRange = new ArrayList<>();
    private int toastsShown;

    @Test
    public void sdkExample() {
        SdkExample.run(System.out);
    }

    @Test
    public void phone() throws Exception {
        // The phone's state: location allowed for the app and turned on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        app.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle();
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split("\\s+");
            if (words[0].equals("quit")) {
                break;
            }
            try {
                if (command(words, line)) {
                    settle();
                    show();
                }
            } catch (NumberFormatException e) {
                error("not a number: " + e.getMessage());
            } catch (Throwable t) {
                System.out.println("error: " + t);
                t.printStackTrace(System.out);
            }
        }
    }

    /** Runs one command; false when it only printed an error. */
    private boolean command(String[] w, String line) throws Exception {
        switch (w[0]) {
            case "show":
                return true;
            case "click":
            case "type":
            case "pull": {
                if (w.length < (w[0].equals("type") ? 3 : 2)) {
                    return error("usage: " + w[0] + " <id>" + (w[0].equals("type") ? " <text>" : ""));
                }
                View view = find(w[1]);
                if (view == null) {
                    return false;
                }
                if (w[0].equals("type") ? !view.onCheckIsTextEditor() : w[0].equals("pull") && !(view instanceof SmartRefreshLayout)) {
                    return error(w[1] + " is a " + view.getClass().getSimpleName());
                }
                if (w[0].equals("type")) {
                    String text = line.split("\\s+", 3)[2];
                    // Unlike typing on a device, the whole text is set in one step with no key
                    // events. Text watchers fire once and key listeners never fire.
                    view.requestFocus();
                    ((TextView) view).setText(text);
                } else if (w[0].equals("pull")) {
                    ((SmartRefreshLayout) view).autoRefresh();
                } else {
                    click(view);
                }
                return true;
            }
            case "item": {
                if (w.length < 3) {
                    return error("usage: item <listId> <position>");
                }
                View view = find(w[1]);
                if (view == null) {
                    return false;
                }
                return item(view, Integer.parseInt(w[2]));
            }
            case "back": {
                View root = topWindow();
                if (root == null) {
                    return error("no activity");
                }
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                return true;
            }
            case "wait":
                if (w.length < 2) {
                    return error("usage: wait <ms>");
                }
                // The looper's clock moves in 100 ms steps, with a shorter last step for the rest,
                // but each step sleeps only 10 ms of real time. App timers therefore run far
                // faster than background threads can keep up with. For example, wait 250 idles
                // 100, 100, then 50 ms.
                for (long left = Long.parseLong(w[1]); left > 0; left -= 100) {
                    ShadowLooper.idleMainLooper(Math.min(100, left), TimeUnit.MILLISECONDS);
                    Thread.sleep(10);
                    radio();
                    follow();
                }
                return true;
            case "start":
                return start(w);
            case "wifi":
                wifi(Arrays.asList(w).subList(1, w.length));
                return true;
            default:
                return error("unknown command " + w[0]
                        + " (show, click, type, item, back, wait, start, wifi, pull, quit)");
        }
    }

    private static boolean error(String message) {
        System.out.println("error: " + message);
        return false;
    }

    /** A finger tap: the view, or the nearest parent that takes the tap (a list row: the item). */
    private void click(View view) {
        if (!view.isEnabled()) {
            System.out.println("(disabled: nothing happens)");
            return;
        }
        View target = view;
        while (!target.hasOnClickListeners() && !target.isClickable() && target.getParent() instanceof View) {
            View parent = (View) target.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            target = parent;
        }
        if (target.hasOnClickListeners() || target.isClickable()) {
            target.performClick();
            return;
        }
        // Nothing takes a click (a view that reads touches itself, e.g. a slider): the finger goes
        // down and up at its centre.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** A tap on the row at position of a list, grid or recycler view. */
    private boolean item(View view, int position) {
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            if (position < 0 || position >= list.getCount()) {
                return error("no item " + position + " (" + list.getCount() + " items)");
            }
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            if (row != null && row.hasOnClickListeners()) {
                // A row with its own listener takes the tap itself.
                row.performClick();
            } else {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
            return true;
        }
        if (view instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) view;
            int count = recycler.getAdapter() == null ? 0 : recycler.getAdapter().getItemCount();
            if (position < 0 || position >= count) {
                return error("no item " + position + " (" + count + " items)");
            }
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                recycler.scrollToPosition(position);
                recycler.measure(View.MeasureSpec.makeMeasureSpec(recycler.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(recycler.getHeight(), View.MeasureSpec.EXACTLY));
                recycler.layout(recycler.getLeft(), recycler.getTop(), recycler.getRight(), recycler.getBottom());
                holder = recycler.findViewHolderForAdapterPosition(position);
            }
            if (holder == null) {
                return error("item " + position + " is not laid out");
            }
            View target = clickable(holder.itemView);
            (target == null ? holder.itemView : target).performClick();
            return true;
        }
        return error(view.getClass().getSimpleName() + " is no list");
    }

    /** The view or its first descendant that has a click listener. */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** As `am start` does: the manifest's activity of that simple name, with the extras given. */
    private boolean start(String[] w) throws Exception {
        if (w.length < 2) {
            return error("start <ActivitySimpleName> [key=value ...]");
        }
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            if (info.name.endsWith("." + w[1])) {
                Intent intent = new Intent().setComponent(new ComponentName(info.packageName, info.name));
                for (int i = 2; i < w.length; i++) {
                    String[] pair = w[i].split("=", 2);
                    String value = pair.length > 1 ? pair[1] : "";
                    // Unlike am start, which takes explicit type options, the type is guessed from
                    // the value. One to nine digits with an optional minus give an int, true or
                    // false gives a boolean, and anything else is a String. A key with no '=' gets
                    // an empty String.
                    if (value.matches("-?\\d{1,9}")) {
                        intent.putExtra(pair[0], Integer.parseInt(value));
                    } else if (value.equals("true") || value.equals("false")) {
                        intent.putExtra(pair[0], Boolean.parseBoolean(value));
                    } else {
                        intent.putExtra(pair[0], value);
                    }
                }
                app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }
        }
        return error("no activity " + w[1] + " in the manifest");
    }

    /** The radio: these SSIDs are in range now. */
    private void wifi(List<String> ssids) {
        inRange.clear();
        inRange.addAll(ssids);
        List<ScanResult> results = new ArrayList<>();
        for (int i = 0; i < ssids.size(); i++) {
            // Every network gets a made-up BSSID ending in its 1-based place, a signal of -50 dBm
            // minus its index, and 2412 MHz. These are not values a real scan would report.
            results.add(ShadowScanResult.newInstance(ssids.get(i), String.format("02:00:00:00:00:%02x", i + 1),
                    "[ESS]", -50 - i, 2412));
        }
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(results);
        radio();
    }

    /** Joins the network the app enabled when it is in range (the connection info names it, quoted). */
    private void radio() {
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ShadowWifiManager shadow = shadowOf(wifiManager);
        Pair<Integer, Boolean> enabled = shadow.getLastEnabledNetwork();
        WifiConfiguration config = enabled == null ? null : shadow.getWifiConfiguration(enabled.first);
        if (config == null || config.SSID == null) {
            return;
        }
        String ssid = config.SSID.replaceAll("^\"|\"$", "");
        String quoted = "\"" + ssid + "\"";
        WifiInfo current = wifiManager.getConnectionInfo();
        // Joining is instant and checks no password. Unlike on a device, a network that leaves
        // range does not drop the connection.
        if (!inRange.contains(ssid) || (current != null && quoted.equals(current.getSSID()))) {
            return;
        }
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadowInfo = shadowOf(info);
        shadowInfo.setSSID(ssid);
        shadowInfo.setNetworkId(enabled.first);
        shadowInfo.setSupplicantState(SupplicantState.COMPLETED);
        shadow.setConnectionInfo(info);
        System.out.println("(wifi: joined " + info.getSSID() + ")");
    }

    /** Lets the app work: the main looper's due tasks and what background threads post to it. */
    private void settle() throws InterruptedException {
        long start = System.currentTimeMillis();
        long lastWork = start;
        while (true) {
            long now = System.currentTimeMillis();
            if (now - start > 3000 || (now - start >= 300 && now - lastWork >= 150)) {
                return;
            }
            boolean busy = !ShadowLooper.shadowMainLooper().isIdle();
            // Only tasks already due run here; the looper's clock does not move on its own as on a
            // device, so delayed posts wait for a wait command. Settling ends after 3 s of real
            // time, or once 300 ms have passed with nothing happening for 150 ms.
            ShadowLooper.idleMainLooper();
            radio();
            if (follow() || busy) {
                lastWork = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    // ---- the activity stack ----

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Starts the activities the app started and closes the finished ones; true when anything changed. */
    private boolean follow() {
        boolean changed = false;
        while (true) {
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            for (ShadowActivity.IntentForResult next; (next = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
                started.add(0, next);
            }
            shadowOf(app).clearNextStartedActivities();
            boolean closed = closeFinished();
            if (started.isEmpty() && !closed) {
                return changed;
            }
            changed = true;
            for (ShadowActivity.IntentForResult next : started) {
                launch(next.intent, next.requestCode);
            }
        }
    }

    private void launch(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            android.content.pm.ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
            component = resolved == null ? null
                    : new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name);
        }
        // An intent for another app, or one that nothing resolves, is only printed. A device would
        // open the other app's activity.
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("(started outside the app: " + intent + ")");
            return;
        }
        // Only the intent's flags decide reuse. The manifest's launchMode and task affinity are
        // not applied as Android applies them, and FLAG_ACTIVITY_NEW_TASK alone just stacks the
        // activity on the same list.
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(top(), false);
            }
        } else if ((flags & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)) != 0) {
            int index = stack.size() - 1;
            while (index >= 0 && !stack.get(index).activity.getClass().getName().equals(component.getClassName())) {
                index--;
            }
            boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
            if (index >= 0 && (clearTop || index == stack.size() - 1)) {
                while (stack.size() - 1 > index) {
                    close(top(), false);
                }
                if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    Entry entry = top();
                    pause(entry);
                    entry.controller.newIntent(intent);
                    resume(entry);
                    return;
                }
                close(top(), false);
            }
        }
        Entry below = top();
        if (below != null) {
            pause(below);
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no class " + component.getClassName(), e);
        }
        Entry entry = new Entry(Robolectric.buildActivity(type, intent), intent, requestCode,
                below == null ? null : below.activity);
        stack.add(entry);
        entry.controller.setup();
        // The activity below is always stopped, even when the new one is translucent or uses a
        // dialog theme. A device would leave it paused and visible in that case.
        if (below != null && stack.contains(below)) {
            stop(below);
        }
    }

    /** Closes every finished activity; the one that comes to the top is resumed. */
    private boolean closeFinished() {
        boolean closed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i < stack.size() && (stack.get(i).activity.isFinishing() || stack.get(i).activity.isDestroyed())) {
                close(stack.get(i), true);
                closed = true;
            }
        }
        return closed;
    }

    private void close(Entry entry, boolean resumeBelow) {
        boolean wasTop = entry == top();
        stack.remove(entry);
        pause(entry);
        if (entry.requestCode >= 0 && entry.caller != null && !entry.caller.isDestroyed()) {
            ShadowActivity child = shadowOf(entry.activity);
            shadowOf(entry.caller).receiveResult(entry.intent, child.getResultCode(), child.getResultIntent());
        }
        if (wasTop && resumeBelow && top() != null) {
            resume(top());
        }
        if (!entry.activity.isDestroyed()) {
            stop(entry);
            entry.controller.destroy();
        }
    }

    private static void pause(Entry entry) {
        if (entry.resumed) {
            entry.controller.pause();
            entry.resumed = false;
        }
    }

    private static void stop(Entry entry) {
        pause(entry);
        if (!entry.stopped) {
            entry.controller.stop();
            entry.stopped = true;
        }
    }

    /** As on a device, an activity that finished (say in onActivityResult) is not resumed. */
    private static void resume(Entry entry) {
        if (entry.activity.isFinishing()) {
            return;
        }
        if (entry.stopped) {
            entry.controller.restart();
            entry.stopped = false;
        }
        if (!entry.resumed) {
            entry.controller.resume();
            entry.resumed = true;
        }
    }

    // ---- the screen ----

    /** The windows on screen, bottom first: the top activity's, then dialogs and popups over it. */
    private List<View> windows() {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mParams");
        List<View> windows = new ArrayList<>();
        Entry top = top();
        View decor = top == null ? null : top.activity.getWindow().getDecorView();
        int from = decor == null ? 0 : views.indexOf(decor);
        if (decor != null) {
            windows.add(decor);
        }
        for (int i = Math.max(from, 0); i < views.size(); i++) {
            View view = views.get(i);
            if (params.get(i).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                    && view.getVisibility() == View.VISIBLE) {
                windows.add(view);
            }
        }
        return windows;
    }

    private View topWindow() {
        List<View> windows = windows();
        return windows.isEmpty() ? null : windows.get(windows.size() - 1);
    }

    /**
     * The shown view with that id name that a finger can reach: the top window first, and no
     * window under a modal one (a dialog or a focusable popup). Prints the error when there is none.
     */
    private View find(String idName) {
        List<View> windows = windows();
        boolean covered = false;
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), idName);
            if (found != null && !covered) {
                return found;
            }
            if (found != null) {
                error(idName + " is under a dialog or popup");
                return null;
            }
            int flags = ((WindowManager.LayoutParams) windows.get(i).getLayoutParams()).flags;
            covered |= (flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
        }
        error("no view " + idName);
        return null;
    }

    private View find(View view, String idName) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (idName.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), idName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The id's name; none for generated ids and the framework's layout ids (content, panels). */
    private String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            if (view instanceof ViewGroup && app.getResources().getResourcePackageName(view.getId()).equals("android")) {
                return null;
            }
            return app.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void show() {
        Entry top = top();
        if (top == null) {
            System.out.println("== (no activity)");
        }
        List<View> windows = windows();
        for (int i = 0; i < windows.size(); i++) {
            View window = windows.get(i);
            if (i == 0 && top != null) {
                View title = find(window, "base_title");
                System.out.println("== " + top.activity.getClass().getSimpleName()
                        + (title instanceof TextView && ((TextView) title).length() > 0
                        ? "  \"" + ((TextView) title).getText() + "\"" : ""));
            } else {
                boolean popup = window.getLayoutParams() instanceof WindowManager.LayoutParams
                        && ((WindowManager.LayoutParams) window.getLayoutParams()).type
                        >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                        && ((WindowManager.LayoutParams) window.getLayoutParams()).type
                        <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
                System.out.println("-- " + (popup ? "popup" : "dialog"));
            }
            print(window, "  ");
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsShown)), "text");
            System.out.println("toast: " + text);
        }
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = idName(view);
        if (name != null) {
            StringBuilder line = new StringBuilder(indent).append(name).append(' ')
                    .append(view.getClass().getSimpleName());
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                line.append(" \"").append(text.getText()).append('"');
                if (text.length() == 0 && text.getHint() != null) {
                    line.append(" hint=\"").append(text.getHint()).append('"');
                }
            }
            if (view instanceof CompoundButton) {
                line.append(" checked=").append(((CompoundButton) view).isChecked());
            }
            if (view instanceof WebView && ((WebView) view).getUrl() != null) {
                line.append(" url=\"").append(((WebView) view).getUrl()).append('"');
            }
            if (!view.isEnabled()) {
                line.append(" enabled=false");
            }
            System.out.println(line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                String inner = indent;
                if (group instanceof AdapterView || group instanceof RecyclerView) {
                    int position = group instanceof AdapterView
                            ? ((AdapterView<?>) group).getPositionForView(child)
                            : ((RecyclerView) group).getChildAdapterPosition(child);
                    System.out.println(indent + "  [" + position + "]"
                            + (child instanceof TextView && idName(child) == null ? " \"" + ((TextView) child).getText() + "\"" : ""));
                    inner = indent + "    ";
                }
                print(child, inner);
            }
        }
    }
}
