/*
 * Shows a first-run terms screen whose button, once its ripple animation finishes, opens a
 * quick-settings activity for a result, hides this view and clears the first-run welcome flag.
 * Inflation wires the child views and turns the words "Terms" and "Privacy" in the detail text
 * into tappable links that open a help screen with differing extras. The host must call
 * setLauncher before the button is used, since the ripple handler works through that activity.
 */
package com.huawei.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ripple.layout.OnRippleCompleteListener;
import com.huawei.ripple.layout.RippleView;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.util.HelpActivity;
import com.huawei.slidingmenu.lib.SlidingMenu;
import com.huaweilauncher.nova3e.launchemfortheme.R;

public class LauncherLoadingTermsView extends RelativeLayout {
    private View logo;
    private RippleView go;
    private TextView title;
    private TextView detail;
    private TextView summary;

    /**
     * Companion view that is hidden as soon as it is handed in through setBrother.
     */
    private View brother;

    Activity mLauncher;
    private SlidingMenu mSlidingMenu;


    public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Runs after the layout's children exist, so the findViewById lookups here resolve; the view
     * fields stay null before this point.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        logo = findViewById(R.id.terms_logo);
        go = (RippleView)findViewById(R.id.terms_go);
        // Starts the button shrunk to 90 percent of its laid-out size on both axes.
        go.setScaleX(0.9f);
        go.setScaleY(0.9f);
        title = (TextView)findViewById(R.id.terms_title);
        detail = (TextView)findViewById(R.id.terms_detail);
        summary = (TextView)findViewById(R.id.terms_summary);
        go.setOnRippleCompleteListener(new OnRippleCompleteListener() {
            @Override
            public void onComplete() {
                Intent intent = new Intent(mLauncher, QuickSettingActivity.class);
                mLauncher.startActivityForResult(intent, 28);
                LauncherLoadingTermsView.this.setVisibility(View.GONE);
                SettingData.setIsFirstRunWelcome(mLauncher, false);
            }
        });

        String text = getContext().getResources().getString(R.string.native_show);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // The span covers the first occurrence of the word; for a text such as "Read Terms and
        // Privacy", start is 5 and end is 10.
        int start = text.indexOf("Terms");
        int end = start + "Terms".length();
        ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            // The two links differ only in switch_webview_select, 206 here and 205
                            // for Privacy.
                            Intent intent = new Intent(getContext(), HelpActivity.class);
                            intent.putExtra("show_or_hide_title", 101);
                            intent.putExtra("switch_webview_select", 206);
                            getContext().startActivity(intent);
                        }
                    }
                ,start
                ,end
                ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // The colour is ARGB white at alpha 0x80, about half opacity; exclusive flags keep the
        // styling from spreading to text inserted at either edge.
        ssb.setSpan(new ForegroundColorSpan(0x80ffffff), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new UnderlineSpan(), start , end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = text.indexOf("Privacy");
        end = start + "Privacy".length();
        ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(), HelpActivity.class);
                            intent.putExtra("show_or_hide_title", 101);
                            intent.putExtra("switch_webview_select", 205);
                            getContext().startActivity(intent);
                        }
                    }
                ,start
                ,end
                ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        ssb.setSpan(new ForegroundColorSpan(0x80ffffff), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new UnderlineSpan(), start , end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        detail.setMovementMethod(LinkMovementMethod.getInstance());
        detail.setText(ssb);
    }

    /**
     * Hides the view at once, so brother must be non-null.
     */
    public final void setBrother(View brother) {
        this.brother = brother;
        brother.setVisibility(View.GONE);
    }

    /**
     * The go button's completion handler builds its intent and starts the activity from this
     * reference.
     */
    public final void setLauncher(Activity launcher) {
        mLauncher = launcher;
    }

    public final void setSlidingMenuView(SlidingMenu slidingMenu) {
        mSlidingMenu = slidingMenu;
    }
}
