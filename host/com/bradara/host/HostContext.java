package com.bradara.host;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's service binding, as Android does it: an explicit intent to one of the app's services creates the
 * service when it is not running, asks it onBind and hands the binder to the connection on the main thread; an
 * implicit intent is refused as Android 5 and later refuse it. Services the host starts (Host) are the same
 * instances; a new test's application starts with none (the previous test's are destroyed). Registered for every test and the start in robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class HostContext extends ShadowContextImpl {
    /** The app's running services by class name. */
    static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    private static final Map<ServiceConnection, String> BOUND = new IdentityHashMap<>();
    /** The services started (startService) and not stopped, by class name. */
    static final Set<String> STARTED = new HashSet<>();
    /** The application the running services belong to: a new test's application starts with none. */
    private static Application application;

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        if (intent.getComponent() == null && intent.getPackage() == null) {
            throw new IllegalArgumentException("Service Intent must be explicit: " + intent);
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            if (info == null) {
                return false;
            }
            component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        final ComponentName name = component;
        final IBinder binder = service(name.getClassName(), intent).get().onBind(intent);
        BOUND.put(connection, name.getClassName());
        new Handler(Looper.getMainLooper()).post(() -> connection.onServiceConnected(name, binder));
        return true;
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection connection) {
        String name = BOUND.remove(connection);
        if (name != null) {
            stopIfUnused(name);
        }
    }

    /** As Android does: a service neither started nor bound any more is unbound and destroyed. */
    static void stopIfUnused(String className) {
        if (!STARTED.contains(className) && !BOUND.containsValue(className) && running().containsKey(className)) {
            running().remove(className).unbind().destroy();
        }
    }

    /** The running service of that class, created (onCreate) when it is not running. */
    @SuppressWarnings("unchecked")
    static ServiceController<? extends Service> service(String className, Intent intent) {
        ServiceController<? extends Service> c = running().get(className);
        if (c == null) {
            try {
                c = Robolectric.buildService((Class<? extends Service>) Class.forName(className), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
            SERVICES.put(className, c);
        }
        return c;
    }

    /** The running services of this test's application. */
    static Map<String, ServiceController<? extends Service>> running() {
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            for (ServiceController<? extends Service> c : SERVICES.values()) {
                try {
                    c.destroy();
                } catch (RuntimeException e) {
                    // its receivers went with the previous test's application
                }
            }
            SERVICES.clear();
            BOUND.clear();
            STARTED.clear();
        }
        return SERVICES;
    }
}
