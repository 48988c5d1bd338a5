/*
 * Hosts the app's six tab pages in a ViewPager and ties them to the background services and the
 * upgrade flow. onCreate builds the fragments, the title popup menu and the handler, and wires in
 * listener classes that receive this activity and reach into its package-visible fields
 * (searchMode, dialog, titleButton, viewPager, fragments, handler). The static prefs, instance and
 * mediaCenterFragment are assigned only in onCreate and are read by those listeners. onResume
 * registers the upgrade receiver and onPause unregisters it, so the two stay paired.
 * VimeNetService, started in onCreate, and LiveTVChannelService, started in onResume, are both
 * stopped in onDestroy.
 */
package com.bradara.cbox.ui;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.gallery3d.ui.bv;
import com.bradara.cbox.R;
import com.bradara.cbox.services.CBoxService;
import com.bradara.cbox.services.livetv.LiveTVChannelService;
import com.bradara.cbox.services.vime.VimeNetService;
import com.bradara.cbox.ui.livetv.LiveTVFragment;
import com.bradara.cbox.ui.loader.LoaderActivity;
import com.bradara.cbox.ui.mediacenter.MediaCenterFragment;
import com.bradara.cbox.ui.mirror.MirrorFragment;
import com.bradara.cbox.ui.remotecontrol.RemoteControlFragment;
import com.bradara.cbox.ui.search.SearchFragment;
import com.bradara.cbox.ui.settings.SettingsFragment;
import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.Logger;
import com.bradara.cbox.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.LibVlcUtil;
import org.videolan.vlc.gui.CompatErrorActivity;

/**
 * 主界面
 */
 public final class CBoxMainActivity extends FragmentActivity
{
	private static org.apache.log4j.Logger logger = org.apache.log4j.Logger
			.getLogger(CBoxMainActivity.class);
	EditText searchEdit;
	RelativeLayout searchLayout;
	ViewPager viewPager;

    /**
     * Set to the current activity in onCreate and not cleared here, so getInstance() returns null
     * before the first onCreate.
     */
    private static Activity instance;
    /**
     * The private "softinfo" preferences, assigned in onCreate; UpgradeReceiver and
     * UpgradeLaterListener read this field statically, so they rely on onCreate having run first.
     */
    static SharedPreferences prefs;
    /**
     * Time of the last back press that only showed the exit toast; starting at 0 makes the first
     * press always a toast, because the current time is far past 2000 ms.
     */
    private long lastBackTime = 0L;

	private GuideHelper guideHelper;
    /**
     * Reusable DMS research dialog; DialogCancelListener resets it to null so the next
     * showResearchDialog call builds a fresh one.
     */
    AlertDialog dialog;

    /**
     * Static so that PageChangeListener and onKeyDown can reach the media center's GL root and
     * state manager directly.
     */
    static MediaCenterFragment mediaCenterFragment;
    CheckBox dmsCheckBox;
    ImageView connectImage;
	 TextView titleButton;
    Handler handler;
    /**
     * True while page 3, the media center fragment in the list built by onCreate, is current;
     * PageChangeListener sets it and onKeyDown reads it to decide what back does.
     */
    boolean searchMode;
    int resumeState;
    TabMenuPopup pageMenu;
    CBoxService serviceController;
    /**
     * Page fragments in tab order; TabSelectListener uses its size to bound the requested indices.
     */
    List fragments;

    /**
     * 得到共享数据
     */
    public static SharedPreferences getPrefs(){
		return prefs;
	}

    /**
     * 返回Activity
     */
    public static Activity getInstance(){
		return instance;
	}
    /**
     * These listeners are created with the instance, before onCreate, but they touch view fields
     * only when their events fire after onCreate has wired them.
     */
    private View.OnClickListener menuClickListener = new MenuClickListener(this);
	private OnMenuItemSelectedListener tabSelectListener = new TabSelectListener(this);
    private View.OnTouchListener touchListener = new MainTouchListener(this);
	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	/**
	 * 主界面的service链接
	 */
	private ServiceConnection serviceConnection = new VimeServiceConnection(this);
	/**
	 * Registered in onResume and unregistered in onPause for the "com.bradara.upgrade" action.
	 */
	private BroadcastReceiver upgradeReceiver = new UpgradeReceiver(this);

