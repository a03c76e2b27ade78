/*
 * Lets the user change a launcher item's label and icon, then broadcasts the result for another
 * component to apply. startActivity packs the item id, title, bitmap, component and workspace flag
 * into extras. onCreate reads them back, treats a missing component as item type 1 and otherwise
 * type 0, and fills a four-column grid with eight template shapes plus an icon-pack entry and a
 * picture entry. Grid taps, the base checkbox, reset, and results from the picker, cropper and
 * chooser each replace the preview in appIcon, while tempBitmap keeps the unshaped icon that later
 * template and base steps start from. Tapping OK reads the preview back out of appIcon and sends
 * it with the label in one broadcast.
 */
package com.huawei.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.http.EventReporter;
import com.huawei.launcher.desktop.ChangeIconPreference;
import com.huawei.launcher.desktop.ChangeIconSelectActivity;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.theme.EventListener;
import com.huawei.launcher.theme.ITheme;
import com.huawei.launcher.theme.ThemeData;
import com.huawei.launcher.util.BitmapUtil;
import com.huawei.launcher.util.FileUtil;
import com.huaweilauncher.nova3e.launchemfortheme.R;

import java.io.File;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EditInfoActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    /**
     * Launcher database id of the edited item, read from the "icon_id" extra with -1 when absent;
     * it is sent back on OK and used for the type-1 database update and the stored intent and icon
     * lookups.
     */
    private long id;
    private String title;
    /**
     * Path the cropper is told to write to, built from the base path and a timestamp each time a
     * picture is picked; read back when the crop result carries no data Uri.
     */
    private String tempFile;
    private Button editOK;
    private Button editCancel;
    private EditText editIconName;
    private RecyclerView TemplateList;
    /**
     * Null when no component extra was passed, which makes itemType 1; type-0 paths dereference it
     * without a check.
     */
    private ComponentName mComponentName;
    private Toolbar toolbar;
    private TemplateListAdapter mTemplateListAdapter;
    private ImageView resetIcon;
    private CheckBox mCheckBox;
    ImageView appIcon;
    /**
     * Drawable resource ids shown by the grid, in a fixed order: positions 0 to 7 are template
     * shapes, 8 is the icon pack and 9 is the picture. Both the item click handler and the
     * adapter's label choice depend on this order.
     */
    ArrayList mDatas = new ArrayList();
    /**
     * Working icon, reassigned by templates, the base checkbox, crop, icon-pack and reset results;
     * it is the source bitmap for masking and for drawing on the base.
     */
    Bitmap icon;
    /**
     * 0 when a component name was passed and 1 otherwise; it picks the reset path and, after a
     * reset, whether OK sends a bitmap.
     */
    private int itemType;
    /**
     * Starts false; while it stays false, every picked image is handed to the crop activity.
     */
    private boolean isNoCrop = false;
    private boolean isWorkspace = false;
    private InputMethodManager mInputMethodManager;
    /**
     * Mirrors the apply-to-drawer checkbox and travels in the OK broadcast as "isApplyInDrawer".
     */
    boolean isApplyInDrawer = false;
    /**
     * Set by reset and cleared by any grid tap; together with itemType it decides whether OK
     * attaches a bitmap.
     */
    boolean isReset = false;
    private CheckBox mAddIconBase;
    /**
     * Mirrors the base checkbox; while true, templates mask tempIconBase instead of tempBitmap.
     */
    boolean isAddIconBase = false;
    /**
     * Most recent icon-on-white-base bitmap made by checking the base checkbox.
     */
    Bitmap tempIconBase;
    /**
     * Unshaped icon that templates and unchecking the base fall back to; its width and height also
     * fix the size of each masked template output.
     */
    Bitmap tempBitmap;
    /**
     * onCreateActionMode returns false, which cancels the action mode, so selecting text in the
     * label field brings up no cut, copy or paste bar.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            return false;
        }

        @Override
        public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            return false;
        }

        @Override
        public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            return false;
        }

        @Override
        public final void onDestroyActionMode(ActionMode actionMode) {
        }
    };

    /**
     * Finds a replacement icon in the current theme's folder for a type-1 item. It reads the
     * item's stored intent, maps the host of the intent's data Uri to one of seven file names, and
     * decodes that file when it exists. It returns null when the theme folder or the file is
     * missing, the Uri or its host is null, the host is not one of the seven, or the stored string
     * fails to parse.
     */
    private Bitmap getThemeIcon(Context context) {
        String iconPath;
        Bitmap bitmap = null;
        String themeFileName = SettingData.getThemeFileName(context);
        String themePath = FileUtil.THEME_FILE_PATH + themeFileName;
        File file = new File(themePath);
        String intentUri = LauncherModel.queryMyWidgetIconIntent(this, this.id);
        try {
            Uri data = Intent.parseUri(intentUri, 0).getData();
            if (!(data == null || data.getHost() == null || !file.exists())) {
                int hostIndex = -1;
                // Host to index, then index to file name: for example, host "theme" gives index 6,
                // and "/desktop_theme.png" is appended to the theme path.
                switch (data.getHost()) {
                    case "usage_data":
                        hostIndex = 5;
                        break;
                    case "launcher_setting":
                        hostIndex = 0;
                        break;
                    case "theme":
                        hostIndex = 6;
                        break;
                    case "launcher_custompageview":
                        hostIndex = 3;
                        break;
                    case "kk_tool_box":
                        hostIndex = 1;
                        break;
                    case "kk_picks":
                        hostIndex = 2;
                        break;
                    case "apps_manager":
                        hostIndex = 4;
                        break;
                }
                String iconName = null;
                switch (hostIndex) {
                    case 0:
                        iconName = "/setting.png";
                        break;
                    case 1:
                        iconName = "/tool_box.png";
                        break;
                    case 2:
                        iconName = "/app_picks.png";
                        break;
                    case 3:
                        iconName = "/allapps.png";
                        break;
                    case 4:
                        iconName = "/ic_tool_box_app_manage.png";
                        break;
                    case 5:
                        iconName = "/ic_tool_box_data_usage.png";
                        break;
                    case 6:
                        iconName = "/desktop_theme.png";
                        break;
                }
                // An unknown host leaves hostIndex at -1, so no name is chosen and the method
                // returns null.
                if (iconName != null) {
                    iconPath = themePath + iconName;
                } else {
                    iconPath = null;
                }
                if (iconPath != null && FileUtil.isExistsFile(iconPath)) {
                    bitmap = Utilities.createIconBitmap(new BitmapDrawable(iconPath), context);
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns a filtered copy of bitmap stretched independently on each axis toward targetWidth by
     * targetHeight; a null input gives null. Each factor is floored at 0.2, so a 200×200 bitmap
     * asked for 20×20 gets factors of 0.2 and comes out 40×40, not 20×20.
     */
    static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        Bitmap scaled = null;
        Matrix matrix;
        if (bitmap != null) {
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            float scaleY = Math.max(0.2f, ((float) targetHeight) / ((float) height));
            float scaleX = Math.max(0.2f, ((float) targetWidth) / ((float) width));
            matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return scaled;
    }

    /**
     * Entry point for callers; the extra keys written here are exactly the ones onCreate reads.
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start it.
     */
    public static void startActivity(Context context, long iconId, String iconTitle, Bitmap bitmap, ComponentName componentName, boolean launcherState) {
        Intent intent = new Intent(context, EditInfoActivity.class);
        intent.putExtra("icon_id", iconId);
        intent.putExtra("icon_title", iconTitle);
        intent.putExtra("icon_bitmap", bitmap);
        intent.putExtra("component_name", componentName);
        intent.putExtra("launcher_state", launcherState);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled pickers and croppers change nothing. Codes: 14 is the
        // image picker, 15 the cropper, 16 the icon-pack chooser.
        if (resultCode == Activity.RESULT_OK) {
            // For a picked image, a timestamped PNG path is built under the base path and its
            // folder created if needed, so the cropper has somewhere to write.
            if (requestCode == 14) {
                if (intent != null) {
                    Uri data = intent.getData();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-ddhh-mm-ss", Locale.SIMPLIFIED_CHINESE);
                    String basePath = FileUtil.getBasePath();
                    StringBuilder sb = new StringBuilder();
                    sb.append(basePath);
                    sb.append("/launcher_");
                    sb.append(simpleDateFormat.format(new Date()));
                    sb.append(".png");
                    this.tempFile = sb.toString();
                    File file = new File(basePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    // Asks the system crop action for a 1:1 square of desktop_icon_size on each
                    // side, saved as PNG to tempFile; its result comes back as request 15.
                    if (!this.isNoCrop) {
                        Intent cropIntent = new Intent("com.android.camera.action.CROP");
                        cropIntent.setDataAndType(data, "image/*");
                        cropIntent.putExtra("crop", "true");
                        cropIntent.putExtra("aspectX", 1);
                        cropIntent.putExtra("aspectY", 1);
                        int size = (int) getResources().getDimension(R.dimen.desktop_icon_size);
                        cropIntent.putExtra("outputX", size);
                        cropIntent.putExtra("outputY", size);
                        cropIntent.putExtra("scale", true);
                        cropIntent.putExtra("output", Uri.fromFile(new File(this.tempFile)));
                        cropIntent.putExtra("outputFormat", "PNG");
                        Utilities.startActivityForResultSafely(this, cropIntent, 15);
                    }
                }
            } else if (requestCode == 15) {
                // When the cropper returns a data Uri, the file at its path is decoded at icon
                // size and resampled; otherwise the file written to tempFile is read. A null
                // bitmap shows an invalid-file toast and leaves the preview as it was, and any
                // exception is swallowed.
                if (intent != null) {
                    Uri data = intent.getData();
                    try {
                        Bitmap bitmap;
                        if (data != null) {
                            int size = (int) getResources().getDimension(R.dimen.desktop_icon_size);
                            bitmap = BitmapUtil.getBitmap(data.getPath(), size, size);
                            if (bitmap != null) {
                                bitmap = Utilities.resampleIconBitmap(bitmap, this);
                            }
                        } else {
                            bitmap = BitmapUtil.getBitmap(this.tempFile);
                        }
                        if (bitmap == null) {
                            Toast.makeText(this, R.string.invalid_file, Toast.LENGTH_SHORT).show();
                        } else {
                            // A new picture replaces both icon and tempBitmap so later templates
                            // start from it, and the base is unchecked because the new preview has
                            // none; the checkbox listener then shows tempBitmap, which is this
                            // same bitmap.
                            this.icon = bitmap;
                            this.tempBitmap = this.icon;
                            this.appIcon.setImageBitmap(this.icon);
                            this.isAddIconBase = false;
                            if (this.mAddIconBase.isChecked()) {
                                this.mAddIconBase.setChecked(false);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (requestCode != 16) {
            } else {
                if (intent != null) {
                    // The chooser returns the icon as encoded bytes under "package_icon". A
                    // missing extra or bytes that throw while decoding are swallowed before the
                    // preview is touched, so it stays unchanged.
                    byte[] iconBytes = intent.getByteArrayExtra("package_icon");
                    try {
                        this.icon = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
                        this.tempBitmap = this.icon;
                        this.appIcon.setImageBitmap(this.icon);
                        this.isAddIconBase = false;
                        if (this.mAddIconBase.isChecked()) {
                            this.mAddIconBase.setChecked(false);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Handles the cancel, OK and reset buttons; any other view id does nothing.
     */
    @Override
    public void onClick(View view) {
        String[] themeIconNames;
        switch (view.getId()) {
            case R.id.edit_cancel:
                finish();
                return;
            case R.id.edit_ok:
                // The broadcast carries the id, the trimmed label, the component, both flags and,
                // under the rule below, the preview bitmap. It is addressed only by its action
                // string.
                Intent intent = new Intent();
                intent.putExtra("icon_id", this.id);
                intent.putExtra("icon_title", this.editIconName.getText().toString().trim());
                // After a reset of a type-1 item, or of a type-0 item with no custom icon stored
                // for its component, no bitmap is sent, leaving the receiver to use the default.
                // The label is sent in every case.
                if (!this.isReset || this.itemType == 0 && !(ChangeIconPreference.getInstance(this).getValue(this.mComponentName.getPackageName(), this.mComponentName.getClassName()) == null)) {
                    // The bitmap is taken from what appIcon shows, so the last template or base
                    // drawn is what gets sent; a drawable of another type sends a null bitmap.
                    Drawable drawable = this.appIcon.getDrawable();
                    Bitmap bitmap = null;
                    if (drawable instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                    } else if (drawable instanceof StateListDrawable) {
                        bitmap = ((BitmapDrawable) drawable.getCurrent()).getBitmap();
                    }
                    intent.putExtra("icon_bitmap", bitmap);
                }
                intent.putExtra("component_name", this.mComponentName);
                intent.putExtra("isApplyInDrawer", this.isApplyInDrawer);
                intent.putExtra("isReset", this.isReset);
                intent.setAction("com.huaweilauncher.nova3e.launchemfortheme_editinfo_action");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendBroadcast(intent);
                finish();
                return;
            case R.id.reset_icon:
                // Reset marks the edit so OK can skip the bitmap, and unchecks the base before a
                // default icon is shown.
                this.isReset = true;
                if (this.mAddIconBase.isChecked()) {
                    this.mAddIconBase.setChecked(false);
                }
                // For apps, a theme icon from the icon cache is shown when one exists and no
                // custom icon is stored for the component; otherwise the app's own icon is loaded.
                // Either branch restores the package's application label and puts the cursor at
                // its end. A missing package is logged and ends the reset.
                if (this.itemType == 0) {
                    try {
                        Bitmap themeIconFromIconCache = LauncherAppState.getInstance().getIconCache().getThemeIconFromIconCache(this.mComponentName);
                        String value = ChangeIconPreference.getInstance(this).getValue(this.mComponentName.getPackageName(), this.mComponentName.getClassName());
                        if (themeIconFromIconCache != null && value == null) {
                            this.appIcon.setImageBitmap(themeIconFromIconCache);
                            PackageManager packageManager = getPackageManager();
                            PackageInfo packageInfo = packageManager.getPackageInfo(this.mComponentName.getPackageName(), 0);
                            this.editIconName.setText(packageInfo.applicationInfo.loadLabel(packageManager));
                            this.editIconName.setSelection(packageInfo.applicationInfo.loadLabel(packageManager).length());
                            this.tempBitmap = themeIconFromIconCache;
                            return;
                        }
                        PackageManager packageManager = getPackageManager();
                        PackageInfo packageInfo = packageManager.getPackageInfo(this.mComponentName.getPackageName(), 0);
                        this.editIconName.setText(packageInfo.applicationInfo.loadLabel(packageManager));
                        this.editIconName.setSelection(packageInfo.applicationInfo.loadLabel(packageManager).length());
                        Bitmap appIconBitmap = Utilities.createIconBitmap(packageInfo.applicationInfo.loadIcon(packageManager), getApplicationContext());
                        this.appIcon.setImageBitmap(appIconBitmap);
                        this.tempBitmap = appIconBitmap;
                        return;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                } else if (this.itemType == 1) {
                    // For type-1 items the stored iconType is written as 0 at once, not on OK, so
                    // it stands even when the edit is then cancelled.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("iconType", Integer.valueOf(0));
                    LauncherModel.updateItemInDatabaseHelper(this, contentValues, this.id);
                    // An icon from the theme folder wins; only when there is none is the stored
                    // resource name resolved.
                    Bitmap themeIcon = getThemeIcon(view.getContext());
                    if (themeIcon != null) {
                        this.appIcon.setImageBitmap(themeIcon);
                        this.tempBitmap = themeIcon;
                        return;
                    }
                    // Under two pairs of theme packages, a stored name containing "desktop_theme"
                    // or "setting" has that part swapped for the theme's own name. "desktop_theme"
                    // is checked first, and only the first match of the two is replaced.
                    String iconResourceName = LauncherModel.queryMyWidgetIcon(this, this.id);
                    String[] iconNames = {"desktop_theme", "setting"};
                    String themePackageName = SettingData.getThemePackageName(this);
                    // Themes with their own resources swap the default icon names for theirs
                    if (TextUtils.equals("com.huawei.launcher.s8", themePackageName) || TextUtils.equals("com.huawei.launcher.s8.unity", themePackageName)) {
                        themeIconNames = new String[]{"s8_theme_themes", "s8_theme_launcher_setting"};
                        for (int i = 0; i < 2; i++) {
                            if (iconResourceName != null && iconResourceName.contains(iconNames[i])) {
                                iconResourceName = iconResourceName.replace(iconNames[i], themeIconNames[i]);
                                break;
                            }
                        }
                    }
                    if (TextUtils.equals("com.huawei.launcher.androidO_native", themePackageName) || TextUtils.equals("com.huawei.launcher.androidO", themePackageName)) {
                        themeIconNames = new String[]{"theme_round_theme", "theme_round_setting"};
                        for (int i = 0; i < 2; i++) {
                            if (iconResourceName != null && iconResourceName.contains(iconNames[i])) {
                                iconResourceName = iconResourceName.replace(iconNames[i], themeIconNames[i]);
                                break;
                            }
                        }
                    }
                    // getIdentifier takes the full "package:type/name" string with null defaults.
                    // Under the first theme pair the all-apps button name is swapped for a bundled
                    // drawable; otherwise the icon cache supplies the full-resolution icon.
                    if (iconResourceName != null) {
                        int identifier = getResources().getIdentifier(iconResourceName, null, null);
                        Drawable fullResIcon = (!TextUtils.equals("com.huawei.launcher.s8", SettingData.getThemePackageName(this)) && !TextUtils.equals("com.huawei.launcher.s8.unity", SettingData.getThemePackageName(this)) || !TextUtils.equals(iconResourceName, "com.huaweilauncher.nova3e.launchemfortheme:drawable/all_apps_button_icon")) ? LauncherAppState.getInstance().getIconCache().getFullResIcon(getResources(), identifier) : getResources().getDrawable(R.drawable.s8_theme_ic_allapps);
                        this.appIcon.setImageDrawable(fullResIcon);
                        if (fullResIcon instanceof BitmapDrawable) {
                            this.icon = ((BitmapDrawable) fullResIcon).getBitmap();
                        } else if (fullResIcon instanceof StateListDrawable) {
                            this.icon = ((BitmapDrawable) fullResIcon.getCurrent()).getBitmap();
                        }
                        // tempBitmap becomes the new icon scaled to the previous tempBitmap's
                        // size, so later template masks keep the same output size.
                        this.tempBitmap = scaleBitmap(this.icon, this.tempBitmap.getWidth(), this.tempBitmap.getHeight());
                        return;
                    }
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setSoftInputMode(32);
        setContentView(R.layout.edit_info_act);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setTitle(R.string.quickmenu_edit_dialog_title);
        this.resetIcon = (ImageView) findViewById(R.id.reset_icon);
        this.editIconName = (EditText) findViewById(R.id.edit_icon_name);
        this.appIcon = (ImageView) findViewById(R.id.info_icon);
        this.editCancel = (Button) findViewById(R.id.edit_cancel);
        this.editOK = (Button) findViewById(R.id.edit_ok);
        this.mCheckBox = (CheckBox) findViewById(R.id.checkbox);
        this.mAddIconBase = (CheckBox) findViewById(R.id.checkbox2);
        this.TemplateList = (RecyclerView) findViewById(R.id.template_list);
        // Four columns, so the ten entries fill three rows.
        this.TemplateList.setLayoutManager(new GridLayoutManager(this, 4));
        this.mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Intent intent = getIntent();
        this.id = intent.getLongExtra("icon_id", -1);
        this.icon = (Bitmap) intent.getParcelableExtra("icon_bitmap");
        this.title = intent.getStringExtra("icon_title");
        this.mComponentName = (ComponentName) intent.getParcelableExtra("component_name");
        this.isWorkspace = intent.getBooleanExtra("launcher_state", false);
        this.tempBitmap = this.icon;
        this.appIcon.setImageBitmap(this.icon);
        // A passed component means an app shortcut (type 0); without one the item is type 1, which
        // changes how reset and OK behave.
        if (this.mComponentName == null) {
            this.itemType = 1;
        } else {
            this.itemType = 0;
        }
        this.editIconName.setText(this.title);
        // The apply-to-drawer option only shows when opened from the workspace with the app drawer
        // enabled. When hidden, the base checkbox drops its right margin.
        if (!this.isWorkspace || AppsCustomizePagedView.DISABLE_ALL_APPS) {
            this.mCheckBox.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = 0;
            this.mAddIconBase.setLayoutParams(layoutParams);
        } else {
            this.mCheckBox.setVisibility(View.VISIBLE);
        }
        // Order matters: the adapter labels the last entry as the picture and the second to last
        // as the icon pack, and the click handler uses the same positions.
        this.mDatas.add(Integer.valueOf(R.drawable.template_1));
        this.mDatas.add(Integer.valueOf(R.drawable.template_2));
        this.mDatas.add(Integer.valueOf(R.drawable.template_3));
        this.mDatas.add(Integer.valueOf(R.drawable.template_4));
        this.mDatas.add(Integer.valueOf(R.drawable.template_5));
        this.mDatas.add(Integer.valueOf(R.drawable.template_6));
        this.mDatas.add(Integer.valueOf(R.drawable.template_7));
        this.mDatas.add(Integer.valueOf(R.drawable.template_8));
        this.mDatas.add(Integer.valueOf(R.drawable.icon_pack));
        this.mDatas.add(Integer.valueOf(R.drawable.select_pic));
        this.mTemplateListAdapter = new TemplateListAdapter(this);
        this.TemplateList.setAdapter(this.mTemplateListAdapter);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditInfoActivity.this.finish();
            }
        });
        this.resetIcon.setOnClickListener(this);
        this.mTemplateListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(int position) {
                // Any grid tap clears a pending reset, so OK will attach a bitmap again.
                EditInfoActivity.this.isReset = false;
                if (position >= 0 && position <= 7) {
                    // Template shapes: the template is drawn and the icon is masked into it
                    if (EditInfoActivity.this.isAddIconBase) {
                        EditInfoActivity.this.icon = EditInfoActivity.this.tempIconBase;
                    } else {
                        EditInfoActivity.this.icon = EditInfoActivity.this.tempBitmap;
                    }
                    Bitmap baseIcon = EditInfoActivity.this.icon;
                    Bitmap template = BitmapFactory.decodeResource(EditInfoActivity.this.getResources(), ((Integer) EditInfoActivity.this.mDatas.get(position)).intValue());
                    int offsetY = 0;
                    int offsetX = 0;
                    // Only when both factors are exactly 1 is the template stretched to the full
                    // icon size. Otherwise the X factor sets both template dimensions and one
                    // offset used on both axes: a 100-px icon with X factor 0.8 gives an 80×80
                    // template drawn at (10, 10).
                    float[] iconScaleXY = Utilities.getIconScaleXY(EditInfoActivity.this.icon);
                    float scaleX = iconScaleXY[0];
                    float scaleY = iconScaleXY[1];
                    if (scaleY == 1.0f && scaleX == 1.0f) {
                        Bitmap scaledTemplate = EditInfoActivity.scaleBitmap(template, EditInfoActivity.this.icon.getWidth(), EditInfoActivity.this.icon.getHeight());
                        offsetX = 0;
                        offsetY = 0;
                        template = scaledTemplate;
                    } else {
                        offsetX = (baseIcon.getWidth() - ((int) (((float) baseIcon.getWidth()) * scaleX))) / 2;
                        offsetY = offsetX;
                        template = EditInfoActivity.scaleBitmap(template, (int) (((float) baseIcon.getWidth()) * scaleX), (int) (((float) baseIcon.getHeight()) * scaleX));
                    }
                    // The output has tempBitmap's size. The template is drawn first, then the
                    // source icon with SRC_IN, so the icon survives only where the template is
                    // opaque and is stretched across the whole output.
                    Bitmap maskedIcon = Bitmap.createBitmap(EditInfoActivity.this.tempBitmap.getWidth(), EditInfoActivity.this.tempBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(maskedIcon);
                    canvas.drawARGB(0, 0, 0, 0);
                    Paint paint = new Paint();
                    paint.setColor(-12434878);
                    paint.setAntiAlias(true);
                    Rect dstRect = new Rect(0, 0, EditInfoActivity.this.tempBitmap.getWidth(), EditInfoActivity.this.tempBitmap.getHeight());
                    Rect srcRect = new Rect(0, 0, EditInfoActivity.this.tempBitmap.getWidth(), EditInfoActivity.this.tempBitmap.getHeight());
                    // Turns on anti-aliasing and bitmap filtering for every draw on this canvas.
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                    canvas.drawBitmap(template, (float) offsetX, (float) offsetY, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(baseIcon, srcRect, dstRect, paint);
                    // Detaches the output bitmap from the canvas once drawing is done.
                    canvas.setBitmap(null);
                    // Only the preview holds the masked result, while icon and tempBitmap keep the
                    // unmasked source, so picking another template replaces the shape instead of
                    // stacking on it.
                    EditInfoActivity.this.appIcon.setImageBitmap(maskedIcon);
                } else if (position == 8) {
                    // Position 8 opens a theme list. Picking any package other than the launcher's
                    // own opens the icon chooser for that package, whose result comes back as
                    // request 16. Failures to report the event are ignored.
                    ITheme mITheme = new ITheme();
                    mITheme.setType();
                    mITheme.showLauncherListTheme(EditInfoActivity.this, new EventListener() {
                        @Override
                        public final void onEvent(Object theme) {
                            ThemeData themeData = (ThemeData) theme;
                            String packageName = themeData.getPackageName();
                            String appName = themeData.getAppName();
                            try {
                                EventReporter.reportEventWithType(EditInfoActivity.this.getApplicationContext(), "Theme_EditIcon", appName + " " + packageName);
                            } catch (Exception unused) {
                            }
                            if (!packageName.equals("com.huawei.launcher")) {
                                Intent intent = new Intent(EditInfoActivity.this.getApplicationContext(), ChangeIconSelectActivity.class);
                                intent.putExtra("package_name", themeData.getPackageName());
                                intent.putExtra("app_name", themeData.getAppName());
                                EditInfoActivity.this.startActivityForResult(intent, 16);
                            }
                        }
                    });
                } else if (position == 9) {
                    try {
                        // GET_CONTENT is used before KitKat and PICK from KitKat on; the chosen
                        // image comes back as request 14, and failures to launch are swallowed.
                        Intent pickIntent = new Intent().setType("image/*");
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            pickIntent.setAction("android.intent.action.GET_CONTENT");
                        } else {
                            pickIntent.setAction("android.intent.action.PICK");
                        }
                        Utilities.startActivityForResultSafely(EditInfoActivity.this, Intent.createChooser(pickIntent, EditInfoActivity.this.getString(R.string.select_image)), 14);
                    } catch (Exception unused) {
                    }
                }
            }
        });
        this.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                EditInfoActivity.this.isApplyInDrawer = isChecked;
            }
        });
        this.editCancel.setOnClickListener(this);
        this.editOK.setOnClickListener(this);
        this.mAddIconBase.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking the box captures whatever the preview shows, which may already have a
                // template, as the new icon. Unchecking shows tempBitmap again, which drops any
                // template drawn since.
                EditInfoActivity.this.isAddIconBase = isChecked;
                if (isChecked) {
                    Drawable drawable = EditInfoActivity.this.appIcon.getDrawable();
                    if (drawable instanceof BitmapDrawable) {
                        EditInfoActivity.this.icon = ((BitmapDrawable) EditInfoActivity.this.appIcon.getDrawable()).getBitmap();
                    } else if (drawable instanceof StateListDrawable) {
                        EditInfoActivity.this.icon = ((BitmapDrawable) drawable.getCurrent()).getBitmap();
                    }
                    // Draws the icon shrunk to 80% and centered on a white base
                    Bitmap iconWithBase = Bitmap.createBitmap(EditInfoActivity.this.icon.getWidth(), EditInfoActivity.this.icon.getHeight(), EditInfoActivity.this.icon.getConfig());
                    iconWithBase.eraseColor(-1);
                    Paint paint = new Paint();
                    paint.setColor(-12434878);
                    paint.setAntiAlias(true);
                    Canvas canvas = new Canvas(iconWithBase);
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                    canvas.drawARGB(0, 0, 0, 0);
                    canvas.save();
                    // For a 100-px icon the offset is (100 − 80) / 2 = 10, so the scaled icon
                    // covers 10 to 90 on both axes, leaving a white border.
                    int offset = (int) ((((float) EditInfoActivity.this.icon.getWidth()) - (((float) EditInfoActivity.this.icon.getWidth()) * 0.8f)) / 2.0f);
                    canvas.translate((float) offset, (float) offset);
                    canvas.scale(0.8f, 0.8f);
                    canvas.drawBitmap(EditInfoActivity.this.icon, 0.0f, 0.0f, paint);
                    canvas.restore();
                    EditInfoActivity.this.appIcon.setImageBitmap(iconWithBase);
                    // Kept so that templates tapped while the box is checked mask the icon with
                    // its base.
                    EditInfoActivity.this.tempIconBase = iconWithBase;
                    canvas.setBitmap(null);
                    return;
                }
                EditInfoActivity.this.appIcon.setImageBitmap(EditInfoActivity.this.tempBitmap);
            }
        });
        this.editIconName.setOnFocusChangeListener(this);
        this.editIconName.setSelectAllOnFocus(true);
        this.editIconName.setOnEditorActionListener(this);
        this.editIconName.setCustomSelectionActionModeCallback(this.mActionModeCallback);
        this.editIconName.setInputType(this.editIconName.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        this.editIconName.setFocusableInTouchMode(true);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only Done hides the keyboard and consumes the action; other
        // actions go on to default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        // Hides the keyboard using the label field's window token.
        this.mInputMethodManager.hideSoftInputFromWindow(this.editIconName.getWindowToken(), 0);
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Opening the keyboard on focus is needed because focus alone does not show it.
            this.mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Callback from the grid adapter with the tapped position, which is an index into mDatas.
     */
    interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Shows one grid item per mDatas entry. Each item view shares the adapter as its click
     * listener and is tagged with its position, which onClick reads back and forwards to the
     * listener set by onCreate.
     */
    final class TemplateListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        final EditInfoActivity activity;
        private OnItemClickListener mOnItemClickListener = null;

        TemplateListAdapter(EditInfoActivity editInfoActivity) {
            this.activity = editInfoActivity;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(this.activity).inflate(R.layout.edit_info_template_item, viewGroup, false);
            itemView.setOnClickListener(this);
            return new TemplateListHolder(this.activity, itemView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            TemplateListHolder templateListHolder = (TemplateListHolder) viewHolder;
            // The last entry gets the picture label and the second to last the icon-pack label;
            // every template hides its label.
            Drawable drawable = this.activity.getResources().getDrawable(((Integer) this.activity.mDatas.get(position)).intValue());
            templateListHolder.iv.setImageDrawable(drawable);
            if (position == this.activity.mDatas.size() - 1) {
                templateListHolder.tv.setText(this.activity.getResources().getString(R.string.edit_app_icon_pic));
            } else if (position == this.activity.mDatas.size() - 2) {
                templateListHolder.tv.setText(this.activity.getResources().getString(R.string.edit_app_icon_pack));
            } else {
                templateListHolder.tv.setVisibility(View.GONE);
            }
            // The tag carries the position to onClick, since the view itself does not know its
            // index.
            templateListHolder.itemView.setTag(Integer.valueOf(position));
        }

        @Override
        public final int getItemCount() {
            return this.activity.mDatas.size();
        }

        @Override
        public final void onClick(View view) {
            // Taps made before a listener is set are ignored.
            if (this.mOnItemClickListener != null) {
                this.mOnItemClickListener.onItemClick(((Integer) view.getTag()).intValue());
            }
        }

        public final void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }
    }

    /**
     * Holds the image and label views of one grid item, looked up once when its view is inflated.
     */
    final class TemplateListHolder extends RecyclerView.ViewHolder {
        final EditInfoActivity activity;
        ImageView iv;
        TextView tv;

        public TemplateListHolder(EditInfoActivity editInfoActivity, View view) {
            super(view);
            this.activity = editInfoActivity;
            this.iv = (ImageView) view.findViewById(R.id.template_item);
            this.tv = (TextView) view.findViewById(R.id.tv_template);
        }
    }
}
