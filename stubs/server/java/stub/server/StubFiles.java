/*
 * Part of the stand-in for the app's server (MyBook API, not reachable here): the smallest files the
 * reader and the player open, made at start from the seed data. An EPUB 2 book per text book (built
 * with java.util.zip from the seed text), a short 8 kHz mono WAV tone per audio file, and a solid-colour
 * PNG per cover or picture (javax.imageio).
 */
package stub.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

final class StubFiles {
    private StubFiles() {
    }

    /**
     * EPUB 2: an uncompressed "mimetype" first, then container, OPF, NCX and one XHTML page per chapter
     * (partN.xhtml, its paragraphs at div[1]/p[N] as the map files name them, each with the id pN).
     */
    static byte[] epub(long id, String title, String author, String lang, List<List<String>> chapters) {
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream(); ZipOutputStream zip = new ZipOutputStream(bytes)) {
            byte[] mimetype = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
            ZipEntry first = new ZipEntry("mimetype");
            first.setMethod(ZipEntry.STORED);
            first.setSize(mimetype.length);
            CRC32 crc = new CRC32();
            crc.update(mimetype);
            first.setCrc(crc.getValue());
            zip.putNextEntry(first);
            zip.write(mimetype);
            zip.closeEntry();
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/>"
                    + "</rootfiles></container>");
            StringBuilder manifest = new StringBuilder();
            StringBuilder spine = new StringBuilder();
            StringBuilder nav = new StringBuilder();
            for (int i = 0; i < chapters.size(); i++) {
                String name = "part" + (i + 1);
                manifest.append("<item id=\"").append(name).append("\" href=\"").append(name)
                        .append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
                spine.append("<itemref idref=\"").append(name).append("\"/>");
                nav.append("<navPoint id=\"n").append(i + 1).append("\" playOrder=\"").append(i + 1)
                        .append("\"><navLabel><text>").append(xml(title)).append(" ").append(i + 1)
                        .append("</text></navLabel><content src=\"").append(name).append(".xhtml\"/></navPoint>");
                StringBuilder page = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                        + "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>" + xml(title)
                        + "</title></head><body><div><h1>" + xml(title) + " " + (i + 1) + "</h1>");
                int n = 0;
                for (String paragraph : chapters.get(i)) page.append("<p id=\"p").append(++n).append("\">").append(xml(paragraph)).append("</p>");
                put(zip, "OEBPS/" + name + ".xhtml", page.append("</div></body></html>").toString());
            }
            String uid = "urn:stub:book:" + id;
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"uid\">"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:identifier id=\"uid\">" + uid
                    + "</dc:identifier><dc:title>" + xml(title) + "</dc:title><dc:creator>" + xml(author)
                    + "</dc:creator><dc:language>" + xml(lang) + "</dc:language></metadata>"
                    + "<manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>" + manifest
                    + "</manifest><spine toc=\"ncx\">" + spine + "</spine></package>");
            put(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><head>"
                    + "<meta name=\"dtb:uid\" content=\"" + uid + "\"/></head><docTitle><text>" + xml(title)
                    + "</text></docTitle><navMap>" + nav + "</navMap></ncx>");
            zip.finish();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private static String xml(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** PCM WAV, 8 kHz, 8-bit, mono: a sine tone of the given length (1 s is 8 KB). */
    static byte[] wav(int seconds, int hertz) {
        int rate = 8000;
        int samples = rate * seconds;
        byte[] out = new byte[44 + samples];
        writeAscii(out, 0, "RIFF");
        le32(out, 4, 36 + samples);
        writeAscii(out, 8, "WAVEfmt ");
        le32(out, 16, 16);
        le16(out, 20, 1);
        le16(out, 22, 1);
        le32(out, 24, rate);
        le32(out, 28, rate);
        le16(out, 32, 1);
        le16(out, 34, 8);
        writeAscii(out, 36, "data");
        le32(out, 40, samples);
        for (int i = 0; i < samples; i++) {
            out[44 + i] = (byte) (128 + (int) (60 * Math.sin(2 * Math.PI * hertz * i / rate)));
        }
        return out;
    }

    private static void writeAscii(byte[] b, int at, String s) {
        byte[] a = s.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(a, 0, b, at, a.length);
    }

    private static void le16(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }

    private static void le32(byte[] b, int at, int v) {
        le16(b, at, v);
        le16(b, at + 2, v >> 16);
    }

    /** A solid PNG in the colour "#rrggbb" (grey when it is not one). */
    static byte[] png(String color, int width, int height) {
        int rgb;
        try {
            rgb = Integer.parseInt(color.replace("#", ""), 16);
        } catch (RuntimeException e) {
            rgb = 0x888888;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
