/*
 * Drives the search screen: the default keyword, search results, suggestions for typed keys,
 * history with hot tags, and the recommended-course list. Each request goes through doHttp or
 * doHttpNoLoading with a WxNetWorkSubscriber, which returns early when the view is gone and
 * otherwise hands data to a SearchView method. The hot-course list subscriber looks up results
 * again for the stored keyword, so setKeyword must be called with the current keyword before that
 * page arrives. The recommended list is shown only when fewer than three courses match. A
 * successful search, suggestion lookup or history deletion ends with a history reload, which
 * getHotTags can reshape for display.
 */
package com.dorrera.jiheuniversity.vp.home.search;

import android.content.Context;
import android.text.TextUtils;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.UserService;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchCourseDetail;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchHistory;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchResult;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchTitle;
import com.dorrera.jiheuniversity.model.page.HttpListModel;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchPresenter extends WxListQuickPresenter<SearchView> {

    /**
     * Left empty, so the hot-course request gets no extra parameters from this presenter.
     */
    @Override
    protected void setMap(WxMap wxMap) {

    }

    @Override
    protected Observer getSubscriber(final boolean isLoadMore, boolean isLoadAll) {
        return new WxNetWorkSubscriber<HttpPageModel<HttpSearchCourseDetail>>() {
            @Override
            public void onSuccess(final HttpPageModel<HttpSearchCourseDetail> data) {
                // Drops the hot-course page when the view is gone or no keyword is stored. The
                // page is used only after the keyword's own result count is known.
                if (getView() == null || TextUtils.isEmpty(keyword)) {
                    return;
                }
                WxMap map = new WxMap();
                // Uses the keyword field, not any argument, so this second lookup follows whatever
                // setKeyword last stored.
                map.put("keys", keyword);
                doHttp(RetrofitClientCompat.getSearchService().getSearchList(map),
                        new WxNetWorkSubscriber<HttpModel<HttpSearchResult>>() {
                            @Override
                            public void onSuccess(HttpModel<HttpSearchResult> model) {
                                if (getView() == null) {
                                    return;
                                }
                                if (model == null || model.getData() == null) {
                                    return;
                                }
                                //当数据不足3个显示推荐课程
                                if (Pub.GetInt(model.getData().getCourse().getTotal()) < 3) {
                                    // With a course total of 2, the recommendation area is shown
                                    // and filled with the hot-course page. With 3 or more it is
                                    // hidden and the list is left untouched.
                                    getView().setRecommendVisible(true);
                                    getView().setList(data.getData() != null ? data.getData().getData() : null, isLoadMore);
                                } else {
                                    getView().setRecommendVisible(false);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed result lookup hides the recommendation area rather than
                                // leaving it in its previous state.
                                super.onError(e);
                                if (getView() != null) {
                                    getView().setRecommendVisible(false);
                                }
                            }
                        });

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getView() != null) {
                    // A failed hot-course load clears the list, passing false for isLoadMore
                    // instead of the captured flag.
                    getView().setList(null, false);
                }
            }
        };
    }

    @Override
    protected Observable getObservable(WxMap wxMap) {
        // The list base's request is the hot-course query; its page becomes the recommended-course
        // list in getSubscriber.
        return RetrofitClient.createApi(UserService.class).getSearchHotCourse(wxMap);
    }

    /**
     * Package-private; written by setKeyword and read only when a hot-course page arrives.
     */
    String keyword;

    public void getSearchKey() {

        // Fetches the placeholder search key without a loading indicator.
        doHttpNoLoading(RetrofitClientCompat.getSearchService().getSearchKey(new WxMap()),
                new WxNetWorkSubscriber<HttpModel<HashMap>>() {
                    @Override
                    public void onSuccess(HttpModel<HashMap> model) {
                        if (getView() == null) {
                            return;
                        }
                        if (model == null || model.getData() == null) {
                            // Missing data, a failed request, or a default_keys value that is not
                            // a String all give the view an empty key.
                            getView().setSearchKey("");
                            return;
                        }
                        try {
                            // A missing default_keys entry yields null, which is passed on
                            // unchanged; only a non-String value throws from the cast and reaches
                            // the catch.
                            String key = (String) model.getData().get("default_keys");
                            getView().setSearchKey(key);
                        } catch (Exception e) {
                            getView().setSearchKey("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getView() != null) {
                            getView().setSearchKey("");
                        }
                    }
                });
    }

    public void getDetail(final String keys) {
        if (getView() != null) {
            // Requests page 1 of the base list without load-more, and only while a view is
            // attached.
            doListHttp(false, 1, false);
        }
        WxMap map = new WxMap();
        map.put("keys", keys);
        // Fetches the full results for keys independently of the list load above, using the
        // loading variant of the request.
        doHttp(RetrofitClientCompat.getSearchService().getSearchList(map),
                new WxNetWorkSubscriber<HttpModel<HttpSearchResult>>() {
                    @Override
                    public void onSuccess(HttpModel<HttpSearchResult> t) {
                        if (getView() == null) {
                            return;
                        }
                        getView().setSearchDetail(t != null ? t.getData() : null);
                        // Reloads history after each successful search. The false argument reaches
                        // the view as hideResult.
                        getSearchHistory(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getView() != null) {
                            getView().setSearchDetail(null);
                        }
                    }
                });
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Fetches matching titles for keys without a loading indicator, and passes the keys back to
     * the view together with the titles.
     */
    public void getResultList(final String keys) {
        WxMap map = new WxMap();
        map.put("keys", keys);
        doHttpNoLoading(RetrofitClientCompat.getSearchService().getSearchProcess(map),
                new WxNetWorkSubscriber<HttpListModel<HttpSearchTitle>>() {
                    @Override
                    public void onSuccess(HttpListModel<HttpSearchTitle> t) {
                        if (getView() == null) {
                            return;
                        }
                        getView().setSingleResult(keys, t.getData());
                        getSearchHistory(false);
                    }
                });
    }

    /**
     * Must be called only while the view is attached, since getView() is used here without a null
     * check.
     */
    public void getHotTagResult(HttpSearchHistory.TypesModel model) {
        getView().setSearchResult(model);
    }

    public void clearHistory() {
        doHttp(RetrofitClientCompat.getSearchService().deleteHistory(new WxMap()),
                new WxNetWorkSubscriber<HttpModel<Object>>() {
                    @Override
                    public void onSuccess(HttpModel<Object> t) {
                        if (getView() == null) {
                            return;
                        }
                        // After the server deletes the history, reloads it with true, which
                        // reaches the view as hideResult.
                        getSearchHistory(true);
                    }
                });
    }

    public void getSearchHistory(final boolean isShowLayout) {

        doHttp(RetrofitClientCompat.getSearchService().getSearchHistory(new WxMap()),
                new WxNetWorkSubscriber<HttpModel<HttpSearchHistory>>() {
                    @Override
                    public void onSuccess(HttpModel<HttpSearchHistory> model) {
                        if (getView() == null) {
                            return;
                        }
                        // Every history reload passes true as refreshHistoryView.
                        getView().setHistory(model.getData(), isShowLayout, true);
                    }
                });
    }

    /**
     * Mutates and returns the same history object. Creates the tab list if absent, then moves the
     * first non-empty tab titled search_hot_text to the front, or inserts a new selected one
     * there. It then fills that front tab: an existing tab is topped up from hots to 10 tags, and
     * a new tab takes the first 10 hots.
     */
    public HttpSearchHistory getHotTags(Context context, HttpSearchHistory history) {
        if (!Pub.isListExists(history.getTypes())) {
            history.setTypes(new ArrayList<HttpSearchHistory.TypesModel>());
        }
        List<HttpSearchHistory.TypesModel> types = history.getTypes();
        boolean isRecommendExist = false;
        if (Pub.isListExists(types)) {
            for (int i = 0; i < types.size(); i++) {
                if (TextUtils.equals(types.get(i).getTitle(),
                        getHoldingActivity().getString(R.string.search_hot_text))
                        && Pub.isListExists(types.get(i).getList())) {
                    isRecommendExist = true;
                    // remove(i) followed by add(0) moves the tab to the front and keeps the others
                    // in order: [A,B,R,C] becomes [R,A,B,C]. The loop breaks at once, so the
                    // shifted indices are never reused.
                    types.add(0, types.remove(i));
                    break;
                }

            }
        }
        //手动选中推荐
        if (isRecommendExist) {
            // This branch and the filling below work on index 0, where the loop above has moved
            // the recommended tab.
            types.get(0).setSelect(true);
        } else {
            // With no non-empty recommended tab, a new selected tab titled from the same string
            // resource goes first, and its list is filled from hots below.
            HttpSearchHistory.TypesModel typesmodel = new HttpSearchHistory.TypesModel();
            typesmodel.setTitle(context.getString(R.string.search_hot_text));
            typesmodel.setSelect(true);
            types.add(0, typesmodel);
        }
        history.setTypes(types);
        //过滤全部
        List<HttpSearchTitle> list;
        if (isRecommendExist) {
            types.get(0).setSelect(true);
            List hot = history.getTypes().get(0).getList();
            List all = new ArrayList(hot);
            //过滤放到recommend的tag
            if (Pub.isListExists(history.getHots())) {
                // Walks hots backwards so removing an entry does not skip the next one. Entries
                // are removed from the history's own hots list when they equal a tag already in
                // the recommended tab.
                for (int i = history.getHots().size() - 1; i >= 0; i--) {
                    if (hot.indexOf(history.getHots().get(i)) != -1) {
                        history.getHots().remove(i);
                    }
                }
            }
            if (Pub.getListSize(hot) < 10) {
                // With 4 recommended tags and 7 remaining hots, num is 6, so 6 hots are appended
                // for 10 in total. With only 3 remaining hots, all 3 are appended for 7.
                int num = 10 - Pub.getListSize(hot);
                if (Pub.getListSize(history.getHots()) <= num) {
                    num = Pub.getListSize(history.getHots());
                }
                for (int i = 0; i < num; i++) {
                    all.add(history.getHots().get(i));
                }
                history.getTypes().get(0).setList(all);
            } else {
                // With 10 or more recommended tags the list is kept whole, possibly longer than
                // 10, and no hots are added.
                history.getTypes().get(0).setList(all);
            }
        } else {
            list = new ArrayList<>();
            // Takes the first 10 hots, or all of them when there are 10 or fewer.
            int num = 10;
            if (Pub.getListSize(history.getHots()) <= num) {
                num = Pub.getListSize(history.getHots());
            }
            for (int i = 0; i < num; i++) {
                list.add(history.getHots().get(i));
            }
            // Index 0 is the tab inserted above by types.add(0, ...).
            history.getTypes().get(0).setList(list);
        }

        return history;
    }
}
