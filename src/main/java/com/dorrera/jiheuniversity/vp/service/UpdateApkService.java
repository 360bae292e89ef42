/*
 * Downloads an APK from a URL passed in the start intent, shows its progress in a notification and
 * opens the package installer. onStartCommand reads the force flag and the URL, then starts
 * InitThread. InitThread fetches the content length, preallocates a local file of that size and
 * posts MSG_INIT. The handler then starts DownloadThread, which fills the file from offset 0 and
 * refreshes the notification at most once per second before posting DOWNLOAD_SUCCESS; the handler
 * then shows completion and calls installApk. Failures arrive as URL_ERROR or NET_ERROR messages,
 * or go through NotifBar() when the download itself throws. The threads and the handler share
 * updateurl, length, fileName and the notification fields.
 */
package com.dorrera.jiheuniversity.vp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dorrera.jiheuniversity.R;
import com.raltevia.core.event.Event;
import com.raltevia.core.event.EventWrapper;
import com.raltevia.core.tools.AppStorage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 升级APK服务
 *
 */
public class UpdateApkService extends Service {
	/**
	 * Intent extra key under which onStartCommand reads the download URL.
	 */
	public static final String UPDATEURL	    = "UPDATE_URL";
	public static final String UPDATE_APK		= "android.intent.action.updateapk";
	public static final String UPDATE_APK_FILE	= "updateApkFile";

	private static final int MSG_INIT = 0;
	private static final int URL_ERROR = 1;
	private static final int NET_ERROR = 2;
	private static final int DOWNLOAD_SUCCESS = 3;

	/**
	 * One id serves the progress, completion and failure notifications, so each one replaces the
	 * one shown before it.
	 */
	private int UpdateNotifId = 1011;
	
	private Notification notification;	 
	private NotificationManager notificationManager;
	private RemoteViews contentView;
	/**
	 * File name inside AppStorage.getFilePath(); InitThread recreates this file, DownloadThread
	 * fills it and the DOWNLOAD_SUCCESS case installs it.
	 */
	private String fileName = "myapp.apk";

