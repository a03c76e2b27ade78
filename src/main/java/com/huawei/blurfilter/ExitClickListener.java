package com.huawei.blurfilter;

import android.view.View;

/**
 * The guide menu's exit button: leaves the guide.
 */
final class ExitClickListener implements View.OnClickListener {
    final TeachingView teachingView;

    ExitClickListener(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    @Override
    public final void onClick(View view) {
        teachingView.dismiss();
    }
}
