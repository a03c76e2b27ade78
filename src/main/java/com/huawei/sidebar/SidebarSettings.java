/*
 * Process-wide sidebar settings, built once from the application context and refreshed from shared
 * preferences. The constructor fixes dp-based defaults, converts them to pixels with the display
 * density, and then calls loadPreferences. loadPreferences in turn calls loadHandlePosition, which
 * needs density, hotseatHeight and halfGap to be set already. The service reloads preferences on
 * every change, so the public fields always reflect the latest values, and the views read them
 * directly.
 */
package com.huawei.sidebar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.huawei.launcher.setting.data.SettingData;
import com.huawei.sidebar.ui.ThumbnailDrawable;
import com.huaweilauncher.nova3e.launchemfortheme.R;

public final class SidebarSettings 
{
    public static SidebarSettings instance;
    
    private WindowManager windowManager;
  
    /**
     * The display density factor from the resources, for example 2.0 means 1 dp equals 2 px.
     */
    public float density;
    
    public int animationMode;
    
    public boolean animate;
    
    public boolean isHidden;
    
    private int hotseatHeight;
    
    /**
     * Sixty dp in pixels, rounded half up; it is the default handle height and also feeds the
     * default start position.
     */
    private int halfGap;
    
    private int margin;
  
    public int dragHandleColor;
  
    /**
     * A fraction from 0 to 1, made from a whole-number percentage; the default of 30 gives 0.3.
     */
    public float dragHandleOpacity;
  
    public int handleDirection;
  
    public int handleRange;
  
    public int handleOffset;
  
    public int handleMinX;
  
    public int handleMaxX;
  
    public boolean autoHideHandle;
  
    public int handleSize;
  
    public int defaultHandleSize;
  
    public boolean dragHandleEnabled;
  
    public int handleWidth;
  
    public int handleHeight;
  
    public int handleInset;
  
    public int handleGap;
  
    /**
     * The handle's top, in hundredths of the screen height rather than pixels; getHandleStartPx
     * converts it.
     */
    public int handlePosStart;
  
    public int handleSpacing;
  
    public int maxHeight;
  
    public int transparentColor;
  
    public boolean initialized;
    
    public Drawable thumbnail;
    
    public float scale;
    
    public int thumbnailWidth;
    
    public int thumbnailHeight;
    
    public boolean showRambar;
  
