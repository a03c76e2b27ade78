package com.huawei.widget.search;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.launcher.LauncherKKWidgetHostView;
import com.huaweilauncher.nova3e.launchemfortheme.R;

/**
 * The search-bar desktop widget (type 8081): a tap on the bar opens the search screen.
 */
public final class SearchWidgetConstants extends LauncherKKWidgetHostView {
    /**
     * The extra of the "action_create_search_widget_view" broadcast that says the widget was dropped on a
     * cell. The sender puts it as EXTRA_CREATE_FLAG and the receiver reads it as EXTRA_IS_DROP_WIDGET, so
     * both name the same key.
     */
    public static final String EXTRA_IS_DROP_WIDGET = "extra_is_drop_widget";
    public static final String EXTRA_CREATE_FLAG = EXTRA_IS_DROP_WIDGET;
    /** The search screen (com.huawei.search). */
    static final String SEARCH_ACTIVITY = "com.huawei.search.SearchViewActionBar";

    public SearchWidgetConstants(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.search_widget, this);
        findViewById(R.id.search_widget_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch(v.getContext());
            }
        });
    }

    static void openSearch(Context context) {
        Intent intent = new Intent().setClassName(context, SEARCH_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // the search screen is not in this build
        }
    }
}
