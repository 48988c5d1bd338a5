/*
 * Gives MediaCenterFragment's settings button a pressed look: touch down sets the focused
 * background and touch up restores the plain one. Both return paths give false, so the event is
 * never consumed here.
 */
package com.bradara.cbox.ui.mediacenter;

import android.view.MotionEvent;
import android.view.View;

import com.bradara.cbox.R;

final class SettingTouchListener implements View.OnTouchListener {
     final MediaCenterFragment fragment;

    private SettingTouchListener(MediaCenterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is not used; this constructor only forwards to the private one.
     */
    SettingTouchListener(MediaCenterFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.set:

                {
                    if(event.getAction()== MotionEvent.ACTION_DOWN) {
                        this.fragment.settingButton.setBackgroundResource(R.drawable.setting_focus);
                    }
                    if(event.getAction()==MotionEvent.ACTION_UP) {
                        this.fragment.settingButton.setBackgroundResource(R.drawable.setting);
                    }
                    // Returning false leaves the touch unconsumed, so the button's own touch
                    // handling still runs and its click listener can still fire.
                    return false;
                }

                    default:
                        return false;
     }
}


}
