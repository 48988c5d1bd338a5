/*
 * Reopens the keyword field when the submit label is tapped. If CBoxUtils.isDmpRunning reports
 * true for the activity, the hidden edit replaces the label, takes focus and gets the soft
 * keyboard. Otherwise the CBoxUtils.showWifiDialog dialog is shown instead. This reverses the
 * collapse done by FocusListener and EditorActionListener.
 */
package com.bradara.cbox.ui.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bradara.cbox.util.CBoxUtils;
import com.bradara.cbox.util.Logger;

/**
 * Listener class for the submit view click event.
 * <p/>
 */
final class SubmitClickListener implements View.OnClickListener {

    /**
     * The parent fragment.
     **/
    final SearchFragment owner;

    /**
     * Constructor.
     * @param owner The parent fragment.
     */
    SubmitClickListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Logger.d(SearchFragment.TAG, "" + owner.activity.getCurrentFocus());
        if (CBoxUtils.isDmpRunning(owner.getActivity())) {
            InputMethodManager imm = (InputMethodManager) owner.activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean isActive = imm.isActive(owner.keywordEdit);
            Logger.d(SearchFragment.TAG, "imm.isActive() " + isActive);
            // The swap runs only while the edit is hidden, so a tap with the field already open
            // changes nothing.
            if (owner.keywordEdit != null && owner.keywordEdit.getVisibility() != View.VISIBLE) {
                owner.keywordEdit.setVisibility(View.VISIBLE);
                owner.submitView.setVisibility(View.GONE);
                // Focus is requested before showSoftInput, which opens the keyboard for the
                // focused view.
                owner.keywordEdit.requestFocus();
                Logger.d(SearchFragment.TAG, "showIME " + owner.activity.getCurrentFocus());
                InputMethodManager imm1 = (InputMethodManager) owner.activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                Logger.d(SearchFragment.TAG, "showIME imm.isActive() " + imm1.isActive(owner.keywordEdit));
                imm1.showSoftInput(owner.keywordEdit, 0);
            }
        } else {
            CBoxUtils.showWifiDialog(owner.getActivity());
        }
    }

}
