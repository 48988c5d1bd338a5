/*
 * Handles the search key on the soft keyboard for the keyword field. It hides the keyboard, swaps
 * the edit field for the submit label and starts a search with the typed text. It then switches
 * the fragment from the info layout to the result layout. It reads and changes views held by the
 * owning SearchFragment, so onCreateView must have set them first.
 */
package com.bradara.cbox.ui.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bradara.cbox.util.Logger;

/**
 * The listener class for the edit editor action event.
 * <p/>
 */
final class EditorActionListener implements TextView.OnEditorActionListener {

    /**
     * The parent fragment.
     **/
    final SearchFragment owner;

    /**
     * Constructor.
     * @param owner The parent fragment.
     */
    EditorActionListener(SearchFragment owner) {
        this.owner = owner;
    }

    /**
     * Every action, search included, returns false, so the event is never consumed here and other
     * action ids have no effect.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Logger.d(SearchFragment.TAG, "ac" + actionId);
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:

                Logger.d(SearchFragment.TAG, "" + owner.activity.getCurrentFocus());
                InputMethodManager imm = (InputMethodManager) owner.activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when it is currently serving keywordEdit.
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
                // Hiding the edit does not clear its text, so the typed keyword can still be read
                // after the collapse.
                String keyword = owner.keywordEdit.getText().toString();
                Logger.i(SearchFragment.TAG, "keyword is " + keyword);
                // The search runs on the worker thread, and the result layout below is shown at once.
                owner.searcher.search(keyword);
                try {
                    // The submit label takes over the keyword, so the collapsed field still shows
                    // what was searched; if setting it throws, the label is cleared instead.
                    owner.submitView.setText(keyword);
                } catch (Exception e) {
                    e.printStackTrace();
                    owner.submitView.setText(null);
                }
                if (owner.infoLayout.getVisibility() != View.GONE) {
                    owner.infoLayout.setVisibility(View.GONE);
                }
                if (owner.resultLayout.getVisibility() != View.VISIBLE) {
                    owner.resultLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        return false;
    }

}
