package com.huawei.launcher.theme.store;

import com.example.themeserver.LocalThemeServer;

import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * A temporary folder served by LocalThemeServer, with the store, the wallpaper tabs and the DIY editor pointed at it
 * before each test, so that no test reaches the addresses the code names.
 */
public class LocalStore extends TemporaryFolder {
    public LocalThemeServer server;

    @Override
    protected void before() throws Throwable {
        super.before();
        server = new LocalThemeServer(getRoot());
        server.start();
        server.pointStoreAt(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        try {
            server.stop();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        super.after();
    }
}
