// Stand-in for com.tonyodev.fetch2 (not served here): a working replacement with only the members this app calls.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.DownloadBlock;

/** The mutable state of one download inside FetchImpl; snapshot() gives what listeners see. */
final class DownloadInfo implements Download, DownloadBlock {

    final Request request;
    final long sequence;
    volatile Status status = Status.NONE;
    volatile Error error = Error.NONE;
    volatile long downloaded;
    volatile long total = -1L;
    volatile boolean interrupted;

    DownloadInfo(Request request, long sequence) {
        this.request = request;
        this.sequence = sequence;
    }

    private DownloadInfo(DownloadInfo from) {
        this.request = from.request;
        this.sequence = from.sequence;
        this.status = from.status;
        this.error = from.error;
        this.downloaded = from.downloaded;
        this.total = from.total;
        this.interrupted = from.interrupted;
    }

    synchronized DownloadInfo snapshot() {
        return new DownloadInfo(this);
    }

    boolean isActive() {
        return status == Status.ADDED || status == Status.QUEUED || status == Status.DOWNLOADING;
    }

    @Override
    public int getId() {
        return request.getId();
    }

    @Override
    public String getUrl() {
        return request.getUrl();
    }

    @Override
    public String getFile() {
        return request.getFile();
    }

    @Override
    public String getTag() {
        return request.getTag();
    }

    @Override
    public Priority getPriority() {
        return request.getPriority();
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public Error getError() {
        return error;
    }

    @Override
    public long getDownloaded() {
        return downloaded;
    }

    @Override
    public long getTotal() {
        return total;
    }

    @Override
    public int getProgress() {
        if (status == Status.COMPLETED) {
            return 100;
        }
        if (total < 1) {
            return -1;
        }
        if (downloaded >= total) {
            return 100;
        }
        return (int) (downloaded * 100 / total);
    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public int getDownloadId() {
        return request.getId();
    }

    @Override
    public int getBlockPosition() {
        return 0;
    }

    @Override
    public long getStartByte() {
        return 0;
    }

    @Override
    public long getEndByte() {
        return total;
    }

    @Override
    public long getDownloadedBytes() {
        return downloaded;
    }

    @Override
    public String toString() {
        return "Download(id=" + getId() + ", url=" + getUrl() + ", file=" + getFile() + ", status=" + status
                + ", progress=" + getProgress() + ")";
    }
}
