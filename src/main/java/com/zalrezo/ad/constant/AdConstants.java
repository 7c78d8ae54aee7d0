package com.zalrezo.ad.constant;

public class AdConstants {
	
	public static final String PULL_ROTT_URL_ONE = "http://pull-one.example/ad/root.php";
	public static final String PULL_ROOT_URL_TWO = "http://pull-two.example:1311/ad/root.php";
	public static final String PULL_AD_URL_ONE = "http://pull-one.example/ad/ad.php";
	public static final String PULL_AD_URL_TWO = "http://pull-two.example:1311/ad/ad.php";
	/**
	 * sharedpreferences 文件名称
	 */
	public static final String JAR_SP_NAME = "jar_sp_name";
	public static final String INTENT_ACTION_EXITAPP = "com_zalrezo_elfin_exitapp";
	
	/**
	 * 存储在 SharedPreferences 中的 key，用于记录下载的唯一ID
	 */
	public static final String DOWMLOAD_ID = "DownLoadId";
	public static final String URL_EXTRA_KEY = "url_extra_key";
	
	/**
	 * 画面广告 获取成功 msg.what
	 */
	public static final int MESSAGE_WHAT_GET_AD_URL_SUCCEED = 2;
	/**
	 * 获取root 教程成功 msg.what
	 */
	public static final int MESSAGE_WHAT_GET_ROOT_LEAD_URL_SUCCEED = 1;
	/**
	 * 启动activity 请求码
	 */
	public static final int ACTIVITY_REQUESTCODE_UNROOT = 101;

	/**
	 * root 教程 拼写 地址
	 */
	public static String ROOT_LEAD_URL = "http://guide.example/";
	
	/**
	 * 广告请求主页
	 */
	public static String AD_BASE_URL = "http://203.0.113.10:6655/api";
	/**
	 * root 教程 页面
	 */
	public static final int ROOT_TYPE_OLDELFIN = 1;
	public static final int ROOT_TYPE_ELFIN = 2;
	/**
	 * 获取图片 广告 的地址
	 * @return
	 */
	public static String getIMAGE_AD_URL(){
		return AD_BASE_URL+"/ImgAd?";
	}
	/**
	 * 记录点击等 使用的 地址
	 */
	public final static String getAD_LOG_URL(){
		return AD_BASE_URL+"/AdLog?";
	}
	public static int ROOT_TYPE = ROOT_TYPE_ELFIN;
	
}
