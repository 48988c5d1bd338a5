/*
 * Builds the mouse tab's content view from the mouse_remote_fragment layout; tapping its touch
 * container opens MouseActivity through OpenMouseClickListener.
 */
package com.bradara.cbox.ui.remotecontrol;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.bradara.cbox.R;

public final class MouseRemotePanel {
    /**
     * Package-visible so that OpenMouseClickListener can start MouseActivity from this activity.
     */
    Activity activity;
    private LinearLayout touchContainer;
    
    public MouseRemotePanel(Activity activity) {
        this.activity = activity;
    }
    
    public final View createView() {  
        // Inflated with no parent and attachToRoot false, so the caller must add the returned view
        // to a container itself.
        View view  = activity.getLayoutInflater().inflate(R.layout.mouse_remote_fragment,null,false); 
        
        touchContainer = (LinearLayout) view.findViewById(R.id.touch_container);
        touchContainer.setOnClickListener(new OpenMouseClickListener(this));
        
        return view;
    }
}
