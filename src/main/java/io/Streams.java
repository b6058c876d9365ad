/*
 * Gives static factories for Okio sinks and sources over files, streams and sockets, buffered
 * wrappers, a sink that discards writes, and an AssertionError check. No state is held, and the
 * file and socket variants pass on the checked exceptions Okio declares.
 */
package io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * Facade over okio.Okio; every method forwards its arguments unchanged and
 * adds no logic of its own.
 */
public final class Streams {
   public static final Sink fileSink(File file) throws FileNotFoundException {
      return Okio.sink(file);
   }

   public static final Sink blackhole() {
      return Okio.blackhole();
   }

   public static final BufferedSink buffer(Sink sink) {
      return Okio.buffer(sink);
   }

   public static final BufferedSource buffer(Source source) {
      return Okio.buffer(source);
   }

   /**
    * Only classifies the error; the decision is made entirely by Okio.
    */
   public static final boolean isAndroidGetsocknameError(AssertionError error) {
      return Okio.isAndroidGetsocknameError(error);
   }

   public static final Sink fileSink(File file, boolean append) throws FileNotFoundException {
      return Okio.sink(file, append);
   }

   public static final Sink sink(OutputStream stream) {
      return Okio.sink(stream);
   }

   public static final Sink sink(Socket socket) throws IOException {
      return Okio.sink(socket);
   }

   public static Sink fileSink$default(File file, boolean append, int mask, Object marker) throws FileNotFoundException {
      // Bit 2 of mask replaces append with false before Okio is called. With mask 2, 2 & 2 = 2, so
      // the file opens with append false whatever was passed; with mask 1, 1 & 2 = 0, so the
      // caller's append is used.
      return Okio.sink(file, (mask & 2) != 0 ? false : append);
   }

   public static final Source fileSource(File file) throws FileNotFoundException {
      return Okio.source(file);
   }

   public static final Source source(InputStream stream) {
      return Okio.source(stream);
   }

   public static final Source source(Socket socket) throws IOException {
      return Okio.source(socket);
   }
}
