/*
 * Base widget host view drawn like a desktop shortcut: an icon with a label. Construction inflates
 * a BubbleTextView and fills it from a ShortcutInfo whose title comes from getShortcutTitle and
 * whose intent names ClearAdDialogActivity. It then sizes iconFrame to the icon and applies the
 * desktop label settings. onMeasure pads the label so the icon sits within one grid cell's height
 * and places iconFrame over it. iconFrame is never assigned here, so the frame steps run only when
 * a subclass sets it.
 */
package com.huawei.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.launcher.BubbleTextView;
import com.huawei.launcher.DeviceProfile;
import com.huawei.launcher.LauncherAppState;
import com.huawei.launcher.LauncherKKWidgetHostView;
import com.huawei.launcher.ShortcutInfo;
import com.huawei.launcher.Utilities;
import com.huawei.launcher.setting.data.SettingData;
import com.pdfteampro.trangyeu.R;

public abstract class ShortcutStyleWidgetView extends LauncherKKWidgetHostView {
    protected BubbleTextView label;
    protected View iconFrame;
    protected Context hostContext;

    public ShortcutStyleWidgetView(Context context) {
        this(context, null);
    }

    public ShortcutStyleWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        // Order matters: the label must exist before resizeIconFrame reads its top drawable.
        // iconFrame is still null here unless an overriding setupShortcut assigned it.
        setupShortcut();
        resizeIconFrame(hostContext);
        // Label text is hidden when the hide-label setting is on or the icon scale is 1.3 or more.
        // Otherwise the label takes the configured colour.
        if (SettingData.getDesktopHideIconLabel(context)) {
            label.setTextVisibility(false);
        } else {
            float iconScale = SettingData.getDesktopIconScale(context);

            if (iconScale >= 1.3F) {
                label.setTextVisibility(false);
            } else {
                label.setTextColor(SettingData.getDesktopIconLabelColor(context));
            }
        }
    }

    public ShortcutStyleWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        // This constructor skips setupShortcut and the label settings, so label and hostContext
        // stay null and refreshLabel does nothing.
        super(context, attrs, defStyleAttr);
    }

    protected void setupShortcut() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        inflater.inflate(R.layout.shortcut_style_widget_label, this);
        // The inflated label is taken to be the first child.
        label = (BubbleTextView) getChildAt(0);
        ShortcutInfo info = new ShortcutInfo();

        info.title = getShortcutTitle();
        info.setIcon(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444));
        info.intent = new Intent(Intent.ACTION_MAIN);
        info.intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The intent is a MAIN/LAUNCHER intent naming ClearAdDialogActivity in the host context's
        // package.
        info.intent.setComponent(new ComponentName(hostContext, ClearAdDialogActivity.class
                    .getName()));
        label.setTag(info);
        label.applyFromShortcutInfo(info, 1);
    }

    public void resizeIconFrame(Context context) {
        if (iconFrame != null) {
            Drawable[] compoundDrawables = label.getCompoundDrawables();
            // Index 1 of getCompoundDrawables is the top drawable. Its bounds width plus the extra
            // frame dimension gives the square side; for example, 144 + 12 gives 156 by 156.
            Rect iconBounds = compoundDrawables[1].getBounds();
            int frameWidth = (int) (
                                   iconBounds.width()
                                   + getContext().getResources().getDimension(R.dimen.shortcut_icon_frame_extra));
            ViewGroup.LayoutParams layoutParams = iconFrame.getLayoutParams();

            layoutParams.width = frameWidth;
            layoutParams.height = frameWidth;
            iconFrame.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns null by default; subclasses override it to supply the label text.
     */
    public String getShortcutTitle() {
        return null;
    }

    /**
     * Reapplies the ShortcutInfo stored in the label's tag, then resizes the frame. Does nothing
     * if setupShortcut never ran.
     */
    public final void refreshLabel() {
        if (label != null) {
            ShortcutInfo info = (ShortcutInfo) label.getTag();

            if (info != null) {
                label.applyFromShortcutInfo(info, -1);
            }
            resizeIconFrame(getContext());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        ViewGroup.LayoutParams lp;

        // Takes the given sizes whatever the spec mode and does not call super.onMeasure. Only
        // label and iconFrame are measured here.
        setMeasuredDimension(widthSize, heightSize);

        final LauncherAppState app = LauncherAppState.getInstance();

        DeviceProfile deviceProfile = app.getDynamicGrid().getDeviceProfile();
        DeviceProfile profile = app.getDynamicGrid().getDeviceProfile();

        // offset centres one cell's height inside the widget. For example, 300 px tall with 200 px
        // cells gives 50 px of top padding; no spare height gives 0.
        int minHeight = Math.min(getMeasuredHeight(), deviceProfile.cellHeightPx);

        lp = label.getLayoutParams();
        lp.width = widthSize;
        lp.height = heightSize;
        int offset = (int) Math.max(0, (lp.height - minHeight) / 2);
        // Horizontal padding on each side is half the grid edge margin.
        int horizontalOffset = (int) (profile.edgeMarginPx / 2);
        String brand = Build.BRAND;
        String currentPkg = "com.huaweilauncher.nova3e.launchemfortheme";
        // The package check compares the same literal, so the result depends only on the
        // search-bar setting and an exact HONOR or Huawei brand string. When true, it lifts the
        // label by 3 dp, which can make offset negative.
        if (TextUtils.equals(currentPkg, "com.huaweilauncher.nova3e.launchemfortheme")
            && SettingData.getShowSearchBar(getContext())
            && (TextUtils.equals(brand, "HONOR") || TextUtils.equals(brand, "Huawei"))) {
            offset -= Utilities.pxFromDp(3f, getResources().getDisplayMetrics());
        }
        label.setPadding(horizontalOffset, offset, horizontalOffset, 0);

        int specWidth = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        int specHeight = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);

        label.measure(specWidth, specHeight);
        if (iconFrame != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iconFrame.getLayoutParams();

            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            // The frame sits 1 dp above the label's top padding and is measured exactly at the
            // size resizeIconFrame set.
            layoutParams.topMargin = offset
                                     - Utilities.pxFromDp(1f, getResources().getDisplayMetrics());
            specWidth = MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.EXACTLY);
            specHeight = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
            iconFrame.measure(specWidth, specHeight);
        }
    }
}
