/*
 * Keeps the remote's key buttons in step with the sliding drawer it listens to. When the drawer
 * opens, the button layout is hidden, the handle shows its down image and the buttons lose their
 * touch listener. When it closes, the layout is shown again, the handle shows its up image and the
 * stored listener is bound back. The handle, layout, listener and buttons must all be set before
 * either callback runs, because a missing one raises an exception that is only logged.
 */
package com.bradara.cbox.services.remote;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bradara.cbox.R;

public class DrawerKeyController implements android.widget.SlidingDrawer.OnDrawerCloseListener,
        android.widget.SlidingDrawer.OnDrawerOpenListener {
    private static org.apache.log4j.Logger logger = org.apache.log4j.Logger
            .getLogger(DrawerKeyController.class);

    private ImageButton handle;
    private RemoteKeyTouchListener touchListener;
    private LinearLayout layout;
    private ImageButton[] buttons;

    public DrawerKeyController() {
        handle = null;
    }

    /**
     * Touches exactly the first 13 buttons, and passing null detaches them. A null array or one
     * with fewer than 13 entries throws, the exception is logged, and the remaining buttons stay
     * unbound.
     */
    private void bindTouchListeners(RemoteKeyTouchListener keytouchlistener) {
        try {
            for (int j = 0; j < 13; j++)
                buttons[j].setOnTouchListener(keytouchlistener);

        } catch (Exception exception) {
            logger.error(exception);
            return;
        }
    }

    public void setHandle(ImageButton imagebutton) {
        handle = imagebutton;
    }

    /**
     * @param layout The layout to set.
     */
    public void setLayout(LinearLayout layout) {
        this.layout = layout;
    }

    /**
     * @param touchListener The touchListener to set.
     */
    public void setTouchListener(RemoteKeyTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * @param buttons The buttons to set.
     */
    public void setButtons(ImageButton[] buttons) {
        this.buttons = buttons;
    }

    @Override
    public void onDrawerClosed() {
        try {
            layout.setVisibility(View.VISIBLE);
            handle.setImageResource(R.drawable.handle_up);
            bindTouchListeners(touchListener);
        } catch (Exception exception) {
            logger.error(exception);
        }
    }

    @Override
    public void onDrawerOpened() {
        try {
            layout.setVisibility(View.GONE);
            handle.setImageResource(R.drawable.handle_down);
            bindTouchListeners(null);
        } catch (Exception exception) {
            logger.error(exception);
        }
    }
}