	/**
	 * Expected byte count, set from the MSG_INIT message and passed on to DownloadThread.
	 */
	private int length;	
	/**
	 * Time of the last progress refresh; the download loop updates the notification only after
	 * more than 1000 ms have passed since this time.
	 */
	private long startTime=0;
	private long currTime=0;
	private String updateurl;
	/**
	 * Read from the "force" extra, default 0; when it is 1, URL and network errors also post the
	 * upload-data-fail event.
	 */
	private int force;//是否强制更新
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * constructs the service; both worker threads report here through the four message codes.
	 */
	private Handler mHandler = new Handler()
	{  
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_INIT:
				// InitThread sends the length boxed as an Integer in msg.obj.
				length = (Integer)msg.obj;
				DownloadThread downloadThread = new DownloadThread(updateurl,length);
				downloadThread.start();
				Toast.makeText(UpdateApkService.this, "开始下载", Toast.LENGTH_SHORT).show();
				// Sets up the progress notification that NotifBar(long) later updates from the
				// download thread.
				createNotification();
				break;
			case URL_ERROR:
				Toast.makeText(UpdateApkService.this, "下载地址错误", Toast.LENGTH_SHORT).show();
				if (force==1){
					EventWrapper.post(Event.create(R.id.event_upload_data_fail));
				}
				break;
			case NET_ERROR:
				if (force==1){
					EventWrapper.post(Event.create(R.id.event_upload_data_fail));
				}
				Toast.makeText(UpdateApkService.this, "连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
				break;
			case DOWNLOAD_SUCCESS:

				// The completion notification replaces the progress one before the installer
				// opens.
				NotifBar("完成");
				// 安装APK
				File apkfile = new File(AppStorage.getFilePath(), fileName);
				installApk(UpdateApkService.this,apkfile);
				Toast.makeText(UpdateApkService.this, "下载完成", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
	   	} 
	};

	
	public void createNotification() {
		String ticker = "正在下载…";
		notification = new Notification.Builder(this)
				.setContentTitle(ticker)
				.setSmallIcon(R.mipmap.jihe_u_logo)
				.build();
		notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;

		//自定义Notification的view 样式
		contentView = new RemoteViews(getPackageName(),
				R.layout.notification_item);
		//通过RemoteViews设置进度条在Notification中的样式
		contentView.setProgressBar(R.id.down_pb,100,0,false);
		//显示初始百分比
		contentView.setTextViewText(R.id.tv_progress,  0 + "%");
		//将Notification设置对应的contentView
		notification.contentView=contentView;
		// This is a plain assignment, not a bitwise OR, so it replaces the FLAG_ONLY_ALERT_ONCE
		// value set above.
		notification.flags=Notification.FLAG_AUTO_CANCEL;
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(UpdateNotifId,notification);
	}
	
	/**
	 * 下载失败
	 */
	private void NotifBar(){
		// Called from DownloadThread's catch block. It replaces any notification with a failed one
		// that shows an indeterminate bar, and it always posts the fail event, whatever force is.
		if (notificationManager == null) {
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		}
		//移除通知栏
		notificationManager.cancel(UpdateNotifId);
		if (notification!=null) {
			notification=null;
		}
		String ticker = "下载失败";
		notification = new Notification.Builder(this)
				.setContentTitle(ticker)
				.setSmallIcon(R.mipmap.jihe_u_logo)
				.build();
		notification.contentView = new RemoteViews(getPackageName(), R.layout.notification_item);
		notification.contentView.setProgressBar(R.id.down_pb,100,0,true);
		notification.flags=Notification.FLAG_AUTO_CANCEL|Notification.FLAG_ONLY_ALERT_ONCE;
		PendingIntent.getActivity(
				UpdateApkService.this, 0,
				new Intent(), 0);
		notificationManager.notify(UpdateNotifId,notification);
		EventWrapper.post(Event.create(R.id.event_upload_data_fail));
	}
	
	
	/**
	 * 下载完成
	 */
	private void NotifBar(String path){
		// Replaces the progress notification with a plain "completed" one that has no custom view.
		if (notificationManager == null) {
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		}
		notificationManager.cancel(UpdateNotifId);
		if (notification!=null) {
			notification=null;
		}
		String ticker = "下载完成";
		notification = new Notification.Builder(this)
				.setContentTitle(ticker)
				.setSmallIcon(R.mipmap.jihe_u_logo)
				.build();
		notification.flags=Notification.FLAG_AUTO_CANCEL|Notification.FLAG_ONLY_ALERT_ONCE;
		notificationManager.notify(UpdateNotifId,notification);
	}
	
	private void NotifBar(long progress){
		if (notificationManager == null) {
			notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// 如果notification已存在，重用
		if (notification == null){
			// This fallback builder mirrors createNotification but also sets the down_tx label and
			// an empty content intent.
			notification = new Notification.Builder(this)
					.setContentTitle("正在下载…")
					.setSmallIcon(R.mipmap.jihe_u_logo)
					.build();
			RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_item);
			views.setProgressBar(R.id.down_pb, 100, 0, false);
			views.setTextViewText(R.id.down_tx, "正在下载…");
			views.setTextViewText(R.id.tv_progress,  0 + "%");
			notification.contentView = views;
			notification.flags = Notification.FLAG_ONLY_ALERT_ONCE; 
			PendingIntent contentIntent = PendingIntent.getActivity(UpdateApkService.this, 0, new Intent(), 0);
	        notification.contentIntent = contentIntent; 
		} 
		// progress is a percentage from 0 to 100 and is cast to int for the bar.
		notification.contentView.setProgressBar(R.id.down_pb, 100, (int)progress, false);  
		notification.contentView.setTextViewText(R.id.down_tx, "正在下载…");
		notification.contentView.setTextViewText(R.id.tv_progress,  progress+ "%");
		
		// Reusing the same id updates the existing notification in place instead of adding
		// another.
		notificationManager.notify(UpdateNotifId, notification);
	}
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// force is read only when extras exist; otherwise it keeps its previous value, which
		// starts at 0.
		if (intent!=null&&intent.getExtras()!=null){
			force = intent.getIntExtra("force",0);
		}
	   	// A null intent starts no download and posts no message.
	   	if(intent!= null )
	   	{
	   		updateurl = intent.getStringExtra(UpdateApkService.UPDATEURL);
	   		// A null URL and an empty URL both end at URL_ERROR.
	   		if (updateurl != null && !TextUtils.isEmpty(updateurl))  
	   		{
	   			InitThread initthread = new InitThread(updateurl);
	   			initthread.start();  
	   		} else
	   		{
	   			mHandler.sendEmptyMessage(URL_ERROR);
	   		}
	   	}
	   	return super.onStartCommand(intent,Service.START_STICKY,startId);
   }
	
