/*
 * Fills each row of the theme list with a ThemeData's label and icon. Rows are inflated with the
 * inflater that ITheme sets before it builds this adapter.
 */
package com.huawei.launcher.theme;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.List;

final class QueryLauncherThemeAdapter
  extends ArrayAdapter
{
  final ITheme theme;
  private int mResource = R.layout.icon_text_item;
  
  public QueryLauncherThemeAdapter(ITheme theme, Context context, List themes)
  {
    super(context, R.layout.icon_text_item, themes);
    this.theme = theme;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    if (convertView == null) {
      // Rows are reused when possible; a new one is inflated only when convertView is null.
      view = this.theme.mInflater.inflate(this.mResource, null, false);
    }
    ThemeData item = (ThemeData)getItem(position);
    ((TextView)view.findViewById(R.id.text)).setText(item.getAppName());
    ImageView iconView = (ImageView)view.findViewById(R.id.icon);
    // Clearing first keeps a reused row from showing the previous item's icon when this item's
    // icon is skipped.
    iconView.setImageDrawable(null);
    // Bitmap icons that are not usable are left empty.
    try
    {
      // A recycled bitmap cannot be drawn, so it is dropped from the item instead; any exception
      // here is ignored and the row keeps its text without an icon.
      if (!(item.getAppIcon() instanceof BitmapDrawable) || !((BitmapDrawable)item.getAppIcon()).getBitmap().isRecycled())
      {
        iconView.setImageDrawable(item.getAppIcon());
      }
      else
      {
        item.setAppIcon();
        return view;
      }
    }
    catch (Exception e) {}
    return view;
  }
}
