package com.zalrezo.ad.intf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.zalrezo.ad.activity.RootCourseActivity;
import com.zalrezo.ad.constant.AdConstants;
import com.zalrezo.ad.util.ADCommonLog;
import com.zalrezo.ad.util.LogFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdInterface {
	private Context context;

	public AdInterface(Context context) {
		this.context = context;
	}

	private ADCommonLog commonLog = LogFactory.createLog();

	/**
	 * 检查APK 是否安装
	 * @param PackageNameStr  带首尾包裹字符、以逗号分隔的 apk 包名
	 * @return   JSON 数组字符串，每项的 Status 已安装为 true 未安装为 false
	 */
	@JavascriptInterface
	public String GetApkInstallInfo(String PackageNameStr) {
		if (PackageNameStr == null)
			return null;

		PackageNameStr = PackageNameStr.substring(1,
				PackageNameStr.length() - 1);
        
		PackageManager packageManager = context.getPackageManager();
		List<JSONObject> jsonList = new ArrayList<JSONObject>();
		String[] packagenames = PackageNameStr.split(",");
		for (int i = 0; i < packagenames.length; i++) {
			JSONObject jsonObject = new JSONObject();
			String packagename = packagenames[i];
			PackageInfo packageInfo = null;
			try {
				packageInfo = packageManager.getPackageInfo(packagename, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			try {
				jsonObject.put("apkname", packagename);
				if (packageInfo == null)
					jsonObject.put("Status", "false");
				else
					jsonObject.put("Status", "true");

				jsonList.add(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		JSONArray jsarry = new JSONArray(jsonList);
		return jsarry.toString();
	}

	/**
	 * 软件下载操作
	 * @param apkname   下载软件包的 URL  地址
	 * @param appName  软件的名称
	 */
	@SuppressLint({"InlinedApi", "NewApi"})
	@JavascriptInterface
	public void Action(String apkname, String appName) {
		// 创建一个下载管理器,调用安卓自带的DownloadManager类

		final DownloadManager downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);

		Uri uri = Uri.parse(apkname);
		final DownloadManager.Request request = new DownloadManager.Request(uri);

		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
				| DownloadManager.Request.NETWORK_MOBILE);

		// 设置在系统下载管理界面中可见

		request.setVisibleInDownloadsUi(true);

		request.setDestinationInExternalFilesDir(context, null, appName
				+ ".apk");
		final Activity activity = (Activity) context;
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// 通过downloadManager将下载请求加入队列
				long id = downloadManager.enqueue(request);
				Toast.makeText(context, "开始下载!请注意顶部状态栏!", Toast.LENGTH_LONG).show();
				SharedPreferences sp = context.getSharedPreferences(
						AdConstants.JAR_SP_NAME, Context.MODE_PRIVATE);
				sp.edit().putString(AdConstants.DOWMLOAD_ID, id + "").commit();
			}
		});

	}
	/**
	 * 调转其他页面
	 * @param action   对应的页面编号
	 * @param data     目标URL 
	 */
	@JavascriptInterface
	public void ChangePage(int action, String data) {
		switch (action) {
		case 0:
			gotoMoreRoot(data);
			break;
		case 1:
			leave();
			break;

		default:
			break;
		}

	}
	/**
	 * JS 重写 返回键
	 */
	@JavascriptInterface
	public void onBack() {
		commonLog.e("返回进来啦!~");
		leave();
	}

	public void gotoMoreRoot(String url) {
		Intent intent = new Intent(context, RootCourseActivity.class);
		if (url != null) {
			intent.putExtra(AdConstants.URL_EXTRA_KEY, url);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void leave() {
		Activity activity = (Activity) context;
		activity.finish();
	}

	/**
	 * 启动安装包
	 * @param apkname  安装包包名
	 */
	@JavascriptInterface
	public void StartApk(String apkname) {
		PackageManager packageManager = context.getPackageManager();
		// 获取启动Intent
		Intent intent = packageManager.getLaunchIntentForPackage(apkname);

		// 未安装或没有启动界面时无法启动
		if (intent == null)
			return;
		// 设置Flags。
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		context.startActivity(intent);
	}

}
