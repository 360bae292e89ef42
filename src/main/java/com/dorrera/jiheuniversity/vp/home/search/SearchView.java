/*
 * Lists the callbacks SearchPresenter makes to the search screen, on top of the
 * HttpSearchCourseDetail list view that holds the recommended courses.
 */
package com.dorrera.jiheuniversity.vp.home.search;

import com.dorrera.jiheuniversity.model.home.search.HttpSearchCourseDetail;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchHistory;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchResult;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchTitle;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

import java.util.List;

public interface SearchView extends WxListQuickView<HttpSearchCourseDetail> {

    void setSearchKey(String key);

    void setSearchDetail(HttpSearchResult result);

    void setSingleResult(String key, List<HttpSearchTitle> StitleList);

    void setSearchResult(HttpSearchHistory.TypesModel HttpSearchResult);

    /**
     * hideResult receives the presenter's isShowLayout: true after clearing history, false after a
     * search or suggestion lookup. refreshHistoryView is true on every reload.
     */
    public void setHistory(HttpSearchHistory searchHistory, boolean hideResult, boolean refreshHistoryView);

    /**
     * Called with true only when fewer than 3 courses match the keyword. Called with false when
     * more match or when that lookup fails.
     */
    void setRecommendVisible(boolean show);
}
