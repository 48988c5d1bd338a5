/*
 * Builds the floating key bar from an inflated layout: it finds the open and close buttons, the
 * home, menu and back key buttons and the view flipper, then attaches listener objects that all
 * share this controller's fields. Key buttons forward presses to the mirror control. The open and
 * close buttons flip the bar on click, arm dragging on long-click, and move the bar while dragging
 * is armed.
 */
package com.bradara.cbox.services.mirror;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.bradara.cbox.R;
import com.bradara.cbox.services.input.model.KeyCode;

/**
 * Set mapping between key in UI and KeyCode
 */ 
public final class KeyBarController {
	MirrorControl control = null;
	LinearLayout keyBarLayout = null;

	// 功能键 home menu back
	private LinearLayout functionKeyBar = null;
	private ImageButton openButton;
	private ImageButton closeButton;
	ViewFlipper keyBarFlipper = null;

	/**
	 * Each entry ties a layout button id to the key code it sends; the ImageButton itself is
	 * filled in later by initViews.
	 */
	KeyButton[] keyButtons = new KeyButton[] {
			new KeyButton(this, R.id.home_key_button, KeyCode.IR_KEYCODE_HOME),
			new KeyButton(this, R.id.menu_key_button, KeyCode.IR_KEYCODE_MENU),
			new KeyButton(this, R.id.bakc_key_button, KeyCode.IR_KEYCODE_BACK) };


	/**
	 * Set by a long-click on the open or close button and cleared by the drag listener when the
	 * finger lifts.
	 */
	boolean dragEnabled = false;
	Vibrator vibrator;

	public KeyBarController(MirrorControl control, LinearLayout keyBar) {
		this.control = control;
		this.keyBarLayout = keyBar;
		initViews();
	}

	private void initViews() {
		openButton = (ImageButton) keyBarLayout.findViewById(R.id.open_button);
		closeButton = (ImageButton) keyBarLayout.findViewById(R.id.close_button);
		functionKeyBar = (LinearLayout) keyBarLayout.findViewById(R.id.function_key_bar);
		functionKeyBar.setOnTouchListener(new NoopTouchListener(this));
		// Requires control to be a MirrorSessionImpl, since its context is the one used to look up
		// the vibrator; any other MirrorControl fails this cast.
		vibrator = (Vibrator) ((MirrorSessionImpl)control).getContext().getSystemService(Context.VIBRATOR_SERVICE);
		for (int i = 0; i < this.keyButtons.length; i++) {
			keyButtons[i].button = (ImageButton) keyBarLayout.findViewById(keyButtons[i].buttonId);
			keyButtons[i].button.setOnTouchListener(keyTouchListener);
		}
		keyBarFlipper = (ViewFlipper) keyBarLayout.findViewById(R.id.key_bar_flipper);
		keyBarFlipper.setInAnimation(keyBarLayout.getContext(), R.anim.in_right_to_left);
		keyBarFlipper.setOutAnimation(keyBarLayout.getContext(), R.anim.out_left_to_right);
		openButton.setOnClickListener(clickListener);
		openButton.setOnTouchListener(dragTouchListener);
		openButton.setOnLongClickListener(longClickListener);
		closeButton.setOnClickListener(clickListener);
		closeButton.setOnTouchListener(dragTouchListener);
		closeButton.setOnLongClickListener(longClickListener);
	}

	/**
	 * Field initializers run before the constructor body, so these four listeners already exist
	 * when initViews attaches them.
	 */
	private View.OnClickListener clickListener = new KeyBarClickListener(this);
	private View.OnTouchListener keyTouchListener = new KeyBarTouchListener(this);
	private View.OnLongClickListener longClickListener = new KeyBarLongClickListener(this);
	private View.OnTouchListener dragTouchListener = new KeyBarDragListener(this);
}
