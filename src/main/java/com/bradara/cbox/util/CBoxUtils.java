/*
 * Static helpers used across the app: screen metrics and a large-screen test, IPv4 formatting, a
 * UDP port probe, theme lookup, Wi-Fi prompts and settings launch, and routing of input-method
 * events to VimeActivity. Most methods stand alone. The two vime handlers both ask
 * getTopActivityName which activity is on top, then either broadcast the event to a running
 * VimeActivity or start it. The public static fields are process-wide shared state with no
 * locking. The SSID and device-name checks filter Wi-Fi networks and DLNA devices by fixed name
 * prefixes.
 */
package com.bradara.cbox.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.bradara.cbox.R;
import com.bradara.cbox.sensor.DeviceEvent;
import com.bradara.cbox.sensor.EventMessage;
import com.bradara.cbox.services.input.InputConfigParser;
import com.bradara.cbox.services.vime.VimeNetService;
import com.bradara.cbox.ui.CBoxMainActivity;
import com.bradara.cbox.ui.vime.VimeActivity;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.videolan.vlc.VLCApplication;

public final class CBoxUtils {
    public static int sequence = 0;
    public static int retryCount = 0;
    public static int version = 0;
    public static int themeId;
    public static Bitmap logoBitmap = null;

    public static com.selnelor.dlna.model.DlnaItem device = null;

    public static String currentSsid = null;

    public static List deviceList = new ArrayList();

    public static List portList = new ArrayList();

    public static int lastState = 0;

