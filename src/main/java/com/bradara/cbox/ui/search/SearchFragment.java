package com.bradara.cbox.ui.search;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradara.cbox.R;
import com.bradara.cbox.model.search.ContentEntry;
import com.bradara.cbox.services.image.SearchCallbackHub;
import com.bradara.cbox.services.image.SearchResultListener;
import com.bradara.cbox.services.image.SearchServiceImpl;

import java.util.List;
import java.util.Vector;

/**
 * The fragment for searching.
 * <p/>
 */
public final class SearchFragment extends Fragment {

    static final String TAG = "SearchFragment";

    Activity activity;

    private Handler handler = new Handler();

    EditText keywordEdit;

    TextView submitView;

    LinearLayout infoLayout;

    LinearLayout resultLayout;

    TextView noResultText;

    /**
     * The result holder.
     **/
    SearchResultsHolder resultsHolder;

    /**
     * The content list shown in the result grid.
     **/
    List allResults;

    /**
     * The video result list.
     **/
    List vodList;

    /**
     * The live result list.
     **/
    List liveList;

    /**
     * The replay result list.
     **/
    List tvodList;

    /**
     * The content detail show popup window.
     **/
    SearchContentPopup detailPopup;

    /**
     * The tab for all type.
     **/
    RelativeLayout allTab;

    /**
     * The tab for video type.
     **/
    RelativeLayout vodTab;

    /**
     * The tab for live type.
     **/
    RelativeLayout liveTab;

    /**
     * The tab for replay type.
     **/
    RelativeLayout reviewTab;

    /**
     * The scroll view for the result pages.
     **/
    ScrollView resultScrollView;

    /**
     * The video preview.
     **/
    LinearLayout vodLayout;

    /**
     * The live preview.
     **/
    LinearLayout liveLayout;

    /**
     * The replay preview.
     **/
    LinearLayout tvodLayout;

    /**
     * The results adapter for result preview.
     **/
    private SearchResultAdapter allAdapter;

    /**
     * The video result preview.
     **/
    private GridView vodGrid;

    /**
     * The live result preview.
     **/
    private GridView liveGrid;

    /**
     * The replay result preview.
     **/
    private GridView tvodGrid;

    /**
     * The results grid view.
     **/
    GridView allGrid;

    /**
     * Video assets result adapter.
     */
    SearchResultAdapter vodAdapter;

    /**
     * Live channel result adapter.
     */
    SearchResultAdapter liveAdapter;

    /**
     * Replay preview result adapter.
     */
    SearchResultAdapter tvodAdapter;

    /**
     * The video result adapter.
     **/
    SearchResultAdapter vodResultAdapter;

    /**
     * The live result adapter.
     **/
    SearchResultAdapter liveResultAdapter;

    /**
     * All three type adapters wrap allResults. A tab click swaps which one allGrid uses instead of
     * building new lists.
     */
    SearchResultAdapter reviewResultAdapter;

    /**
     * The current result type.
     **/
    int searchType = -1;

    /**
     * The listener object for dealing search results.
     */
    private SearchResultListener searchListener = new SearchListener(this);

    private View.OnClickListener tabClickListener = new TabClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    /**
     * Listener for scroll, search next page.
     */
    private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

    /**
     * Progress dialog.
     */
    ProgressDialog progressDialog = null;

    /**
     * The searcher used for initiating search request.
     */
    SearchCallbackHub searcher;

    /**
     * Field initializers run before this body, so searchListener already exists when it is
     * registered. It is registered once for the fragment's lifetime.
     */
    public SearchFragment() {
        searcher = new SearchServiceImpl();
        searcher.setListener(searchListener);
    }

