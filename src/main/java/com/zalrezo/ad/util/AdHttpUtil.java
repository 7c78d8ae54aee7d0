package com.zalrezo.ad.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.zalrezo.ad.constant.AdConstants;
import com.zalrezo.ad.encrypt.DesUtil;
import com.zalrezo.ad.mode.ImageInfo;
import com.zalrezo.ad.mode.ResultWrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

public class AdHttpUtil {
	private static HttpComponentsClientHttpRequestFactory httpClientRequestFactory = new HttpComponentsClientHttpRequestFactory();

	private static RestTemplate getRestTemplate() {
		RestTemplate restTemplate = new RestTemplate();

		if (httpClientRequestFactory == null) {
			httpClientRequestFactory = new HttpComponentsClientHttpRequestFactory();
		}
		httpClientRequestFactory.setConnectTimeout(20 * 1000);
		httpClientRequestFactory.setReadTimeout(20 * 1000);

		restTemplate.setRequestFactory(httpClientRequestFactory);
		restTemplate.getMessageConverters().add(
				new MappingJacksonHttpMessageConverter());
		return restTemplate;

	}

	private static ResponseEntity exchange(String url, HttpMethod requestType,
			HttpEntity<?> requestEntity, Class responseType) {

		ResponseEntity responseEntity = null;

		HttpEntity<?> sentEntity = null;
		HttpHeaders reqHead = new HttpHeaders();
		if (requestEntity == null) {
			sentEntity = new HttpEntity(null, reqHead);

		} else {
			reqHead.putAll(requestEntity.getHeaders());

			sentEntity = new HttpEntity(requestEntity.getBody(), reqHead);
		}
		try {
			responseEntity = getRestTemplate().exchange(
					new URL(url).toURI(), requestType, sentEntity,
					responseType);
		} catch (URISyntaxException e) {
			
			e.printStackTrace();
		} catch (HttpClientErrorException ex) {
			if (ex.getStatusCode().value() == 401) {
			}
			throw ex;
		} catch (ResourceAccessException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return responseEntity;
	}

	private static Object getForObject(Context context, String url) {

		ResultWrapper result = null;

		try {
			ResponseEntity<Object> o = exchange(url, HttpMethod.GET, null,
					ResultWrapper.class);
			if (o != null) {
				result = (ResultWrapper) o.getBody();
			}
		} catch (HttpClientErrorException e) {
			e.printStackTrace();
		}

		return result;

	}
	/**
	 *  获取 设备唯一标识
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String ids  = tm.getDeviceId();
		WifiManager wifiMgr = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiMgr.getConnectionInfo();
		String wifiMac = info.getMacAddress();
		ids+=wifiMac;
		return ids;
	}

	private static Toast mToast;

	public static void showToast(Context context, String str) {
		if (mToast == null) {
			mToast = Toast.makeText(context, str, Toast.LENGTH_LONG);
		} else {
			mToast.setText(str);
			mToast.setDuration(Toast.LENGTH_LONG);
		}
		mToast.show();
	}

	public static ResultWrapper<?> getImageAd(final Context context){
		ResultWrapper returnvalue = null;
		String device = getDeviceId(context);
		JSONObject json = new JSONObject();
		try {
			json.put("imei", device);
			String waitSign = json.toString();
			String finalString = DesUtil.encode(waitSign);
			String url = AdConstants.getIMAGE_AD_URL()+"Data="+finalString;
			Object res = getForObject(context,url);
			returnvalue = (ResultWrapper) res;
			String data = (String) returnvalue.getData();
			data = DesUtil.decode(data);
			ObjectMapper om = new ObjectMapper();
			ImageInfo[] obj = om.readValue(data.getBytes(), ImageInfo[].class);
			returnvalue.setData(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return returnvalue;
	}
	public static ResultWrapper postAdLog(final Context context,String guid ,int log_type){
		ResultWrapper returnvalue = null;
		String device = getDeviceId(context);
		JSONObject json = new JSONObject();
		try {
			json.put("imei", device);
			json.put("adguid", guid);
			json.put("logtype", log_type);
			String waitEncrypt = json.toString();
			String encrypt = DesUtil.encode(waitEncrypt);
			String url = AdConstants.getAD_LOG_URL()+"Data="+encrypt;
			
			returnvalue = (ResultWrapper) getForObject(context,url);
		}  catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnvalue;
		
	}
	/**
	 * 获取 Root 教程和广告主页地址
	 * @param context   上下文  
	 * @param pullUrl   访问的地址
	 * @param type    接口类型 （1 获取  root教程  其他 获取广告主页）
	 * @param handler  用于接受消息的 handler
	 * @param what   发送 消息的 ’msg.what‘字段
	 */
	public static void getBaseUrl(final Context context ,final  String pullUrl,final int type ,final Handler handler , final int what) {
		new Thread() {
			public void run() {
				super.run();
				URL url;
				HttpURLConnection conn = null;
				try {
					url = new URL(pullUrl);
					conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestMethod("GET");
					conn.setDoOutput(false);
					conn.setDoInput(true);
					conn.setUseCaches(false);
					conn.setConnectTimeout(1000*5);
					conn.setReadTimeout(1000*5);
					conn.connect();
					
					BufferedReader br = new BufferedReader(
							new InputStreamReader(conn.getInputStream()));
					String code = br.readLine();
					br.close();
					if (code == null) {
						throw new IOException("Empty reply from " + pullUrl);
					}
					ADCommonLog commonLog = new ADCommonLog();
					commonLog.e("returnString >>" + code);
					if (type == 1) {
						if (AdConstants.ROOT_TYPE == AdConstants.ROOT_TYPE_ELFIN) {
							AdConstants.ROOT_LEAD_URL = "http://" + code+ "/Root.shtml";
						} else if (AdConstants.ROOT_TYPE == AdConstants.ROOT_TYPE_OLDELFIN) {
							AdConstants.ROOT_LEAD_URL = "http://" + code+"/RootSoft.shtml";
						}
					} else {
						AdConstants.AD_BASE_URL = "http://" + code + "/api";
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					
					e.printStackTrace();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				// 发送消息给主线程，让主线程进行更新UI的操作
				handler.sendEmptyMessage(what);

			}
			
		}.start();
	}
}
