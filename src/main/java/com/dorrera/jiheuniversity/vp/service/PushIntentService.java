/*
 * Receives Getui push callbacks. It turns transparent message payloads into an HttpPush and
 * relaunches the app with it, and it saves and uploads the client id when one arrives. A payload
 * goes from onReceiveMessageData through getJsonStr, which may rewrite it, into doNext. doNext
 * parses the text as JSON with Gson and, when that throws, falls back to reading "key=value"
 * pairs; whichever result it keeps is handed to launchApp. The remaining callbacks only log or do
 * nothing.
 */
package com.dorrera.jiheuniversity.vp.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver;
import com.dorrera.jiheuniversity.http.HttpPackage;
import com.dorrera.jiheuniversity.http.service.ApiService;
import com.dorrera.jiheuniversity.model.home.HttpPush;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.SpUtils;
import com.raltevia.core.http.retrofit.RetrofitClient;
import com.raltevia.core.tools.WLog;

/**
 * 个推消息通知服务
 */
public class PushIntentService extends GTIntentService {

	/**
	* 透传消息接收
	*/
	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
		gtTransmitMessage.getAppid();
		String taskid = gtTransmitMessage.getTaskId();
		String messageid = gtTransmitMessage.getMessageId();
		byte[] payload = gtTransmitMessage.getPayload();
		// Feedback with action id 90001 is sent for the task and message ids before the payload is
		// checked, so it goes out even when the payload is null.
		PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
		if (payload != null){
			// Bytes are decoded with the platform default charset.
			String jsonStr = new String(payload);
			WLog.error("push","jsonStr="+jsonStr);
			doNext(getJsonStr(jsonStr),context);
		}
	}



	/**
	 * 消息处理
	 */
	private void doNext(String jsonStr, Context context) {
		WLog.error("push","json="+jsonStr);
		HttpPush pushbody = null;
		try {
			// A null result from Gson does not enter the catch block and ends at the null check
			// below, so nothing is launched.
			pushbody = new Gson().fromJson(jsonStr, HttpPush.class);

		}catch (Exception e){
			e.printStackTrace();
			if (!TextUtils.isEmpty(jsonStr)){
				// 去掉首尾字符后按 key=value 逐项解析
				String[] split = jsonStr.substring(1, jsonStr.length() - 1).split(",");
				HttpPush parsed = new HttpPush();
				for(int i=0;i<split.length;i++){
					String[] split2 = split[i].split("=");
					// An item with no "=", or with nothing after it, yields fewer than two parts
					// and is skipped; an unknown key falls to the default case.
					if (split2.length < 2) continue;
					String key = split2[0].trim().trim();
					switch (key) {
						case "course_id":
							parsed.setCourse_id(split2[1]);
							break;
						case "section_id":
							parsed.setSection_id(split2[1]);
							break;
						case "comment_id":
							parsed.setComment_id(split2[1]);
							break;
						case "learn_circle_task_id":
							parsed.setLearn_circle_task_id(split2[1]);
							break;
						case "learn_id":
							parsed.setLearn_id(split2[1]);
							break;
						case "info_id":
							parsed.setInfo_id(split2[1]);
							break;
						case "learnCommentType":
							parsed.setLearnCommentType(split2[1]);
							break;
						case "activity_id":
							parsed.setActivity_id(split2[1]);
							break;
						case "code_share_id":
							parsed.setCode_share_id(split2[1]);
							break;
						case "code_share_log_id":
							parsed.setCode_share_log_id(split2[1]);
							break;
						case "type":
							parsed.setType(split2[1]);
							break;
						case "isBatch":
							parsed.setIsBatch(split2[1]);
							break;
						case "task_idea_id":
							parsed.setTask_idea_id(split2[1]);
							break;
						default:
							break;
					}
				}
				// The fallback result is used only when it carries a non-empty type; otherwise
				// pushbody stays null and the method returns without launching.
				if (!TextUtils.isEmpty(parsed.getType())){
					launchApp(context, parsed);
					return;
				}
			}
			pushbody = null;
		}
		if (pushbody == null) return;
		launchApp(context, pushbody);
	}

	private String getJsonStr(String jsonStr) {
		// 将首个与最后一个冒号附近的片段替换为%s，并去掉空格
		if(Pub.isStringNotEmpty(jsonStr)&&jsonStr.contains("-")&&jsonStr.contains(":")){
			String result="";
			int index1= jsonStr.indexOf(":");
			int index2= jsonStr.lastIndexOf(":");
			if(index1-13>0&&index2+3<jsonStr.length()){
				result= jsonStr.replace(jsonStr.substring(index1-13,index2+3),"%s");
			}else if(index2>=index1&&index1>=0){
				result= jsonStr.replace(jsonStr.substring(index1,index2+1),"%s");
			}
			result=result.replace(" ","");
			jsonStr=result;
		}
		return jsonStr;
	}

	/**
	 * 拉起app
	 */
	private void launchApp(Context context, HttpPush pushbody) {
		// Starts the app's own launcher activity. NEW_TASK is required to start an activity from a
		// service context, and CLEAR_TASK drops the existing task so the launcher activity starts
		// fresh and reads "push_type" = 1 and "KEY_PUSH_BODY".
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		Bundle bundle = new Bundle();
		bundle.putInt("push_type", 1);
		bundle.putSerializable("KEY_PUSH_BODY", pushbody);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * CID回调, 获取CID
	 */
	@Override
	public void onReceiveClientId(Context context, String cid) {
		// 上传cid到服务器
		SpUtils.putString(context, "GETUI_CLIENT_ID", cid);
		// Sends the id saved under "GETUI_CLIENT_ID" to saveGeTuiCid; the observer has no attached
		// view and ignores the success result.
		HttpPackage.newInstance(RetrofitClient.createApi(ApiService.class).saveGeTuiCid(cid))
				.subscribe(new BaseNetWorkObserver<HttpModel>() {
					@Override
					protected BaseView getAttachedView() {
						return null;
					}

					@Override
					public void onSuccess(HttpModel httpModel) {

					}
				})
				.subscribe();
	}

	/**
	* 设备连接状态通知改变
	*/
	@Override
	public void onReceiveOnlineState(Context context, boolean b) {
		Log.e("intentSer","onReceiveOnlineState -> ");
	}

	/**
	* 各种事件处理回执
	*/
	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
		Log.e("intentSer","onReceiveCommandResult -> ");

	}

	/**
	* 通知到达
	*/
	@Override
	public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
		Log.e("aa","message"+gtNotificationMessage);

	}

	/**
	* 通知点击
	*/

	@Override
	public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
		Log.e("bb","message"+gtNotificationMessage);
	}

	@Override
	public void onReceiveServicePid(Context context, int i) {
	}

}
