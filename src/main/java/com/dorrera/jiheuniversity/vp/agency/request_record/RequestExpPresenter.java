/*
 * Empty presenter; the activity uses only what AppPresenter inherits.
 */
package com.dorrera.jiheuniversity.vp.agency.request_record;

import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;

public class RequestExpPresenter extends AppPresenter<RequestExpView> {
}
