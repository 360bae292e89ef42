/*
 * Adds console logging to WxActivtiy for onCreate and onNewIntent; each message is the fully
 * qualified class name followed directly by the callback name, with no separator.
 */
package com.dorrera.jiheuniversity.vp.base;

import android.content.Intent;
import android.os.Bundle;

import com.raltevia.common.base.BasePresenter;
import com.raltevia.common.base.BaseView;

public abstract class WxPushActivity<M, V extends BaseView<M>, P extends BasePresenter<V>> extends WxActivtiy<M, V, P> {

	private static String TAG = WxPushActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println(TAG + "onCreate");

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		System.out.println(TAG + "onNewIntent");
	}
}
