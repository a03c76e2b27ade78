package com.huawei.launcher.util;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtil {
    private IOUtil() {
    }

    /** Closes c, ignoring null and any error on closing. */
    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing more can be done with a stream that fails to close
            }
        }
    }
}
