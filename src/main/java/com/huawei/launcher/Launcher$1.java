/*
 * Runnable that asks the launcher's workspace, if one exists yet, to build hardware layers for its
 * pages.
 */
package com.huawei.launcher;

final class Launcher$1 implements Runnable {
	Launcher$1( Launcher launcher) {
		this.launcher = launcher;
		}

	public final void run() {
		if(launcher.mWorkspace!=null)
			launcher.mWorkspace.buildPageHardwareLayers();
	}

	final Launcher launcher;
}
