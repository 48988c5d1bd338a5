/*
 * When the keyword field loses focus, this hides the soft keyboard if it was serving that field
 * and collapses the field back to the submit label. This is the same collapse EditorActionListener
 * does on search, but no search is started.
 */
package com.bradara.cbox.ui.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bradara.cbox.util.Logger;

/**
 * Listener class for the edit focus change event.
 * <p/>
 */
final class FocusListener implements View.OnFocusChangeListener {

    /**
     * The parent fragment.
     **/
    final SearchFragment owner;

    /**
     * Constructor.
     * @param owner The parent fragment.
     */
    FocusListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Logger.d(SearchFragment.TAG, "mSearchKeywordEdit ::::::" + hasFocus);
        // Only focus loss is handled; SubmitClickListener does the opposite swap and requests
        // focus again.
        if (!hasFocus) {
            Logger.d(SearchFragment.TAG, "" + owner.activity.getCurrentFocus());
            InputMethodManager imm = (InputMethodManager) owner.activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean isActive = imm.isActive(owner.keywordEdit);
            Logger.d(SearchFragment.TAG, "imm.isActive() " + isActive);

            if (isActive) {
                imm.hideSoftInputFromWindow(owner.keywordEdit.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (owner.keywordEdit != null && owner.keywordEdit.getVisibility() != View.GONE) {
                owner.keywordEdit.setVisibility(View.GONE);
                owner.submitView.setVisibility(View.VISIBLE);
            }
        }
    }

}
