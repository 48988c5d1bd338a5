/*
 * Click listener that keeps the ListenerHandler it was built with; its onClick body is empty.
 */
package com.bradara.cbox.services.vime;

import android.view.View;

final class ButtonClickListenerOne implements android.view.View.OnClickListener {
    final ListenerHandler owner;

    ButtonClickListenerOne(ListenerHandler listenerHandler) {
        owner = listenerHandler;
    }

    @Override
    public final void onClick(View view) {
    }
}
