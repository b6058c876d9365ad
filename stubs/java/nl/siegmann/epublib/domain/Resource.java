// Stand-in for nl.siegmann.epublib.domain.Resource (epublib, not served here): only the members this app calls.
package nl.siegmann.epublib.domain;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Resource {

    private final byte[] data;
    private final String href;

    public Resource(byte[] data, String href) {
        this.data = data;
        this.href = href;
    }

    public InputStream getInputStream() throws IOException {
        return new ByteArrayInputStream(data);
    }

    public String getHref() {
        return href;
    }

    @Override
    public String toString() {
        return "Resource{href=" + href + "}";
    }
}
