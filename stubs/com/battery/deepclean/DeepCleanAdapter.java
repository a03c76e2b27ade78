/* Part of the replacement for the outside com.battery library (not available): the deep clean app list. */
package com.battery.deepclean;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.battery.model.AppInfo2;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of background apps (icon, label, check box), all checked when the items are set. */
public class DeepCleanAdapter extends RecyclerView.Adapter<DeepCleanAdapter.Holder> {
    private final Context context;
    private int itemLayout;
    private SelectionListener listener;
    private final List<AppInfo2> items = new ArrayList<AppInfo2>();
    private final List<Boolean> checked = new ArrayList<Boolean>();

    public DeepCleanAdapter(Context context) {
        this.context = context;
    }

    /** Uses the plain row layout: icon, label and check box. */
    public void setItemLayout() {
        itemLayout = R.layout.deep_clean_app_item;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setItems(List items) {
        this.items.clear();
        this.checked.clear();
        for (Object item : items) {
            this.items.add((AppInfo2) item);
            this.checked.add(true);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        AppInfo2 app = items.get(position);
        holder.icon.setImageDrawable(app.icon);
        holder.label.setText(app.label);
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checked.get(position));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                int at = holder.getAdapterPosition();
                checked.set(at, isChecked);
                if (listener != null) {
                    listener.setAppChecked(at, isChecked);
                }
            }
        });
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;
        final CheckBox checkBox;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.app_icon);
            label = (TextView) view.findViewById(R.id.app_label);
            checkBox = (CheckBox) view.findViewById(R.id.app_checkbox);
        }
    }
}
