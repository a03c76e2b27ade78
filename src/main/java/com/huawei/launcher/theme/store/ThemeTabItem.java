/*
 * Tab header item inflated from theme_tab_item, made of a text label and an underline image whose
 * colors show selection. The three-argument constructor stores the tab id and label before init
 * sets the text. setSelected switches the label color and tints the underline drawable with a
 * multiply color filter.
 */
package com.huawei.launcher.theme.store;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

public class ThemeTabItem extends FrameLayout {
    private Context mContext;
    /**
     * Returned by getId, which overrides View.getId; the attribute constructors leave it 0.
     */
    private int mId;
    private TextView mTextView;
    private ImageView mImageView;
    private String mTabName;

    public ThemeTabItem(Context context, int id, String name) {
        super(context);
        this.mContext = context;
        this.mId = id;
        this.mTabName = name;
        init();
    }

    public ThemeTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public ThemeTabItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(this.mContext).inflate(R.layout.theme_tab_item, this, true);
        this.mTextView = (TextView) findViewById(R.id.textview);
        this.mTextView.setText(this.mTabName);
        this.mImageView = (ImageView) findViewById(R.id.imageview);
    }

    /**
     * MULTIPLY scales each drawable pixel by the color, so -1 leaves the drawable's colors as they
     * are.
     */
    private static void setIconColor(ImageView view, int color) {
        Drawable background = view.getBackground();
        background.clearColorFilter();
        background.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public int getId() {
        return this.mId;
    }

    public void setSelected(boolean selected) {
        if (selected) {
            // -1 is the ARGB int for opaque white.
            this.mTextView.setTextColor(-1);
            // Both branches reload the background before tinting, so setIconColor always works on
            // a freshly loaded drawable.
            this.mImageView.setBackgroundResource(R.drawable.tab_item_line);
            setIconColor(this.mImageView, -1);
            return;
        }
        // Unselected state uses a fixed label color and tints the underline with the store's
        // primary color.
        this.mTextView.setTextColor(1308622847);
        this.mImageView.setBackgroundResource(R.drawable.tab_item_line);
        setIconColor(this.mImageView, getResources().getColor(R.color.theme_store_primary_color));
    }
}
