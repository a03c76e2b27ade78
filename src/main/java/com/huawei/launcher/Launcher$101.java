/*
 * Phone-state listener that maps GSM signal strength to one of five status-bar signal drawables
 * and shows it in the launcher. The chosen level is stored in the launcher's phoneLevel field
 * before the image is set. A missing operator name forces the zero-bar icon.
 */
package com.huawei.launcher;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

final class Launcher$101 extends PhoneStateListener {
    Launcher$101(final Launcher launcher) {
        super();
        this.launcher = launcher;
    }

    @Override
    public final void onSignalStrengthsChanged(final SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        final int gsmSignalStrength = signalStrength.getGsmSignalStrength();
        // Converts the GSM reading to dBm as 2 * value - 113. For example, 10 gives -93 dBm, which
        // is at most -84 and above -95, so it falls in the three-bar range.
        final int gsmDbm = -113 + gsmSignalStrength * 2;
        if (gsmDbm > -84) {
            this.launcher.phoneLevel = com.huaweilauncher.nova3e.launchemfortheme.R.drawable.stat_sys_signal_4;
        }
        else if (gsmDbm <= -84 && gsmDbm > -95) {
            this.launcher.phoneLevel = com.huaweilauncher.nova3e.launchemfortheme.R.drawable.stat_sys_signal_3;
        }
        else if (gsmDbm <= -95 && gsmDbm > -102) {
            this.launcher.phoneLevel = com.huaweilauncher.nova3e.launchemfortheme.R.drawable.stat_sys_signal_2;
        }
        else if (gsmDbm <= -102) {
            this.launcher.phoneLevel = com.huaweilauncher.nova3e.launchemfortheme.R.drawable.stat_sys_signal_1;
        }
        // With no operator name, the zero-bar icon overrides whatever level was chosen above.
        final String networkOperatorName = ((TelephonyManager)this.launcher.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        if (networkOperatorName == null || networkOperatorName.length() == 0 || gsmDbm == 0) {
            this.launcher.phoneLevel = com.huaweilauncher.nova3e.launchemfortheme.R.drawable.stat_sys_signal_0;
        }
        this.launcher.statusBarPhoneImage.setImageResource(this.launcher.phoneLevel);
    }

    final Launcher launcher;
}