    /**
     * Reads widthPixels from the activity's current resources, so the result follows orientation
     * changes.
     */
    public static int getScreenWidth(Activity activity)
    {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static String intToIp(int ip)
    {
        StringBuilder builder = new StringBuilder();
        builder.append(ip & 0xFF).append(".");
        // The shift is arithmetic, so sign bits fill from the left, but each value is masked with
        // 0xFF before it is appended, so a negative int still yields four octets from 0 to 255.
        ip >>= 8;
        builder.append(ip & 0xFF).append(".");
        ip >>= 8;
        builder.append(ip & 0xFF).append(".");
        ip >>= 8;
        builder.append(ip & 0xFF);
        return builder.toString();
    }

    /**
     * Returns the text before the first colon, so "host:8080" becomes "host". If the split yields
     * no parts, as for input made only of colons, the input is returned unchanged.
     */
    public static String stripPort(String address)
    {
        String[] parts = address.split(":");

        if ((parts != null) && (parts.length > 0)) {
            return parts[0];
        }
        return address;
    }

    public static boolean enabled = true;

    public static boolean debug = false;

    /**
     * Each candidate port gets its own PortChecker thread, which adds the port to the shared list
     * only if a UDP socket can bind to it. The list is returned while those threads may still be
     * running, so its contents at return cover only the threads that have already finished.
     */
    public static List scanPorts() {

        List list = new ArrayList();
        // Covers ports 64000 to 64999, which is 1000 candidates.
        for (int i = 64000; i < 65000; i++)
        {
            new StringBuilder(" port =\u3000").append(i).toString();

            // Stops starting new probes once more than 200 bindable ports have been recorded by
            // finished threads.
            if (list.size() > 200) {
                break;
            }
            new PortChecker(i, list).start();
        }

        new StringBuilder(" size() = ").append(list.size()).toString();

        return list;
    }

    public static boolean dialogShowing = false;

    private static Dialog dialog = null;

    /**
     * Maps the "theme" preference to a background drawable: 1 to new_portal_background, 2 to
     * background, 3 to themestreamcolor and 4 to thememeizi.
     */
    public static int getThemeBackground(){

        int theme = 1;
        int vl = R.drawable.new_portal_background;

        // If the preferences cannot be read, the exception is logged and theme stays 1.
        try {
            theme = CBoxMainActivity.getPrefs().getInt("theme", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // There is no default branch, so any value outside 1 to 4 keeps the theme-1 drawable set
        // above.
        switch(theme){
            case 1:
                vl =   R.drawable.new_portal_background;;
                break;
            case 2:
                vl = R.drawable.background;
                break;
            case 3:
                vl = R.drawable.themestreamcolor;
                break;
            case 4:
                vl = R.drawable.thememeizi;
                break;
        }

        return vl;
    }

    /**
     * Asks ActivityManager for at most one running task and returns the class name of that task's
     * top activity. Both vime handlers compare this name against VimeActivity.
     */
    public static String getTopActivityName(Context pContext)
    {
        ActivityManager activityManager = (ActivityManager) (pContext
                .getSystemService(android.content.Context.ACTIVITY_SERVICE));
        // If the returned list is empty, get(0) throws IndexOutOfBoundsException; no guard is
        // present.
        List runningTaskInfos = activityManager.getRunningTasks(1);
        String vlcActivityClassName = ((ActivityManager.RunningTaskInfo) runningTaskInfos
                .get(0)).topActivity.getClassName();
        return vlcActivityClassName;
    }

    /**
     * The result is just WifiHelper.isWifiConnected() for this activity.
     */
    public static boolean isDmpRunning(Activity context){
        WifiHelper helper = new WifiHelper(context);
        return helper.isWifiConnected();
    }

    /**
     * Chooses between two dialogs by Wi-Fi state. When connected, the positive button opens system
     * Wi-Fi settings. When not connected, it starts LoaderActivity and finishes this activity.
     * Both negative buttons only cancel the dialog.
     */
    public static void showWifiDialog(final Activity context){
        WifiHelper helper = new WifiHelper(context);
        if(helper.isWifiConnected()){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.dmsnotfind);
            builder.setTitle(R.string.action);
            builder.setPositiveButton(R.string.changewifi, new WifiSettingsClickListener(context));
            builder.setNegativeButton(R.string.cancel, new CancelClickListener());
            builder.create().show();
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.wifinoopen);
            builder.setTitle(R.string.action);
            builder.setPositiveButton(R.string.wifiopen, new LoaderClickListener(context));
            builder.setNegativeButton(R.string.cancel, new DismissClickListener());
            builder.create().show();
        }
    }

    /**
     * Estimates the diagonal in inches from the pixel diagonal and density × 160, which stands in
     * for dots per inch, and reports large when it exceeds 6.
     */
    public static boolean isLargeScreen(){

        boolean isLargeScreen = false;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) VLCApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        Log.v("CBoxUtils", "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u5f53\u524d\u624b\u673a/PAD\u7684\u53c2\u6570\u4e3a\uff1a");
        Log.v("CBoxUtils", "宽度（像素）："+ displayMetrics.widthPixels);
        Log.v("CBoxUtils", "高度（像素）："+ displayMetrics.heightPixels);
        Log.v("CBoxUtils", "密度："+ displayMetrics.density);
        Log.v("CBoxUtils", "一英寸多少个像素："+displayMetrics.density*160);
        double X = Math.pow(displayMetrics.widthPixels, 2);
        double Y = Math.pow(displayMetrics.heightPixels, 2);
        //屏幕对角线的长度（英寸）
        double screenInches = Math.sqrt(X + Y) / (displayMetrics.density * 160);
        Log.v("CBoxUtils", "屏幕尺寸为：" + screenInches);
        // The test is strict, so exactly 6.0 inches counts as not large.
        if(screenInches > 6.0){
            isLargeScreen = true;
        }

        return isLargeScreen;
    }

    public static void openWifiSettings(Context context) {
        Intent intent = null;

        // API levels above 10 use the standard Wi-Fi settings action. Older levels start the
        // settings app's wireless screen by explicit component name.
        if(Build.VERSION.SDK_INT > 10){
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        }else{
            intent = new Intent();
            ComponentName component = new ComponentName("com.android.settings",  "com.android.settings.WirelessSettings");
            intent.setComponent(component);
            intent.setAction("android.intent.action.VIEW");
        }
        // Called with a non-Activity context, this would need FLAG_ACTIVITY_NEW_TASK, which is not
        // set here.
        context.startActivity(intent);
    }

