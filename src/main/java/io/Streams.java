package io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Facade over PlatformStreams and CommonStreams; every method forwards its arguments unchanged and
 * adds no logic of its own.
 */
public final class Streams {
   public static final Sink fileSink(File file) throws FileNotFoundException {
      return PlatformStreams.fileSink(file);
   }

   public static final Sink blackhole() {
      return CommonStreams.blackhole();
   }

   public static final BufferedSink buffer(Sink sink) {
      return CommonStreams.buffer(sink);
   }

   public static final BufferedSource buffer(Source source) {
      return CommonStreams.buffer(source);
   }

   /**
    * Only classifies the error; the decision is made entirely by PlatformStreams.
    */
   public static final boolean isAndroidGetsocknameError(AssertionError error) {
      return PlatformStreams.isAndroidGetsocknameError(error);
   }

   public static final Sink fileSink(File file, boolean append) throws FileNotFoundException {
      return PlatformStreams.fileSink(file, append);
   }

   public static final Sink sink(OutputStream stream) {
      return PlatformStreams.sink(stream);
   }

   public static final Sink sink(Socket socket) throws IOException {
      return PlatformStreams.sink(socket);
   }

   /**
    * Synthetic default-argument bridge: bits set in mask mark parameters the caller omitted, so
    * append's default applies when its bit is set; marker is passed through unread.
    */
   public static Sink fileSink$default(File file, boolean append, int mask, Object marker) throws FileNotFoundException {
      return PlatformStreams.fileSink$default(file, append, mask, marker);
   }

   public static final Source fileSource(File file) throws FileNotFoundException {
      return PlatformStreams.fileSource(file);
   }

   public static final Source source(InputStream stream) {
      return PlatformStreams.source(stream);
   }

   public static final Source source(Socket socket) throws IOException {
      return PlatformStreams.source(socket);
   }
}
