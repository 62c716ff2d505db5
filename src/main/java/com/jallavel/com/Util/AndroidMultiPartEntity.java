/*
 * Wraps a multipart HTTP entity so that, as the body is written out, the running number of bytes
 * sent is reported to a callback. writeTo sends the entity's output through a
 * CountingOutputStream, which passes each write on to the real stream and then reports the running
 * total to the ProgressListener given at construction.
 */
package com.jallavel.com.Util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class AndroidMultiPartEntity extends MultipartEntity {

        private final ProgressListener listener;
        public AndroidMultiPartEntity(final ProgressListener listener) {
            super();
            this.listener = listener;
        }
        public AndroidMultiPartEntity(final HttpMultipartMode mode,final ProgressListener listener) {
            super(mode);
            this.listener = listener;
        }
        public AndroidMultiPartEntity(HttpMultipartMode mode,final String boundary, final Charset charset, final ProgressListener listener) {
            super(mode, boundary, charset);
            this.listener = listener;
        }

        @Override
        public void writeTo(final OutputStream outstream) throws IOException {
            // A new counter is made on each writeTo call, so the total starts again at zero every
            // time the entity is written, for example when a request is sent again.
            super.writeTo(new CountingOutputStream(outstream, this.listener));
        }

        public static class CountingOutputStream extends FilterOutputStream {

            private final ProgressListener listener;
            /**
             * Running total, not the size of one write; it is reported after each write succeeds,
             * and a write that throws leaves it and the listener untouched.
             */
            private long transferred;

            public CountingOutputStream(final OutputStream out,
                                        final ProgressListener listener) {
                super(out);
                this.listener = listener;
                this.transferred = 0;
            }

            /**
             * Sends the whole slice to the wrapped stream at once. FilterOutputStream's own
             * version would push it through write(int) one byte at a time and call the listener
             * once per byte. Writing 100 bytes and then 50 reports 100 and then 150. The listener
             * must not be null.
             */
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
                this.transferred += len;
                this.listener.transferred(this.transferred);
            }

            public void write(int b) throws IOException {
                out.write(b);
                this.transferred++;
                this.listener.transferred(this.transferred);
            }
        }

        public static interface ProgressListener {
            void transferred(long num);
        }
    }
