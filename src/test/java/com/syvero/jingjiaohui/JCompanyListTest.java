package com.syvero.jingjiaohui;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.jingjiaohui.views.JCompanyListActivity;
import com.syvero.jingjiaohui.views.JCompanySearchListActivity;
import com.syvero.toon.R;
import com.syvero.toon.business.frame.view.FrameActivity;
import com.syvero.toonlib.business.homepageround.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JCompanyListTest extends HomeScreen {

    /**
     * Opens the directory from the started app through toon://jjhProvider/directory.
     */
    private Activity openDirectory() {
        Activity directory = openDirectory(launchHome());
        // The adapter is set only once the first load is done, so a non-null adapter marks the
        // list ready.
        waitFor(() -> list(directory).getAdapter() != null);
        return directory;
    }

    private Activity openDirectory(Activity home) {
        route("jjhProvider", "/directory", "activity", home);
        // Overload that skips the wait for the adapter, for the no-network test, where the list
        // may never load.
        return startNext(JCompanyListActivity.class);
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.j_company_list_datas);
    }

    /** The names the list's rows show, a group's with its count. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView count = (TextView) row.findViewById(R.id.item_category_count);
            // A row with a count view is a header and renders as name, space and count, for
            // example "商务服务 2". Any other row renders as its company name alone.
            rows.add(count == null ? ((TextView) row.findViewById(R.id.item_company_name)).getText().toString()
                    : ((TextView) row.findViewById(R.id.item_category_name)).getText() + " " + count.getText());
        }
        return rows;
    }

    private static void tapRow(ListView list, int position) {
        // Passes the adapter's freshly built view as the clicked view, so listeners that read the
        // view get a non-null one, then idles to let the list rebuild.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Opens a spinner's popup and picks its entry. */
    private static void pick(Activity directory, int spinner, String entry) {
        directory.findViewById(spinner).performClick();
        // The popup is taken as the latest one the app showed, so this must run right after the
        // spinner click.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView entries = (ListView) popup.getContentView().findViewById(R.id.j_check_lv);
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            // Entries are matched by their whole text. The first match is tapped, and the popup is
            // expected to close.
            if (entry.contentEquals(((TextView) entries.getAdapter().getView(i, null, entries)).getText())) {
                tapRow(entries, i);
                assertTrue(!popup.isShowing());
                return;
            }
        }
        // Fails when no entry matches, rather than leaving the spinner unchanged.
        throw new AssertionError("no " + entry);
    }

    @Test
    public void theDirectoryShowsTheFirstFairsExhibitorsByCategory() {
        Activity directory = openDirectory();
        ListView list = list(directory);
        assertEquals("2018京交会", ((TextView) directory.findViewById(R.id.j_spinner_tv)).getText().toString());
        // Headers start collapsed. The first fair is shown with four categories and their
        // exhibitor counts, including a category with 0.
        assertEquals(Arrays.asList("文化服务 1", "信息技术 1", "商务服务 2", "金融服务 0"), rows(list));
        // Tapping the header at position 2 expands its 2 companies right after it, so the list
        // grows from 4 to 6 rows.
        tapRow(list, 2);
        assertEquals(Arrays.asList("文化服务 1", "信息技术 1", "商务服务 2", "广州华南会展服务有限公司", "汉斯工业咨询（德国）", "金融服务 0"), rows(list));
        tapRow(list, 3);
        // Row 3 is the first expanded company, and tapping it opens its card in FrameActivity with
        // that company's feed id.
        assertEquals("o_2003", startNext(FrameActivity.class).getIntent().getStringExtra("beVisitFeedId"));
        tapRow(list, 2);
        // Tapping the same header again collapses it back to 4 rows.
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void aCategoryFiltersTheListAndAFairReloadsIt() {
        Activity directory = openDirectory();
        ListView list = list(directory);
        pick(directory, R.id.j_company_list_category, "信息技术");
        // Picking a category leaves only that header, with its companies already expanded.
        assertEquals(Arrays.asList("信息技术 1", "上海云帆信息科技有限公司"), rows(list));
        // a category without exhibitors
        pick(directory, R.id.j_company_list_category, "金融服务");
        assertEquals(Arrays.asList("金融服务 0"), rows(list));
        pick(directory, R.id.j_company_list_category, "全部类型");
        // "全部类型" restores all four headers.
        assertEquals(4, list.getAdapter().getCount());
        pick(directory, R.id.j_company_list_which, "2017京交会");
        // Picking another fair reloads from the server, so the test polls until only that fair's
        // single category is shown.
        waitFor(() -> rows(list).equals(Arrays.asList("商务服务 1")));
    }

    @Test
    public void withoutNetworkTheDirectoryTellsTheUser() {
        Activity home = launchHome();
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes the directory request fail. The original port is restored in finally even
        // when the toast never comes.
        System.setProperty("http.proxyPort", "1");
        try {
            openDirectory(home);
            waitFor(() -> "网络异常，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void theSearchFindsExhibitorsByNameAndOpensTheirCards() {
        Activity directory = openDirectory();
        directory.findViewById(R.id.j_company_list_search_area).performClick();
        Activity search = startNext(JCompanySearchListActivity.class);
        ListView results = (ListView) search.findViewById(R.id.lv_company_list);
        View empty = search.findViewById(R.id.j_search_empty);
        EditText input = (EditText) search.findViewById(R.id.search_input_et);
        input.setText("科技");
        // Typing searches asynchronously, and the results list becomes visible when matches
        // arrive.
        waitFor(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(1, results.getAdapter().getCount());
        TextView title = (TextView) results.getAdapter().getView(0, null, results).findViewById(R.id.tv_company_title);
        Spanned named = (Spanned) title.getText();
        ForegroundColorSpan keyword = named.getSpans(0, named.length(), ForegroundColorSpan.class)[0];
        // The keyword inside the company title is expected to carry a ForegroundColorSpan spanning
        // exactly the typed text.
        assertEquals("科技", named.subSequence(named.getSpanStart(keyword), named.getSpanEnd(keyword)).toString());
        results.getAdapter().getView(0, null, results).performClick();
        assertEquals("o_2002", startNext(FrameActivity.class).getIntent().getStringExtra("beVisitFeedId"));
        input.setText("航空");
        // A term with no match shows the empty view and hides the results.
        waitFor(() -> empty.getVisibility() == View.VISIBLE && results.getVisibility() == View.GONE);
        search.findViewById(R.id.et_delete).performClick();
        assertEquals("", input.getText().toString());
        // Clearing the input hides both the empty view and the results.
        waitFor(() -> empty.getVisibility() == View.GONE && results.getVisibility() == View.GONE);
        search.findViewById(R.id.tv_search_cancel).performClick();
        assertTrue(search.isFinishing());
    }
}
