// Stand-in for com.tonyodev.fetch2 (not served here): a working replacement with only the members this app calls.
// Downloads over the given OkHttpClient into the given file.
package com.tonyodev.fetch2okhttp;

import com.tonyodev.fetch2core.Downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpDownloader implements Downloader<OkHttpClient, Request> {

    private final OkHttpClient client;
    private final FileDownloaderType fileDownloaderType;

    public OkHttpDownloader(OkHttpClient okHttpClient, Downloader.FileDownloaderType fileDownloaderType) {
        this.client = okHttpClient != null ? okHttpClient : new OkHttpClient();
        // The type is stored but never read, so PARALLEL still fetches the file as one sequential
        // stream, unlike Fetch, which splits a parallel download into ranges.
        this.fileDownloaderType = fileDownloaderType;
    }

    @Override
    public long download(String url, Map<String, String> headers, File file, Transfer transfer) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Call call = client.newCall(builder.build());
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new HttpException(response.code(), response.message());
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("Empty response from server for " + url);
            }
            long total = body.contentLength();
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.exists()) {
                throw new IOException("Can't create directory " + parent);
            }
            long written = 0;
            byte[] buffer = new byte[8192];
            // The file is always truncated and no Range header is sent, so a partial file left by
            // an interrupted download is fetched again from byte zero, unlike Fetch, which resumes
            // it.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, false)) {
                transfer.onProgress(0, total);
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (transfer.isInterrupted()) {
                        call.cancel();
                        return written;
                    }
                    out.write(buffer, 0, read);
                    written += read;
                    transfer.onProgress(written, total);
                }
            }
            return written;
        }
    }
}
