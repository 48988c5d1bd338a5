/*
 * Popup window holding one TextView per MenuItem2, inflated from tab_menu_layout. Every item view
 * shares a single TabMenuClickListener, which dismisses the popup and hands the chosen item to the
 * listener set through setMenuListener; with no listener set, clicks only dismiss. showAtAnchor
 * places the popup's top-left corner at the anchor's bottom-left corner in screen coordinates.
 */
package com.bradara.cbox.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradara.cbox.R;
import com.bradara.cbox.services.MenuItem2;

/**
 * tab menu 弹出窗口
 *
 */
public final class TabMenuPopup extends PopupWindow {

	// 锚点视图区域
	private final Rect anchorRect = new Rect();
	// 锚点视图在屏幕上的位置
	private final int[] location = new int[2];
	// tab menu item 监听
	private View.OnClickListener itemClickListener = new TabMenuClickListener(this);
	// menu listener
	OnMenuItemSelectedListener menuListener;
	
	/**
	 * 构建tab menu popup
	 * @param context
	 */
    public TabMenuPopup(Context context) {
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with the outside-touch setting above, a non-null background drawable is what
        // lets a PopupWindow be dismissed by touches outside it and by the back key on older
        // platform releases.
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(R.style.AnimationPreview);
        initItems(context);
    }
    
	private void initItems(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.tab_menu_layout, null);
        setContentView(view);
        MenuItem2[] values = MenuItem2.values();
        for (MenuItem2 menu : values) {
            int id = menu.getMenuId();
            TextView text = (TextView) view.findViewById(id);
            // Each MenuItem2 needs a TextView with its menu id in the layout. If one is missing,
            // text is null, this call throws, and construction fails.
            text.setOnClickListener(itemClickListener);
        }
    }
	
    /**
     * 展示TAB MENU
     * @param anchor
     */
    public final void showAtAnchor(View anchor) {
        anchor.getLocationOnScreen(location);
        // The location array and the rect are reused on each call. Example: an anchor at screen
        // (40, 100) measuring 80 by 30 gives the rect (40, 100, 120, 130), so the popup opens at x
        // 40, y 130.
        anchorRect.set(location[0], location[1], location[0]
                + anchor.getWidth(), location[1] + anchor.getHeight());
        // NO_GRAVITY makes the x and y offsets plain screen positions; the anchor only supplies
        // the window token.
        showAtLocation(anchor, Gravity.NO_GRAVITY, anchorRect.left,
                anchorRect.bottom);
    }
    
    /**
     * 设置menu item 监听
     * @param listener
     */
    public final void setMenuListener(OnMenuItemSelectedListener listener) {
        // Replaces any earlier listener; passing null makes clicks only dismiss.
        menuListener = listener;
    }
	
}
