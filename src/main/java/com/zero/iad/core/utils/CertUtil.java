/*
 * Builds a TLS socket factory whose trust rests on one certificate given as PEM text, using the
 * standard Java X.509, KeyStore and TrustManagerFactory classes.
 */
package com.zero.iad.core.utils;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * TLS helpers for the ad server's pinned certificate.
 */
public class CertUtil {

    /**
     * A socket factory that trusts only the given PEM certificate, or null when it cannot be
     * read.
     */
    public static SSLSocketFactory createSslSocketFactory(String pem) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            Certificate certificate = factory.generateCertificate(new ByteArrayInputStream(pem.getBytes("UTF-8")));
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null makes an empty key store, so the single entry added next is the
            // only trusted certificate.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", certificate);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext context = SSLContext.getInstance("TLS");
            // No key managers are given, so no client certificate is offered; a null random source
            // means the default one is used.
            context.init(null, trustManagerFactory.getTrustManagers(), null);
            return context.getSocketFactory();
        } catch (Exception e) {
            Logger.getInstance().error("CertUtil", "certificate error: " + e.getMessage());
            return null;
        }
    }
}
