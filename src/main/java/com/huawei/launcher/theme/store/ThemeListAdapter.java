/*
 * Binds a list of ThemeDataBeans to grid cells that show a preview image, the theme name, a
 * new/hot badge and an applied marker. Preview images come from one of three places: a bitmap
 * decoded from the theme package's own resources and cached per package (old-style themes only), a
 * remote URL, or a launcher drawable or local preview file picked by package name, the last two
 * loaded through Picasso. The cell layout depends on whether setSwitchTabTheme was called, and
 * image areas shrink when ThemeTabActivity.isSmallPhone is set. The list is held by reference, so
 * its owner changes the contents and notifies, and recycle empties it and drops the context.
 */
package com.huawei.launcher.theme.store;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.huawei.launcher.theme.store.beans.ThemeDataBeans;
import com.huawei.launcher.util.BitmapUtil;
import com.huawei.launcher.util.FileUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ThemeListAdapter extends BaseAdapter
{
    // Fallback drawable names searched for in a theme package
    public static final String[] THEME_PREVIEW_NAME =
            new String[] { "theme_preview1", "theme_preview", "preview", "preview1", "themepreview" };
    private Context mContext;
    /**
     * The caller's list, not a copy, so changes made by the owner show up after
     * notifyDataSetChanged; every element is cast to ThemeDataBeans.
     */
    private List mThemeDataList;
    protected LayoutInflater mInflater;
    /**
     * Set only when isSmallPhone was true at construction, and read in getView only under that
     * same flag.
     */
    private Resources mResources;
    /**
     * Maps a package name to a one-element Bitmap array. The entry is stored before decoding, so a
     * package whose preview came out null keeps returning null and is not decoded again.
     */
    private HashMap mBitmaps;
    /**
     * Picks the online cell layout in getView; false until setSwitchTabTheme is called.
     */
    private boolean isThemeOnline = false;
    
    public ThemeListAdapter(Context context, List themeDataList) {
        mContext = context;
        if (ThemeTabActivity.isSmallPhone) {
            mResources = mContext.getResources();
        }
        mBitmaps = new HashMap();
        mThemeDataList = themeDataList;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Returns the cached preview for a package, or on the first request resolves a drawable id and
     * decodes it into the cache. Returns null when the list is null or the package context is
     * null.
     */
    private Bitmap getBitmapByPkg(String packageName) {
        Bitmap bitmap = null;
        Bitmap[] previews = (Bitmap[])mBitmaps.get(packageName);
        Context themeContext;
        String previewName;
        if (previews == null) {
            if (mThemeDataList == null) {
                return bitmap;
            }
            try {
                // CONTEXT_IGNORE_SECURITY lets the launcher read resources from another installed
                // package.
                themeContext = mContext.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            }catch(PackageManager.NameNotFoundException nameNotFoundException) {
                // An uninstalled package falls back to the launcher's own context, so built-in
                // names such as "native" still resolve against launcher resources.
                themeContext = mContext;
            }
            if (themeContext == null) {
                return bitmap;
            }
            previews = new Bitmap[1];
            mBitmaps.put(packageName, previews);
        }else {
            return previews[0];
        }
        if (previews[0] == null) {
            Resources themeResources = themeContext.getResources();
            int previewId;
            // Built-in names are looked up under mContext's package, so they resolve to the
            // launcher's own drawables. For example, "com.huawei.launcher.teardrop" maps to
            // theme_preview_teardrop.
            if (packageName.equals("native")) {
                previewId = themeResources.getIdentifier("theme_preview_native", "drawable", mContext.getPackageName());
            }else if (packageName.equals("com.huawei.launcher.androidL")) {
                previewId = themeResources.getIdentifier("theme_preview_android_n", "drawable", mContext.getPackageName());
            }else if (packageName.equals("com.huawei.launcher.androidO")) {
                previewId = themeResources.getIdentifier("theme_preview_up", "drawable", mContext.getPackageName());
            }else if (packageName.equals("com.huawei.launcher.androidO_native")) {
                previewId = themeResources.getIdentifier("theme_preview_circle", "drawable", mContext.getPackageName());
            }else if (packageName.equals("com.huawei.launcher.androidO_round")) {
                previewId = themeResources.getIdentifier("theme_preview_up_round_icon", "drawable", mContext.getPackageName());
            }else if (packageName.equals("com.huawei.launcher.teardrop")) {
                previewId = themeResources.getIdentifier("theme_preview_teardrop", "drawable", mContext.getPackageName());
            }else if (packageName.equals("com.huawei.launcher.square")) {
                previewId = themeResources.getIdentifier("theme_preview_square", "drawable", mContext.getPackageName());
            }else if (packageName.equals("com.huawei.launcher.colortheme")) {
                previewId = themeResources.getIdentifier("theme_preview_color", "drawable", mContext.getPackageName());
            }else if (packageName.equals("com.huawei.launcher.s8")) {
                previewId = themeResources.getIdentifier("theme_preview_s8", "drawable", mContext.getPackageName());
            }else if (packageName.equals("com.huawei.launcher.s8.unity")) {
                previewId = themeResources.getIdentifier("theme_preview_s8_unity", "drawable", mContext.getPackageName());
            }else if (packageName.equals("com.huawei.launcher.ios")) {
                previewId = themeResources.getIdentifier("theme_preview_ios", "drawable", mContext.getPackageName());
            }else {
                // A third-party package may name its preview in a string resource
                // "theme_preview1". If that string holds "my_preview", the drawable my_preview is
                // looked up in the theme package. If the string or the drawable is missing, the id
                // is 0 and the THEME_PREVIEW_NAME list is searched instead.
                Resources resources = themeContext.getResources();
                int nameId = resources.getIdentifier("theme_preview1", "string", themeContext.getPackageName());
                if (nameId > 0) {
                    previewName = resources.getString(nameId);
                    previewId = resources.getIdentifier(previewName, "drawable", themeContext.getPackageName());
                }else {
                    previewId = 0;
                }
                if (previewId == 0) {
                    for (int j = 0; j < THEME_PREVIEW_NAME.length; j++) {
                        previewId = resources.getIdentifier(THEME_PREVIEW_NAME[j], "drawable", themeContext.getPackageName());
                        if (previewId > 0) {
                            break;
                        }
                    }
                }
            }
            // This is a two-pass decode. The first pass reads only the image bounds, BitmapUtil
            // turns those bounds into a sample size, and the second pass decodes a subsampled
            // bitmap to limit memory.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(themeResources, previewId, options);
            options.inSampleSize = BitmapUtil.calculateInSampleSize(options);
            options.inJustDecodeBounds = false;
            previews[0] = BitmapFactory.decodeResource(themeResources, previewId, options);
        }
        return previews[0];
    }
    
    @Override
    public final int getCount() {
        int count = 0;
        if (mThemeDataList != null) {
            count = mThemeDataList.size();
        }
        return count;
    }
    
    @Override
    public final Object getItem(int position) {
        return (ThemeDataBeans)mThemeDataList.get(position);
    }
    
    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The layout is chosen only at inflation time, and a recycled convertView keeps the layout
        // it was first inflated with, so isThemeOnline must be set before the first cell is built.
        if (view == null) {
            if (isThemeOnline) {
                view = mInflater.inflate(R.layout.theme_list_themeonline_item, parent, false);
                // On small phones the image_zone frame gets fixed width and height from dimens,
                // replacing whatever size the layout set.
                if (ThemeTabActivity.isSmallPhone) {
                    FrameLayout relativeLayout = (FrameLayout)view.findViewById(R.id.image_zone);
                    ViewGroup.LayoutParams relativeLayoutParams = relativeLayout.getLayoutParams();
                    relativeLayoutParams.width = mResources.getDimensionPixelSize(R.dimen.theme_list_themeonline_img_widget_small);
                    relativeLayoutParams.height = mResources.getDimensionPixelSize(R.dimen.theme_list_themeonline_img_height_small);
                    relativeLayout.setLayoutParams(relativeLayoutParams);
                }
            }else {
                view = mInflater.inflate(R.layout.theme_list_item, parent, false);
                if (ThemeTabActivity.isSmallPhone) {
                    FrameLayout relativeLayout = (FrameLayout)view.findViewById(R.id.image_zone);
                    ViewGroup.LayoutParams relativeLayoutParams = relativeLayout.getLayoutParams();
                    relativeLayoutParams.width = mResources.getDimensionPixelSize(R.dimen.theme_list_img_widget_small);
                    relativeLayoutParams.height = mResources.getDimensionPixelSize(R.dimen.theme_list_img_height_small);
                    relativeLayout.setLayoutParams(relativeLayoutParams);
                }
            }
        }
        ThemeDataBeans themeDataBeans = (ThemeDataBeans)mThemeDataList.get(position);
        TextView themeTextView = (TextView)view.findViewById(R.id.theme_name);
        ImageView imageView = (ImageView)view.findViewById(R.id.image_view);
        ImageView applyIcon = (ImageView)view.findViewById(R.id.apply_icon);
        try {
            // Old-style themes first show the bitmap decoded from their package; a Picasso load
            // below may later replace it in the same ImageView.
            if (!themeDataBeans.mIsNewStyleTheme) {
                Bitmap bitmap = getBitmapByPkg(themeDataBeans.mThemePackageName);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
            // A remote URL takes precedence over any lookup by package name; the placeholder shows
            // until Picasso finishes.
            if (themeDataBeans.mImgUrl != null) {
                Picasso.with(mContext).load(themeDataBeans.mImgUrl).placeholder(R.drawable.theme_default_background).into(imageView);
            }else {
                String themePackageName = themeDataBeans.mThemePackageName;
                // id first holds an index from 0 to 8 and is then reused for the resource id. A
                // package missing from the switch leaves -1, so nothing is loaded and the view
                // keeps the bitmap set above or whatever a recycled cell showed.
                int id = -1;
                // A switch on the name itself: the hashCode() constants this had were stale, so only
                // "native" ever matched and the other built-in and DIY previews were never loaded.
                switch(themePackageName) {
                    case "com.huawei.launcher.colortheme":
                        id = 7;
                        break;
                    case "native":
                        id = 0;
                        break;
                    case "com.huawei.launcher.androidO_round":
                        id = 4;
                        break;
                    case "com.huawei.launcher.square":
                        id = 6;
                        break;
                    case "com.huawei.launcher.teardrop":
                        id = 5;
                        break;
                    case "com.huawei.launcher.androidO_native":
                        id = 3;
                        break;
                    case "com.huawei.launcher.androidDIY":
                        id = 8;
                        break;
                    case "com.huawei.launcher.androidL":
                        id = 1;
                        break;
                    case "com.huawei.launcher.androidO":
                        id = 2;
                        break;
                }
                // For example, "com.huawei.launcher.square" gives index 6, which resolves
                // theme_preview_square in the launcher's resources and hands that id to Picasso.
                switch(id) {
                    case 0:
                        id = mContext.getResources().getIdentifier("theme_preview_native", "drawable", mContext.getPackageName());
                        Picasso.with(mContext).load(id).placeholder(R.drawable.theme_default_background).into(imageView);
                        break;
                    case 1:
                        id = mContext.getResources().getIdentifier("theme_preview_android_n", "drawable", mContext.getPackageName());
                        Picasso.with(mContext).load(id).placeholder(R.drawable.theme_default_background).into(imageView);
                        break;
                    case 2:
                        id = mContext.getResources().getIdentifier("theme_preview_up", "drawable", mContext.getPackageName());
                        Picasso.with(mContext).load(id).placeholder(R.drawable.theme_default_background).into(imageView);
                        break;
                    case 3:
                        id = mContext.getResources().getIdentifier("theme_preview_circle", "drawable", mContext.getPackageName());
                        Picasso.with(mContext).load(id).placeholder(R.drawable.theme_default_background).into(imageView);
                        break;
                    case 4:
                        id = mContext.getResources().getIdentifier("theme_preview_up_round_icon", "drawable", mContext.getPackageName());
                        Picasso.with(mContext).load(id).placeholder(R.drawable.theme_default_background).into(imageView);
                        break;
                    case 5:
                        id = mContext.getResources().getIdentifier("theme_preview_teardrop", "drawable", mContext.getPackageName());
                        Picasso.with(mContext).load(id).placeholder(R.drawable.theme_default_background).into(imageView);
                        break;
                    case 6:
                        id = mContext.getResources().getIdentifier("theme_preview_square", "drawable", mContext.getPackageName());
                        Picasso.with(mContext).load(id).placeholder(R.drawable.theme_default_background).into(imageView);
                        break;
                    case 7:
                        id = mContext.getResources().getIdentifier("theme_preview_color", "drawable", mContext.getPackageName());
                        Picasso.with(mContext).load(id).placeholder(R.drawable.theme_default_background).into(imageView);
                        break;
                    case 8:
                        // Failures loading the locally stored preview are ignored
                        try {
                            // The path uses the theme's display name, not its package name:
                            // FileUtil.THEME_FILE_PATH + mThemeName + "/preview.jpg".
                            File file = new File(FileUtil.THEME_FILE_PATH + themeDataBeans.mThemeName + "/preview.jpg");
                            Picasso.with(mContext).load(file).placeholder(R.drawable.theme_default_background).into(imageView);
                        }catch(Exception ignored) {
                        }
                        break;
                }
            }
        }catch(OutOfMemoryError outOfMemoryError) {
            // After running out of memory, the cell falls back to the default background, set as
            // the view background rather than its image.
            System.gc();
            imageView.setBackgroundResource(R.drawable.theme_default_background);
        }catch(Exception e) {
            imageView.setBackgroundResource(R.drawable.theme_default_background);
        }
        // The name is bound even when image loading failed, since that step is outside the try.
        themeTextView.setText(themeDataBeans.mThemeName);
        int newHotType = themeDataBeans.mNewHotType;
        View newIconView = view.findViewById(R.id.new_icon);
        View hotIconView = view.findViewById(R.id.hot_icon);
        // Type 1 shows only the new badge, 2 shows only the hot badge, and any other value hides
        // both. Both visibilities are set every time because recycled cells carry the previous
        // item's state.
        switch(newHotType) {
            case 1:
                newIconView.setVisibility(View.VISIBLE);
                hotIconView.setVisibility(View.GONE);
                break;
            case 2:
                newIconView.setVisibility(View.GONE);
                hotIconView.setVisibility(View.VISIBLE);
                break;
            default:
                newIconView.setVisibility(View.GONE);
                hotIconView.setVisibility(View.GONE);
        }
        // The tag is overwritten on each bind with the bound theme's package name.
        view.setTag(themeDataBeans.mThemePackageName);
        // The apply icon is shown and its image set only for the theme marked as applied;
        // otherwise it is hidden, so reused cells are reset.
        if (themeDataBeans.mIsApply) {
            applyIcon.setVisibility(View.VISIBLE);
            applyIcon.setImageResource(R.drawable.theme_apply_icon);
        }else {
            applyIcon.setVisibility(View.GONE);
        }
        return view;
    }
    
    /**
     * Releases the context and inflater, blanks the fields of each bean, then clears the list and
     * drops it. Because the list is shared, this also empties the owner's list. getCount returns 0
     * afterwards, and the adapter needs its list to still be present when this runs.
     */
    public final void recycle() {
        mContext = null;
        mInflater = null;
        Iterator it = mThemeDataList.iterator();
        while (it.hasNext()) {
            ThemeDataBeans item = (ThemeDataBeans)it.next();
            item.mThemeName = null;
            item.mThemePackageName = null;
            item.mImgFilePath = null;
            item.mIsApply = false;
            item.mNewHotType = 0;
        }
        mThemeDataList.clear();
        mThemeDataList = null;
    }
    
    /**
     * Switches cells to the online layout; it has to be called before the adapter is attached to a
     * view.
     */
    public final void setSwitchTabTheme() {
        isThemeOnline = true;
    }
}
