package com.bradara.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of running the app in Robolectric, as Android's activity manager would do it: it launches
 * activities and starts services that the app asks for, hands back activity results, keeps the running-task
 * list (CBoxUtils.getTopActivityName) pointing at the top activity, and lets the main looper run in step with
 * the clock while the app's own threads work. Used by the start (StartApp) and by tests.
 */
public final class Host {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone's clock shows the real time (Robolectric's starts in 1970), as the box's guide and catalogue need. */
    public Host() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The app asks the servers' replacements on this machine (AppStoreServer, CatalogServer), never the code's addresses.
        app.getSharedPreferences("softinfo", Context.MODE_PRIVATE).edit()
                .putString("upgrade_server", com.bradara.box.AppStoreServer.HOST)
                .putString("catalog_host", com.bradara.box.CatalogServer.HOST).commit();
        // The app is installed signed with the project's key.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                HostPackages.appSignatures();
    }
    /** The activity stack, top last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, Integer> requestCodes = new IdentityHashMap<>();
    /** Activities paused and stopped (under the top one), or finished in onCreate. */
    private final Set<Activity> stopped = Collections.newSetFromMap(new IdentityHashMap<>());
    /** Intents the host could not open (the system's screens): kept for the caller to read. */
    public final List<Intent> outside = new ArrayList<>();

    /** Launches the manifest's launcher activity. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(intent, -1);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the app for the given time, opening what it starts; returns the top activity. */
    public Activity run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
        return top();
    }

    /** Runs the app until the top activity is of the given class, or the time is up. */
    public Activity runUntil(Class<? extends Activity> cls, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && !cls.isInstance(top())) {
            step();
        }
        return top();
    }

    /** Runs the app until the condition holds; fails, naming the screen's texts, when the time is up. */
    public void until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() >= end) {
                throw new AssertionError("timed out; screen: " + texts());
            }
            step();
        }
    }

    /** One step: the main looper runs 50 ms of its clock while the app's threads get 50 ms. */
    public void step() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        handleServices();
        handleActivities();
    }

    private void handleActivities() {
        Map<Intent, Integer> forResult = new IdentityHashMap<>();
        for (ShadowActivity.IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            forResult.put(r.intent, r.requestCode);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            Integer code = forResult.get(intent);
            open(intent, code == null ? -1 : code);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                finish(i);
            }
        }
    }

    private Activity open(Intent intent, int requestCode) {
        Class<? extends Activity> cls = activityClass(intent);
        if (cls == null) {
            outside.add(intent);
            return top();
        }
        if (!stack.isEmpty() && stopped.add(top())) {
            stack.get(stack.size() - 1).pause().stop();
        }
        // Android lists the new activity as its task's top before the activity's first callbacks run.
        tasks(new ComponentName(app, cls));
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).create();
        if (c.get().isFinishing()) {
            // Android skips the start, resume and pause of an activity that finishes in onCreate.
            stopped.add(c.get());
        } else {
            c.start().postCreate(null).resume().visible().topActivityResumed(true);
        }
        stack.add(c);
        requestCodes.put(c.get(), requestCode);
        tasks();
        return c.get();
    }

    private void finish(int index) {
        ActivityController<? extends Activity> c = stack.remove(index);
        Activity done = c.get();
        boolean wasTop = index == stack.size();
        if (!stopped.remove(done)) {
            c.pause().stop();
        }
        c.destroy();
        Integer code = requestCodes.remove(done);
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> under = stack.get(stack.size() - 1);
            if (code != null && code >= 0) {
                ShadowActivity s = shadowOf(done);
                shadowOf(under.get()).receiveResult(done.getIntent(), s.getResultCode(), s.getResultIntent());
            }
            stopped.remove(under.get());
            under.restart().resume();
        }
        tasks();
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                return null;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            return (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private void handleServices() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            if (name == null) {
                continue;
            }
            HostContext.service(name, intent).withIntent(intent).startCommand(0, 1);
            HostContext.STARTED.add(name);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            if (intent.getComponent() != null) {
                HostContext.STARTED.remove(intent.getComponent().getClassName());
                HostContext.stopIfUnused(intent.getComponent().getClassName());
            }
        }
    }

    /** The running-task list that the app reads: its top activity. */
    private void tasks() {
        Activity top = top();
        tasks(top == null ? null : top.getComponentName());
    }

    private void tasks(ComponentName top) {
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        info.topActivity = top;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(top == null ? Collections.emptyList() : Collections.singletonList(info));
    }

    /** The texts on the screen: the top activity's views, the latest dialog and the latest toast. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        Activity top = top();
        if (top != null) {
            out.add("[" + top.getClass().getSimpleName() + "]");
            collect(top.getWindow().getDecorView(), out);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), out);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.add("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Writes the top activity's window as a PNG. */
    public void screenshot(File file) throws Exception {
        View decor = top().getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 1);
        int h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