    public int getScreenHeight()
    {
        DisplayMetrics metrics = new DisplayMetrics();
        // Metrics are read on every call, so the value follows the current rotation.
        this.windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public void loadPreferences(Context context, SharedPreferences prefreference)
    {
        animationMode = 1;
        animate = prefreference.getBoolean("animate", true);
        // The width is fixed at 60 and is not taken from preferences.
        handleWidth = Integer.valueOf("60");
        showRambar = prefreference.getBoolean("show_rambar", false);
        loadHandlePosition(context, prefreference);
        // With density 2, handleMinX is round((60 + 8) × 2) = 136 px and handleMaxX is round((60 +
        // 24) × 2) = 168 px.
        handleMinX = Math.round((handleWidth + handleInset) * density);
        handleMaxX = Math.round((handleWidth + handleInset * 3) * density);
        // The default is the transparent color resource loaded in the constructor, so the
        // constructor must run before this.
        dragHandleColor = prefreference.getInt("drag_handle_color", transparentColor);
        dragHandleOpacity = prefreference.getInt("drag_handle_opacity", 30) / 100.0F;
        autoHideHandle = prefreference.getBoolean("auto_hide_handle", false);
        dragHandleEnabled = prefreference.getBoolean("drag_handle_enable", false);
        isHidden = false;
        handleDirection = Integer.valueOf("0");
        hotseatPadding = Math.round(20.0F * density);
    }

  public int getScreenWidth()
  {
      DisplayMetrics metrics = new DisplayMetrics();
      this.windowManager.getDefaultDisplay().getMetrics(metrics);
      return metrics.widthPixels;
  }

  public int getSidebarWidth(Context context)
  {
    // Only the "not full screen" style subtracts the behind-offset dimension; every other value
    // returns the full screen width.
    if(TextUtils.equals(SettingData.getSidebarStyle(context), "not full screen"))
    {
        Resources resources=context.getResources();
        return getScreenWidth()-resources.getDimensionPixelSize(R.dimen.sidebar_behind_offset);
    }
    return getScreenWidth();
  }

  public void loadHandlePosition(Context context, SharedPreferences sprefreference)
  {
      // Default start position, in percent of the screen height
      int defaultPosStart = (getScreenHeight() - hotseatHeight - halfGap / 2) / (getScreenHeight() / 100);
      boolean isLandscape;

      boolean transposeLayout;
      if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
          isLandscape = true;
      else
          isLandscape = false;
      transposeLayout = context.getResources().getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
      // The landscape keys are used only when the device is landscape and the resource flag allows
      // transposing; otherwise the portrait keys apply.
      if (isLandscape && transposeLayout)
      {
          handlePosStart = sprefreference.getInt("handle_pos_start_relative_land", defaultPosStart);
          handleHeight = sprefreference.getInt("handle_height_land", halfGap);
      }
      else
      {
          handlePosStart = sprefreference.getInt("handle_pos_start_relative_port", defaultPosStart);
          handleHeight = sprefreference.getInt("handle_height_port", halfGap);
      }
  }

  public int getHandleStartPx()
  {
      // The same truncated unit as the default is used, so 87 gives 87 × 19 = 1653 px on a 1920 px
      // screen.
      return handlePosStart * (getScreenHeight() / 100);
  }

  private SidebarSettings( Context context)
  {
        this.scale = 1.0F;
        this.animationMode = 1;
        this.animate = true;
        this.handleWidth = 60;
        this.maxHeight = 100;
        this.handleGap = 60;
        this.handleSpacing = 60;
        this.handleSize = 60;
        this.handleInset = 8;
        this.dragHandleEnabled = false;
        this.hotseatHeight = -1;
        hotseatHeight = SettingData.getSideBarHotseatHeight(context);
        density = context.getResources().getDisplayMetrics().density;
        windowManager = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE));
        Point size = new Point();
      try
      {
          // If getRealSize is unavailable and throws an Error, the fallback is getSize.
          windowManager.getDefaultDisplay().getRealSize(size);
      }
      catch (Error error)
      {
          windowManager.getDefaultDisplay().getSize(size);
      }
      Resources resources = context.getResources();
      transparentColor = resources.getColor(R.color.sidebar_color_transparent);
      // With density 2, this gives halfGap 120, margin 10, handleRange 160, handleOffset 80,
      // maxHeight 200, handleGap 120 and handleSize 120.
      halfGap = ((int)(density * 60.0F + 0.5));
      margin = Math.round(5.0F * density);
      initialized = true;
      handleRange = Math.round(80.0F * density);
      handleOffset = Math.round(40.0F * density);
      maxHeight = Math.round(density * maxHeight);
      handleGap = Math.round(handleGap * density);
      handleSize = Math.round(handleSpacing * density);
      defaultHandleSize = Math.round(density * 60.0F);
      // If either dimension lookup fails, the exception is swallowed and the thumbnail size stays
      // 0.
      try
      {
          thumbnailWidth = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_width);
          thumbnailHeight = context.getResources().getDimensionPixelSize(R.dimen.thumbnail_height);
      }
      catch (Exception e)
      {
      }
      thumbnail = new ThumbnailDrawable(thumbnailWidth, thumbnailHeight);
      SharedPreferences sprefreference = PreferenceManager.getDefaultSharedPreferences(context);
      // Preferences load last because loadPreferences depends on density, halfGap, hotseatHeight,
      // handleInset and transparentColor.
      loadPreferences(context, sprefreference);
  }

  public static SidebarSettings getInstance(Context context)
  {
    if (instance == null)
      instance = new SidebarSettings(context.getApplicationContext());
    return instance;
  }

  public int hotseatPadding;
  
  
}
