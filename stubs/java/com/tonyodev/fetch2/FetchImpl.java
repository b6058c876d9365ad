// Stand-in for com.tonyodev.fetch2 (not served here): a working replacement with only the members this app calls.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2core.Func2;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Unlike Fetch, this stub keeps downloads only in memory, so none survive a restart of the
 * process, and it never reads a request's network type, so a download never waits for a network
 * and onWaitingNetwork is never called.
 */
final class FetchImpl implements Fetch {

    private static final AtomicInteger THREADS = new AtomicInteger();

    private final FetchConfiguration configuration;
    private final Downloader<?, ?> downloader;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, DownloadInfo> downloads = new LinkedHashMap<>();
    private final CopyOnWriteArraySet<FetchListener> listeners = new CopyOnWriteArraySet<>();
    private final ThreadPoolExecutor executor;
    private long sequence;

    FetchImpl(FetchConfiguration configuration) {
        this.configuration = configuration;
        this.downloader = configuration.httpDownloader;
        int threads = Math.max(1, configuration.concurrentLimit);
        this.executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(), runnable -> {
                    Thread thread = new Thread(runnable, "fetch2-" + THREADS.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                });
        this.executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
        DownloadInfo info;
        synchronized (this) {
            DownloadInfo existing = downloads.get(request.getId());
            if (existing != null && existing.isActive()) {
                onMain(() -> {
                    if (func != null) func.call(request);
                });
                return this;
            }
            if (existing != null) {
                existing.interrupted = true;
            }
            info = new DownloadInfo(request, sequence++);
            info.status = Status.ADDED;
            downloads.put(request.getId(), info);
        }
        DownloadInfo added = info.snapshot();
        info.status = Status.QUEUED;
        DownloadInfo queued = info.snapshot();
        onMain(() -> {
            for (FetchListener listener : listeners) listener.onAdded(added);
            for (FetchListener listener : listeners) listener.onQueued(queued, false);
            if (func != null) func.call(request);
        });
        executor.execute(new Job(info));
        return this;
    }

    @Override
    public Fetch getDownload(int id, Func2<Download> func2) {
        DownloadInfo info;
        synchronized (this) {
            info = downloads.get(id);
        }
        DownloadInfo snapshot = info == null ? null : info.snapshot();
        onMain(() -> func2.call(snapshot));
        return this;
    }

    @Override
    public Fetch cancel(int id, Func<Download> func, Func<Error> func2) {
        DownloadInfo info;
        synchronized (this) {
            info = downloads.get(id);
            if (info != null && (info.isActive() || info.status == Status.PAUSED)) {
                info.interrupted = true;
                info.status = Status.CANCELLED;
            } else {
                info = null;
            }
        }
        if (info == null) {
            onMain(() -> {
                if (func2 != null) func2.call(Error.REQUEST_DOES_NOT_EXIST);
            });
            return this;
        }
        DownloadInfo cancelled = info.snapshot();
        onMain(() -> {
            for (FetchListener listener : listeners) listener.onCancelled(cancelled);
            if (func != null) func.call(cancelled);
        });
        return this;
    }

    @Override
    public Fetch remove(int id) {
        DownloadInfo info;
        synchronized (this) {
            info = downloads.remove(id);
            if (info != null) {
                info.interrupted = true;
                info.status = Status.REMOVED;
            }
        }
        if (info != null) {
            DownloadInfo removed = info.snapshot();
            onMain(() -> {
                for (FetchListener listener : listeners) listener.onRemoved(removed);
            });
        }
        return this;
    }

    @Override
    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static Error errorOf(IOException e) {
        if (e instanceof Downloader.HttpException) {
            return ((Downloader.HttpException) e).code == 404 ? Error.HTTP_NOT_FOUND : Error.REQUEST_NOT_SUCCESSFUL;
        }
        if (e instanceof UnknownHostException) {
            return Error.UNKNOWN_HOST;
        }
        if (e instanceof SocketTimeoutException) {
            return Error.CONNECTION_TIMED_OUT;
        }
        return Error.UNKNOWN_IO_ERROR;
    }

    /** Runs one download; ordered so that higher priority and then earlier requests go first. */
    private final class Job implements Runnable, Comparable<Job> {
        private final DownloadInfo info;
        private long lastReport;
        private long startedAt;

        Job(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public int compareTo(Job other) {
            int byPriority = Integer.compare(other.info.getPriority().getValue(), info.getPriority().getValue());
            return byPriority != 0 ? byPriority : Long.compare(info.sequence, other.info.sequence);
        }

        @Override
        public void run() {
            synchronized (FetchImpl.this) {
                if (info.interrupted || info.status != Status.QUEUED) {
                    return;
                }
                info.status = Status.DOWNLOADING;
            }
            startedAt = System.currentTimeMillis();
            DownloadInfo started = info.snapshot();
            List<DownloadBlock> blocks = Collections.singletonList(started);
            onMain(() -> {
                for (FetchListener listener : listeners) listener.onStarted(started, blocks, 1);
            });
            Map<String, String> headers = info.request.getHeaders();
            try {
                downloader.download(info.getUrl(), headers, new File(info.getFile()), new Downloader.Transfer() {
                    @Override
                    public boolean isInterrupted() {
                        return info.interrupted;
                    }

                    @Override
                    public void onProgress(long downloadedBytes, long totalBytes) {
                        info.downloaded = downloadedBytes;
                        info.total = totalBytes;
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= configuration.progressReportingIntervalMillis) {
                            lastReport = now;
                            reportProgress(now);
                        }
                    }
                });
                synchronized (FetchImpl.this) {
                    if (info.interrupted) {
                        return;
                    }
                    if (info.total < 0) {
                        info.total = info.downloaded;
                    }
                    info.status = Status.COMPLETED;
                }
                DownloadInfo completed = info.snapshot();
                onMain(() -> {
                    for (FetchListener listener : listeners) listener.onCompleted(completed);
                });
            } catch (IOException e) {
                // A failure ends the download as FAILED at once; Fetch would instead queue it
                // again while the request's autoRetryMaxAttempts allows, which this stub never
                // reads.
                Error error = errorOf(e);
                synchronized (FetchImpl.this) {
                    if (info.interrupted) {
                        return;
                    }
                    info.status = Status.FAILED;
                    info.error = error;
                }
                error.setThrowable(e);
                DownloadInfo failed = info.snapshot();
                onMain(() -> {
                    for (FetchListener listener : listeners) listener.onError(failed, error, e);
                });
            }
        }

        private void reportProgress(long now) {
            DownloadInfo progress = info.snapshot();
            long elapsed = Math.max(1, now - startedAt);
            long bytesPerSecond = progress.downloaded * 1000 / elapsed;
            long eta = progress.total > 0 && bytesPerSecond > 0
                    ? (progress.total - progress.downloaded) * 1000 / bytesPerSecond
                    : -1;
            onMain(() -> {
                for (FetchListener listener : listeners) {
                    listener.onDownloadBlockUpdated(progress, progress, 1);
                    listener.onProgress(progress, eta, bytesPerSecond);
                }
            });
        }
    }
}
