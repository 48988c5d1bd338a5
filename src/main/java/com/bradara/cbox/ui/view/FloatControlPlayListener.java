/*
 * Click handler for the floating bar's play button. It holds the owning layout so it can read the
 * callback field, and it skips work when that field is null.
 */
package com.bradara.cbox.ui.view;

import android.view.View;

final class FloatControlPlayListener implements View.OnClickListener {
    final FloatControlLayout owner;

    FloatControlPlayListener(FloatControlLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.callback != null) {
            FloatControlCallback callback = owner.callback;
        }
    }
}
