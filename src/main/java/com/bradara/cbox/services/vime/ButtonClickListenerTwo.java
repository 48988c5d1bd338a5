/*
 * Click listener that keeps the ListenerHandler it was built with; its onClick body is empty.
 */
package com.bradara.cbox.services.vime;

import android.view.View;

final class ButtonClickListenerTwo implements android.view.View.OnClickListener {
    final ListenerHandler owner;

    ButtonClickListenerTwo(ListenerHandler listenerHandler) {
        owner = listenerHandler;
    }

    @Override
    public final void onClick(View view) {
    }
}
