/*
 * A bar of three image buttons, inflated from the floatcontrol layout and shown as a window of its
 * own. The constructor gives each button a listener that holds this layout, and those listeners
 * read the callback field. The window manager and the layout params are exposed so that the owner
 * can add, place and later remove the bar with the same objects.
 */
package com.bradara.cbox.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bradara.cbox.R;

public final class FloatControlLayout extends LinearLayout
{
    private Context context;
    private ImageButton previewButton;
    private ImageButton playButton;
    private ImageButton nextButton;
    FloatControlCallback callback;
    /**
     * Field initialisers run after super(context), so getContext() is already set here; the
     * service comes from the application context.
     */
    private WindowManager windowManager = (WindowManager)getContext().getApplicationContext()
            .getSystemService(Context.WINDOW_SERVICE);
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    public FloatControlLayout(Context context, FloatControlCallback callback)
    {
        super(context);
        this.context = context;
        this.callback = callback;
        // Inflation must come before the findViewById calls below, or they would return null.
        LayoutInflater.from(this.context).inflate(R.layout.floatcontrol, this);
        previewButton = (ImageButton)findViewById(R.id.preview);
        playButton = (ImageButton)findViewById(R.id.play);
        nextButton = (ImageButton)findViewById(R.id.next);        
        previewButton.setOnClickListener(new FloatControlPreviewListener(this));
        playButton.setOnClickListener(new FloatControlPlayListener(this));
        nextButton.setOnClickListener(new FloatControlNextListener(this));
    }

    public final WindowManager getWindowManager() {
        return windowManager;
    }

    public final WindowManager.LayoutParams getWindowLayoutParams() {
        return layoutParams;
    }
}
