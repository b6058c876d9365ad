/*
 * Opens image download streams for Universal Image Loader over HttpURLConnection instrumented by
 * Firebase Performance. For HTTPS URLs with the FeatureConfig flag on, it first installs a
 * process-wide SSL socket factory built from the platform's default trust managers. It also sets a
 * hostname verifier that delegates to the default one. The flag is read on each request, and the
 * stream is buffered and wrapped in FlushedInputStream.
 */
package ru.torbevik.gang018.utils;

import android.content.Context;

import app.logging.ErrorReporter;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import kotlin.Lazy;
import ru.torbevik.config.features.FeatureConfig;

public class SslTolerantHttpFetcher extends BaseImageDownloader {
    /**
     * Kotlin Lazy from Koin, so FeatureConfig is resolved only on the first HTTPS request.
     */
    private Lazy<FeatureConfig> features;
    public static final String TAG = "ru.torbevik.gang018.utils.i";

    public SslTolerantHttpFetcher(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
        this.features = org.koin.java.KoinJavaComponent.inject(FeatureConfig.class);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        HttpURLConnection conn;

        URL url = null;
        try {
            url = new URL(imageUri);
        } catch (MalformedURLException e) {
            ErrorReporter.logError(TAG, e.getMessage(), e);
        }
        ImageDownloader.Scheme protocol = ImageDownloader.Scheme.ofUri(imageUri);
        if (protocol == ImageDownloader.Scheme.HTTPS) {
            if (features.getValue().isTrustedCertificatesEnabled()) {
                // Must run before openConnection so this connection picks up the new default
                // factory; it also applies to every later HttpsURLConnection in the process.
                trustAllCertificates();
            }
            // The cast relies on an https URL yielding an HttpsURLConnection.
            HttpsURLConnection httpsConn = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn = httpsConn;
            if (features.getValue().isTrustedCertificatesEnabled()) {
                httpsConn.setHostnameVerifier(ALLOW_ALL_HOSTNAME_VERIFIER);
            }
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.connect();
        }
        else {
            // No explicit connect here; getInputStream below connects after the timeouts are set.
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        }
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        return new FlushedInputStream(new BufferedInputStream(conn.getInputStream()));
    }
    
    private static void trustAllCertificates() {
    	SSLContext sc;
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trust store; on any
			// exception the trace is printed and the previous default factory stays.
			tmf.init((KeyStore) null);
			sc = SSLContext.getInstance("TLS");
			sc.init(null, tmf.getTrustManagers(), new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    final static HostnameVerifier ALLOW_ALL_HOSTNAME_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            // Returns exactly what the default verifier returns for the same host and session.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    };
}
