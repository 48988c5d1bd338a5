/*
 * Shows one track of a DMS audio list and relays the user's playback input. onCreate reads the
 * ItemPage from the "dms_audio_list" extra, takes the shared PlayServiceControl or builds one,
 * binds AudioService, wires the views and registers commandReceiver; onDestroy releases the
 * receiver and the binding. onResume redraws the cover, title, artist, album and volume for
 * currentIndex through updateTrackInfo. The receiver, listeners and handler built here are each
 * given this activity, and fields such as handler, timeline, items and serviceBound are left
 * package-visible for them.
 */
package com.bradara.cbox.ui.mediacenter;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradara.cbox.R;
import com.bradara.cbox.model.data.ItemPage;
import com.bradara.cbox.services.input.ControlListener;
import com.bradara.cbox.services.mediacenter.AudioService;
import com.bradara.cbox.services.mediacenter.DmsFileDao;
import com.bradara.cbox.services.mediacenter.PlayServiceControl;
import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.ImageUtils;
import com.bradara.cbox.util.VlcMediaPlayer;
import com.bradara.easycontrol.EasyControlNative;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.videolan.vlc.Media;
import org.videolan.vlc.MediaLibrary;
import org.videolan.vlc.gui.audio.AudioUtil;

/**
 * Player screen for a DMS audio list. Playback commands are sent as broadcasts with action
 * "com.bradara.mediacenter", and this screen listens on the same action.
 */
public final class AudioPlayerActivity extends Activity {
    TextView timeView;
    TextView lengthView;
    ImageButton playPauseButton;
    SeekBar timeline;
    Handler handler;
    int maxVolume;
    int currentVolume;
    PlayServiceControl playServiceControl;
    boolean userSeeking;
    boolean isActive;
    AudioManager audioManager;
    VlcMediaPlayer mediaPlayer;
    List items;
    /**
     * Position in items of the track to show. It is seeded from the page's index in onCreate.
     */
    int currentIndex;
    AudioService audioService;
    boolean serviceBound;
    private ItemPage itemPage;
    /**
     * Title of the last drawn track. onCreate sets it to an empty string, and updateTrackInfo
     * compares against it to choose how to load the cover.
     */
    private String currentTitle;
    private RelativeLayout musicContainer;
    private ImageView backButton;
    private ImageView coverView;
    private TextView titleView;
    private TextView artistView;
    private TextView albumView;
    private ImageButton nextButton;
    private ImageButton previousButton;
    private ImageButton volumeButton;
    private SeekBar volumeBar;
    private Button shareButton;
    private Vibrator vibrator;
    private DmsFileDao dmsFileDao;
    private PlayerCommandReceiver2 commandReceiver;
    private SeekBar.OnSeekBarChangeListener seekBarListener;
    private ControlListener controlListener;
    /**
     * Built at field initialisation, so the same instance is used by bindService in onCreate and
     * unbindService in onDestroy.
     */
    private ServiceConnection serviceConnection = new AudioServiceConnection(this);

    /**
     * commandReceiver is created here because onCreate registers it and onDestroy must unregister
     * that same instance.
     */
    public AudioPlayerActivity()
    {
        userSeeking = false;
        itemPage = null;
        serviceBound = false;
        commandReceiver = new PlayerCommandReceiver2(this, (byte)0);
        seekBarListener = new AudioSeekBarListener(this);
        controlListener = new AudioDmsStateListener(this);
    }

    final void setGuideVisibility(int visibility) {
        View view = findViewById(R.id.help_musiccontainer_guide_layout);
        if (view != null)
            view.setVisibility(visibility);
    }

    /**
     * True until markGuideShown stores false; a missing preferences object also counts as first
     * use. Mode 0 is MODE_PRIVATE on this activity's own preferences.
     */
    final boolean isFirstUse() {
        SharedPreferences sharedpreferences = getPreferences(0);
        boolean flag;
        if (sharedpreferences != null)
            flag = sharedpreferences.getBoolean("audio_first_use", true);
        else
            flag = true;
        return flag;
    }

