/*
 * Builds and sends the media configuration request. createParams or getDefaultParams assembles
 * mediav, mediaid and a pipe-separated device control string. setParams stores that list, and
 * doRequest turns it into a query URL and fetches it, but only when MediaControl reports the
 * stored config as expired. The server host depends on whether ServerManager reports release mode.
 * Results reach the inherited listener through a handler on the main looper. Success is reported
 * only for a non-empty body.
 */
package com.zero.iad.core.http.request;

import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.common.core.device.DeviceInfo;
import com.common.http.HttpClient;
import com.common.http.callback.ResponseHandler;
import com.zero.iad.core.bean.request.HttpProperty;
import com.zero.iad.core.config.MediaControl;
import com.zero.iad.core.config.ServerManager;
import com.zero.iad.core.config.TAdManager;
import com.zero.iad.core.utils.Logger;
import com.zero.iad.core.utils.UrlUtils;
import com.zero.iad.core.utils.UserAgentUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public class MediaConfigRequest extends RequestBase<MediaConfigRequest> {

	/**
	 * Stays null until setParams is called, because createParams returns its list without storing
	 * it here.
	 */
	private ArrayList<HttpProperty> params = null;

	public MediaConfigRequest() {

	}

	/**
	 * Adds key with value, or with defaultValue when value is null or empty, so the key is
	 * sent even without a value. Every caller here passes a non-null list.
	 */
	private void addProperty(ArrayList<HttpProperty> params, String key, String value,
			String defaultValue) {
		ArrayList<HttpProperty> list = params;

		// With a null list the property goes into a local list and is lost, so only a non-null
		// caller list is filled.
		if (list == null)
			list = new ArrayList<HttpProperty>();

		String propertyValue = defaultValue;
		if (!TextUtils.isEmpty(value)) {
			propertyValue = value;
		}

		list.add(new HttpProperty(key, propertyValue));
	}

	// Builds the "id-country|brand|model|imei|mediav|sdk|extra" control string
	private static String buildControlParams(String mediav) {

		final String TAG = "MediaConfigRequest";

		StringBuffer controlParamStrBuf = new StringBuffer();

		// The id segment prefers IMSI, then the fallback id, and stays empty when both are empty.
		// A dash then separates it from the country.
		String imsi = DeviceInfo.getImsi();
		String fallbackId = DeviceInfo.getFallbackId();

		if (!TextUtils.isEmpty(imsi)) {
			controlParamStrBuf.append(imsi);
		} else if (!TextUtils.isEmpty(fallbackId)) {
			controlParamStrBuf.append(fallbackId);
		} else {
			controlParamStrBuf.append("");
		}

		controlParamStrBuf.append("-");

		// This is the default locale's country code, e.g. "US". It is empty for a locale that has
		// no country.
		String country = Locale.getDefault().getCountry();
		controlParamStrBuf.append(country).append("|");

		try {
			// Brand and model are URL-encoded so spaces or pipes inside them do not look like
			// field separators, e.g. "Pixel 7" becomes "Pixel+7".
			controlParamStrBuf.append(URLEncoder.encode(Build.BRAND, "utf-8"))
					.append("|");
			controlParamStrBuf.append(URLEncoder.encode(Build.MODEL, "utf-8"))
					.append("|");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			controlParamStrBuf.append("||");
		}

		String imei = DeviceInfo.getImei();

		if (!TextUtils.isEmpty(imei)) {
			controlParamStrBuf.append(imei);
		} else {
			controlParamStrBuf.append("");
		}

		controlParamStrBuf.append("|");

		// Both branches end with exactly one pipe, so the field count stays fixed: mediav "3.1.10"
		// gives "3.1.10|" and no mediav gives "|".
		if (!TextUtils.isEmpty(mediav)) {
			controlParamStrBuf.append(mediav).append("|");
		} else {
			controlParamStrBuf.append("|");
		}
		// SDK_INT is appended as a number, e.g. 30. The last field is DeviceInfo.getExtraInfo,
		// appended without encoding.
		controlParamStrBuf.append(Build.VERSION.SDK_INT).append("|")
				.append(DeviceInfo.getExtraInfo());

		Logger.getInstance().debug(TAG,
				"ControlParams =" + controlParamStrBuf.toString());

		// A full result looks like "id-US|brand|model|imei|3.1.10|30|extra".
		return controlParamStrBuf.toString();
	}

	protected String buildUrl(ArrayList<HttpProperty> properties) {
		String url;
		// Any app mode other than the release value uses the test host. The chosen base already
		// carries a query, and UrlUtils.buildUrl combines it with the properties.
		if (ServerManager.getAppModle() != ServerManager.APP_RELEASE) {
			url = "https://test3.adserver.example/index.php?r=media-config/indexv1";
		} else {
			url = "https://ads.adserver.example/index.php?r=media-config/indexv1";
		}
		return UrlUtils.buildUrl(url, properties);
	}

	/**
	 * Returns a new list in the order mediav, mediaid, control_params, with absent values sent as
	 * empty strings. Pass the list to setParams before the request runs.
	 */
	public ArrayList<HttpProperty> createParams(String mediav, String mediaid) {

		ArrayList<HttpProperty> params = new ArrayList<HttpProperty>();
		addProperty(params, "mediav", mediav, "");
		// MediaID
		addProperty(params, "mediaid", mediaid, "");

		// controlParams
		addProperty(params, "control_params", buildControlParams(mediav), "");

		return params;
	}

	public MediaConfigRequest setParams(ArrayList<HttpProperty> params) {
		this.params = params;
		return this;
	}

	@Override
	protected void doRequest() {
		// While the config is not expired, only a debug line is logged and the listener receives
		// neither callback.
		if (MediaControl.isConfigExpired()) {

			final String TAG = "MediaConfigRequest";

			String url = buildUrl(params);

			Logger.getInstance().debug(TAG, "netRequestPosExecute url = " + url);

			// Connect and read timeouts are 15000 ms each. The SSL socket factory comes from
			// RequestBase.
			HttpClient.newBuilder()
					.setDebug(TAdManager.isDebug()).setUrl(url)
					.setSslSocketFactory(getSslSocketFactory()).setConnectTimeout(15000).setReadTimeout(15000)
					.addHeader("User-Agent", UserAgentUtil.getUserAgent()).build()
					.execute(new ResponseHandler(Looper.getMainLooper()) {

						@Override
						public void onSuccess(int statusCode, String response) {
							// A null or empty body is dropped: neither success nor failure reaches
							// the listener.
							if (!TextUtils.isEmpty(response)) {
								if (listener != null) {
									Logger.getInstance().debug(TAG,
											"response = " + response.trim());
									listener.onServerRequestSuccess(statusCode,
											response, MediaConfigRequest.this);
								}
							}
						}

						@Override
						public void onFailure(int statusCode,
								String response, Throwable error) {

							if (listener != null) {
								Logger.getInstance().error(TAG,
										"error response");
								listener.onServerRequestFailure(statusCode,
										response, error);
							}
						}
					});

		} else {
			Logger.getInstance().debug("MediaConfigRequest",
					"media config time is not right now");
		}
	}

	/**
	 * Equivalent to createParams("3.1.10", "001"). Like createParams, it does not store the list.
	 */
	public ArrayList<HttpProperty> getDefaultParams() {
		return createParams("3.1.10", "001");
	}

	public ArrayList<HttpProperty> getParams() {
		return params;
	}
}
