/*
 * Starts activities: MainActivity as the only activity of a fresh task, optionally with "type" and
 * "table" int extras, or the system dialer with a number filled in.
 */
package com.dorrera.jiheuniversity.global;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorrera.jiheuniversity.MainActivity;
import com.raltevia.core.tools.ActivityChangeUtil;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class StwActivityChangeUtil extends ActivityChangeUtil {

	public static void toHomeClear(Context context){
		Intent intent = new Intent(context, MainActivity.class);
		// CLEAR_TASK takes effect only with NEW_TASK; together they finish the task's existing
		// activities before MainActivity starts.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void toHomeClear(Context context, int tabtype, int table){
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("type", tabtype);
		intent.putExtra("table", table);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 打电话页面
	 * @param activity 上下文
	 * @param viewId 电话号码
	 */
	public static void toCall(Context activity, String viewId){
		Intent intent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+viewId));
		// NEW_TASK lets a non-Activity context start the dialer.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
