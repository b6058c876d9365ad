// Stand-in for com.tonyodev.fetch2 (not served here): a working replacement with only the members this app calls.
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2okhttp.OkHttpDownloader;

public class FetchConfiguration {

    /**
     * FetchImpl in this stub reads only concurrentLimit, progressReportingIntervalMillis and
     * httpDownloader; the network type, logging, auto start, retry on network gain, hash check,
     * file-exist check and active-downloads interval are stored but have no effect, unlike Fetch,
     * which acts on them.
     */
    final Context appContext;
    final int concurrentLimit;
    final long progressReportingIntervalMillis;
    final Downloader<?, ?> httpDownloader;
    final NetworkType globalNetworkType;
    final boolean loggingEnabled;
    final boolean autoStart;
    final boolean retryOnNetworkGain;
    final boolean hashCheckingEnabled;
    final boolean fileExistChecksEnabled;
    final long activeDownloadsCheckInterval;

    private FetchConfiguration(Builder builder) {
        this.appContext = builder.appContext;
        this.concurrentLimit = builder.concurrentLimit;
        this.progressReportingIntervalMillis = builder.progressReportingIntervalMillis;
        this.httpDownloader = builder.httpDownloader;
        this.globalNetworkType = builder.globalNetworkType;
        this.loggingEnabled = builder.loggingEnabled;
        this.autoStart = builder.autoStart;
        this.retryOnNetworkGain = builder.retryOnNetworkGain;
        this.hashCheckingEnabled = builder.hashCheckEnabled;
        this.fileExistChecksEnabled = builder.fileExistChecksEnabled;
        this.activeDownloadsCheckInterval = builder.activeDownloadCheckInterval;
    }

    public static class Builder {
        private final Context appContext;
        private int concurrentLimit = 1;
        private long progressReportingIntervalMillis = 2000L;
        private Downloader<?, ?> httpDownloader;
        private NetworkType globalNetworkType = NetworkType.GLOBAL_OFF;
        private boolean loggingEnabled = false;
        private boolean autoStart = true;
        private boolean retryOnNetworkGain = false;
        private boolean hashCheckEnabled = false;
        private boolean fileExistChecksEnabled = true;
        private long activeDownloadCheckInterval = 300_000L;

        public Builder(Context context) {
            this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setHttpDownloader(Downloader<?, ?> downloader) {
            this.httpDownloader = downloader;
            return this;
        }

        public Builder setProgressReportingInterval(long progressReportingIntervalMillis) {
            if (progressReportingIntervalMillis < 0) {
                throw new IllegalArgumentException("progressReportingIntervalMillis cannot be less than 0");
            }
            this.progressReportingIntervalMillis = progressReportingIntervalMillis;
            return this;
        }

        public Builder setGlobalNetworkType(NetworkType networkType) {
            this.globalNetworkType = networkType;
            return this;
        }

        public Builder enableLogging(boolean enabled) {
            this.loggingEnabled = enabled;
            return this;
        }

        public Builder enableAutoStart(boolean enabled) {
            this.autoStart = enabled;
            return this;
        }

        public Builder enableRetryOnNetworkGain(boolean enabled) {
            this.retryOnNetworkGain = enabled;
            return this;
        }

        public Builder enableHashCheck(boolean enabled) {
            this.hashCheckEnabled = enabled;
            return this;
        }

        public Builder enableFileExistChecks(boolean enabled) {
            this.fileExistChecksEnabled = enabled;
            return this;
        }

        public Builder setHasActiveDownloadsCheckInterval(long intervalInMillis) {
            if (intervalInMillis < 0) {
                throw new IllegalArgumentException("intervalInMillis cannot be less than 0");
            }
            this.activeDownloadCheckInterval = intervalInMillis;
            return this;
        }

        public FetchConfiguration build() {
            // With no downloader set, this stub falls back to an OkHttpDownloader, unlike Fetch,
            // whose default downloader uses HttpURLConnection.
            if (httpDownloader == null) {
                httpDownloader = new OkHttpDownloader(null, Downloader.FileDownloaderType.SEQUENTIAL);
            }
            return new FetchConfiguration(this);
        }
    }
}
