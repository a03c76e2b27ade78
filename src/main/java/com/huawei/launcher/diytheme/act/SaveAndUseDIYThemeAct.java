/*
 * Shows a preview of the finished DIY theme and, when save is tapped, has the presenter move the
 * wallpaper and decoration resources and download the icon pack. The three selections arrive as
 * Serializable intent extras read in onCreate. flag limits the save to one run per activity
 * instance. onDestroy calls the presenter's static deleteFile.
 */
package com.huawei.launcher.diytheme.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.huawei.http.EventReporter;
import com.huawei.launcher.diytheme.SaveAndUseDIYPresenter;
import com.huawei.launcher.diytheme.contract.TaskContract;
import com.huawei.launcher.diytheme.model.DecorateBean;
import com.huawei.launcher.diytheme.model.ThemeIconBeans;
import com.huawei.launcher.diytheme.ui.DIYThemeView;
import com.huawei.launcher.diytheme.ui.DisplayDIYPreViewView;
import com.huawei.launcher.theme.store.beans.WallpaperDataBeans;
import com.huaweilauncher.nova3e.launchemfortheme.R;

public class SaveAndUseDIYThemeAct extends AppCompatActivity implements View.OnClickListener, TaskContract.View {

	private Toolbar toolbar;

	private WallpaperDataBeans wallpaperBeans;

	private ThemeIconBeans iconBeans;

	private DecorateBean decorateBeans;

	/**
	 * Cleared after the first tap so repeated taps do not start the save again; nothing sets it
	 * back to true.
	 */
	private boolean flag = true;

	private SaveAndUseDIYPresenter mPresenter;

	/**
	 * diy主题效果预览界面
	 */
	private DisplayDIYPreViewView mPreView;

	/**
	 * 获取diy主题效果预览界面
	 * 
	 * @return
	 */
	public final DisplayDIYPreViewView getPreView() {
		return mPreView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_and_use_diy);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.diy_theme_title);
		setSupportActionBar(toolbar);
		toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
		toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
		findViewById(R.id.save_and_apply).setOnClickListener(this);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		Intent intent = getIntent();
		// With no intent the three beans stay null and are passed to the presenter as null.
		if (intent != null) {
			wallpaperBeans = (WallpaperDataBeans) intent.getSerializableExtra("diy_wallpaper");
			iconBeans = (ThemeIconBeans) intent.getSerializableExtra("diy_theme_icon");
			decorateBeans = (DecorateBean) intent.getSerializableExtra("diy_decorate");
		}
		mPreView = ((DisplayDIYPreViewView) findViewById(R.id.diy_complete_preview));
		// Built last, after the views and extras are in place.
		mPresenter = new SaveAndUseDIYPresenter(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private ProgressBar mProgressBar;

	public final ProgressBar getProgressBar() {
		return mProgressBar;
	}

	@Override
	public void onClick(View v) {
		// Only the save_and_apply view registers this listener, so no id check is needed.
		if (flag) {
			EventReporter.reportEvent(this, "diy_theme_click_save_apply");
			SaveAndUseDIYPresenter.showProgressBar(mProgressBar);
			mPresenter.moveWallpaperRes(wallpaperBeans);
			// Decoration is moved unless a theme is selected and the static useSelectdTheme equals
			// 2. For example, a null curSelectedTheme always moves it.
			if (DIYThemeView.curSelectedTheme == null || DIYThemeView.useSelectdTheme != 2) {
				mPresenter.moveDecorateRes(decorateBeans);
			}
			mPresenter.downLoadAllIconPack(iconBeans);
			flag = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy, through a static presenter method that needs no instance.
		SaveAndUseDIYPresenter.deleteFile();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
