/*
 * Marker view contract for RequestExpActivity, adding nothing to BaseView.
 */
package com.dorrera.jiheuniversity.vp.agency.request_record;

import com.raltevia.common.base.BaseView;

public interface RequestExpView extends BaseView<Object> {
}
