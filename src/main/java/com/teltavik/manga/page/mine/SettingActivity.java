/*
 * Settings screen. When created it shows the app version and an estimated cache size. Its click
 * handler wipes several caches and app data stores, opens account deletion, checks for updates,
 * opens the terms or privacy web page, or opens the auto-unlock list. onAfterCreate must run
 * before a clear click, because it sets file1 and file2, which the clear branch dereferences.
 */
package com.teltavik.manga.page.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;

import app.config.ApiUrls;
import app.base.mvp.BasePresenter;
import app.update.UpdateChecker;
import app.device.util.ActivityNavigator;
import app.device.util.FileCacheUtil;
import app.reader.core.base.util.GlideCacheUtil;
import app.toolkit.common.util.AppDataCleaner;
import app.toolkit.common.util.ImageCacheCleaner;
import app.toolkit.common.util.TempFileCleaner;
import app.toolkit.common.util.WebViewCleaner;

import java.io.File;

/**
 * 设置页面Activity
 */
@SuppressLint("NonConstantResourceId")
public class SettingActivity extends BaseMvpActivity<BasePresenter> {

    /**
     * Folder name that getDiskCacheDir appends to whichever cache directory it picks.
     */
    public static final String BOOK_SOURCE_PATH = "encrypt-files";
    @BindView(R.id.tv_now_version)
    public TextView tvNowVersion;
    @BindView(R.id.tv_cache)
    public TextView tvCache;

    @BindView(R.id.tv_delete_account)
    public TextView tvDeleteAccount;
    /**
     * Set in onAfterCreate from fixed external and internal cache paths built from the package
     * name; the clear branch deletes both recursively.
     */
    public File file1;
    public File file2;
    /**
     * Byte counts measured once in onAfterCreate; clearing does not measure them again.
     */
    public long dataSize;
    public long videoSize;
    public long size5;

    @Override
    public void initBeforeViews() {
        setContentView(R.layout.activity_setting);
    }

    @OnClick
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; any other id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.tv_clear:
                // 清理缓存
                FileCacheUtil.getInstance().deleteRecursively(file1.toString(), true);
                // Clearing deletes the two cache folders and the FileCacheUtil disk cache dir,
                // then the database, preferences, logs, WebView data, image and temp files, the
                // disk cache folder again, and Glide's disk cache; it then shows 0.00M without
                // measuring.
                FileCacheUtil.getInstance().deleteRecursively(file2.toString(), true);
                FileCacheUtil.getInstance().deleteRecursively(FileCacheUtil.getInstance().getDiskCacheDir(Utils.getApp()), true);
                AppDataCleaner.clearDatabase();
                AppDataCleaner.clearPrefs();
                AppDataCleaner.clearLogs();
                WebViewCleaner.clear();
                ImageCacheCleaner.getInstance().clear();
                TempFileCleaner.clear();
                String externalStorageDirectory1 = FileCacheUtil.getInstance().getDiskCacheDir(Utils.getApp());
                AppDataCleaner.clearFolder(externalStorageDirectory1);
                GlideCacheUtil.getInstance().clearDiskCache(Utils.getApp());
                tvCache.setText("0.00M");
                break;
            case R.id.tv_delete_account:
                // 删除账号
                Intent intent = new Intent(this, DeleteAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_version_upgrade:
                // 版本更新
                UpdateChecker.getInstance().checkVersion();
                break;
            case R.id.ll_terms_of_service:
                // 服务条款
                ActivityNavigator.openH5Page(this, ApiUrls.h5Url + "#/termsOfService");
                break;
            case R.id.ll_privacy_policy:
                // 隐私政策
                ActivityNavigator.openH5Page(this, ApiUrls.h5Url + "#/privacyPolicy");
                break;
            case R.id.ll_auto_unlock:
                // 自动解锁设置
                AutoUnlockListActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * 返回硬盘缓存目录全路径
     *
     * @param context 用于获取外部存储目录的上下文
     * @return 硬盘缓存目录全路径
     */
    public static String getDiskCacheDir(Context context) {
        // Prefers the external cache directory when storage reports mounted, and falls back to the
        // internal cache dir only if that exists. Example: external storage is unmounted and the
        // internal cache is present, so the result is the internal cache path, then
        // File.separator, then encrypt-files.
        String diskCacheDirPath = null;

        if ("mounted".equals(Environment.getExternalStorageState())) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                diskCacheDirPath = externalCacheDir.getPath();
            }
        }

        if (diskCacheDirPath == null) {
            File cacheDir = context.getCacheDir();
            if (cacheDir != null && cacheDir.exists()) {
                diskCacheDirPath = cacheDir.getPath();
            }
        }

        return diskCacheDirPath + File.separator + BOOK_SOURCE_PATH;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        //版本
        tvNowVersion.setText("Version" + "2.4.3");

        //缓存的计算
        String path1 = "/sdcard/Android/data/{pkg}/cache".replace("{pkg}", Utils.getApp().getPackageName());
        // file1 and file2 are stored in fields because the clear branch in onViewClicked deletes
        // them later.
        file1 = new File(path1);

        String path2 = "/data/data/{pkg}/cache".replace("{pkg}", Utils.getApp().getPackageName());
        file2 = new File(path2);


        dataSize = FileCacheUtil.getInstance().getFolderSize(file1);
        videoSize = FileCacheUtil.getInstance().getFolderSize(file2);
        // This local file2 shadows the field, so the field keeps the internal cache path that the
        // clear branch uses.
        File file2 = new File(FileCacheUtil.getInstance().getDiskCacheDir(Utils.getApp()));
        size5 = FileCacheUtil.getInstance().getFolderSize(file2);
        String imageCache1 = "sss totalSizeOfFilesInDir1: " + FileCacheUtil.getInstance().formatFileSize(dataSize);
        String videoCache1 = "sss imageCache: " + FileCacheUtil.getInstance().formatFileSize(videoSize);
        String bookCacheSize = "sss bookCacheSize: " + FileCacheUtil.getInstance().formatFileSize(size5);
        // The displayed total is the internal cache folder size plus the disk cache dir size; for
        // example, 3 MB and 2 MB give 5 MB, which formatFileSize turns into the text shown.
        long totalSize = size5 + videoSize;

        String cache = FileCacheUtil.getInstance().formatFileSize(totalSize);
        tvCache.setText(cache);


    }
}
