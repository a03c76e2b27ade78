/*
 * Shows a RecyclerView list of apps, each with a checkbox that decides whether the app's icon
 * shows a notification badge. The chosen package names live in mSelectedPkgs, which starts from
 * the stored ';'-separated setting and is written back to SettingData on every checkbox change.
 * Some packages also toggle a dedicated setting: the default phone app turns the missed-call flag
 * on or off, the default message app the unread-SMS flag, and the third stored package the unread
 * count flag. In the main list (isMoreApps false) one extra last row opens the full app list when
 * notification access is on, or else opens the system listener settings and starts a guide
 * overlay.
 */
package com.huawei.launcher.notificationbadge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.launcher.AppInfo;
import com.huawei.launcher.Utilities;
import com.huawei.launcher.setting.data.SettingData;
import com.huaweilauncher.nova3e.launchemfortheme.R;
import com.huawei.launcher.util.SystemUIUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BadgeAppListAdapter extends RecyclerView.Adapter {
   /**
    * Fallback guide overlay, used only when no mGuideAnimManager has been set.
    */
   CustomToast mCustomToast;
   /**
    * AppInfo entries in row order; the extra row of the main list has no entry here.
    */
   List mApps;
   Context mContext;
   NotificationAccessGuideAnimManager mGuideAnimManager;
   /**
    * Selected package names in memory, kept free of duplicates by the contains checks before each
    * add.
    */
   ArrayList mSelectedPkgs = new ArrayList();
   /**
    * True when the list is the full app list, so it has no extra "more apps" row.
    */
   private boolean isMoreApps;

   public BadgeAppListAdapter (Context mContext, boolean isMoreApps, List mApps) {
      this.isMoreApps = false;
      this.mContext = mContext;
      this.isMoreApps = isMoreApps;
      this.mApps = mApps;
      this.initSelectedPkgs();
   }

   /**
    * Splits the stored setting on ';', so "com.a;com.b;" gives [com.a, com.b]; String.split drops
    * the trailing empty piece left by the last ';'. An empty or null setting leaves the list
    * empty.
    */
   private void initSelectedPkgs() {
      String showBadgeApps = SettingData.getShowBadgeApps(this.mContext);
      if(!TextUtils.isEmpty(showBadgeApps)) {
         String[] pkgs = showBadgeApps.split(";");

         for(int i = 0; i < pkgs.length; ++i) {
            this.mSelectedPkgs.add(pkgs[i]);
         }
      }

   }

   /**
    * Any package counts as not selected while the list is empty.
    */
   private boolean isSelected(String pkg) {
      return this.mSelectedPkgs != null && !this.mSelectedPkgs.isEmpty() && this.mSelectedPkgs.contains(pkg);
   }

   /**
    * The main list adds one row for the "more apps" entry, so 4 apps give 5 rows and position 4 is
    * that entry.
    */
   public final int getItemCount() {
      int count;
      if(this.isMoreApps) {
         count = this.mApps.size();
      } else {
         count = this.mApps.size() + 1;
      }

      return count;
   }

   /**
    * Binds one of three row kinds: an app row in the full list, the "more apps" row, or an app row
    * in the main list. Both app row kinds are bound the same way.
    */
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      final BadgeAppViewHolder holder = (BadgeAppViewHolder)viewHolder;
      final AppInfo info;
      if(this.isMoreApps) {
         info = (AppInfo)this.mApps.get(position);
         // A tap anywhere on the row clicks the checkbox, so it runs the same listener as a direct
         // tap on the checkbox.
         holder.itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
               holder.mCheckBox.performClick();
            }
         });
         holder.mCheckBox.setVisibility(View.VISIBLE);
         holder.mToMoreIcon.setVisibility(View.GONE);
         // A recycled bitmap can't be drawn, so the icon is cleared instead of showing it.
         if(info.iconBitmap != null && !info.iconBitmap.isRecycled()) {
            holder.mAppIcon.setImageBitmap(info.iconBitmap);
         } else {
            holder.mAppIcon.setImageDrawable(null);
         }

         holder.mAppName.setText(info.title);
         // Recycled holders still hold the previous row's listener; removing it first keeps
         // setChecked from writing settings for the wrong app.
         holder.mCheckBox.setOnCheckedChangeListener(null);
         if(info.componentName != null) {
            holder.mCheckBox.setChecked(this.isSelected(info.componentName.getPackageName()));
         }

         holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton button, boolean checked) {
               // These three strings are read again on each change, so the matching below uses the
               // current stored values.
               String phoneCom = SettingData.getNotificationDockDefaultPhoneCom(BadgeAppListAdapter.this.mContext);
               String messageCom = SettingData.getNotificationDockDefaultMessageCom(BadgeAppListAdapter.this.mContext);
               String gmailPkg = SettingData.getNotificationAppsPkg(BadgeAppListAdapter.this.mContext, "pref_more_unread_gmail_count_string");
               if(info.componentName != null) {
                  String packageName = info.componentName.getPackageName();
                  if(checked) {
                     if(!BadgeAppListAdapter.this.mSelectedPkgs.contains(packageName)) {
                        BadgeAppListAdapter.this.mSelectedPkgs.add(packageName);
                     }

                     // String.contains matches the package inside a longer stored value, e.g.
                     // "com.x.phone" inside "com.x.phone/.Main". At most one dedicated flag is
                     // changed, checked in phone, message, then third-package order.
                     if(phoneCom.contains(packageName)) {
                        SettingData.setNotificationEnableMissedCall(BadgeAppListAdapter.this.mContext, true);
                     } else if(messageCom.contains(packageName)) {
                        SettingData.setNotificationEnableUnreadSMS(BadgeAppListAdapter.this.mContext, true);
                     } else if(gmailPkg.contains(packageName)) {
                        SettingData.setNotificationEnableUnreadGmail(BadgeAppListAdapter.this.mContext, true);
                     }
                  } else {
                     if(BadgeAppListAdapter.this.mSelectedPkgs.contains(packageName)) {
                        BadgeAppListAdapter.this.mSelectedPkgs.remove(packageName);
                     }

                     if(phoneCom.contains(packageName)) {
                        SettingData.setNotificationEnableMissedCall(BadgeAppListAdapter.this.mContext, false);
                     } else if(messageCom.contains(packageName)) {
                        SettingData.setNotificationEnableUnreadSMS(BadgeAppListAdapter.this.mContext, false);
                     } else if(gmailPkg.contains(packageName)) {
                        SettingData.setNotificationEnableUnreadGmail(BadgeAppListAdapter.this.mContext, false);
                     }
                  }

                  // Rebuilds the whole setting from mSelectedPkgs, e.g. [com.a, com.b] becomes
                  // "com.a;com.b;", which initSelectedPkgs reads back.
                  if(!BadgeAppListAdapter.this.mSelectedPkgs.isEmpty()) {
                     StringBuffer buffer = new StringBuffer();

                     String pkg;
                     // The append runs in the loop update after next() has set pkg, so each
                     // package gets a ';' after it.
                     for(Iterator iterator = BadgeAppListAdapter.this.mSelectedPkgs.iterator(); iterator.hasNext(); buffer.append(pkg).append(";")) {
                        pkg = (String)iterator.next();
                     }

                     String selected = buffer.toString();

                     try {
                        SettingData.setShowBadgeApps(BadgeAppListAdapter.this.mContext, selected);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  } else {
                     // Once the last package is unchecked, an empty string is stored, and
                     // initSelectedPkgs then adds nothing.
                     try {
                        SettingData.setShowBadgeApps(BadgeAppListAdapter.this.mContext, "");
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               }

            }
         });
      } else {
         // The extra last row leads to the "more apps" screen
         if(position == this.mApps.size()) {
            // When this flag is false the row is still bound but hidden.
            if(!Utilities.ATLEAST_JB_MR2) {
               holder.itemView.setVisibility(View.GONE);
            }

            holder.mAppIcon.setImageResource(R.drawable.icon_more_apps);
            holder.mAppName.setText(R.string.to_set_more_badge_app_text);
            holder.mCheckBox.setVisibility(View.GONE);
            holder.mToMoreIcon.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
               public final void onClick(View view) {
                  // With notification access on, the full list opens with the same mApps. Without
                  // it, the user is sent to the system listener settings.
                  if(SystemUIUtils.isNotificationListenerServiceEnabled(BadgeAppListAdapter.this.mContext)) {
                     SetMoreAppsShowBadgeActivity.startMoreAppsActivity(BadgeAppListAdapter.this.mContext, BadgeAppListAdapter.this.mApps);
                  } else {
                     // mContext must be an Activity here, because the cast is outside the try
                     // block.
                     Activity activity = (Activity)BadgeAppListAdapter.this.mContext;

                     try {
                        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // 1234 is the request code the hosting Activity receives with the result.
                        activity.startActivityForResult(intent, 1234);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }

                     // A guide overlay plays over the settings screen; mGuideAnimManager is used
                     // before mCustomToast, and with neither set no guide plays.
                     if(BadgeAppListAdapter.this.mGuideAnimManager != null) {
                        BadgeAppListAdapter.this.mGuideAnimManager.startAddGuideView();
                     } else if(BadgeAppListAdapter.this.mCustomToast != null) {
                        BadgeAppListAdapter.this.mCustomToast.startAddGuideView();
                     }
                  }

               }
            });
         } else {
            // Same binding as a full-list app row, for positions below mApps.size().
            info = (AppInfo)this.mApps.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
               public final void onClick(View view) {
                  holder.mCheckBox.performClick();
               }
            });
            holder.mCheckBox.setVisibility(View.VISIBLE);
            holder.mToMoreIcon.setVisibility(View.GONE);
            if(info.iconBitmap != null && !info.iconBitmap.isRecycled()) {
               holder.mAppIcon.setImageBitmap(info.iconBitmap);
            } else {
               holder.mAppIcon.setImageDrawable(null);
            }

            holder.mAppName.setText(info.title);
            // Detaches the old listener before setChecked for the same reason as in the full-list
            // branch.
            holder.mCheckBox.setOnCheckedChangeListener(null);
            if(info.componentName != null) {
               holder.mCheckBox.setChecked(this.isSelected(info.componentName.getPackageName()));
            }

            // Same selection and flag handling as the full-list listener, so the two lists write
            // the same setting.
            holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
               public final void onCheckedChanged(CompoundButton button, boolean checked) {
                  String phoneCom = SettingData.getNotificationDockDefaultPhoneCom(BadgeAppListAdapter.this.mContext);
                  String messageCom = SettingData.getNotificationDockDefaultMessageCom(BadgeAppListAdapter.this.mContext);
                  String gmailPkg = SettingData.getNotificationAppsPkg(BadgeAppListAdapter.this.mContext, "pref_more_unread_gmail_count_string");
                  if(info.componentName != null) {
                     String packageName = info.componentName.getPackageName();
                     if(checked) {
                        if(!BadgeAppListAdapter.this.mSelectedPkgs.contains(packageName)) {
                           BadgeAppListAdapter.this.mSelectedPkgs.add(packageName);
                        }

                        if(phoneCom.contains(packageName)) {
                           SettingData.setNotificationEnableMissedCall(BadgeAppListAdapter.this.mContext, true);
                        } else if(messageCom.contains(packageName)) {
                           SettingData.setNotificationEnableUnreadSMS(BadgeAppListAdapter.this.mContext, true);
                        } else if(gmailPkg.contains(packageName)) {
                           SettingData.setNotificationEnableUnreadGmail(BadgeAppListAdapter.this.mContext, true);
                        }
                     } else {
                        if(BadgeAppListAdapter.this.mSelectedPkgs.contains(packageName)) {
                           BadgeAppListAdapter.this.mSelectedPkgs.remove(packageName);
                        }

                        if(phoneCom.contains(packageName)) {
                           SettingData.setNotificationEnableMissedCall(BadgeAppListAdapter.this.mContext, false);
                        } else if(messageCom.contains(packageName)) {
                           SettingData.setNotificationEnableUnreadSMS(BadgeAppListAdapter.this.mContext, false);
                        } else if(gmailPkg.contains(packageName)) {
                           SettingData.setNotificationEnableUnreadGmail(BadgeAppListAdapter.this.mContext, false);
                        }
                     }

                     if(!BadgeAppListAdapter.this.mSelectedPkgs.isEmpty()) {
                        StringBuffer buffer = new StringBuffer();

                        String pkg;
                        for(Iterator iterator = BadgeAppListAdapter.this.mSelectedPkgs.iterator(); iterator.hasNext(); buffer.append(pkg).append(";")) {
                           pkg = (String)iterator.next();
                        }

                        String selected = buffer.toString();

                        try {
                           SettingData.setShowBadgeApps(BadgeAppListAdapter.this.mContext, selected);
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                     } else {
                        try {
                           SettingData.setShowBadgeApps(BadgeAppListAdapter.this.mContext, "");
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                     }
                  }

               }
            });
         }
      }

   }

   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
      // Every row kind uses one layout; onBindViewHolder switches between checkbox and arrow by
      // visibility.
      return new BadgeAppViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.badge_app_list_item, group, false));
   }

   public final void setCustomToast(CustomToast mCustomToast) {
      this.mCustomToast = mCustomToast;
   }

   public final void setGuideAnimManager(NotificationAccessGuideAnimManager mGuideAnimManager) {
      this.mGuideAnimManager = mGuideAnimManager;
   }

   /**
    * Inner, not static, so it can read the adapter's mContext for the night-mode check.
    */
   public final class BadgeAppViewHolder extends RecyclerView.ViewHolder {
      ImageView mAppIcon;
      TextView mAppName;
      ImageView mToMoreIcon;
      CheckBox mCheckBox;
      View mLine;

      public BadgeAppViewHolder(View view) {
         super(view);
         this.mAppIcon = (ImageView)view.findViewById(R.id.iv_app_icon);
         this.mAppName = (TextView)view.findViewById(R.id.tv_app_name);
         this.mToMoreIcon = (ImageView)view.findViewById(R.id.iv_to_more_apps);
         this.mCheckBox = (CheckBox)view.findViewById(R.id.cb_badge_app);
         this.mLine = view.findViewById(R.id.line);
         // The night colours are applied once when the holder is created, not on each bind.
         if(SettingData.getNightModeEnable(BadgeAppListAdapter.this.mContext)) {
            this.mAppName.setTextColor(ContextCompat.getColor(BadgeAppListAdapter.this.mContext, R.color.text_title_night));
            this.mLine.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(BadgeAppListAdapter.this.mContext, R.color.setting_line_color)));
         }

      }
   }
}
