/*
 * Hosts the remote-control screen for media played on a DLNA renderer. onCreate binds the views,
 * reads the play path and an ItemPage of videos with its start index from the intent, and starts a
 * DmcController that reports back through a ControlHandler. The listener classes read this class's
 * package-private fields directly. Horizontal swipes anywhere on the screen seek, and a progress
 * overlay shows the offset; the handler hides it one second after the last change.
 */
package com.bradara.cbox.ui.dmc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.bradara.cbox.R;
import com.bradara.cbox.model.data.ItemPage;
import com.bradara.cbox.services.dmc.DmcController;
import com.bradara.cbox.ui.view.MarqueeTextView;
import com.bradara.cbox.util.CBoxUtils;

import java.util.List;

import org.videolan.vlc.Util;

/**
 * 远程控制页面
 */
public final class DMCControllActivity extends Activity {

    MarqueeTextView fileNameView;
    SeekBar seekBar;
    SeekBar volumeSeekBar;
    TextView overlayInfo;
    private String playPath;
    ImageButton playButton;
    ImageButton stopButton;
    ImageButton previousButton;
    ImageButton nextButton;
    ImageButton silentButton;
    TextView timeView;
    TextView lengthView;
    boolean showRemaining = false;
    private Handler handler;
    private LinearLayout container;
    private ImageView backButton;
    DmcController player;
    /**
     * Raw list whose elements the handler casts to DlnaItem to show titles.
     */
    List videoList;
    private int startIndex;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, the baseline for swipe distance.
     */
    private float downY;
    private float downX;
    /**
     * Returned by onTouchEvent and reset to false on each ACTION_DOWN.
     */
    private boolean touchConsumed;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.activity_controll);
        Log.i("DMCControllActivity", "onCreate");
        container = (LinearLayout) findViewById(R.id.dmccontainer);
        container.setBackgroundResource(CBoxUtils.getThemeBackground());
        timeView = (TextView) findViewById(R.id.time);
        lengthView = (TextView) findViewById(R.id.length);
        fileNameView = (MarqueeTextView) findViewById(R.id.dmsfile_name);
        overlayInfo = (TextView) findViewById(R.id.player_overlay_info);
        playButton = (ImageButton) findViewById(R.id.image_play);
        stopButton = (ImageButton) findViewById(R.id.image_stop);
        previousButton = (ImageButton) findViewById(R.id.image_previous);
        nextButton = (ImageButton) findViewById(R.id.image_next);
        silentButton = (ImageButton) findViewById(R.id.image_silent);
        backButton = (ImageView) findViewById(R.id.back);

        // The listener fields are initialised when the activity is constructed, so they already
        // exist when onCreate runs.
        playButton.setOnClickListener(clickListener);
        stopButton.setOnClickListener(clickListener);
        previousButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        silentButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);

        // Only the four transport buttons get pressed images; silent and back have none.
        playButton.setOnTouchListener(touchListener);
        stopButton.setOnTouchListener(touchListener);
        previousButton.setOnTouchListener(touchListener);
        nextButton.setOnTouchListener(touchListener);

        seekBar = (SeekBar) findViewById(R.id.seekBar1);
        volumeSeekBar = (SeekBar) findViewById(R.id.seekBar2);
        seekBar.setOnSeekBarChangeListener(seekListener);
        volumeSeekBar.setOnSeekBarChangeListener(seekListener);

        Intent intent = getIntent();
        if (intent != null) {
            playPath = intent.getStringExtra("dmr_play_path");

            // The ItemPage supplies both the list and the index to start from, and these go to the
            // controller with playPath.
            ItemPage page = (ItemPage) intent.getSerializableExtra("dms_video_list");
            startIndex = page.getIndex();
            videoList = page.getItems();
        }
        // Handler() binds to the current thread's looper, here the main thread, so controller
        // updates run where views may be changed. It must exist before the controller that posts
        // to it.
        handler = new ControlHandler(this);
        player = new DmcController(playPath, videoList, startIndex, handler);
        player.start2();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("DMCControllActivity", "onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.i("DMCControllActivity", "onDestroy");
        player.destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("DMCControllActivity", "22");

        // The display density is read on every event to turn pixels into centimetres.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        float distanceY = event.getRawY() - downY; // 纵向的距离变化
        float distanceX = event.getRawX() - downX; // 横向的距离变化
        Math.abs(distanceY / distanceX);
        // For example, a 320 px swipe at an xdpi of 320 is one inch, or 2.54 cm.
        float horizontalminute = distanceX / dm.xdpi * 2.54f; // 横向滑动距离（厘米）
        Log.i("DMCControllActivity", "33");

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getRawY();
            touchConsumed = false;
            downX = event.getRawX();
            break;
        case MotionEvent.ACTION_UP:
            // Only lifting the finger applies the seek; moves just preview it in the overlay.
            seekByDistance(horizontalminute, true);
            break;
        case MotionEvent.ACTION_MOVE:
            seekByDistance(horizontalminute, false);
            break;
        default:
            break;
        }
        return touchConsumed;
    }

    private void seekByDistance(float distanceX, boolean apply) {
        try {
            // x is the current time

            long max = seekBar.getMax();
            // Both values are in milliseconds, as set by the handler's time updates.
            long x = seekBar.getProgress();

            // For example, 0 cm gives 3000 ms, 4 cm gives 3000 + 600000 × 0.0625 = 40500 ms, and 8
            // cm gives 603000 ms. signum(0) is 0, so no movement gives no seek.
            double time = 3000 + 600000 * Math.pow(distanceX / 8, 4);

            int increment = (int) (Math.signum(distanceX) * time);
            /* Make sure the time doesn't seek after the end */
            if (increment > 0 && x + increment > max)
                increment = (int) (max - x);
            /* Make sure the time doesn't seek before the beginning */
            if (increment < 0 && x + increment < 0)
                increment = (int) -x;
            if (apply) {
                player.seekTo((int) (increment + x));
                // Setting progress in code reaches the seek listener with fromUser false, which
                // ignores seekBar1, so no second seek is sent.
                seekBar.setProgress((int) (increment + x));
            }

            String sign = (increment >= 0) ? "+" : "";
            // The text shows the signed offset, followed by the target position in parentheses.
            String text = String.format("%s%s (%s)", sign, Util.millisToString(increment),
                    Util.millisToString(x + increment));

            overlayInfo.setVisibility(View.VISIBLE);
            overlayInfo.setText(text);
            // Dropping the pending cancel first keeps the overlay up until one second after the
            // last update.
            handler.removeMessages(ControlHandler.CMD_CANCEL_OVERLAY_INFO);
            handler.sendEmptyMessageDelayed(ControlHandler.CMD_CANCEL_OVERLAY_INFO, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onNextClick() {
        player.onNextClick();
    }

    /**
     * Public and taking a View so the click listener can call it directly.
     */
    public void onPreviousClick(View view) {
        player.onPreviousClick();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.i("DMCControllActivity", "onBackPressed");
        // Back stops the renderer before leaving, as the back and stop buttons do.
        player.stop();
        finish();
    }

    private OnClickListener clickListener = new ControlClickListener(this);
    private OnTouchListener touchListener = new ControlTouchListener(this);

    private OnSeekBarChangeListener seekListener = new ControlSeekListener(this);
}