	/**
	 * Android7.0 安装App
	 */
	public static void installApk(Context context, File file) {
			Intent install = new Intent();
			install.setAction(Intent.ACTION_VIEW);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //安卓7.0特殊处理
				install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Uri apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
				install.setDataAndType(apkUri, "application/vnd.android.package-archive");
			} else {
				Uri uri = Uri.fromFile(file);
				install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				install.setDataAndType(uri, "application/vnd.android.package-archive");
			}
			context.startActivity(install);
	}
	
	/***
	 * 初始化线程，线程中取得下载文件的长度并创建同样长度的本地文件
	 */
	class InitThread extends Thread
	{
		String url = "";
		
		public InitThread(String url)
		{
			this.url = url;
		}
		
		@Override
		public void run() {
			HttpURLConnection conn = null;
			RandomAccessFile fr = null;
			try {
				//打开链接
				URL urlCurrent = new URL(url);
				conn = (HttpURLConnection) urlCurrent.openConnection();
				//设置超时间为5秒  
				conn.setConnectTimeout(5*1000);  
				
				conn.setRequestMethod("GET");
				int length = -1;
				// The length is taken only from a 200 response; getContentLength returns -1 when
				// the length is unknown, and both cases end at NET_ERROR below.
				if (conn.getResponseCode() == 200) {
						length = conn.getContentLength();
				}
					if (length > 0) {
						// mkdir creates only the last directory level.
						File file = new File(AppStorage.getFilePath());
						if (!file.exists()) {
							file.mkdir();
						}
						//根据长度创建文件
						File apkFile = new File(AppStorage.getFilePath(), fileName);
						// The old file is deleted so createNewFile can succeed; if creation still
						// fails, it is reported as NET_ERROR.
						if(apkFile.exists()){
							apkFile.delete();
						}
						if (apkFile.createNewFile()) {
							fr = new RandomAccessFile(apkFile, "rwd");
							// Preallocates the whole length; "rwd" mode writes file content
							// synchronously to storage.
							fr.setLength(length);
							mHandler.obtainMessage(MSG_INIT,length).sendToTarget();
						} else {
							mHandler.sendEmptyMessage(NET_ERROR);
						}
					} else {
						mHandler.sendEmptyMessage(NET_ERROR);
					}
			} catch (Exception e){
				// Any exception here, including a malformed URL or an I/O error, is reported as
				// URL_ERROR.
				mHandler.sendEmptyMessage(URL_ERROR);
				e.printStackTrace();
			}finally{
				if(null!= conn){
					try {
						conn.disconnect();
						fr.close();
					} catch (Exception closee) {
						closee.printStackTrace();
					}
				}
			}
		}
	}
	/**
	 * 文件下载线程
	 *
	 */
	class DownloadThread extends Thread
	{
		String url = "";
		int length;
		public DownloadThread(String url,int length)
		{
			this.url = url;
			this.length = length;
		}
		
		@Override
		public void run() {
			HttpURLConnection conn = null;
			RandomAccessFile fr = null;
			InputStream in = null;
			try {

				URL urlCurrent = new URL(url);
				conn = (HttpURLConnection) urlCurrent.openConnection();
				conn.setConnectTimeout(3000);
				conn.setRequestMethod("GET");
				// Requests from byte 0 to the length found by InitThread, e.g. length 5000000
				// gives "bytes=0-5000000"; both a 206 partial reply and a 200 full reply are
				// accepted below.
				conn.setRequestProperty("Range", "bytes=" + 0 + "-" + this.length);
				
				File file = new File(AppStorage.getFilePath(), fileName);
				fr = new RandomAccessFile(file, "rwd");
				// Writing starts at offset 0 and overwrites the preallocated file.
				fr.seek(0);
				if (conn.getResponseCode() == 206 || conn.getResponseCode() == 200) {
					in = conn.getInputStream();
					byte[] buffer = new byte[4096];
					long downloadLength = 0;
					long progress = 0;
					int len = 0;
					// The clock starts here, so the first progress refresh comes only after a full
					// second of reading.
					startTime=System.currentTimeMillis();
					while ((len = in.read(buffer)) != -1) {
						currTime=System.currentTimeMillis();
						fr.write(buffer, 0, len);
						downloadLength += len;
						// Uses long arithmetic: 1,500,000 of 6,000,000 bytes gives 150,000,000 /
						// 6,000,000 = 25.
						progress=(downloadLength*100)/length;
						if(currTime-startTime>1000) {
							startTime=currTime;
							// NotifBar(long) runs on this worker thread, not through the handler.
							NotifBar(progress);
						/* 更新状态栏上的下载进度信息 */
						}
					}
					// 通知下载完成
					mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
				} else {
					mHandler.sendEmptyMessage(NET_ERROR);
				}

				
			} catch (Exception e) {
				// An exception during the download shows the failure notification and posts the
				// fail event directly from this thread instead of sending a handler message.
				NotifBar();
				e.printStackTrace();
			} finally {
				try {
					if(null!= conn){
						conn.disconnect();
					}
					if ( fr != null )
					{
						fr.close();
					}
					if ( in != null )
					{
						in.close();
					}
				} catch (IOException closee) {
					closee.printStackTrace();
				}
			}

		}
		
	}
}
