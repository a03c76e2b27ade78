/*
 * UserStateCallback that onCreate attaches to ChargingManager; it answers each query by writing
 * into the StateResult passed in, always reporting a prime user and forwarding
 * SidebarState.stateFlag as the state flag.
 */
package com.huawei.launcher;

import com.charging.core.StateResult;
import com.charging.core.UserStateCallback;
import com.huawei.sidebar.state.SidebarState;

final class LauncherApplication$2 implements UserStateCallback {
    final LauncherApplication application;

    LauncherApplication$2(LauncherApplication application) {
        this.application = application;
    }

    @Override
    public final void isPrimeUser(StateResult result) {
        result.value = true;
    }

    @Override
    public final void setStateFlag(StateResult result) {
        result.value = SidebarState.stateFlag;
    }
}