    /**
     * Dismissing a dialog whose window is gone can throw, so the error is only printed and callers
     * continue. Does nothing when no dialog was ever created.
     */
    final void dismissProgress() {
        if (null != progressDialog) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clear the view background.
     *
     * @param view The view to be cleared.
     */
    static void clearView(View view) {
        // Null views are ignored. Removing the background is how a tab is shown as not selected.
        if (view != null) {
            view.setBackgroundDrawable(null);
        }
    }

    /**
     * Show the fill of a certain view.
     *
     * @param view The view to be shown.
     */
    private final static void showView(View view) {
        // Null views are ignored, and visibility is only written when it differs.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide the fill of a certain view.
     *
     * @param view The view to be hided.
     */
    private final static void hideView(View view) {
        // Null views are ignored, and visibility is only written when it differs.
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Fill a certain preview view with given data, make it invisible if list is empty.
     *
     * @param previewView   The preview view.
     * @param adapter       The corresponding adapter.
     * @param list          The content list to be filled.
     * @param results       The data source.
     */
    static void fillPreview(LinearLayout previewView, SearchResultAdapter adapter,
            List list, List results) {
        // The list is cleared and refilled in place because the preview adapter was built around
        // this same instance. Null results leave the preview empty, and the preview is then
        // hidden.
        if (adapter != null && list != null) {
            list.clear();
            if (results != null) {
                // at most 4 items are previewed
                for (int i = 0; i < 4 && i < results.size(); ++i) {
                    // Every element must be a ContentEntry, or this cast throws
                    // ClassCastException.
                    list.add((ContentEntry) results.get(i));
                }
            }

            adapter.notifyDataSetChanged();
        }
        if (list.size() <= 0) {
            SearchFragment.hideView(previewView);
        } else {
            SearchFragment.showView(previewView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The keyword edit and submit view are looked up in the activity, not in root, so the
        // activity field must already be set by onAttach(Activity).
        View root = inflater.inflate(R.layout.search_fragment, null, false);
        keywordEdit = (EditText) activity
                .findViewById(R.id.search_keyword_edit);
        submitView = (TextView) activity.findViewById(R.id.search_submit);

        infoLayout = (LinearLayout) root.findViewById(R.id.search_info_layout);
        resultLayout = (LinearLayout) root.findViewById(R.id.search_stb_result_layout);
        noResultText = (TextView) root.findViewById(R.id.search_no_result_info);
        allTab = (RelativeLayout) root.findViewById(R.id.search_stb_result_all);
        vodTab = (RelativeLayout) root.findViewById(R.id.search_stb_result_vod);
        liveTab = (RelativeLayout) root.findViewById(R.id.search_stb_result_live);
        reviewTab = (RelativeLayout) root.findViewById(R.id.search_stb_result_review);
        resultScrollView = (ScrollView) root.findViewById(R.id.search_stb_result_all_layout);
        vodLayout = (LinearLayout) root.findViewById(R.id.search_stb_result_vod_layout);
        liveLayout = (LinearLayout) root.findViewById(R.id.search_stb_result_live_layout);
        tvodLayout = (LinearLayout) root.findViewById(R.id.search_stb_result_tvod_layout);

        vodGrid = (GridView) root.findViewById(R.id.search_stb_result_vod_gridview);
        liveGrid = (GridView) root.findViewById(R.id.search_stb_result_live_gridview);
        tvodGrid = (GridView) root.findViewById(R.id.search_stb_result_tvod_gridview);
        allGrid = (GridView) root.findViewById(R.id.search_stb_result_gridview);
        keywordEdit.setOnFocusChangeListener(new FocusListener(this));
        keywordEdit.setOnEditorActionListener(new EditorActionListener(this));
        submitView.setOnClickListener(new SubmitClickListener(this));

        resultsHolder = new SearchResultsHolder(this);

        // These lists are created once and never replaced. Adapters hold them directly, so every
        // later update clears and refills them.
        allResults = new Vector();
        vodList = new Vector();
        liveList = new Vector();
        tvodList = new Vector();

        searcher.getImageLoader();
        vodAdapter = new SearchResultAdapter(activity, vodList, 2);
        searcher.getImageLoader();
        liveAdapter =
                new SearchResultAdapter(activity, liveList, 3);
        searcher.getImageLoader();
        tvodAdapter =
                new SearchResultAdapter(activity, tvodList, 4);

        vodGrid.setAdapter(vodAdapter);
        vodGrid.setOnItemClickListener(itemClickListener);
        liveGrid.setAdapter(liveAdapter);
        liveGrid.setOnItemClickListener(itemClickListener);
        tvodGrid.setAdapter(tvodAdapter);
        tvodGrid.setOnItemClickListener(itemClickListener);

        searcher.getImageLoader();
        // Only allGrid gets the scroll listener, so only the full result grid asks for further
        // pages.
        allAdapter = new SearchResultAdapter(activity, allResults, 1);
        allGrid.setAdapter(allAdapter);
        allGrid.setOnItemClickListener(itemClickListener);
        allGrid.setOnScrollListener(scrollListener);

        searcher.getImageLoader();
        vodResultAdapter = new SearchResultAdapter(activity,
                allResults, 2);
        searcher.getImageLoader();
        liveResultAdapter =
                new SearchResultAdapter(activity, allResults, 3);
        searcher.getImageLoader();
        reviewResultAdapter = new SearchResultAdapter(activity,
                allResults, 4);

        allTab.setOnClickListener(tabClickListener);
        vodTab.setOnClickListener(tabClickListener);
        liveTab.setOnClickListener(tabClickListener);
        reviewTab.setOnClickListener(tabClickListener);

        return root;
    }

    @Override
    public void onAttach(Activity activity2) {
        super.onAttach(activity2);
        this.activity = activity2;

        // Built once here and reused for every clicked item. If the anchor view is not found,
        // show() fills the popup but never displays it.
        detailPopup = new SearchContentPopup(activity, activity.findViewById(R.id.cbox_main_layout));
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancels any search still running. The searcher object itself is kept.
        super.onDestroy();
        if (searcher != null) {
            searcher.cancel();
        }
    }

}