	/**
	 * Runs once, when the class is first loaded, so each process writes to one log file under
	 * CBox/log on external storage, named from the load time; root level DEBUG, with loggers under
	 * org.apache limited to ERROR.
	 */
	static
	{
		// 只有在外部存储已挂载的情况下,才记录日志
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			LogConfigurator configurator = new LogConfigurator();
			String s = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()
					.toString()))).append(File.separator).append("CBox")
					.append(File.separator).append("log").toString();
			String s1 = DateFormat.format("cbox.yyyyMMdd_kkmmss.log",
					System.currentTimeMillis()).toString();
			configurator.setFileName((new StringBuilder(String.valueOf(s))).append(File.separator).append(s1).toString());
			configurator.setRootLevel(org.apache.log4j.Level.DEBUG);
			configurator.setFilePattern("[%-p]%d{yyyy-MM-dd HH:mm:ss},%l,%m");
			org.apache.log4j.Logger.getLogger("org.apache").setLevel(org.apache.log4j.Level.ERROR);
			configurator.configure();
		}
	}


	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try{
			Logger.info("com.bradara.cbox.ui.CBoxMainActivity", " mills = " + System.currentTimeMillis());
			Logger.info("com.bradara.cbox.ui.CBoxMainActivity", " onCreate....");
			//CPU不兼容时不允许使用
	        if(!LibVlcUtil.hasCompatibleCPU(this))
	        {
	        	Logger.error("com.bradara.cbox.ui.CBoxMainActivity",LibVlcUtil.getErrorMsg());
	            // Hands the user to the compatibility error screen and returns before any field is
	            // set, so serviceController and the views stay null for the later lifecycle calls.
	            startActivity(new Intent(this, CompatErrorActivity.class));
	            finish();
	            return;
	        }

			prefs = getSharedPreferences("softinfo",Activity.MODE_PRIVATE);
			// use_updtransport defaults to 1; the value 1 sets CBoxUtils.dialogShowing to true and
			// any other value sets it to false.
			int udp = prefs.getInt("use_updtransport", 1);
			Logger.info("com.bradara.cbox.ui.CBoxMainActivity", " udp = " + udp);
			if(udp == 1){
				CBoxUtils.dialogShowing = true;
			}else{
				CBoxUtils.dialogShowing = false;
			}
			setContentView(R.layout.cbox_activity_main);
			instance = this;
			viewPager = (ViewPager)findViewById(R.id.tab_view_pager);
			dmsCheckBox = (CheckBox) findViewById(R.id.dms_state);
			dmsCheckBox.setOnClickListener(new DmsStateClickListener(this));

			searchLayout = (RelativeLayout) findViewById(R.id.search_keyword_edit_layout);
			searchEdit = (EditText) findViewById(R.id.search_keyword_edit);
			pageMenu = new TabMenuPopup(this);
			// Picks from the popup go to TabSelectListener, which switches viewPager to the chosen
			// page.
			pageMenu.setMenuListener(tabSelectListener);

			titleButton = (TextView)findViewById(R.id.tab_menu_title_btn);
			titleButton.setOnClickListener(menuClickListener);

			MirrorFragment mirrotFragment = new MirrorFragment();
			RemoteControlFragment remoteControlFragment = new RemoteControlFragment();
			LiveTVFragment liveTVFragment = new LiveTVFragment();
			mediaCenterFragment = new MediaCenterFragment(this);
			SearchFragment searchFragment= new SearchFragment();
			SettingsFragment settingsFragment = new SettingsFragment();

			// The add order fixes the page indices: 0 mirror, 1 remote control, 2 live TV, 3 media
			// center, 4 search, 5 settings. PageChangeListener tests for page 3 and maps page i to
			// MenuItem2.values()[i].
			fragments = new ArrayList();
			fragments.add(mirrotFragment);
			fragments.add(remoteControlFragment);
			fragments.add(liveTVFragment);
			fragments.add(mediaCenterFragment);
			fragments.add(searchFragment);
			fragments.add(settingsFragment);

			TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(),
					fragments);
			viewPager.setAdapter(tabPagerAdapter);
			// A limit equal to the page count (6) keeps every fragment alive instead of recreating
			// pages as the user swipes away.
			viewPager.setOffscreenPageLimit(fragments.size());
			viewPager.addOnPageChangeListener(pageChangeListener);
			viewPager.setOnTouchListener(touchListener);

			searchMode = false;
			connectImage = (ImageView)findViewById(R.id.connect);
			// This handler goes to CBoxService and also receives the what = 3 upgrade messages
			// that UpgradeReceiver posts.
			handler = new MainHandler(this);
			serviceController = new CBoxService(this, handler);
			serviceController.initDmc();

			Intent vimeServiceIntent = new Intent();
			vimeServiceIntent.setComponent(new ComponentName(this,
					VimeNetService.class));
			startService(vimeServiceIntent);
			// getPreferences(0) returns this activity's own private preference file, separate from
			// "softinfo".
			guideHelper = new GuideHelper(CBoxMainActivity.this, getPreferences(0));
			guideHelper.showGuideIfNeeded();
			Logger.info("com.bradara.cbox.ui.CBoxMainActivity", "onCreate...end...");

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		// Adds one options item with id 1; onOptionsItemSelected passes every item on to the
		// superclass.
		menu.add(Menu.FIRST, 1, 1, R.string.settingnetwrokcaching);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected final void onDestroy()
	{
		super.onDestroy();
		try
		{
			// Stops the live TV service started in onResume; a failure is printed, so
			// VimeNetService and serviceController are still shut down after it.
			stopService(new Intent(this, LiveTVChannelService.class));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		Logger.info("com.bradara.cbox.ui.CBoxMainActivity", "onDestroy");
		stopService(new Intent(this, VimeNetService.class));
		if (serviceController != null)
		{
			serviceController.onDestroy();
		}
	}

	/**
	 * 返回键: 在媒体中心页时回退一级, 否则两秒内连按两次退出
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			// On the media center page, back steps its state rather than exiting. b() and c()
			// bracket the f() call, with c() in finally so it runs even if f() throws. A missing
			// fragment or GL root surfaces as a NullPointerException, which is printed and
			// swallowed.
			if (searchMode)
			{
                try {
                    bv glControl = mediaCenterFragment.getGlRoot();
                    glControl.b();
                    try {
                        mediaCenterFragment.getStateManager().f();
                    }finally {
                        glControl.c();
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
			} else if (System.currentTimeMillis() - lastBackTime > 2000L)
			{
				ToastUtil.showToast(getApplicationContext(), R.string.pressexit);

				lastBackTime = System.currentTimeMillis();
			} else
			{
				finish();
				((ActivityManager)getSystemService("activity")).killBackgroundProcesses(getPackageName());
			}
			// Returning true for each back press keeps the framework's default back handling from
			// also finishing the activity.
			flag = true;
		}else
		{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem menuitem)
	{
		menuitem.getItemId();
		return super.onOptionsItemSelected(menuitem);
	}

	@Override
	protected final void onPause()
	{
		super.onPause();
		Logger.info("com.bradara.cbox.ui.CBoxMainActivity", "onPause");
		if (serviceController != null)
		{
			serviceController.onPause();
		}
		// Pairs with the registration in onResume.
		unregisterReceiver(upgradeReceiver);

	}

	@Override
	protected final void onResume()
	{
		super.onResume();
		try
		{
			Logger.info("com.bradara.cbox.ui.CBoxMainActivity", "onResume");

			resumeState = 0;
			// If onCreate failed before serviceController was created, this call lands in the
			// catch below.
			serviceController.onResume();
			IntentFilter intentfilter = new IntentFilter();
			intentfilter.addAction("com.bradara.upgrade");
			// The receiver is registered before the command-3 broadcast is sent; upgradeReceiver
			// ignores command 3 itself and acts only on command 4 of this action.
			registerReceiver(upgradeReceiver, intentfilter);

			Intent intenta = new Intent("com.bradara.upgrade");
			intenta.putExtra("com.bradara.upgrade.command", 3);
			sendBroadcast(intenta);


			Logger.info("com.bradara.cbox.ui.CBoxMainActivity", "onResume...end..");
			Logger.info("com.bradara.cbox.ui.CBoxMainActivity", " onResume...end.. mills = " + System.currentTimeMillis());
		}catch(Exception e){
			e.printStackTrace();
		}

		// Started outside the try, so it runs even when the steps above fail; onDestroy stops it.
		startService(new Intent(this, LiveTVChannelService.class));
	}

	@Override
	protected final void onStart()
	{
		super.onStart();
	}

	/**
	 * 启动DMS搜索所需的DMP (off the main thread); a running DMP is kept
	 */
	final void startDms()
	{
		// Each call starts a new thread for DmpStartTask, keeping the UI thread free.
		new Thread(new DmpStartTask()).start();
	}

	/**
	 * 弹出重新搜索DMS或切换WiFi的对话框
	 */
	final void showResearchDialog()
	{
		// The dialog is built once and reused while the field is non-null; ConnectDialogListener
		// handles the research button and DialogCancelListener handles the change-WiFi button.
		if (dialog == null)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.dmsresearch);
			builder.setTitle(R.string.action);
			builder.setPositiveButton(R.string.research, new ConnectDialogListener(this));
			builder.setNegativeButton(R.string.changewifi, new DialogCancelListener(this));
			dialog = builder.create();
		}
		dialog.show();
	}

	/**
	 * 弹出升级提示的对话框
	 */
	public final void showUpgradeDialog(final String updateFile)
	{
		// Each call builds a new dialog. The positive button carries updateFile to
		// UpgradeConfirmListener, and the negative button records the "later" choice through
		// UpgradeLaterListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.upgrade_new);
		builder.setTitle(R.string.action);
		builder.setPositiveButton(R.string.upgrade_now, new UpgradeConfirmListener(this, updateFile))
				.setNegativeButton(R.string.upgrade_later, new UpgradeLaterListener(this));

		// Not kept in the research dialog's field: the box's messages cancel that one.
		builder.create().show();
	}

	public final void backToLoader()
	{
		// Does nothing when LoaderActivity is already on top, so repeated calls do not stack
		// loaders; otherwise opens it with wifi_option 1 and finishes this activity.
		if (!CBoxUtils.getTopActivityName(this)
				.equals("com.bradara.cbox.ui.loader.LoaderActivity"))
		{
			Intent intent = new Intent();
			intent.putExtra("wifi_option",
					Integer.parseInt("1"));
			intent.setComponent(new ComponentName(this, LoaderActivity.class));
			startActivity(intent);
			finish();
		}

	}

}
