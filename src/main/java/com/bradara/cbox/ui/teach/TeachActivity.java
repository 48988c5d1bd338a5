/*
 * Setup guide screen that checks Wi-Fi is on and then lists nearby CBOX device networks for the
 * user to join. The listeners and TeachHandler share its package-visible views and fields: step (0
 * before a network is joined, 1 after), waitingForWifi, the password dialog and the WifiHelper.
 * Wi-Fi state broadcasts are received only between onResume and onPause. onResume also reads the
 * current state again to set the buttons, because changes made while paused are not seen.
 */
package com.bradara.cbox.ui.teach;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bradara.cbox.R;
import com.bradara.cbox.model.wifi.WifiNetwork;
import com.bradara.cbox.ui.loader.PasswordDialog;
import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.ListSorter;
import com.bradara.cbox.util.WifiCipherType;
import com.bradara.cbox.util.WifiConnector;
import com.bradara.cbox.util.WifiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * WIFI设置引导界面
 * 
 */
public class TeachActivity extends Activity {


    /**
     * Sized and centred in onCreate; the search container is given the very same LayoutParams
     * object.
     */
    private FrameLayout   wifiOpenContainer;
    private FrameLayout   deviceSearchContainer;
    LinearLayout  openContainer;
    ListView      wifiListView;
    ImageView     wifiStateImage;
    Button        wifiStateButton;
    Button        nextButton;

    /**
     * Created on the main thread in onCreate, so the messages WifiStateReceiver2 sends update
     * views on that thread.
     */
    Handler       handler;

    /**
     * 返回扫描到的CBOX设备Wi-Fi列表，按信号级别排序
     */
    public final List getWifiList() {
        // Only scan results accepted by CBoxUtils.isCBoxScanResult are kept; when none match, an
        // empty list is returned.
        List<WifiNetwork> cboxWifiNetworks = new ArrayList<WifiNetwork>();

        List<ScanResult> wifiList = wifiAdmin.scanWifi();
        for (ScanResult scanResult : wifiList) {
            if (CBoxUtils.isCBoxScanResult(scanResult)) {
                // 只添加CBOX设备
                WifiNetwork network = new WifiNetwork(scanResult);

                // 查询wifi信号级别
                int level = Math.abs(scanResult.level);
                // The absolute signal level goes into the network id slot: a level of -45 dBm
                // becomes 45, so a stronger signal gives a smaller number.
                network.setNetworkId(level);

                cboxWifiNetworks.add(network);
            }
        }

        ListSorter listSorter = new ListSorter();
        // The sort key method is named as a string, so the compiler cannot check that getLevel
        // exists on WifiNetwork.
        listSorter.sortBy(cboxWifiNetworks, "getLevel");

        return cboxWifiNetworks;

    }

    /**
     * 连接WIFI
     * 
     * @param SSID
     *            Wi-Fi ID
     * @param Password
     *            Wi-Fi密码
     * @param type
     *            Wi-Fi加密方式
     */
    public final boolean connectWifi(String SSID, String Password, WifiCipherType type) {
        // Builds a new WifiConnector over the WifiHelper's WifiManager on each call. Callers treat
        // a true result as success and move to step 1.
        WifiConnector connector = new WifiConnector(wifiAdmin.getWifiManager());
        return connector.connect(SSID, Password, type);
    }

    PasswordDialog      passwordDialog;
    WifiHelper          wifiAdmin;
    /**
     * 0 while the user is choosing a network, 1 after a connect attempt reports success;
     * NextClickListener branches on this value.
     */
    int                 step;
    /**
     * Made once with the activity so the same instance is registered in onResume and unregistered
     * in onPause.
     */
    private BroadcastReceiver wifiStateReceiver = new WifiStateReceiver2(this);