    /**
     * Parses the event's data string as configuration XML into an EventMessage. Only messages
     * named "ime" with a non-null style are acted on.
     */
    public static void handleVimeEvent(Activity context, DeviceEvent event) {
        Log.i("CBOX", "vime ... 000");
        EventMessage vimeEvent = null;
        try {
            // A parse failure is logged and vimeEvent stays null, so the null check below turns
            // the call into a no-op.
            vimeEvent = InputConfigParser.parse(new ByteArrayInputStream(event.getData().getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(vimeEvent != null && vimeEvent.getStyle() != null){
            Log.i("CBOX", "vime ... 1");

            if ("ime".equals(vimeEvent.getName())) {
                Log.i("CBOX", " event.getStyle() = " + vimeEvent.getStyle());
                String activityName =  CBoxUtils.getTopActivityName(context);
                // When VimeActivity is already on top, the event is broadcast with action
                // "vime_action" so that instance handles it instead of a second one being started.
                if(activityName.equals("com.bradara.cbox.ui.vime.VimeActivity")){
                    Intent intent = new Intent();
                    intent.setAction("vime_action");
                    intent.putExtra("vime_event", vimeEvent);
                    context.sendBroadcast(intent);
                }else{
                    // "open" starts VimeActivity with the event as an extra. No new-task flag is
                    // needed because the context is an Activity.
                    if (vimeEvent.getStyle().equals("open")) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName((Context)context,VimeActivity.class));
                        intent.putExtra("vime_event", vimeEvent);
                        context.startActivity(intent);
                    }
                    // "close" only cancels the static dialog when one is held; otherwise nothing
                    // happens.
                    if(vimeEvent.getStyle().equals("close")){
                        if(dialog != null)
                            dialog.cancel();
                    }
                }
            }
        }
    }

    /**
     * The service-side version of handleVimeEvent. It receives an already parsed event and handles
     * only "open" when VimeActivity is not on top. A null style throws NullPointerException here
     * because there is no null check.
     */
    public static void dispatchVimeEvent(EventMessage event, VimeNetService service){
        String activityName = getTopActivityName(service);
        if(activityName.equals("com.bradara.cbox.ui.vime.VimeActivity")){
            Intent intent = new Intent();
            intent.setAction("vime_action");
            intent.putExtra("vime_event", event);
            service.sendBroadcast(intent);
        }else{
            if (event.getStyle().equals("open")) {
                Intent intent = new Intent();
                // Required because startActivity is called from a Service, which has no task of
                // its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName((Context)service,VimeActivity.class));
                intent.putExtra("vime_event", event);
                service.startActivity(intent);
            }
        }
    }

    public static List eventList = new ArrayList();

    /**
     * Accepts the prefix both bare and with a leading double quote, since SSIDs can come back
     * wrapped in quotes.
     */
    public static boolean isCBoxScanResult(ScanResult r) {
        return r != null && r.SSID != null && (r.SSID.startsWith("Examplenet_") || r.SSID.startsWith("\"Examplenet_"));
    }

    public static boolean isCBoxWifi(WifiInfo r) {
        return r != null && r.getSSID() != null && (r.getSSID().startsWith("Examplenet_") || r.getSSID().startsWith("\"Examplenet_"));
    }

    /**
     * True only when d.getFriendlyName() is non-null and starts with the fixed prefix.
     */
    public static boolean isCBoxDevice(com.selnelor.dlna.model.DlnaEvent d) {
        return d != null && d.getFriendlyName() != null && d.getFriendlyName().startsWith("示例智能终端");
    }




}
