/*
 * Named background thread that, once started, runs one Launcher static helper with the launcher
 * and the locale configuration it was given.
 */
package com.huawei.launcher;

final class Launcher$10 extends Thread
{

    Launcher$10( Launcher launcher, String threadName, Launcher$LocaleConfiguration configuration)
    {
        super(threadName);
        this.launcher = launcher;
        localeConfiguration = configuration;
    }

    public final void run()
    {
        // This work runs on this new thread, not on the thread that created or started it.
        Launcher.access$2800((launcher), localeConfiguration);
    }

    final Launcher launcher;
    final Launcher$LocaleConfiguration localeConfiguration;
}