    /**
     * Set when the open-Wi-Fi button is pressed and cleared when the Wi-Fi enabled broadcast
     * arrives.
     */
    boolean             waitingForWifi;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.teach);
        wifiOpenContainer = (FrameLayout) findViewById(R.id.wifi_open_container);
        deviceSearchContainer = (FrameLayout) findViewById(R.id.device_seach_container);
        openContainer = (LinearLayout) findViewById(R.id.open_container);
        wifiListView = (ListView) findViewById(R.id.wifilist);
        // The search container and the list start hidden; the intro stays visible until the first
        // tap on the next button.
        deviceSearchContainer.setVisibility(View.GONE);
        wifiListView.setVisibility(View.GONE);

        wifiStateImage = (ImageView) findViewById(R.id.wifi_state);
        wifiStateButton = (Button) findViewById(R.id.wifi_state_button);
        nextButton = (Button) findViewById(R.id.teach_next);

        waitingForWifi = false;

        wifiAdmin = new WifiHelper(this);
        step = 0;

        // Must exist before onResume registers the receiver, because WifiStateReceiver2 sends its
        // messages through this handler.
        handler = new TeachHandler(this);

        this.getSystemService(Context.TELEPHONY_SERVICE);
        if (CBoxUtils.isLargeScreen()) {
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) wifiOpenContainer.getLayoutParams();
            // On large screens the box is sized from the height. For a height of 1080, width =
            // 1080*531/591 = 970 and height = 970*531/591 = 871, with integer division rounding
            // down.
            params.width = height * 531 / 591;
            params.height = params.width * 531 / 591;
            // Halving the leftover space centres the box; for a width of 1920 and a box 970 wide,
            // leftMargin = (1920-970)/2 = 475.
            params.leftMargin = (width - params.width) / 2;
            params.topMargin = (height - params.height) / 2;
            wifiOpenContainer.setLayoutParams(params);
            // Both containers share one LayoutParams object, so a later change to it affects both.
            deviceSearchContainer.setLayoutParams(params);
            
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) wifiOpenContainer.getLayoutParams();
            // Otherwise the box is sized from the width, with the inverse ratio for its height.
            // For a width of 720: 720*531/591 = 646 and 646*591/531 = 718.
            params.width = width * 531 / 591;
            params.height = params.width * 591 / 531;
            params.leftMargin = (width - params.width) / 2;
            params.topMargin = (height - params.height) / 2;
            wifiOpenContainer.setLayoutParams(params);
            deviceSearchContainer.setLayoutParams(params);
            
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        

        wifiStateButton.setOnClickListener(new WifiOpenClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume. Unregistering a receiver that is not registered
        // throws, so the two calls must stay paired.
        unregisterReceiver(wifiStateReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("TeachActivity", "onResume ... ");
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Registered here so that state broadcasts are handled only while the screen is in the
        // foreground.
        this.registerReceiver(wifiStateReceiver, mFilter);

        Log.i("TeachActivity", " mWifiAdmin.getWifiState() = " + wifiAdmin.isWifiConnected());
        // Already on a Wi-Fi network: show Wi-Fi as ready and allow the next step.
        if (wifiAdmin.isWifiConnected()) {
            wifiStateImage.setBackgroundResource(R.drawable.wifi_enable);
            wifiStateButton.setEnabled(false);
            wifiStateButton.setText(R.string.wifi_ready);
            nextButton.setEnabled(true);
            Log.i("TeachActivity", wifiAdmin.getConnectionInfoString());
        } else {
            // WifiStateReceiver2 compares the same getWifiState value with
            // WifiManager.WIFI_STATE_ENABLED, which is 3, so this branch covers a radio that is on
            // but not reported as connected.
            if (wifiAdmin.getWifiState() == 3) {

                boolean wifiConnected = false;
                ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager != null) {
                    NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // Ready is shown only when the Wi-Fi network is neither connected nor
                    // connecting; otherwise the code falls through to the disabled state below.
                    wifiConnected = networkInfo.getState() == NetworkInfo.State.CONNECTED
                            || networkInfo.getState() == NetworkInfo.State.CONNECTING;
                }

                if (!wifiConnected) {
                    Log.i("TeachActivity", " onResume ...33");
                    wifiStateImage.setBackgroundResource(R.drawable.wifi_enable);
                    wifiStateButton.setEnabled(false);
                    wifiStateButton.setText(R.string.wifi_ready);
                    nextButton.setEnabled(true);
                    return;
                }
            }
            // Reached when Wi-Fi is off or by the fall-through above: the next button is blocked
            // and the open-Wi-Fi button is offered.
            wifiStateImage.setBackgroundResource(R.drawable.wifi_disable);
            nextButton.setEnabled(false);
            wifiStateButton.setEnabled(true);
            wifiStateButton.setText(R.string.wifiopen);
        }
    }

}
