/*
 * Holds the listener and placement id shared by every request type, and offers fluent setters
 * typed to the concrete subclass through T. netRequestPreExecute is the entry point: it calls the
 * subclass's doRequest only when the device is connected. Subclasses use getRequestUrl and
 * getSslSocketFactory when sending; the defaults return ServerManager's URL and a factory built
 * from the embedded PEM certificate.
 */
package com.zero.iad.core.http.request;

import com.sdk.core.util.NetworkUtil;
import com.zero.iad.core.config.ServerManager;
import com.zero.iad.core.http.callback.ResponseBaseListener;
import com.zero.iad.core.utils.CertUtil;

import javax.net.ssl.SSLSocketFactory;

public abstract class RequestBase<T extends RequestBase> {

    protected ResponseBaseListener listener = null;
    /**
     * "0" is used as the placement id, and as the cache key in AdServerRequest, when
     * setPlacementid is never called.
     */
    protected String placementId = "0";

    /**
     * Only the listener is cleared; an HTTP call already started still runs. The callbacks check
     * the listener when they fire, so their results are then dropped.
     */
    public void cancelRequest() {
        if (listener != null) {
            listener = null;
        }
    }

    public String getPlacementid() {
        return placementId;
    }

    protected abstract void doRequest();

    /**
     * When the device is offline nothing is sent and the listener is never called.
     */
    public void netRequestPreExecute() {
        if (NetworkUtil.isConnected()) {
            doRequest();
        }
    }

    /**
     * The unchecked cast assumes T is the subclass itself, as in AdServerRequest and
     * DownLoadRequest.
     */
    public T setListener(ResponseBaseListener listener) {
        this.listener = listener;
        return (T) this;
    }

    public T setPlacementid(String adSpace) {
        this.placementId = adSpace;
        return (T) this;
    }

    protected String getRequestUrl() {
        return ServerManager.getServerUrl();
    }

    /**
     * Builds a new factory on each call, so every requestFromServer call creates one.
     */
    protected SSLSocketFactory getSslSocketFactory() {
        return CertUtil.createSslSocketFactory("-----BEGIN CERTIFICATE-----\nMIIDqTCCApGgAwIBAgIJAJ0NJH7zEvQVMA0GCSqGSIb3DQEBCwUAMGoxCzAJBgNV\nBAYTAklSMQ8wDQYDVQQIDAZEdWJsaW4xDzANBgNVBAcMBkR1YmxpbjESMBAGA1UE\nCgwJbW9iYWR2ZW50MQswCQYDVQQLDAJNSTEYMBYGA1UEAwwPKi5tb2JhZHZlbnQu\nY29tMCAXDTE3MDkyOTAzMDIwMloYDzIxMTcwOTA1MDMwMjAyWjBqMQswCQYDVQQG\nEwJJUjEPMA0GA1UECAwGRHVibGluMQ8wDQYDVQQHDAZEdWJsaW4xEjAQBgNVBAoM\nCW1vYmFkdmVudDELMAkGA1UECwwCTUkxGDAWBgNVBAMMDyoubW9iYWR2ZW50LmNv\nbTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAORRW0xU1ORADBfFxVn4\nFlkUQrmqhYHlteE913+V1qEJHXNOlPlQ58JRhBxN+srm+/RcL8wV0IL00L3nGwix\nL6QHN06sUNaS5VeBap7v9TPXfXcdsI6ZdiCl0StCg2HJ6GFT2+wtYulanKXn1F2L\nzLMoz0CNFjDhRpXNRrQJb0rP5/YrosXNVBKGbtvjhuTNN4/BkhYnlJlBSC/XCH4x\ntxHSSta91+1pPasbAyOFN99cN5Q0R4jRdK1//lU9Q7DXbmHLT1l4xoHE+bhXhPge\n7BhgIM7WDLqg2LcMuvy1MIYUVxavIF0yQJwgCV+URmnMOpP2CtSAghrUn+2iuJ23\ncUMCAwEAAaNQME4wHQYDVR0OBBYEFBezBDUYJb9S9WqQNAQnPN7YxUv+MB8GA1Ud\nIwQYMBaAFBezBDUYJb9S9WqQNAQnPN7YxUv+MAwGA1UdEwQFMAMBAf8wDQYJKoZI\nhvcNAQELBQADggEBAEsUHUkpt8r0rIv61Uoqgax93AtpctGdZOtGLC9gOxmCB57Z\nHCq7CCwiQvgUm2yJ9bI+yYm4QLXyY6CVU6TBxgnczKEn6N50X46t/sN99HHDyjDP\nGGkSUvYVxcltykrIXplVl20MkdScP+1zE+xbAYvP/0/SfnEkb2baOZ3pEQX70Z0u\nKntk/GzMIW2TuEZM8Uh/f65djzo6xuGls9EEchEbxThcqHTSK20szv73+vXvchVs\n2c2VPHM0BZKIChLBcI15aBo6HnR0I0CFdq/pT2fllVspY5TD/evHKX+0HR9e29dN\nwF879UmmL0kAyObWEiHn98+wIlW29/T0eGaBtB4=\n-----END CERTIFICATE-----");
    }
}