    // Hides the usage guide and remembers that it has been seen
    static void markGuideShown(AudioPlayerActivity activity) {
        // Acts only while the flag is still true, so repeated calls do nothing.
        if (activity.isFirstUse()) {
            activity.setGuideVisibility(8);
            SharedPreferences sharedpreferences = activity.getPreferences(0);
            if (sharedpreferences != null) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean("audio_first_use", false);
                // commit writes synchronously, so the flag is saved before the method returns.
                editor.commit();
            }
        }
    }

    /**
     * Draws the track at position. The item's URL is used to look up a stored copy in dmsFileDao,
     * and that copy, when found, supplies the artist and album instead of the item's own.
     */
    public final void updateTrackInfo(int position) {
        com.selnelor.dlna.model.DlnaItem item = (com.selnelor.dlna.model.DlnaItem)items.get(position);
        com.selnelor.dlna.model.DlnaItem storedItem = dmsFileDao.queryFile(item.getUrl());
        String title = item.getTitle();
        // The library cover path is used when the title is missing, is unchanged since the last
        // draw, or has no stored record. Only a new title with a stored record uses the record's
        // art path.
        if (title == null || title.equals(currentTitle) || storedItem == null)
        {
            Media media = null;
            Iterator iterator = MediaLibrary.getInstance(this).getMediaItems().iterator();
            while (iterator.hasNext())
            {
                Media candidate = (Media)iterator.next();
                // Linear scan of the whole library; the first location equal to item.getUrl() wins.
                if (candidate.getLocation().equals(item.getUrl()))
                {
                    media = candidate;
                    break;
                }
            }
            Bitmap cover;
            if (media != null)
            {
                // The cover is fetched at 165 and scaled to 165 by 158. A missing cover falls back
                // to music_icon, and a scaling error keeps the unscaled bitmap.
                cover = AudioUtil.getCover(this, media, 165);
                if (cover == null)
                    cover = BitmapFactory.decodeResource(getResources(), R.drawable.music_icon);
                try
                {
                    cover = ImageUtils.scaleBitmap(cover, 165, 158);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            } else
            {
                cover = BitmapFactory.decodeResource(getResources(), R.drawable.music_icon);
                try
                {
                    cover = ImageUtils.scaleBitmap(cover, 165, 158);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            }
            coverView.setImageBitmap(cover);
        } else
        {
            String coverPath = storedItem.getArtPath();
            if (coverPath != null && coverPath.length() > 0)
            {
                // An art path starting with "R." in any case is not read as a file, and the
                // packaged music_icon_150 is shown instead. The root locale keeps the upper-casing
                // free of locale-specific letter rules.
                if (coverPath.toUpperCase(new Locale("")).startsWith("R."))
                {
                    coverView.setImageResource(R.drawable.music_icon_150);
                } else
                {
                    // decodeFile returns null for an unreadable file, which leaves the cover view
                    // empty.
                    Bitmap bitmap = BitmapFactory.decodeFile(coverPath);
                    coverView.setImageBitmap(bitmap);
                }
            } else
            {
                coverView.setImageResource(R.drawable.music_icon_150);
            }
        }
        // currentTitle is updated only after the cover choice, because that choice compares
        // against the previous title.
        currentTitle = title;
        titleView.setText(currentTitle);
        if (storedItem != null)
        {
            artistView.setText(storedItem.getArtist());
            albumView.setText(storedItem.getAlbum());
        } else
        {
            artistView.setText(item.getArtist());
            albumView.setText(item.getAlbum());
        }
        // Stream 3 is STREAM_MUSIC. Each redraw unmutes it, rescales volumeBar to its max and
        // current level, and attaches a fresh VolumeSeekListener2.
        audioManager = (AudioManager)getSystemService("audio");
        audioManager.setStreamMute(3, false);
        maxVolume = audioManager.getStreamMaxVolume(3);
        currentVolume = audioManager.getStreamVolume(3);
        try
        {
            volumeBar.setMax(maxVolume);
            volumeBar.setProgress(currentVolume);
            volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener2(this));
        }
        catch (NullPointerException nullpointerexception)
        {
            nullpointerexception.printStackTrace();
        }
        // Each redraw also resets the play/pause image to pause_unfouces and reattaches
        // seekBarListener to the timeline.
        playPauseButton.setImageResource(R.drawable.pause_unfouces);
        timeline.setOnSeekBarChangeListener(seekBarListener);
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.audio_player);
        Log.i("AudioPlayerActivity", "onCreate");
        Intent intent = getIntent();
        if (intent != null)
        {
            // currentIndex and items come from this page, so the extra must be present; onResume
            // then indexes items with currentIndex.
            itemPage = (ItemPage)intent.getSerializableExtra("dms_audio_list");
            currentIndex = itemPage.getIndex();
            items = itemPage.getItems();
        }
        // An existing PlayServiceControl instance is reused, and only when none exists is one
        // built for this page with 1 as its third argument. Either way its DLNA service is set to
        // null.
        playServiceControl = PlayServiceControl.getInstance();
        if (playServiceControl == null)
            playServiceControl = new PlayServiceControl(this, itemPage, 1);
        playServiceControl.setDlnaService(null);
        // BIND_AUTO_CREATE creates AudioService if it is not running, and AudioServiceConnection
        // receives the connect and disconnect callbacks.
        bindService(new Intent(this, AudioService.class), serviceConnection, BIND_AUTO_CREATE);
        vibrator = (Vibrator)getSystemService("vibrator");
        musicContainer = (RelativeLayout)findViewById(R.id.musiccontainer);
        backButton = (ImageView)findViewById(R.id.back);
        coverView = (ImageView)findViewById(R.id.cover);
        titleView = (TextView)findViewById(R.id.title);
        artistView = (TextView)findViewById(R.id.artist);
        albumView = (TextView)findViewById(R.id.album);
        timeView = (TextView)findViewById(R.id.time);
        lengthView = (TextView)findViewById(R.id.length);
        playPauseButton = (ImageButton)findViewById(R.id.play_pause);
        nextButton = (ImageButton)findViewById(R.id.next);
        previousButton = (ImageButton)findViewById(R.id.previous);
        volumeButton = (ImageButton)findViewById(R.id.volumeimage);
        timeline = (SeekBar)findViewById(R.id.timeline);
        volumeBar = (SeekBar)findViewById(R.id.volumeline);
        shareButton = (Button)findViewById(R.id.share);
        try
        {
            musicContainer.setBackgroundResource(CBoxUtils.getThemeBackground());
        }
        catch (NullPointerException nullpointerexception)
        {
            nullpointerexception.printStackTrace();
        }
        volumeButton.setOnClickListener(new MuteToggleListener2(this));
        handler = new PlayerMessageHandler(this);
        dmsFileDao = new DmsFileDao(this);
        try
        {
            backButton.setOnClickListener(new ExitClickListener(this));
        }
        catch (NullPointerException nullpointerexception1)
        {
            nullpointerexception1.printStackTrace();
        }
        // One focus listener is shared by the timeline and the three transport buttons.
        View.OnFocusChangeListener onfocuschangelistener = new FocusHighlightListener(this);
        timeline.setOnFocusChangeListener(onfocuschangelistener);
        previousButton.setOnFocusChangeListener(onfocuschangelistener);
        playPauseButton.setOnFocusChangeListener(onfocuschangelistener);
        nextButton.setOnFocusChangeListener(onfocuschangelistener);
        // Play/pause and share both get a PlayerControlClickListener built with the same 0
        // argument.
        playPauseButton.setOnClickListener(new PlayerControlClickListener(this, (byte)0));
        shareButton.setOnClickListener(new PlayerControlClickListener(this, (byte)0));
        // Hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(3);
        currentTitle = "";
        // Registered in onCreate and unregistered in onDestroy, so commands are received for the
        // whole life of the activity, including while it is paused.
        IntentFilter intentfilter = new IntentFilter("com.bradara.mediacenter");
        registerReceiver(commandReceiver, intentfilter);
        // 0 and 8 are VISIBLE and GONE: the guide shows until markGuideShown records that it has
        // been seen.
        if (isFirstUse())
            setGuideVisibility(0);
        else
            setGuideVisibility(8);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        Log.i("AudioPlayerActivity", "onDestroy");
        try
        {
            // audioManager is assigned only in updateTrackInfo. If that never ran, this call
            // throws and is caught, and the finally block still unregisters the receiver and
            // unbinds the service.
            audioManager.setStreamMute(3, false);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            unregisterReceiver(commandReceiver);
            unbindService(serviceConnection);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Home (3) and back (4) clear the shared CBoxUtils logo, device and theme before the key
        // is handled further.
        if (keyCode == 3 || keyCode == 4)
        {
            CBoxUtils.logoBitmap = null;
            CBoxUtils.device = null;
            CBoxUtils.themeId = 0;
        }
        switch (keyCode)
        {
            // Volume up (24) and down (25) are handled here. The level is read fresh, moved by one
            // step with flag 0 so no system volume panel appears, and mirrored on volumeBar, and
            // the key is consumed by returning true.
            case 24:
                currentVolume = audioManager.getStreamVolume(3);
                audioManager.setStreamVolume(3, ++currentVolume, 0);
                volumeBar.setProgress(currentVolume);
                break;
            case 25:
                currentVolume = audioManager.getStreamVolume(3);
                audioManager.setStreamVolume(3, --currentVolume, 0);
                volumeBar.setProgress(currentVolume);
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    /**
     * Command codes are 5 play/pause, 6 next and 7 previous, sent in the
     * "com.bradara.mediacenter.command" extra.
     */
    public final void onNextClick(View view) {
        Intent intent = new Intent("com.bradara.mediacenter");
        intent.putExtra("com.bradara.mediacenter.command", 6);
        sendBroadcast(intent);
    }

    @Override
    protected final void onPause() {
        super.onPause();
        Log.i("AudioPlayerActivity", "onPause");
        // Copying CBoxUtils.sequence here means a later onResume draws the track that is current
        // at pause time. The control listener comes off so the add in onResume stays paired.
        currentIndex = CBoxUtils.sequence;
        EasyControlNative.getInstance().removeControlListener(controlListener);
    }

    public final void onPlayPauseClick(View view) {
        Intent intent = new Intent("com.bradara.mediacenter");
        intent.putExtra("com.bradara.mediacenter.command", 5);
        sendBroadcast(intent);
    }

    public final void onPreviousClick(View view) {
        Intent intent = new Intent("com.bradara.mediacenter");
        intent.putExtra("com.bradara.mediacenter.command", 7);
        sendBroadcast(intent);
    }

    @Override
    protected final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        Log.i("AudioPlayerActivity", "onResume");
        EasyControlNative.getInstance().addControlListener(controlListener);
        // Redraws for currentIndex: the page's index at first, then the service's position, which
        // onPause and the index broadcasts copy into it.
        updateTrackInfo(currentIndex);
    }

    @Override
    protected final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }
}
