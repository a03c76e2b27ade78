/*
 * Feeds a RecyclerView grid of DIY theme choices (wallpapers, theme icons or decorations, picked
 * by showType). Position 0 is a full-width header and position 1 is a "Local" or "None" text tile.
 * Later positions map back into datas with an offset of 2, or 3 when the current theme has its own
 * decoration at position 2. onBindViewHolder loads thumbnails with Picasso and decides which tile
 * shows the diy_selected tick: it follows lastClickItem once a tap has happened and the matching
 * curSelected* field before that. ItemClickListener, made on each bind, moves the tick and updates
 * these package-visible fields, while setData swaps the list, resets click tracking and queues
 * notifyDataSetChanged through mHandler.
 */
package com.huawei.launcher.diytheme.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.huawei.launcher.diytheme.holder.CommonHolder;
import com.huawei.launcher.diytheme.holder.HeaderViewHolder;
import com.huawei.launcher.diytheme.model.DecorateBean;
import com.huawei.launcher.diytheme.model.ThemeIconBeans;
import com.huawei.launcher.diytheme.ui.DIYThemeView;
import com.huawei.launcher.diytheme.ui.roundedimageview.RoundedImageView;
import com.huawei.launcher.diytheme.util.DIYUtils;
import com.huawei.launcher.theme.store.beans.WallpaperDataBeans;
import com.huawei.launcher.theme.store.util.WallpaperUtil;
import com.huawei.launcher.util.FileUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class DIYThemeAdapter extends RecyclerView.Adapter {
    /**
     * Adapter positions, not datas indexes, last chosen in each mode, or -1; they decide which
     * tile is ticked only while lastClickItem is -1.
     */
    int curSelectedDecorate;
    int curSelectedThemeIcon;
    int curSelectedWallpaper;
    /**
     * Raw list whose element type depends on showType: WallpaperDataBeans, ThemeIconBeans or
     * DecorateBean, cast in onBindViewHolder.
     */
    private List datas;
    private Context context;
    /**
     * Bound to the Looper of the thread that builds the adapter, so the refresh queued by setData
     * runs later on that thread through NotifyCallback.
     */
    private Handler mHandler;
    private LayoutInflater inflater;
    /**
     * While this is null, onBindViewHolder leaves CommonHolder tiles unbound, with no click
     * handler, thumbnail or tick state, so set it before rows are bound.
     */
    OnItemClickListener mListener;
    private View mHeaderView;
    /**
     * Compared against the DIYThemeView constants, and in the decorate branches of binding and
     * clicking against the literal "decorate".
     */
    String showType;
    /**
     * Adapter position of the last tapped tile, or -1 when nothing has been tapped since
     * construction or setData; lastClickholder is the holder last bound or tapped at that
     * position, so ItemClickListener can hide its tick without a rebind.
     */
    int lastClickItem;
    RecyclerView.ViewHolder lastClickholder;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The list is kept by reference. The calling thread needs a Looper because mHandler is created
     * here.
     */
    public DIYThemeAdapter(List list, String type, Context context) {
        this.showType = "android.permission-group.WALLPAPER";
        this.mHandler = new Handler(new NotifyCallback(this));
        this.curSelectedWallpaper = -1;
        this.curSelectedThemeIcon = -1;
        this.curSelectedDecorate = -1;
        this.lastClickholder = null;
        this.lastClickItem = -1;
        this.datas = list;
        this.showType = type;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Builds the plain tile for the "Local" and "None" entries: white centred 18sp text on the
     * edit_blue_btn_selector background, with no layout params yet.
     */
    private View getTextView(String textContent) {
        TextView textView = new TextView(context);
        textView.setText(textContent);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(18f);
        textView.setBackgroundResource(R.drawable.edit_blue_btn_selector);
        return textView;
    }

    /**
     * Counts the data rows plus the header and the Local/None tile, and one more in decorate mode
     * when the current theme's preview folder has a decoration. For example, 5 decorations with a
     * theme decoration give 8 rows. Any other mode counts only the raw list.
     */
    public final int getItemCount() {
        if (this.datas == null) {
            return 0;
        } else if (TextUtils.equals(this.showType, DIYThemeView.WALLPAPER)) {
            return this.datas.size() + 2;
        } else if (TextUtils.equals(this.showType, DIYThemeView.THEMEICON)) {
            return this.datas.size() + 2;
        } else if (TextUtils.equals(this.showType, DIYThemeView.DECORATE)) {
            // The same preview-folder check is repeated in getItemViewType and onBindViewHolder;
            // all three must agree or positions map to the wrong datas index.
            if (DIYUtils.checkCurThemeHasDecorate(FileUtil.THEME_FILE_PATH + DIYThemeView.curSelectedTheme + "_preview")) {
                return this.datas.size() + 3;
            }
            return this.datas.size() + 2;
        } else {
            return this.datas.size();
        }
    }

    // 0: header, 1: common item, 2: "Local" button, 4: "None" button, 5: current theme's own decorate
    public final int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        // Wallpaper mode puts the "Local" tile at position 1, and theme icon mode puts the "None"
        // tile there.
        if (TextUtils.equals(this.showType, DIYThemeView.WALLPAPER)) {
            if (position == 1) {
                return 2;
            }
        } else if (TextUtils.equals(this.showType, DIYThemeView.THEMEICON)) {
            if (position == 1) {
                return 4;
            }
        } else if (TextUtils.equals(this.showType, DIYThemeView.DECORATE)) {
            // The theme's own decoration takes position 2 only when it exists; otherwise position
            // 2 is the first datas entry.
            if (position == 2 && DIYUtils.checkCurThemeHasDecorate(FileUtil.THEME_FILE_PATH + DIYThemeView.curSelectedTheme + "_preview")) {
                return 5;
            }
            if (position == 1) {
                return 4;
            }
        }
        return 1;
    }

    /**
     * Makes the header span a whole row when the list uses a GridLayoutManager; other layout
     * managers are left unchanged.
     */
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this, gridLayoutManager));
        }
    }

    /**
     * The click listener captures this bind-time position, so taps stay correct only while
     * positions don't shift without a rebind. Position 1 gets a click handler here but no
     * thumbnail or tick handling.
     */
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommonHolder && this.mListener != null) {
            holder.itemView.setOnClickListener(new ItemClickListener(this, position, holder));
            if (this.datas != null) {
                // A recycled holder bound at the tapped position becomes the new lastClickholder,
                // because the old holder may now show another row.
                if (this.lastClickItem == position) {
                    this.lastClickholder = holder;
                }
                if (TextUtils.equals(this.showType, DIYThemeView.WALLPAPER)) {
                    if (position != 0 && position != 1) {
                        // Before any tap the tick follows curSelectedWallpaper; after a tap it
                        // follows lastClickItem alone.
                        if (this.lastClickItem == -1) {
                            if (this.curSelectedWallpaper == position) {
                                this.lastClickholder = holder;
                                this.lastClickItem = position;
                                holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.VISIBLE);
                            } else {
                                holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.GONE);
                            }
                        } else if (this.lastClickItem == position) {
                            this.lastClickholder = holder;
                            this.lastClickItem = position;
                            holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.VISIBLE);
                        } else {
                            holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.GONE);
                        }
                        holder.itemView.findViewById(R.id.diy_mask).setVisibility(View.GONE);
                        ((RoundedImageView) holder.itemView.findViewById(R.id.thumbnails)).setScaleType(ScaleType.FIT_XY);
                        ImageView thumbnail = (ImageView) holder.itemView.findViewById(R.id.thumbnails);
                        // Data tiles start at position 2, so position 2 shows datas index 0.
                        WallpaperDataBeans wallpaperDataBeans = (WallpaperDataBeans) this.datas.get(position - 2);
                        // Prefers the downloaded thumbnail path, then the remote URI. With
                        // neither, any pending Picasso load into this recycled view is cancelled
                        // and the placeholder is set as its background.
                        if (WallpaperUtil.NetWallpaperThumbExists(wallpaperDataBeans.WallpaperThumbPath)) {
                            Picasso.with(this.context).load(wallpaperDataBeans.WallpaperThumbPath).placeholder(R.drawable.ic_images).into(thumbnail);
                        } else if (!TextUtils.isEmpty(wallpaperDataBeans.WallpaperThumbUri)) {
                            Picasso.with(this.context).load(wallpaperDataBeans.WallpaperThumbUri).placeholder(R.drawable.ic_images).into(thumbnail);
                        } else {
                            Picasso.with(this.context).cancelRequest(thumbnail);
                            thumbnail.setImageDrawable(null);
                            thumbnail.setBackgroundResource(R.drawable.ic_images);
                        }
                    }
                } else if (TextUtils.equals(this.showType, DIYThemeView.THEMEICON)) {
                    if (position != 0 && position != 1) {
                        if (this.lastClickItem == -1) {
                            if (this.curSelectedThemeIcon == position) {
                                this.lastClickholder = holder;
                                this.lastClickItem = position;
                                holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.VISIBLE);
                            } else {
                                holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.GONE);
                            }
                        } else if (this.lastClickItem == position) {
                            holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.VISIBLE);
                            this.lastClickholder = holder;
                            this.lastClickItem = position;
                        } else {
                            holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.GONE);
                        }
                        holder.itemView.findViewById(R.id.diy_mask).setVisibility(View.GONE);
                        ((RoundedImageView) holder.itemView.findViewById(R.id.thumbnails)).setScaleType(ScaleType.FIT_XY);
                        // Theme icon previews load straight from icon_preview, with position 2
                        // showing datas index 0.
                        Picasso.with(this.context).load(((ThemeIconBeans) this.datas.get(position - 2)).icon_preview).placeholder(R.drawable.ic_images).into((ImageView) holder.itemView.findViewById(R.id.thumbnails));
                    }
                } else if (TextUtils.equals("decorate", this.showType) && position != 0 && position != 1) {
                    // Decorate tiles keep diy_mask visible and use CENTER scaling, while the other
                    // two modes hide the mask and use FIT_XY.
                    if (this.lastClickItem == -1) {
                        if (this.curSelectedDecorate == position) {
                            this.lastClickholder = holder;
                            this.lastClickItem = position;
                            holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.VISIBLE);
                        } else {
                            holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.GONE);
                        }
                    } else if (this.lastClickItem == position) {
                        this.lastClickholder = holder;
                        this.lastClickItem = position;
                        holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.VISIBLE);
                    } else {
                        holder.itemView.findViewById(R.id.diy_selected).setVisibility(View.GONE);
                    }
                    holder.itemView.findViewById(R.id.diy_mask).setVisibility(View.VISIBLE);
                    // Position 2 shows theme_back_icon.png from the current theme's preview
                    // folder, decoded on the binding thread and scaled to half size (192x192
                    // becomes 96x96). If decoding fails, the recycled view keeps its previous
                    // image.
                    if (position == 2 && DIYUtils.checkCurThemeHasDecorate(FileUtil.THEME_FILE_PATH + DIYThemeView.curSelectedTheme + "_preview")) {
                        Bitmap decodeFile = BitmapFactory.decodeFile(FileUtil.THEME_FILE_PATH + DIYThemeView.curSelectedTheme + "_preview" + "/theme_back_icon.png");
                        ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.thumbnails);
                        if (decodeFile != null) {
                            imageView.setScaleType(ScaleType.CENTER);
                            imageView.setImageBitmap(DIYUtils.scaleBitmap(decodeFile, decodeFile.getWidth() / 2, decodeFile.getHeight() / 2));
                        }
                    } else {
                        ((RoundedImageView) holder.itemView.findViewById(R.id.thumbnails)).setScaleType(ScaleType.CENTER);
                        // With a theme decoration at position 2, the data starts one slot later:
                        // position 3 shows datas index 0; without it, position 2 does.
                        Picasso.with(this.context).load((DIYUtils.checkCurThemeHasDecorate(FileUtil.THEME_FILE_PATH + DIYThemeView.curSelectedTheme + "_preview") ? (DecorateBean) this.datas.get(position - 3) : (DecorateBean) this.datas.get(position - 2)).icon_preview).placeholder(R.drawable.ic_images).into((ImageView) holder.itemView.findViewById(R.id.thumbnails));
                    }
                }
            }
        }
    }

    /**
     * View types 5 and 1 share the common_holder layout. Only the header is kept in mHeaderView,
     * which is replaced each time a header is inflated.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            this.mHeaderView = this.inflater.inflate(R.layout.header, parent, false);
            holder = new HeaderViewHolder(this.mHeaderView);
        } else if (viewType == 2) {
            TextView textView = (TextView) getTextView("Local");
            // A fresh TextView has no layout params, so it takes the grid's default ones; it must not
            // be added to the parent, which the RecyclerView does itself (it throws on an attached view).
            android.support.v7.widget.RecyclerView.LayoutParams params = ((RecyclerView) parent).getLayoutManager().generateDefaultLayoutParams();
            // Margins are in pixels, not dp.
            params.setMargins(5, 5, 5, 5);
            textView.setLayoutParams(params);
            holder = new CommonHolder(textView);
        } else if (viewType == 4) {
            TextView textView = (TextView) getTextView("None");
            android.support.v7.widget.RecyclerView.LayoutParams params = ((RecyclerView) parent).getLayoutManager().generateDefaultLayoutParams();
            params.setMargins(5, 5, 5, 5);
            textView.setLayoutParams(params);
            holder = new CommonHolder(textView);
        } else {
            holder = new CommonHolder(this.inflater.inflate(R.layout.common_holder, parent, false));
        }
        return holder;
    }

    /**
     * The refresh is only queued, so when this is called on mHandler's thread, the resets below
     * are done before notifyDataSetChanged runs. Only the decorate selection is cleared; wallpaper
     * and theme icon selections carry over.
     */
    public final void setData(List data, String type) {
        this.datas = data;
        this.showType = type;
        this.mHandler.sendEmptyMessage(0);
        this.lastClickholder = null;
        this.lastClickItem = -1;
        if (TextUtils.equals("decorate", type)) {
            this.curSelectedDecorate = -1;
        }
    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
