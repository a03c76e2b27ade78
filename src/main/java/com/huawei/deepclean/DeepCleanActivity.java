/*
 * Activity that hosts CleanFragment under a toolbar with an up arrow; start() launches it from any
 * Context. It also tints the status and navigation bars and maps the up arrow to back.
 */
package com.huawei.deepclean;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.huawei.launcher.util.UIUtil;
import com.pdfteampro.trangyeu.R;

public class DeepCleanActivity
extends AppCompatActivity {
    FragmentManager fragmentManager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DeepCleanActivity.class));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_deep_clean);
        this.setSupportActionBar((Toolbar)this.findViewById(com.huaweilauncher.nova3e.launchemfortheme.R.id.toolbar));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.fragmentManager = this.getSupportFragmentManager();
        // The fragment is added only on first creation. After a recreation the FragmentManager
        // restores the existing one, so adding again would stack a second copy.
        if (bundle == null) {
            this.fragmentManager.beginTransaction().add(com.huaweilauncher.nova3e.launchemfortheme.R.id.deep_clean_fragment_container, new CleanFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        UIUtil.setWindowStatusBarColor(this.getWindow(),
                this.getResources().getColor(com.huaweilauncher.nova3e.launchemfortheme.R.color.deep_clean_primary_color),
                this.getSupportActionBar().getHeight());
        // setNavigationBarColor exists only from API 21 (LOLLIPOP), so the call is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setNavigationBarColor(Color.parseColor("#1f000000"));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The up arrow acts like back; super still runs and its result is returned.
        if (itemId == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
