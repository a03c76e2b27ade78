/*
 * Handles a tap on one grid tile of DIYThemeAdapter, using the adapter position captured when the
 * tile was bound. It records that position as the current mode's selection and moves the
 * diy_selected tick between the tapped holder and the adapter's lastClickholder. It then forwards
 * the position to the adapter's OnItemClickListener. It writes the adapter's package-visible
 * fields directly, so the state it leaves is exactly what onBindViewHolder reads back.
 */
package com.huawei.launcher.diytheme.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.huawei.launcher.diytheme.ui.DIYThemeView;
import com.huaweilauncher.nova3e.launchemfortheme.R;

final class ItemClickListener implements View.OnClickListener {
    final DIYThemeAdapter adapter;
    final int position;
    final RecyclerView.ViewHolder holder;

    ItemClickListener(DIYThemeAdapter diyThemeAdapter, int position, RecyclerView.ViewHolder holder) {
        this.adapter = diyThemeAdapter;
        this.position = position;
        this.holder = holder;
    }

    public final void onClick(View v) {
        if (TextUtils.equals(this.adapter.showType, DIYThemeView.WALLPAPER)) {
            DIYThemeAdapter diyThemeAdapter = this.adapter;
            // Recorded even for position 1; after setData resets lastClickItem, no data tile
            // (position 2 and up) matches it, so none is ticked.
            diyThemeAdapter.curSelectedWallpaper = this.position;
            // Tapping the header or the Local/None tile clears any tick and sets lastClickItem to
            // that position, so later binds tick no data tile.
            if (this.position == 0 || this.position == 1) {
                if (this.adapter.lastClickItem != this.position) {
                    this.adapter.lastClickItem = this.position;
                }
                if (this.adapter.lastClickholder != null) {
                    try {
                        // A missing diy_selected view is ignored, as when the recorded holder is
                        // the Local/None text tile bound while lastClickItem was 1.
                        this.adapter.lastClickholder.itemView.findViewById(R.id.diy_selected).setVisibility(View.GONE);
                    } catch (NullPointerException e) {
                    }
                    this.adapter.lastClickholder = null;
                }
                this.adapter.mListener.onItemClick(this.position);
                return;
            }
        } else if (TextUtils.equals(this.adapter.showType, DIYThemeView.THEMEICON)) {
            adapter.curSelectedThemeIcon = this.position;
            if (this.position == 0 || this.position == 1) {
                if (this.adapter.lastClickItem != this.position) {
                    this.adapter.lastClickItem = this.position;
                }
                if (this.adapter.lastClickholder != null) {
                    try {
                        this.adapter.lastClickholder.itemView.findViewById(R.id.diy_selected).setVisibility(View.GONE);
                    } catch (NullPointerException e2) {
                    }
                    this.adapter.lastClickholder = null;
                }
                this.adapter.mListener.onItemClick(this.position);
                return;
            }
        } else if (TextUtils.equals("decorate", this.adapter.showType)) {
            this.adapter.curSelectedDecorate = this.position;
            if (this.position == 0 || this.position == 1) {
                if (this.adapter.lastClickItem != this.position) {
                    this.adapter.lastClickItem = this.position;
                }
                if (this.adapter.lastClickholder != null) {
                    try {
                        this.adapter.lastClickholder.itemView.findViewById(R.id.diy_selected).setVisibility(View.GONE);
                    } catch (NullPointerException e3) {
                    }
                    this.adapter.lastClickholder = null;
                }
                this.adapter.mListener.onItemClick(this.position);
                return;
            }
        }
        // Data tiles in every mode, and any tap when showType matches no mode, reach this point.
        // Tapping the already ticked tile changes nothing visible but still notifies the listener.
        if (this.adapter.lastClickItem != this.position) {
            try {
                this.holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.VISIBLE);
            } catch (NullPointerException e4) {
            }
            if (this.adapter.lastClickholder != null) {
                try {
                    this.adapter.lastClickholder.itemView.findViewById(R.id.diy_selected).setVisibility(View.GONE);
                } catch (NullPointerException e5) {
                }
            }
            // Recording both lets onBindViewHolder keep this tick after scrolling, since ticks
            // then follow lastClickItem.
            this.adapter.lastClickholder = this.holder;
            this.adapter.lastClickItem = this.position;
        }
        this.adapter.mListener.onItemClick(this.position);
    }
}
