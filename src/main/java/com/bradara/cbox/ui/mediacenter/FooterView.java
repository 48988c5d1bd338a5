/*
 * A list footer that inflates view_list_no_connect into this LinearLayout and starts with only its
 * text line visible, the loading bar and button hidden. setOnClickListener is overridden to keep
 * the listener in clickListener as well as registering it on the whole footer. The inner button
 * gets its own FooterClickListener built on this view.
 */
package com.bradara.cbox.ui.mediacenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradara.cbox.R;

public final class FooterView extends LinearLayout {

    private Context context;

    private ProgressBar loadingBar;

    private TextView footerText;

    private Button footerButton;

    /**
     * showLoadMore sets this to 1, and no other value is assigned in this class.
     */
    private int state;

    View.OnClickListener clickListener;

    public FooterView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FooterView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        this.context = context;
        init();
    }

    private void init() {
        // Attaching to this with true makes the inflated views children of the footer, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_list_no_connect, this, true);
        loadingBar = (ProgressBar)findViewById(R.id.footer_loading);
        footerText = (TextView)findViewById(R.id.footview_text);
        footerButton = (Button)findViewById(R.id.footview_button);
        footerButton.setOnClickListener(new FooterClickListener(this));
        showLoadMore();
    }

    public final void showLoadMore() {
        state = 1;
        loadingBar.setVisibility(View.GONE);
        footerButton.setVisibility(View.GONE);
        footerText.setVisibility(View.VISIBLE);
        footerText.setText("\u70B9\u51FB\u52A0\u8F7D\u66F4\u591A");
        setVisibility(View.VISIBLE);
    }

    @Override
    public final void setOnClickListener(View.OnClickListener onclicklistener) {
        clickListener = onclicklistener;
        super.setOnClickListener(clickListener);
    }
}
