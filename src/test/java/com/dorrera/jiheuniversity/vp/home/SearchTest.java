/*
 * Drives the search screen opened from the home tab: suggestions while typing, the submitted
 * results, the history kept on the test server and cleared from the screen, the toast for an empty
 * submit, and the text shown when nothing is found. search() opens the screen and waits for its
 * hot list, submit() fires the keyboard's search action, and count() reads a list's size. The
 * screen loads asynchronously, so each test waits on the exact view state or stored row it then
 * checks before asserting it.
 */
package com.dorrera.jiheuniversity.vp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.home.search.SearchActivity;
import com.dorrera.jiheuniversity.vp.home.search.course.SearchCourseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** H4: the search screen the home tab's search box opens. */
public class SearchTest extends HomeTestBase {

    private SearchActivity search() {
        click(home().getView().findViewById(R.id.fl_search));
        // The activity started by tapping the home page's search box.
        SearchActivity search = started();
        // A filled hot-search list is the sign that the screen's first load is done.
        waitFor(() -> ((RecyclerView) search.findViewById(R.id.rv_hot_result)).getAdapter().getItemCount() > 0);
        return search;
    }

    private static void submit(SearchActivity search, String text) {
        EditText edit = search.findViewById(R.id.edit_search);
        if (!text.equals(edit.getText().toString())) edit.setText(text); // the typed text, not typed again
        // The search runs through the editor action the keyboard's search key sends, not through a
        // button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static int count(SearchActivity search, int id) {
        return ((RecyclerView) search.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void H4_searchSuggestsShowsResultsAndKeepsHistory() {
        // Logged in first so the search is stored against customer 1, whose history row is checked
        // further on.
        login(false);
        SearchActivity search = search();
        EditText edit = search.findViewById(R.id.edit_search);
        waitFor(() -> edit.getHint() != null);
        // The hint holds the default search word, and it is read only once it has arrived.
        assertEquals("管理", edit.getHint().toString());
        ((EditText) search.findViewById(R.id.edit_search)).setText("管理");
        // Typing alone brings more than one suggestion row and shows the suggestion panel; nothing
        // has been submitted yet.
        waitFor(() -> count(search, R.id.rv_result_list) > 1);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_result_list).getVisibility());

        submit(search, "管理");
        // For this word the result view shows one course row and two rows in the smalltalk list.
        waitFor(() -> search.findViewById(R.id.view_search_result).getVisibility() == View.VISIBLE && count(search, R.id.rv_detail_course) == 1);
        assertEquals(2, count(search, R.id.rv_detail_smalltalk));
        waitFor(() -> search.getData().size() > 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_recommend).getVisibility());
        // The submitted word is stored as customer 1's history title on the server.
        assertEquals("管理", server.store().find("search_history", "customer_id", "1").get("title").getAsString());

        // Clearing redraws the history the screen last loaded: the reload after the search, once it has come.
        waitFor(() -> ((ViewGroup) search.findViewById(R.id.flow_layout_option)).getChildCount() > 0);
        // The typed text is cleared before the history is cleared.
        click(search.findViewById(R.id.iv_clear_text));
        click(search.findViewById(R.id.tv_clear_history));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming the dialog hides the history block on screen and leaves no history row on the
        // server.
        click(((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> search.findViewById(R.id.ll_search_history).getVisibility() == View.GONE);
        assertTrue(server.store().list("search_history").isEmpty());
    }

    @Test
    public void H4_manyHitsLinkToTheFullCourseList() {
        SearchActivity search = search();
        ((EditText) search.findViewById(R.id.edit_search)).setText("老师");
        waitFor(() -> count(search, R.id.rv_result_list) > 1); // typed: suggestions come 200 ms on, and would cover the results
        submit(search, "老师");
        TextView all = search.findViewById(R.id.tv_total_course);
        waitFor(() -> all.getVisibility() == View.VISIBLE);
        // The total link shows the count of all seven hits, and the recommend text stays hidden
        // when the hits are this many.
        assertEquals("共7个>>", all.getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.tv_recommend).getVisibility());
        layOut(search.findViewById(R.id.wxrecyclerview)); // the list lays out its header row
        click(all);
        // The full list must load the same seven courses that the link counted.
        SearchCourseActivity list = started();
        waitFor(() -> list.getData() != null && list.getData().size() == 7);
    }

    @Test
    public void emptyTextWithoutDefaultKeyToastsAndStays() {
        // An empty default key leaves the screen with no fallback word for an empty submit.
        server.store().object("search").addProperty("default_keys", "");
        // Built directly rather than from the home tab; the hot list is waited for just as in
        // search().
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitFor(() -> ((RecyclerView) search.findViewById(R.id.rv_hot_result)).getAdapter().getItemCount() > 0);
        submit(search, "");
        assertEquals("输入内容为空", ShadowToast.getTextOfLatestToast());
        // The start view stays up because no search was run.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_start).getVisibility());
    }

    @Test
    public void aSearchWithNoHitsShowsTheEmptyText() {
        SearchActivity search = search();
        submit(search, "没有这门课");
        View empty = search.findViewById(R.id.view_detail_course);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // For a word with no hits, the course section shows its empty view with this text and
        // hides the course list.
        assertEquals("没有查询到内容，换个词试试", text(empty, R.id.empty_text));
        assertEquals(View.GONE, search.findViewById(R.id.ll_detail_course).getVisibility());
    }
}
