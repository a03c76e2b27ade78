/*
 * Saves a user-built DIY theme into a new numbered folder under the theme directory, then applies
 * it. Three jobs, moveWallpaperRes, downLoadAllIconPack and moveDecorateRes, each write files into
 * the folder named by mDIYFileName off the main thread and then post one empty message to
 * mHandler. The handler counts these messages. When the expected count arrives, it records the
 * folder in the "diy_theme" preferences, calls applyNewDIYTheme and hides the progress bar.
 * applyNewDIYTheme ends the app's own process, so every write must finish before it runs.
 */
package com.huawei.launcher.diytheme;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.b.a.b;
import com.huawei.launcher.diytheme.act.SaveAndUseDIYThemeAct;
import com.huawei.launcher.diytheme.contract.TaskContract;
import com.huawei.launcher.diytheme.model.DecorateBean;
import com.huawei.launcher.diytheme.model.OnLoadDataListener;
import com.huawei.launcher.diytheme.model.ThemeIconBeans;
import com.huawei.launcher.diytheme.task.IconThemeWokerTask;
import com.huawei.launcher.diytheme.ui.DIYThemeIconPreview;
import com.huawei.launcher.diytheme.ui.DIYThemeView;
import com.huawei.launcher.diytheme.util.DIYUtils;
import com.huawei.launcher.setting.data.SettingData;
import com.huawei.launcher.theme.store.beans.WallpaperDataBeans;
import com.huawei.launcher.util.FileUtil;
import com.huawei.launcher.util.WallpaperUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class SaveAndUseDIYPresenter
{
  // Counts this presenter's finished resource jobs; the theme is applied once all of them have
  // reported
  int num = 0;
  /**
   * Built without a Looper argument, so it binds to the looper of the thread that creates the
   * presenter, and num is only changed on that thread even though the jobs post from worker
   * threads.
   */
  Handler mHandler = new Handler(new Handler.Callback()
  {
    public final boolean handleMessage(Message message)
    {
      // Each of moveWallpaperRes, downLoadAllIconPack and moveDecorateRes posts one message when
      // it is done.
      num++;
      // The expected count is two when useSelectdTheme is 2, otherwise three. For example, with
      // useSelectdTheme 1 the messages take num to 1, 2, 3, and the theme is applied at 3.
      if ((DIYThemeView.useSelectdTheme == 2) && (num == 2))
      {
        // The folder name is stored as both key and value; commit writes synchronously, so the
        // entry is on disk before applyNewDIYTheme kills the process.
        SaveAndUseDIYPresenter.this.sp.edit().putString(SaveAndUseDIYPresenter.this.mDIYFileName, SaveAndUseDIYPresenter.this.mDIYFileName).commit();
        applyNewDIYTheme();
        SaveAndUseDIYPresenter.dismissProgressBar(((SaveAndUseDIYThemeAct)SaveAndUseDIYPresenter.this.mTasksView).getProgressBar());
        // The reset lets a later save start counting from zero, and in the two-message case it
        // stops the num == 3 check below from also firing.
        num = 0;
      }
      if (num == 3)
      {
        SaveAndUseDIYPresenter.this.sp.edit().putString(SaveAndUseDIYPresenter.this.mDIYFileName, SaveAndUseDIYPresenter.this.mDIYFileName).commit();
        applyNewDIYTheme();
        SaveAndUseDIYPresenter.dismissProgressBar(((SaveAndUseDIYThemeAct)SaveAndUseDIYPresenter.this.mTasksView).getProgressBar());
        num = 0;
      }
      return false;
    }
  });
  /**
   * Kept in a field because Picasso holds targets only weakly; a local target could be collected
   * before the load finishes.
   */
  private Target target = new Target()
  {
    // On failure the job still posts, and the current wallpaper is used when the theme is applied.
    public final void onBitmapFailed(Drawable errorDrawable)
    {
      SaveAndUseDIYPresenter.this.mHandler.sendEmptyMessage(0);
    }

    public final void onPrepareLoad(Drawable placeHolderDrawable)
    {
    }

    // Picasso delivers this on the main thread, so the JPEG write moves to a new thread before the
    // job reports.
    public final void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from)
    {
      new Thread(new Runnable()
      {
        public final void run()
        {
          DIYUtils.saveImage(bitmap, FileUtil.THEME_FILE_PATH + SaveAndUseDIYPresenter.this.mDIYFileName, "wallpaper.jpg");
          SaveAndUseDIYPresenter.this.mHandler.sendEmptyMessage(0);
        }
      }).start();
    }
  };
  Context context;
  /**
   * Cast to SaveAndUseDIYThemeAct wherever the progress bar or preview is needed, so the view
   * passed in must be that activity.
   */
  TaskContract.View mTasksView;
  public SharedPreferences sp;
  String mDIYFileName;

  public SaveAndUseDIYPresenter(Context context, TaskContract.View view)
  {
    this.context = context;
    this.mTasksView = view;
    this.sp = context.getSharedPreferences("diy_theme", Context.MODE_PRIVATE);
    // Chosen once, so all three jobs and the apply step share one folder; null if every candidate
    // name is taken.
    this.mDIYFileName = getDIYThemeName();
  }

  /**
   * Copies one file in 1444-byte chunks; a 3000-byte file is read as 1444, 1444 and 112 bytes. A
   * missing source does nothing, and any exception is printed and swallowed, so callers get no
   * signal of failure.
   */
  public static void copyFile(String sourcePath, String targetPath)
  {
    try
    {
      int copied = 0;
      if (new File(sourcePath).exists())
      {
        InputStream inputStream = new FileInputStream(sourcePath);
        FileOutputStream outputStream = null;
        try
        {
          outputStream = new FileOutputStream(targetPath);
          byte[] buffer = new byte[1444];
          while (true)
          {
            int read = inputStream.read(buffer);
            if (read == -1)
            {
              break;
            }
            copied += read;
            System.out.println(copied);
            outputStream.write(buffer, 0, read);
          }
        }
        finally
        {
          // The nested finally closes the output stream even when closing the input stream throws.
          try
          {
            inputStream.close();
          }
          finally
          {
            if (outputStream != null)
              outputStream.close();
          }
        }
        return;
      }
    }
    catch (Exception e)
    {
      System.out.println("复制单个文件操作出错");
      e.printStackTrace();
    }
  }

  /**
   * Removes the DIY temp directory through DIYUtils.delete, and only when it exists.
   */
  public static void deleteFile()
  {
    File tempDir = new File(FileUtil.DIY_THEME_TEMP_PATH);
    if (tempDir.exists())
      DIYUtils.delete(tempDir);
  }

  /**
   * Touches a view, so it must run on the UI thread; the handler calls it on its own looper
   * thread.
   */
  public static void dismissProgressBar(ProgressBar progressBar)
  {
    progressBar.setVisibility(View.GONE);
  }

  // Returns the first "DIY_<n>" name that has no theme folder yet
  private static String getDIYThemeName()
  {
    // Tries DIY_0 upward; if DIY_0 and DIY_1 exist but DIY_2 does not, DIY_2 is returned. After
    // 100000 taken names it gives null.
    for (int i = 0; i < 100000; i++)
    {
      String name = "DIY_" + i;
      if (!new File(FileUtil.THEME_FILE_PATH + name).exists())
      {
        return name;
      }
    }
    return null;
  }

  public static void showProgressBar(ProgressBar progressBar)
  {
    progressBar.setVisibility(View.VISIBLE);
  }

  /**
   * Does nothing unless the preview view holds a drawable, which must be a BitmapDrawable for the
   * cast to succeed.
   */
  public final void applyNewDIYTheme()
  {
    BitmapDrawable previewDrawable = (BitmapDrawable)((SaveAndUseDIYThemeAct)this.mTasksView).getPreView().getDrawable();
    if (previewDrawable != null)
    {
      DIYUtils.saveImage(previewDrawable.getBitmap(), FileUtil.THEME_FILE_PATH + this.mDIYFileName, "preview.jpg");
      WindowManager windowManager = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
      PointF wallpaperSize = WallpaperUtils.getWallpaperSuggest(windowManager);
      // Null when the wallpaper job saved nothing, which sends the current wallpaper to the crop
      // below.
      Bitmap wallpaper = BitmapFactory.decodeFile(FileUtil.THEME_FILE_PATH + this.mDIYFileName + "/wallpaper.jpg");
      // The chosen bitmap is cropped to the suggested wallpaper size for this window manager
      // before it is set.
      Bitmap croppedWallpaper = WallpaperUtils.cropWallpaperBitmap(wallpaper == null ? DIYUtils.getCurrentWallpaper(this.context) : wallpaper, wallpaperSize);
      DIYUtils.realSetWallpaper(this.context, croppedWallpaper, wallpaperSize);
      // Broadcasts the apply action with the folder name, then stores that name and the DIY
      // package name in SettingData.
      Intent intent = new Intent("com.huawei.launcher.ACTION_APPLY_THEME").putExtra("EXTRA_THEME_NAME", this.mDIYFileName);
      this.context.sendBroadcast(intent);
      SettingData.setThemeFileName(this.context, this.mDIYFileName);
      SettingData.setThemePackageName(this.context, "com.huawei.launcher.androidDIY");
      b.c(this.context);
      // Ends this app's process. Nothing after this line runs, so all preferences and files must
      // already be written.
      Process.killProcess(Process.myPid());
    }
  }

  /**
   * Takes one of two paths. If icon beans are given and the task path is not empty, an
   * IconThemeWokerTask downloads into the folder. Otherwise the icons of the current theme are
   * copied on a new thread.
   */
  public final void downLoadAllIconPack(ThemeIconBeans themeIconBeans)
  {
    if ((themeIconBeans != null) && (!TextUtils.equals(IconThemeWokerTask.path, "")))
    {
      IconThemeWokerTask task = new IconThemeWokerTask(themeIconBeans, null, this.mDIYFileName, new OnLoadDataListener()
      {
        public final void loadDataFailed()
        {
          SaveAndUseDIYPresenter.this.mHandler.sendEmptyMessage(0);
        }

        public final void loadDataSuccess(Object result)
        {
          // A failed load also posts, so the counter still reaches its threshold through this
          // job.
          SaveAndUseDIYPresenter.this.mHandler.sendEmptyMessage(0);
        }
      });
      // Runs on the shared thread pool so it can overlap with the other two jobs instead of
      // queueing behind other serial AsyncTasks.
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
    else
    {
      new Thread(new Runnable()
      {
        public final void run()
        {
          String themeFileName = SettingData.getThemeFileName(SaveAndUseDIYPresenter.this.context);
          Resources resources = SaveAndUseDIYPresenter.this.context.getResources();
          // An empty theme file name means no saved theme is active, so icons come from a fallback
          // package's resources instead of a theme folder.
          if (TextUtils.equals("", themeFileName))
          {
            // Both arguments of each check are literals, so of the five checks only the one at the
            // s8DefaultIconName list matches.
            if (TextUtils.equals("com.huaweilauncher.nova3e.launchemfortheme", "com.launcher.ol"))
            {
              for (int i = 0; i < DIYThemeIconPreview.ooDefaultIconName.length; i++)
              {
                Drawable icon = DIYUtils.getOtherThemeIcon(resources, "com.launcher.ol", DIYThemeIconPreview.ooDefaultIconName[i], SaveAndUseDIYPresenter.this.context);
                // Icon i is saved as themeIconName[i] + ".png", so themeIconName needs at least as
                // many entries as the default-name list. Each fetched icon must be a
                // BitmapDrawable.
                DIYUtils.saveImage(((BitmapDrawable)icon).getBitmap(), FileUtil.THEME_FILE_PATH + SaveAndUseDIYPresenter.this.mDIYFileName, DIYThemeIconPreview.themeIconName[i] + ".png");
              }
              SaveAndUseDIYPresenter.this.mHandler.sendEmptyMessage(0);
              return;
            }
            if (TextUtils.equals("com.huaweilauncher.nova3e.launchemfortheme", "com.huaweilauncher.nova3e.launchemfortheme"))
            {
              for (int i = 0; i < DIYThemeIconPreview.s8DefaultIconName.length; i++)
              {
                Drawable icon = DIYUtils.getOtherThemeIcon(resources, "com.huaweilauncher.nova3e.launchemfortheme", DIYThemeIconPreview.s8DefaultIconName[i], SaveAndUseDIYPresenter.this.context);
                DIYUtils.saveImage(((BitmapDrawable)icon).getBitmap(), FileUtil.THEME_FILE_PATH + SaveAndUseDIYPresenter.this.mDIYFileName, DIYThemeIconPreview.themeIconName[i] + ".png");
              }
              SaveAndUseDIYPresenter.this.mHandler.sendEmptyMessage(0);
              return;
            }
            if (TextUtils.equals("com.huaweilauncher.nova3e.launchemfortheme", "com.launcher.ios.iphone"))
            {
              for (int i = 0; i < DIYThemeIconPreview.iiDefaultIconName.length; i++)
              {
                Drawable icon = DIYUtils.getOtherThemeIcon(resources, "com.launcher.ios.iphone", DIYThemeIconPreview.iiDefaultIconName[i], SaveAndUseDIYPresenter.this.context);
                DIYUtils.saveImage(((BitmapDrawable)icon).getBitmap(), FileUtil.THEME_FILE_PATH + SaveAndUseDIYPresenter.this.mDIYFileName, DIYThemeIconPreview.themeIconName[i] + ".png");
              }
              SaveAndUseDIYPresenter.this.mHandler.sendEmptyMessage(0);
              return;
            }
            if (TextUtils.equals("com.huaweilauncher.nova3e.launchemfortheme", "com.launcher.nl"))
            {
              for (int i = 0; i < DIYThemeIconPreview.kkOrnnDefaultIconName.length; i++)
              {
                Drawable icon = DIYUtils.getOtherThemeIcon(resources, "com.launcher.nl", DIYThemeIconPreview.kkOrnnDefaultIconName[i], SaveAndUseDIYPresenter.this.context);
                DIYUtils.saveImage(((BitmapDrawable)icon).getBitmap(), FileUtil.THEME_FILE_PATH + SaveAndUseDIYPresenter.this.mDIYFileName, DIYThemeIconPreview.themeIconName[i] + ".png");
              }
              SaveAndUseDIYPresenter.this.mHandler.sendEmptyMessage(0);
              return;
            }
            if (TextUtils.equals("com.huaweilauncher.nova3e.launchemfortheme", "com.launcher.kingking"))
            {
              for (int i = 0; i < DIYThemeIconPreview.kkOrnnDefaultIconName.length; i++)
              {
                Drawable icon = DIYUtils.getOtherThemeIcon(resources, "com.launcher.kingking", DIYThemeIconPreview.kkOrnnDefaultIconName[i], SaveAndUseDIYPresenter.this.context);
                DIYUtils.saveImage(((BitmapDrawable)icon).getBitmap(), FileUtil.THEME_FILE_PATH + SaveAndUseDIYPresenter.this.mDIYFileName, DIYThemeIconPreview.themeIconName[i] + ".png");
              }
              SaveAndUseDIYPresenter.this.mHandler.sendEmptyMessage(0);
              return;
            }
          }
          // With a theme active, the whole folder of that theme is copied into the new DIY folder.
          DIYUtils.copyFolder(FileUtil.THEME_FILE_PATH + themeFileName, FileUtil.THEME_FILE_PATH + SaveAndUseDIYPresenter.this.mDIYFileName);
          SaveAndUseDIYPresenter.this.mHandler.sendEmptyMessage(0);
        }
      }).start();
    }
  }

  /**
   * Copies the chosen decoration's files into the theme folder on a new thread; a null bean copies
   * nothing but still posts its message.
   */
  public final void moveDecorateRes(final DecorateBean decorateBean)
  {
    new Thread(new Runnable()
    {
      public final void run()
      {
        if (decorateBean != null)
        {
          // Source is a hidden folder named "." plus the bean name inside ".DIY_decorate_temple"
          // under the storage root.
          String sourcePath = FileUtil.ROOT_PATH + "/.DIY_decorate_temple/." + decorateBean.name;
          String targetPath = FileUtil.THEME_FILE_PATH + SaveAndUseDIYPresenter.this.mDIYFileName;
          File sourceDir = new File(sourcePath);
          File targetDir = new File(targetPath);
          // mkdir creates only the last path level, so THEME_FILE_PATH must already exist.
          if (!targetDir.exists())
            targetDir.mkdir();
          // listFiles gives null when the source folder is missing, and then nothing is copied;
          // only direct children are copied, one copyFile call each.
          File[] files = sourceDir.listFiles();
          if (files != null)
            for (int i = 0; i < files.length; i++)
              SaveAndUseDIYPresenter.copyFile(files[i].getAbsolutePath(), targetDir.getPath() + "/" + files[i].getName());
        }
        SaveAndUseDIYPresenter.this.mHandler.sendEmptyMessage(0);
      }
    }).start();
  }

  /**
   * Three cases. A null bean saves the current wallpaper. Otherwise the local URI is preferred
   * over WallpaperUri, and either is loaded by Picasso into target, which saves wallpaper.jpg and
   * posts.
   */
  public final void moveWallpaperRes(WallpaperDataBeans wallpaperDataBeans)
  {
    if (wallpaperDataBeans == null)
    {
      new Thread(new Runnable()
      {
        public final void run()
        {
          DIYUtils.saveImage(DIYUtils.getCurrentWallpaper(SaveAndUseDIYPresenter.this.context), FileUtil.THEME_FILE_PATH + SaveAndUseDIYPresenter.this.mDIYFileName, "wallpaper.jpg");
          SaveAndUseDIYPresenter.this.mHandler.sendEmptyMessage(0);
        }
      }).start();
    }
    else if (wallpaperDataBeans.WallpaperLocalUri != null)
    {
      Uri uri = Uri.parse(wallpaperDataBeans.WallpaperLocalUri);
      Picasso.with(this.context).load(uri).into(this.target);
    }
    else
    {
      Picasso.with(this.context).load(wallpaperDataBeans.WallpaperUri).into(this.target);
    }
  }
}
