/*
 * Lets the user pick one icon from an installed icon pack and returns it as PNG bytes. onCreate
 * resolves the pack's Resources from the "package_name" extra, and loadIcons fills mIconIds from
 * the pack's appfilter XML. The grid's adapter and the click handler both read mIconIds and
 * mPackResources, so loadIcons must run before the grid is bound. A tap turns the drawable at that
 * position into a bitmap with Utilities.createIconBitmap, compresses it and finishes with
 * RESULT_OK. When the pack cannot be resolved the list stays empty and the grid shows no cells.
 */
package com.huawei.launcher.desktop;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.huawei.launcher.Utilities;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Lists the icons of an installed icon pack (extras "package_name", "app_name"), as its
 * res/xml/appfilter.xml names them; the one tapped comes back as the PNG bytes "package_icon".
 */
public class ChangeIconSelectActivity extends Activity implements AdapterView.OnItemClickListener {
    private Resources mPackResources;
    private String mPackageName;
    /**
     * Resource ids of the pack's drawables, without duplicates, in appfilter order; a grid
     * position indexes straight into this list.
     */
    private final ArrayList<Integer> mIconIds = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_icon_select);
        mPackageName = getIntent().getStringExtra("package_name");
        String appName = getIntent().getStringExtra("app_name");
        if (appName != null) {
            setTitle(appName);
        }
        // A pack that is no longer installed throws NameNotFoundException; either caught exception
        // leaves mIconIds empty, so the grid below is still set up, with zero cells.
        try {
            mPackResources = getPackageManager().getResourcesForApplication(mPackageName);
            loadIcons();
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            // the pack is gone: nothing to choose from
        }
        GridView grid = (GridView) findViewById(R.id.icon_grid);
        grid.setAdapter(new IconAdapter());
        grid.setOnItemClickListener(this);
    }

    /** The distinct drawables the pack's appfilter names, in its order. */
    private void loadIcons() {
        int xml = mPackResources.getIdentifier("appfilter", "xml", mPackageName);
        // getIdentifier returns 0 when the pack has no appfilter XML, and then no icons are
        // listed.
        if (xml == 0) {
            return;
        }
        XmlResourceParser parser = mPackResources.getXml(xml);
        try {
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "drawable");
                    // An item without a drawable attribute, or one naming a drawable the pack
                    // lacks, gives id 0 and is skipped; two items naming the same drawable add its
                    // id only once.
                    int id = name == null ? 0 : mPackResources.getIdentifier(name, "drawable", mPackageName);
                    if (id != 0 && !mIconIds.contains(id)) {
                        mIconIds.add(id);
                    }
                }
            }
        } catch (Exception e) {
            // an unreadable appfilter: the icons read so far
        } finally {
            // Runs whether parsing finished or threw, so the parser is released in both cases.
            parser.close();
        }
    }

    private Drawable getIcon(int position) {
        return mPackResources.getDrawable(mIconIds.get(position), null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bitmap icon = Utilities.createIconBitmap(getIcon(position), this);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        setResult(RESULT_OK, new Intent().putExtra("package_icon", out.toByteArray()));
        finish();
    }

    private final class IconAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mIconIds.size();
        }

        @Override
        public Object getItem(int position) {
            return mIconIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The drawable's resource id also serves as the item id.
            return mIconIds.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled ImageView cell when one is passed in; otherwise it inflates a new
            // cell.
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView
                    : (ImageView) getLayoutInflater().inflate(R.layout.change_icon_select_item, parent, false);
            view.setImageDrawable(getIcon(position));
            return view;
        }
    }
}
