/*
 * Lets the user choose a search bar style (a background shape, a logo and a color) and shows a
 * live preview of it over a strip cut from the top of the current wallpaper. onCreate loads the
 * saved shape, logo and color from SettingData into mShape, mLogo and mColor, checks the matching
 * radio buttons and draws the first preview. The two RadioGroups and the color picker then change
 * those three fields, and each change flows through setPreviewLogo and setPreSearchBg. Those two
 * methods pick one of three preview layouts by shape: shapes 3 and 4 use the layout with date
 * text, shape 5 the one with no background, and the rest the plain bar. onPause writes the three
 * fields back to SettingData.
 */
package com.huawei.launcher;

import android.app.ActionBar;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerPreference;
import com.android.colorpicker.ui.g;
import com.huawei.launcher.setting.SearchDrawable;
import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.Calendar;

/**
 * Registered as the listener of both radio groups and of the color row, so the single
 * onCheckedChanged tells the two groups apart by group id.
 */
public class SearchStyleActivity extends Activity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private Context mContext;
    private FrameLayout mBgColorLayout;
    ImageView mBgColorIcon;
    /* search preview */
    private RelativeLayout mPreSearchLayout;
    private ImageView mPreViewLogo;
    private ImageView mPreViewVoice;
    private ImageView mPreviewBg;
    /* google search layout */
    private FrameLayout mPreGLayout;
    private ImageView mPreGLogo;
    private FrameLayout mPreGColor;
    private TextView mPreDay;
    private TextView mPreYear;
    /* No background search layout */
    private RelativeLayout mPreNoBgLayout;
    private ImageView mPreNoBgLogo;
    private ImageView mPreNoBgVoice;
    private ImageView mPreNoBgBox;

    private RadioGroup mBgGroup;
    private RadioGroup mLogoGroup;

    /**
     * mLogo indexes mLogoIds and mVoiceIds and holds 0 to 6, one value per logo radio button;
     * mShape holds 0 to 5, one value per background button.
     */
    private int mLogo;
    private int mShape;
    /**
     * Written by the color picker listener in onClick and used to draw and tint the preview.
     */
    int mColor;

    /**
     * Resource ids read from the pref_search_logo and pref_mic_logo arrays; both are indexed by
     * mLogo, so each needs an entry for every logo value up to 6.
     */
    private int[] mLogoIds;
    private int[] mVoiceIds;
    /**
     * The layout params object of mPreGColor; setPreviewLogo changes its width and height in place
     * and then sets it again so the new size is laid out.
     */
    private FrameLayout.LayoutParams mRectGParams;
    /**
     * Two separate instances, so the plain bar preview and the date-style preview each keep their
     * own shape, color and logo state.
     */
    private SearchDrawable mSearchDrawable;
    private SearchDrawable mGDrawable;

    /* Crops the top part of the wallpaper to use as the preview background. */
    private Bitmap getBitmap() {
        Bitmap bitmap = null;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        // Fills displayMetrics with the screen size that bounds the crop.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        if (wallpaperManager == null) {
            return null;
        }
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        if (wallpaperDrawable == null) {
            return null;
        }
        Bitmap overallWallpaper = ((BitmapDrawable) wallpaperDrawable).getBitmap();
        if (overallWallpaper == null) {
            return null;
        }
        // The crop size is the smaller of screen width and wallpaper width, and the smaller of the
        // 120 dp height and the wallpaper height. For example, a 1080 px wide screen on a 2160 px
        // wide wallpaper gives 1080, and a wallpaper only 300 px tall against a height that
        // converts to 360 px gives 300.
        int destWidth = (displayMetrics.widthPixels <= overallWallpaper.getWidth()) ?
                displayMetrics.widthPixels : overallWallpaper.getWidth();
        int destHeight = (Utilities.pxFromDp(BACKGROUND_SIZE_DP, displayMetrics) >
        overallWallpaper.getHeight()) ?
                overallWallpaper.getHeight() : Utilities.pxFromDp(BACKGROUND_SIZE_DP, displayMetrics);
        // Crops from the top-left corner; these checks keep createBitmap from getting a recycled
        // source or a zero size.
        if (overallWallpaper != null && !overallWallpaper.isRecycled() &&
                destWidth > 0 && destHeight > 0) {
            bitmap = Bitmap.createBitmap(overallWallpaper, 0, 0, destWidth, destHeight);
        }
        try {
            // Releases the wallpaper the manager has loaded; any exception here is swallowed so
            // the crop is still returned.
            wallpaperManager.forgetLoadedWallpaper();
        } catch (Exception e) {
            // Ignore
        }
        // Null when there is no wallpaper drawable or the size is zero, and onCreate then falls
        // back to a solid color.
        return bitmap;
    }

    /**
     * Turns an array resource into a plain int array of its resource ids; an entry that is not a
     * resource reference becomes 0.
     */
    private int[] getIds(int arrayId) {
        TypedArray icons = getResources().obtainTypedArray(arrayId);
        int count = icons.length();
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = icons.getResourceId(i, 0);
        }
        // The TypedArray must be recycled after use, so the ids are copied out first.
        icons.recycle();
        return ids;
    }

    private void resetDrawable() {
        Drawable logo = null;
        // Logos 0, 2 and 4 return before any drawable is loaded.
        if (mLogo == 0 || mLogo == 2 || mLogo == 4) {
            return;
        } else if (mLogo == 6 && mShape != 3 && mShape != 4) {
            logo = ContextCompat.getDrawable(mContext, R.drawable.search_logo_small);
        } else {
            logo = ContextCompat.getDrawable(mContext, mLogoIds[mLogo]);
        }
        Drawable voice = ContextCompat.getDrawable(mContext, mVoiceIds[mLogo]);
        tintDrawable(logo, 0xFFBDBDBD);
        tintDrawable(voice, 0xFFBDBDBD);
    }

    /**
     * Fills the two date lines of the date-style preview from the current date; shape 3 uses the
     * long week and month name arrays, and any other shape uses the short ones with a different
     * pairing.
     */
    private void setDate() {
        String displayDate = null;
        String displayYear = null;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added here and taken off again when indexing; in
        // March MONTH is 2, month becomes 3 and months[2] is read.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so weeks[dayOfWeek-1] needs seven entries; a
        // Monday gives 2 and reads weeks[1].
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        if (mShape == 3) {
            String[] weeks = getResources().getStringArray(R.array.weeks);
            String[] months = getResources().getStringArray(R.array.months);
            // Shape 3 pairs the month name with the day number, and the weekday name with the
            // year.
            displayDate = String.format(getResources().getString(R.string.month_and_day),
                    months[month-1],date);
            displayYear = String.format(getResources().getString(R.string.week_and_year),
                    weeks[dayOfWeek-1],year);
        } else {
            String[] weeks = getResources().getStringArray(R.array.first_weeks);
            String[] months = getResources().getStringArray(R.array.short_months);
            // Other shapes pair weekday with day, and year with month, so these format strings
            // must take a String then an int, and an int then a String, in that order.
            displayDate = String.format(getResources().getString(R.string.week_and_day),
                    weeks[dayOfWeek-1],date);
            displayYear = String.format(getResources().getString(R.string.year_and_month),
                    year,months[month-1]);
        }
        mPreDay.setText(displayDate);
        mPreYear.setText(displayYear);
    }

    /**
     * Sets the logo, voice and box images of the no-background preview for the given logo index.
     */
    private void setPreNobg(int logo) {
        Drawable logoDrawable = ContextCompat.getDrawable(mContext, mLogoIds[logo]);
        Drawable voiceDrawable = ContextCompat.getDrawable(mContext, mVoiceIds[logo]);
        // Logos 0, 2 and 4 keep their own drawable colors and use the colored box; every other
        // logo is tinted with mColor, together with its voice icon and the box.
        if(logo == 0 || logo == 2 || logo == 4) {
            Drawable boxDrawable = ContextCompat.getDrawable(mContext, R.drawable.search_no_bg_color_box);
            mPreNoBgLogo.setBackgroundDrawable(logoDrawable);
            mPreNoBgVoice.setBackgroundDrawable(voiceDrawable);
            mPreNoBgBox.setBackgroundDrawable(boxDrawable);
        } else {
            Drawable boxDrawable = ContextCompat.getDrawable(mContext, R.drawable.search_no_bg_box);
            mPreNoBgLogo.setBackgroundDrawable(tintDrawable(logoDrawable,mColor));
            mPreNoBgLogo.setBackgroundDrawable(tintDrawable(logoDrawable,mColor));
            mPreNoBgVoice.setBackgroundDrawable(tintDrawable(voiceDrawable,mColor));
            mPreNoBgBox.setBackgroundDrawable(tintDrawable(boxDrawable,mColor));
        }
    }

    /**
     * Repaints the preview background for the current mShape and mColor; the color picker listener
     * calls it after mColor changes.
     */
    final void setPreSearchBg() {
        if (mShape == 3 || mShape == 4) {
            // Shapes 3 and 4 update the date-style drawable and refresh the date text, since
            // setDate picks its format by shape.
            mGDrawable.upDate(mShape,mColor);
            mPreGColor.setBackgroundDrawable(mGDrawable);
            setDate();
        } else if (mShape == 5) {
            // Shape 5 has no background drawable, so it redraws its tinted images instead.
            setPreNobg(mLogo);
        } else {
            // Shapes 0 to 2, and any other value, go to the plain bar drawable.
            mSearchDrawable.upDate(mShape,mColor);
            mPreSearchLayout.setBackgroundDrawable(mSearchDrawable);
        }
    }

    /**
     * Stores which as the new mLogo and updates the logo in whichever preview the current shape
     * shows; an index that is not below mLogoIds.length is ignored and mLogo is kept.
     */
    private void setPreviewLogo(int which) {
        if (which < mLogoIds.length) {
            mLogo = which;
            if (mShape == 3) {
                // For shape 3 the color block is 100 dp wide for logos 2 to 5 and 80 dp wide for
                // the others, and always 50 dp tall.
                if ((mLogo >= 2 && mLogo <= 5)) {
                    mRectGParams.width = Utilities.pxFromDp(100.0F, getResources()
                            .getDisplayMetrics());
                } else {
                    mRectGParams.width = Utilities.pxFromDp(80.0F, getResources()
                            .getDisplayMetrics());
                }
                mRectGParams.height = Utilities.pxFromDp(50.0F, getResources()
                        .getDisplayMetrics());
                // The same params object is set back so the view lays out with the new size.
                mPreGColor.setLayoutParams(mRectGParams);
                resetDrawable();
                mGDrawable.setLogo(mLogo);
            } else if (mShape == 4) {
                mRectGParams.height = Utilities.pxFromDp(50.0F, getResources()
                        .getDisplayMetrics());
                mRectGParams.width = Utilities.pxFromDp(80.0F, getResources()
                        .getDisplayMetrics());
                mPreGColor.setLayoutParams(mRectGParams);
                resetDrawable();
                // Shape 4 keeps the block at 80 by 50 dp and gives logos 2 to 5 the scaled variant
                // instead of a wider block.
                if (mLogo >= 2 && mLogo <= 5) {
                    mGDrawable.setScaleLogo(mLogo);
                } else {
                    mGDrawable.setLogo(mLogo);
                }
            } else if (mShape == 5) {
                setPreNobg(mLogo);
            } else {
                resetDrawable();
                // In the plain bar, logo 6 shows search_logo_small rather than its array entry;
                // the voice icon always comes from mVoiceIds.
                if (mLogo == 6) {
                    mPreViewLogo.setBackgroundDrawable(ContextCompat.getDrawable(mContext,
                            R.drawable.search_logo_small));
                } else {
                    mPreViewLogo.setBackgroundDrawable(ContextCompat.getDrawable(mContext,
                            mLogoIds[which]));
                }
                mPreViewVoice.setBackgroundDrawable(ContextCompat.getDrawable(mContext,
                        mVoiceIds[which]));
            }
        }
    }

    /**
     * Returns the wrapped drawable with the tint set. Callers must use the returned object,
     * because where wrap creates a wrapper the tint is held by that wrapper and not by the
     * drawable passed in.
     */
    private static Drawable tintDrawable(Drawable drawable, int colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * Each button id maps to a fixed shape or logo number; an id not listed leaves the field
     * unchanged.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int viewId = group.getId();
        if (viewId == R.id.search_bg_group) {
            switch (checkedId) {
                case R.id.search_rectangle_bg:
                    mShape = 0;
                    break;
                case R.id.search_round_bg:
                    mShape = 1;
                    break;
                case R.id.search_rectangular_box_bg:
                    mShape = 2;
                    break;
                case R.id.search_rectangle_g_bg:
                    mShape = 3;
                    break;
                case R.id.search_round_g_bg:
                    mShape = 4;
                    break;
                case R.id.search_no_bg:
                    mShape = 5;
                    break;
            }
            // Exactly one of the three preview layouts is left visible: shapes 3 and 4 show the
            // date-style one, 5 the no-background one, and any other value the plain bar.
            if (mShape == 3 || mShape == 4) {
                mPreNoBgLayout.setVisibility(View.GONE);
                mPreSearchLayout.setVisibility(View.GONE);
                mPreGLayout.setVisibility(View.VISIBLE);
            } else if (mShape == 5) {
                mPreSearchLayout.setVisibility(View.GONE);
                mPreGLayout.setVisibility(View.GONE);
                mPreNoBgLayout.setVisibility(View.VISIBLE);
            } else {
                mPreSearchLayout.setVisibility(View.VISIBLE);
                mPreGLayout.setVisibility(View.GONE);
                mPreNoBgLayout.setVisibility(View.GONE);
            }
            // The logo is reapplied before the background because block size and logo drawable
            // depend on the new shape; switching to shape 4 with logo 3, for example, sets the
            // block to 80 dp and uses the scaled logo.
            setPreviewLogo(mLogo);
            setPreSearchBg();
        } else if (viewId == R.id.search_logo_group) {
            switch (checkedId) {
                case R.id.search_color_g_logo:
                    mLogo = 0;
                    break;
                case R.id.search_g_logo:
                    mLogo = 1;
                    break;
                case R.id.search_color_google_logo:
                    mLogo = 2;
                    break;
                case R.id.search_google_logo:
                    mLogo = 3;
                    break;
                case R.id.search_color_italic_google_logo:
                    mLogo = 4;
                    break;
                case R.id.search_italic_google_logo:
                    mLogo = 5;
                    break;
                case R.id.search_logo:
                    mLogo = 6;
                    break;
            }
            // Only setPreviewLogo runs for a logo change; with shape 5 it still redraws the box
            // through setPreNobg.
            setPreviewLogo(mLogo);
        }
    }

    /**
     * Only the color row is handled; any other id falls through the switch.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_bg_color_content:
                // A new picker preference is built on each click, keyed pref_search_bar_color and
                // seeded with the color stored in SettingData rather than the working mColor.
                ColorPickerPreference togglePref = new ColorPickerPreference(SearchStyleActivity.this);
                togglePref.setKey("pref_search_bar_color");
                togglePref.b(false);
                togglePref.a(true);
                togglePref.a(SettingData.getSearchBarColor(SearchStyleActivity.this));
                togglePref.a();
                togglePref.setOnPreferenceChangeListener(
                        new Preference.OnPreferenceChangeListener() {
                            public boolean onPreferenceChange(Preference preference,
                                                              Object objValue) {
                                // The new value arrives as an Integer color; it updates mColor,
                                // the swatch icon and the preview, and returning true accepts the
                                // change.
                                mColor = (Integer) objValue;
                                mBgColorIcon.setImageDrawable(new g(getResources(), mColor));
                                setPreSearchBg();
                                return true;
                            }
                        });
                break;
        }
    }

    /**
     * Called when the activity is first created.
     */

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The night theme must be set before setContentView so the layout is inflated with it.
        if (SettingData.getNightModeEnable(this)) {
            this.setTheme(R.style.SettingNightTheme);
        }
        this.setContentView(R.layout.search_bar_style);
        mContext = this;

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.pref_searchbar_style));
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        mPreSearchLayout = (RelativeLayout) findViewById(R.id.preview_search);
        mPreviewBg = (ImageView) findViewById(R.id.preview_bg);
        // Uses the wallpaper crop when one is available, otherwise a solid setting_primary_color
        // fill.
        Bitmap background = getBitmap();
        if (background != null) {
            mPreviewBg.setImageBitmap(background);
        } else {
            mPreviewBg.setImageDrawable(new ColorDrawable(ContextCompat.getColor(
                    this, R.color.setting_primary_color)));
        }
        mPreViewLogo = (ImageView) findViewById(R.id.search_icon);
        mPreViewVoice = (ImageView) findViewById(R.id.search_voice);
        // seach g layout
        mPreGLayout = (FrameLayout) findViewById(R.id.preview_search_g);
        mPreGLogo = (ImageView) findViewById(R.id.preview_g_logo);
        mPreGColor = (FrameLayout) findViewById(R.id.preview_g_color);
        mPreDay = (TextView) findViewById(R.id.preview_day);
        mPreYear = (TextView) findViewById(R.id.preview_year);
        // no bg search layout
        mPreNoBgLayout = (RelativeLayout) findViewById(R.id.preview_no_bg);
        mPreNoBgLogo = (ImageView) findViewById(R.id.preview_no_bg_logo);
        mPreNoBgVoice = (ImageView) findViewById(R.id.preview_no_bg_voice);
        mPreNoBgBox = (ImageView) findViewById(R.id.preview_no_bg_box);

        mBgGroup = (RadioGroup) findViewById(R.id.search_bg_group);
        // Listeners are registered before the fields below are loaded, but the check calls that
        // can trigger onCheckedChanged come only after mLogoIds, mShape and both drawables are
        // set.
        mBgGroup.setOnCheckedChangeListener(this);
        mBgColorLayout = (FrameLayout) findViewById(R.id.search_bg_color_content);
        mBgColorLayout.setOnClickListener(this);
        mBgColorIcon = (ImageView) findViewById(R.id.search_bg_color);
        mLogoGroup = (RadioGroup) findViewById(R.id.search_logo_group);
        mLogoGroup.setOnCheckedChangeListener(this);
        // Must be FrameLayout.LayoutParams, since setPreviewLogo resizes the block through this
        // object.
        mRectGParams = (FrameLayout.LayoutParams)mPreGColor
                .getLayoutParams();
        mLogoIds = getIds(R.array.pref_search_logo);
        mVoiceIds = getIds(R.array.pref_mic_logo);
        // The saved shape, color and logo seed the working fields, and both SearchDrawables start
        // from the same values.
        mShape = SettingData.getSearchBarBg(this);
        mColor = SettingData.getSearchBarColor(this);
        mLogo = SettingData.getSearchBarLogo(this);
        mSearchDrawable = new SearchDrawable(this, mShape, mColor, mLogo);
        mGDrawable = new SearchDrawable(this, mShape, mColor, mLogo);
        int checkedId = 0;
        // Maps the saved logo back to its radio button, the reverse of the mapping in
        // onCheckedChanged.
        switch (mLogo) {
            case 1:
                checkedId = R.id.search_g_logo;
                break;
            case 0:
                checkedId = R.id.search_color_g_logo;
                break;
            case 3:
                checkedId = R.id.search_google_logo;
                break;
            case 2:
                checkedId = R.id.search_color_google_logo;
                break;
            case 5:
                checkedId = R.id.search_italic_google_logo;
                break;
            case 4:
                checkedId = R.id.search_color_italic_google_logo;
                break;
            case 6:
                checkedId = R.id.search_logo;
                break;
        }
        // If this changes the checked button, onCheckedChanged runs and calls setPreviewLogo with
        // the same mLogo.
        mLogoGroup.check(checkedId);
        switch (mShape) {
            case 0:
                checkedId = R.id.search_rectangle_bg;
                break;
            case 1:
                checkedId = R.id.search_round_bg;
                break;
            case 2:
                checkedId = R.id.search_rectangular_box_bg;
                break;
            case 3:
                checkedId = R.id.search_rectangle_g_bg;
                break;
            case 4:
                checkedId = R.id.search_round_g_bg;
                break;
            case 5:
                checkedId = R.id.search_no_bg;
                break;
            default:
                checkedId = 0;
                break;
        }
        // Checking the shape button may run onCheckedChanged too, which sets the layout
        // visibility; the calls below draw the preview whether or not it ran.
        mBgGroup.check(checkedId);
        // The swatch shows the working color on first display.
        mBgColorIcon.setImageDrawable(new g(getResources(), mColor));
        setPreviewLogo(mLogo);
        setPreSearchBg();
        // Fills the date text even when the shape is not 3 or 4, in which case the short format is
        // used.
        setDate();

    }

    /**
     * Height in dp of the wallpaper strip cropped for the preview background.
     */
    private static final float BACKGROUND_SIZE_DP = 120.0f;

    /**
     * Defers to the superclass only; nothing is released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A menu item was selected.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Here we just finish current activity, and above operation has been
            // monitored in onPause().
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the three working fields each time the screen leaves the foreground, so leaving by
     * back or by the up button both keep the choices; they are written before super.onPause.
     */
    protected void onPause() {
        SettingData.setSearchBarBg(this, mShape);
        SettingData.setSearchBarColor(this, mColor);
        SettingData.setSearchBarLogo(this, mLogo);
        super.onPause();
    }
}
