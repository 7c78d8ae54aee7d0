/*
 * Runs AdHttpUtil against a local AdServer, with the IMEI and Wi-Fi MAC set through shadows. It
 * covers device ids, the toast, base address pulls reported to a Handler, image ads and ad logs.
 * setUp points the static AdConstants.AD_BASE_URL at the server and tearDown stops it, so tests
 * share that global; handler messages gather in received for awaitMessage.
 */
package com.zalrezo.ad.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.sun.net.httpserver.HttpServer;
import com.zalrezo.ad.constant.AdConstants;
import com.zalrezo.ad.mode.AdRecardType;
import com.zalrezo.ad.mode.ImageInfo;
import com.zalrezo.ad.mode.ResultWrapper;
import com.zalrezo.ad.stub.AdServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class AdHttpUtilTest {
	private static final String IMEI = "866000000000001";
	private static final String MAC = "02:11:22:33:44:55";

	private Context context;
	private AdServer server;
	private final List<Integer> received = new ArrayList<Integer>();
	/**
	 * This handler runs on the main looper, which delivers only when idled, so posted messages
	 * wait for awaitMessage.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			received.add(msg.what);
		}
	};

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId(IMEI);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress(MAC);
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setConnectionInfo(info);
		server = new AdServer(ad("g1", "http://img/1.png", "http://link/1"),
				ad("g2", "http://img/2.png", "http://link/2"));
		// ImgAd and AdLog are reached under this base. The getBaseUrl tests overwrite it, so it is
		// reset here before each test.
		AdConstants.AD_BASE_URL = "http://" + server.hostPort() + "/api";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static ImageInfo ad(String guid, String img, String link) {
		ImageInfo info = new ImageInfo();
		info.setAdguid(guid);
		info.setImgurl(img);
		info.setLinkurl(link);
		return info;
	}

	/**
	 * Polls up to 500 times at 10 ms, about five seconds, idling the looper on each pass. It then
	 * requires exactly the one given what, so a missing or repeated message fails.
	 */
	private void awaitMessage(int what) throws InterruptedException {
		for (int i = 0; i < 500 && received.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(List.of(what), received);
		received.clear();
	}

	@Test
	public void getDeviceIdJoinsDeviceIdAndWifiMac() {
		// The id is the IMEI followed by the MAC with no separator: 866000000000001 and
		// 02:11:22:33:44:55 give 86600000000000102:11:22:33:44:55.
		assertEquals(IMEI + MAC, AdHttpUtil.getDeviceId(context));
	}

	@Test
	public void showToastReusesOneToastWithLatestText() {
		AdHttpUtil.showToast(context, "first");
		Toast toast = ShadowToast.getLatestToast();
		AdHttpUtil.showToast(context, "second");
		// The second call reuses the first Toast, changing only its text, and the toast stays
		// LENGTH_LONG.
		assertSame(toast, ShadowToast.getLatestToast());
		assertEquals("second", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, toast.getDuration());
	}

	@Test
	public void getBaseUrlSetsAddressesAndNotifies() throws Exception {
		// Type 1 sets ROOT_LEAD_URL to the pulled host plus a page chosen by ROOT_TYPE: ELFIN
		// gives /Root.shtml and OLDELFIN gives /RootSoft.shtml. root.php answers with this
		// server's own host.
		AdConstants.ROOT_TYPE = AdConstants.ROOT_TYPE_ELFIN;
		AdHttpUtil.getBaseUrl(context, server.url("/ad/root.php"), 1, handler,
				AdConstants.MESSAGE_WHAT_GET_ROOT_LEAD_URL_SUCCEED);
		awaitMessage(AdConstants.MESSAGE_WHAT_GET_ROOT_LEAD_URL_SUCCEED);
		assertEquals(server.url("/Root.shtml"), AdConstants.ROOT_LEAD_URL);

		AdConstants.ROOT_TYPE = AdConstants.ROOT_TYPE_OLDELFIN;
		AdHttpUtil.getBaseUrl(context, server.url("/ad/root.php"), 1, handler,
				AdConstants.MESSAGE_WHAT_GET_ROOT_LEAD_URL_SUCCEED);
		awaitMessage(AdConstants.MESSAGE_WHAT_GET_ROOT_LEAD_URL_SUCCEED);
		assertEquals(server.url("/RootSoft.shtml"), AdConstants.ROOT_LEAD_URL);

		// Type 2 sets AD_BASE_URL to the pulled host plus /api; the unset value proves that
		// getBaseUrl wrote it.
		AdConstants.AD_BASE_URL = "unset";
		AdHttpUtil.getBaseUrl(context, server.url("/ad/ad.php"), 2, handler,
				AdConstants.MESSAGE_WHAT_GET_AD_URL_SUCCEED);
		awaitMessage(AdConstants.MESSAGE_WHAT_GET_AD_URL_SUCCEED);
		assertEquals(server.url("/api"), AdConstants.AD_BASE_URL);
	}

	@Test
	public void getBaseUrlKeepsAddressAndNotifiesWhenUnreachableOrEmpty()
			throws Exception {
		HttpServer empty = HttpServer.create(
				new InetSocketAddress("127.0.0.1", 0), 0);
		empty.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		empty.start();
		AdHttpUtil.getBaseUrl(context, "http://127.0.0.1:"
				+ empty.getAddress().getPort() + "/ad/ad.php", 2, handler,
				AdConstants.MESSAGE_WHAT_GET_AD_URL_SUCCEED);
		// A 200 with no body still sends the success what and keeps setUp's AD_BASE_URL.
		awaitMessage(AdConstants.MESSAGE_WHAT_GET_AD_URL_SUCCEED);
		empty.stop(0);
		assertEquals("http://" + server.hostPort() + "/api",
				AdConstants.AD_BASE_URL);

		// The URL is taken before stop, so the request then fails to connect; getBaseUrl still
		// notifies and keeps AD_BASE_URL.
		String pullUrl = server.url("/ad/ad.php");
		server.stop();
		AdHttpUtil.getBaseUrl(context, pullUrl, 2, handler,
				AdConstants.MESSAGE_WHAT_GET_AD_URL_SUCCEED);
		awaitMessage(AdConstants.MESSAGE_WHAT_GET_AD_URL_SUCCEED);
		assertEquals("http://" + server.hostPort() + "/api",
				AdConstants.AD_BASE_URL);
	}

	@Test
	public void getImageAdReturnsTheServersAds() {
		// getImageAd sends the device id as imei and returns the decrypted ads as an ImageInfo
		// array in server order.
		ResultWrapper<?> result = AdHttpUtil.getImageAd(context);
		ImageInfo[] ads = (ImageInfo[]) result.getData();
		assertEquals(2, ads.length);
		assertEquals("g2", ads[1].getAdguid());
		assertEquals("http://img/2.png", ads[1].getImgurl());
		assertEquals("http://link/2", ads[1].getLinkurl());
		assertEquals(IMEI + MAC, server.getImageAdImei());

		server.stop();
		// With the server down, it returns null.
		assertNull(AdHttpUtil.getImageAd(context));
	}

	@Test
	public void postAdLogRecordsTheEvent() {
		// Non-ASCII text, a slash and a plus check that the guid survives DES and URL-safe Base64
		// in the query intact.
		String guid = "广告/g+1";
		ResultWrapper result = AdHttpUtil.postAdLog(context, guid,
				AdRecardType.Click.getValue());
		// The data is the server's log count, 1 for this first log, and logtype carries Click's
		// value, 1.
		assertEquals(1, result.getData());
		Map<String, Object> log = server.getLogs().get(0);
		assertEquals(guid, log.get("adguid"));
		assertEquals(1, log.get("logtype"));
		assertEquals(IMEI + MAC, log.get("imei"));
	}
}
