/*
 * Shows a non-cancelable dialog for a new app version, with four choices: open the download
 * address in a browser, exit the app, download now, or keep downloading in the background. "Update
 * now" creates one DownLoadFile per dialog and runs it on a new thread. Its listener callbacks
 * post messages 0 to 3 to the handler, which updates the progress bar and the notification, and on
 * completion opens the file and finishes the host activity. The click branches and the handler
 * both read the download's size, progress text and file fields. Every notification uses the same
 * id, so each post replaces the one before.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.ixtalor.qingkcloud.AppUpdateFileProvider;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.CheckUpdateBean;
import com.ixtalor.qingkcloud.general.appmanage.AppManager;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.DownLoadFile;
import com.ixtalor.qingkcloud.helper.EmptyUtils;
import com.ixtalor.qingkcloud.helper.NotificationUtil;
import com.ixtalor.qingkcloud.helper.OpenFile;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.mvc.homepage.HomePageActivity;
import com.ixtalor.qingkcloud.mvc.homepage.fragment.IndexFragment;

public class UpdateDialog extends Dialog implements View.OnClickListener {
	/**
	 * One id for the start, progress and done notifications, so a single cancel removes whichever
	 * one is showing.
	 */
	private static int NOTIFICATIONID = 1011;
	private static final String TAG = "UpdateDialog";
	/**
	 * Set in initView, so it holds the most recently built dialog.
	 */
	public static UpdateDialog updateDialog;

	private LayoutInflater inflater;
	private CheckUpdateBean updateBean;
	private TextView tvLink;//链接控件
	private String loadUrl;//新版下载地址

	private Activity context;
	private TextView contentView;
	private ProgressBar progressBar;
	private TextView exitButton;
	private TextView updateNowView;
	private TextView backStageUpdateView;
	private TextView titleView;

	// 通知
	NotificationManager manager;
	// 通知栏构造器
	NotificationCompat.Builder builder;
	// 通知渠道
	String channelId = NotificationUtil.CHANNEL_ID;
	/**
	 * Used only when a channel is created on Android 8.0 and later.
	 */
	String channelName = "AppUpdate";
	// 下载处理类
	private DownLoadFile downLoadFile;

	/**
	 * With only an address, updateBean stays null, so the title shows no version and the
	 * description is empty.
	 */
	public UpdateDialog(Activity context, String loadUrl) {
		super(context);
		this.context = context;
		this.loadUrl = loadUrl;
		this.inflater = LayoutInflater.from(context);
		initView();
	}

	/**
	 * updateBean must be non-null because its URL is read at once.
	 */
	public UpdateDialog(Activity context, CheckUpdateBean updateBean) {
		super(context);
		this.context = context;
		this.updateBean = updateBean;
		loadUrl = updateBean.getUrl();
		this.inflater = LayoutInflater.from(context);
		initView();
	}

	/**
	 * Leaves setCancelable(false) in force, so back and outside taps cannot close the dialog and
	 * the user must pick a button.
	 */
	private void initView() {
		PrintLog.printError("UpdateDialog", "加载布局文件开始... 。");
		setCancelable(false);
		// Android requires requestWindowFeature before content is set; calling it after
		// setContentView throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		View root = inflater.inflate(R.layout.update_dialog_layout, null);
		setContentView(root);
		// 加载布局文件
		contentView = (TextView) root.findViewById(R.id.updateDialog_content);

		progressBar = (ProgressBar) root.findViewById(R.id.updateDialog_progressBar);
		// 退出按钮
		exitButton = (TextView) root.findViewById(R.id.updateDialog_exitButton);
		exitButton.setOnClickListener(this);
		updateNowView = (TextView) root.findViewById(R.id.updateDialog_rightNow);
		updateNowView.setOnClickListener(this);
		backStageUpdateView = (TextView) root.findViewById(R.id.updateDialog_backstageUpdate);
		backStageUpdateView.setOnClickListener(this);
		updateDialog = this;
		titleView = (TextView) root.findViewById(R.id.updateDialog_title);
		// A dialog built from a download address alone has no version or description.
		titleView.setText("发现新版本" + (updateBean == null ? "" : this.updateBean.getVersion()));
		contentView.setText(updateBean == null ? "" : updateBean.getDescript());
		
		// This lookup goes through the dialog, so it only works after setContentView has attached
		// root.
		tvLink = (TextView) findViewById(R.id.tv_link);
		tvLink.setOnClickListener(this);
		
		// Gray styling applies only when the host is HomePageActivity and the fragment's flag is
		// on.
		if (context instanceof HomePageActivity && IndexFragment.isGrayTheme) {
			LogUtils.d("initView() isGrayTheme--" + IndexFragment.isGrayTheme);
			CommonUtils.setViewGrayTheme(root);
		}
	}

	@Override
	public void onClick(View v) {
		PrintLog.printError("UpdateDialog", "设置按钮的点击事件。。。。");
		// Dispatches on the clicked view's id; ids not handled here do nothing.
		switch (v.getId()) {
			case R.id.tv_link:
				if (!EmptyUtils.isEmpty(loadUrl) && context != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loadUrl));
					context.startActivity(intent);
				}
				break;
			case R.id.updateDialog_exitButton://退出按钮
				PrintLog.printError("UpdateDialog", "点击退出按钮  退出应用");
				// 关闭通知
				if (manager != null && builder != null) {
					manager.cancel(NOTIFICATIONID);
				}
				this.dismiss();
				PrintLog.printError("UpdateDialog", "dialog已关闭 ");
				// Dismissing alone would leave the app running; this ends the whole app.
				AppManager.AppExit(context);
				PrintLog.printError("UpdateDialog", "退出应用成功");
				break;
			case R.id.updateDialog_rightNow://立即更新
				PrintLog.printError("UpdateDialog", "立即更新应用 显示加载进度条 下载apk");
				// Switches the dialog into its downloading state: the bar appears, the browser
				// link hides, "update now" gives way to the background button, and the description
				// is cleared for progress text.
				progressBar.setVisibility(View.VISIBLE);
				tvLink.setVisibility(View.GONE);
				titleView.setText("下载新版本" + (updateBean == null ? "" : this.updateBean.getVersion()));
				exitButton.setText("退出应用");
				updateNowView.setVisibility(View.GONE);
				backStageUpdateView.setVisibility(View.VISIBLE);
				contentView.setText("");
				//下载地址
				final String path = loadUrl;
				PrintLog.printError("UpdateDialog", "下载地址 ：" + path);
				// Only addresses ending in lowercase "apk" are downloaded; for example
				// ".../app.apk" downloads, while ".../app.APK" or a web page address takes the
				// else branch, which exits the app.
				if (!CommonUtils.isEmpty(path) && path.endsWith("apk") && !path.endsWith("APK")) {//如果下载地址为apk格式自动下载更新
					// The null check means repeated taps reuse the existing download instead of
					// starting another thread.
					if (downLoadFile == null) {
						downLoadFile = new DownLoadFile();
						// 设置下载回调
						downLoadFile.setDownloadFileListener(new DownLoadFile.DownloadFileListener() {
							
							@Override
							public void downloadCallBack() {
								// Message codes for the handler: 0 total size known, 1 progress, 2
								// finished, 3 failed.
								Message msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
							}
							
							@Override
							public void downFileTotalSizeBack() {
								// 仅设置一次进度条的最大值
								Message msg = new Message();
								msg.what = 0;
								handler.sendMessage(msg);
							}
							
							@Override
							public void downComplete() {
								Message msg = new Message();
								msg.what = 2;
								handler.sendMessage(msg);
							}

							@Override
							public void downFail() {
								handler.sendEmptyMessage(3);
							}
						});
						
						// 在子线程中进行下载
						new Thread() {
							public void run() {
								// Runs off the main thread; results reach the UI only through
								// handler messages.
								downLoadFile.download(path);
							}
						}.start();
					}
					// A null builder means nothing was posted yet, so the first tap shows the
					// start notification. Later taps refresh progress from the running download.
					if (builder == null) {
						// 1.1 显示开始下载
						showStartNotification();
					} else {
						if (downLoadFile.downLoadFileSize > 0) {
							// 已进入后台更新
							// 1.2 显示更新进行中
							String title = context.getResources().getString(R.string.app_name) + "正在下载";
							// Passed as maxVal, so the notification bar counts percent out of 100
							// and stays determinate.
							int img = 100;
							// Multiplying before dividing keeps the percent exact: 2,500,000 of
							// 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
							int progress = (int) ((downLoadFile.downLoadFileSize * 100) / downLoadFile.totalSize);
							showProgressNotification(title, context.getResources().getString(R.string.app_name) + "已完成"
									+ downLoadFile.downDescription, img, progress);
						} else if (downLoadFile.downLoadFileSize == downLoadFile.totalSize) {
							showDoneNotification();
							dismiss();
							new OpenFile(context).openFile(downLoadFile.updateFile);
							// 前一个App退出
							context.finish();
							manager.cancel(NOTIFICATIONID);
						}
					}
				} else {//如果下载地址并不是apk格式，则关闭对话框并退出应用
					this.dismiss();
					PrintLog.printError("UpdateDialog", "dialog已关闭 ");
					AppManager.AppExit(context);
				}
				break;
			// Moves the update to the notification area and closes the dialog and its activity,
			// choosing the notification by the download's state.
			case R.id.updateDialog_backstageUpdate:// 后台更新
				
				PrintLog.printError("UpdateDialog", "后台下载apk");
				// With no download object yet, this posts the start notification and closes both
				// the dialog and its activity; no download is created here.
				if (downLoadFile == null) {
					// 显示后台更新
					showStartNotification();
					dismiss();
					context.finish();
					
				} else if (downLoadFile.downLoadFileSize < downLoadFile.totalSize) {
					// 显示后台更新
					String title = context.getResources().getString(R.string.app_name) + "正在下载";
					int img = 100;
					// Same percent formula as the progress messages, so the background
					// notification matches the last progress.
					int progress = (int) ((downLoadFile.downLoadFileSize * 100) / downLoadFile.totalSize);
					showProgressNotification(title, context.getResources().getString(R.string.app_name) + "已完成"
							+ downLoadFile.downDescription, img, progress);
					this.dismiss();
					context.finish();
				} else if (downLoadFile.downLoadFileSize == downLoadFile.totalSize) {
					// A finished download goes straight to the installer: post the done
					// notification, open the file, finish the activity, then clear the
					// notification.
					showDoneNotification();
					dismiss();
					new OpenFile(context).openFile(downLoadFile.updateFile);
					// 前一个App退出
					context.finish();
					manager.cancel(NOTIFICATIONID);
				} else {
					// Reached only when the counted bytes exceed the total; this sends the user to
					// the home screen without closing the dialog.
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					context.startActivity(intent);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that built the dialog, so the
	 * download thread's messages are handled there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (Thread.currentThread().isInterrupted()) {
				return;
			}
			switch (msg.what) {
				case 0:
					// 仅设置一次进度条的最大值
					progressBar.setMax((int) downLoadFile.totalSize);
					PrintLog.printError("UpdateDialog", "文件长度--->>" + progressBar.getMax());
					break;
				case 1:
					progressBar.setProgress((int) downLoadFile.downLoadFileSize);
					contentView.setText(downLoadFile.downDescription);
					// Integer percent means every callback from 1,000,000 to 1,099,999 of
					// 10,000,000 bytes gives 10, so each one reposts the notification, while
					// 1,100,000 gives 11 and does not.
					if (((downLoadFile.downLoadFileSize * 100 / downLoadFile.totalSize) % 10 == 0)) {// 每整数10更新一次
						String title = context.getResources().getString(R.string.app_name) + "正在下载";
						int img = 100;
						int progress = (int) ((downLoadFile.downLoadFileSize * 100) / downLoadFile.totalSize);
						showProgressNotification(title, context.getResources().getString(R.string.app_name) + "已完成"
								+ downLoadFile.downDescription, img, progress);
					}

					break;
				case 2:
					// On completion the done notification gets an install action, the dialog
					// closes, the installer opens and the host activity finishes.
					Toast.makeText(context, "下载完成", Toast.LENGTH_LONG).show();
					showDoneNotification();
					dismiss();
					new OpenFile(context).openFile(downLoadFile.updateFile);
					// 前一个App退出
					context.finish();
					break;
				case 3:
					// 下载失败：可改用浏览器下载
					Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
					// After a failure the link reappears so the user can fetch the file in a
					// browser instead.
					tvLink.setVisibility(View.VISIBLE);
					break;
			}
		};
	};

	@TargetApi(Build.VERSION_CODES.O)
	private void createNotificationChannel(NotificationManager manager, String channelId, String channelName) {
		LogUtils.d(TAG, "后台更新-createNotificationChannel() called with: --context--=[" + context + "]"
				+ "--channelId = [" + channelId + "], channelName = [" + channelName + "]");
		int importance = NotificationManager.IMPORTANCE_LOW;
		NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
		channel.enableLights(true);
		channel.setShowBadge(true);
		manager.createNotificationChannel(channel);
	}

	private void showStartNotification() {
		PrintLog.printError("UpdateDialog", "后台更新 。。创建通知栏事件");
		// 1.1 显示开始下载
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		//创建NotificationChannel（Android 8.0起才有）
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			createNotificationChannel(manager, channelId, channelName);
		}
		// Tapping the start notification brings up HomePageActivity, reusing it if it is already
		// on top. NEW_TASK lets the activity start from outside a task.
		PendingIntent pendingIntent = PendingIntent
				.getActivity(context, 0, new Intent(context, HomePageActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK), 0);
		String title = context.getResources().getString(R.string.app_name) + "开始下载";
		builder = NotificationUtil
				.builderNotification(context, R.mipmap.ic_launcher, title, "可稍后查看下载进度")
				.setContentIntent(pendingIntent).setDefaults(Notification.DEFAULT_SOUND);

		Notification notification = builder.build();
		manager.notify(NOTIFICATIONID, notification);
	}

	/**
	 * Rebuilds the builder on every call. Passing -1 as maxVal makes the bar indeterminate;
	 * callers here pass 100.
	 */
	private void showProgressNotification(String title, String content, int maxVal, int progressVal) {
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		builder = NotificationUtil.builderNotification(context, R.mipmap.ic_launcher, title, content)
				.setProgress(maxVal, progressVal, maxVal == -1);
		Notification notification = builder.build();
		manager.notify(NOTIFICATIONID, notification);
	}

	/**
	 * Cancels the progress notification and posts a completion one. It can open the installer only
	 * when a download object exists; otherwise it has no tap action.
	 */
	private void showDoneNotification() {

		// 1.3 下载完成，显示完成结果
		String title = context.getResources().getString(R.string.app_name) + "下载完成";
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// 先关闭下载通知
		manager.cancel(NOTIFICATIONID);
		builder = NotificationUtil.builderNotification(context, R.mipmap.ic_launcher, title, "点击进行安装");
		if (downLoadFile != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			Uri uri;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// 第二个参数要判断包名+provider，不然会找不到供应者
				uri = AppUpdateFileProvider.getUriForFile(context,
						OpenFile.AUTHORITY, downLoadFile.updateFile);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} else {
				uri = Uri.fromFile(downLoadFile.updateFile);
			}
			intent.setDataAndType(uri,
					"application/vnd.android.package-archive");
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
					Intent.FLAG_ACTIVITY_NEW_TASK);
			builder.setContentIntent(pendingIntent);

		}

		Notification notification = builder.build();
		// Auto-cancel removes the notification once the user taps it to install.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;//点击通知的时候，取消通知
		manager.notify(NOTIFICATIONID, notification);

	}

}
