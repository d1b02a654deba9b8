/*
 * Builds an OkHttpClient whose TLS trust store holds just the one X.509 certificate read from a
 * raw resource. Connections are accepted only for server chains that validate against that
 * certificate and whose certificate names the requested host. Any failure while loading or setting
 * up is rethrown as a RuntimeException.
 */
package com.garvitia.soterixnexaiq.network

import android.content.Context

import java.security.KeyStore
import java.security.cert.CertificateFactory

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient
import okhttp3.internal.tls.OkHostnameVerifier

object SSLHelper {

    fun getUnsafeOkHttpClient( context: Context, certResId: Int): OkHttpClient {
        try {
            // Create a CertificateFactory for X.509
            val certificateFactory = CertificateFactory.getInstance("X.509")

            // Load the certificate from res/raw folder
            val certStream = context.resources.openRawResource(certResId)
            val certificate = certificateFactory.generateCertificate(certStream)

            // Create a KeyStore containing the certificate
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                // A KeyStore must be loaded before entries can be added, and loading with null
                // creates an empty store.
                load(null, null)  // Initialize empty KeyStore
                setCertificateEntry("my_cert", certificate)
            }

            // Trust Manager Factory using the KeyStore
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // The trust managers from this factory trust only the entries in keyStore, which here
            // is the one certificate.
            trustManagerFactory.init(keyStore)

            val trustManagers = trustManagerFactory.trustManagers

            val sslContext = SSLContext.getInstance("TLS")
            // Null key managers mean no client certificate is offered. Null randomness means the
            // default source is used.
            sslContext.init(null, trustManagers, null)

            return OkHttpClient.Builder()
                .sslSocketFactory(
                    sslContext.socketFactory,
                    trustManagers[0] as X509TrustManager
                )
                .hostnameVerifier(OkHostnameVerifier) // the certificate must name the host
                .build()
        } catch (e: Exception) {
            throw RuntimeException("Error setting up SSL for custom certificate", e)
        }
    }
}
