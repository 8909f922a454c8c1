/*
 * Upgrades two databases. The common database is replaced, once per inner version, by a copy
 * bundled as a raw resource. The package database is handed to its own handler's upgradeDatabase.
 * doDatabaseUpgrade sets the context on DbManage and PackageDbManage before either handler is
 * built. Whether a copy is due is stored in the CommonDB shared preferences under a key that
 * includes BaseLibInit.INNER_VERSION, so a new version value leads to a fresh copy. The nested
 * handler has its own $flashChange hook, separate from this class's hook.
 */
package com.syvero.hotel.ctrip;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.flash.core.runtime.FlashChange;

import ctrip.android.basebusiness.db.CommonPackageDataBaseHandler;
import ctrip.android.basebusiness.db.DatabaseHandler;
import ctrip.android.map.R;
import ctrip.android.pkg.db.PackageDbManage;
import ctrip.business.orm.DbManage;
import ctrip.foundation.FoundationContextHolder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBInit {

  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -2608436614872091716L;

  /**
   * 执行数据库升级
   */
  public static void doDatabaseUpgrade(Context context) {

    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("doDatabaseUpgrade.(Landroid/content/Context;)V", context);
      return;
    }

    DbManage.setContext(context);
    PackageDbManage.setContext(context);

    CommonDataBaseHandler commonDataBaseHandler = new CommonDataBaseHandler(DbManage.DBType.DB_Common,
        CommonDataBaseHandler.KCommonDBName);
    // The boolean returned by each upgrade is ignored, so a failed copy of the common database
    // does not stop the package database upgrade.
    commonDataBaseHandler.upgradeDatabase(context);

    CommonPackageDataBaseHandler commonPkgDBHandler = new CommonPackageDataBaseHandler(DbManage.DBType.DB_Common_Package,
        "ctrip_package.db");
    commonPkgDBHandler.upgradeDatabase(context);

  }

  /**
   * Handler for the common database. Its upgrade overwrites the database file from
   * R.raw.ctrip_common when the version flag calls for a copy.
   */
  public static class CommonDataBaseHandler extends DatabaseHandler {

    public static transient volatile FlashChange $flashChange;
    public static final String KCommonDBName = "ctrip_common.db";
    public static final long serialVersionUID = 3330725066314242639L;

    public CommonDataBaseHandler(DbManage.DBType type, String dbName) {
      super(type, dbName);
    }

    @Override
    public boolean cleanDatabaseCache(Context context) {

      FlashChange change = $flashChange;
      if (change != null) {
        return (Boolean) change._access$dispatch("cleanDatabaseCache.(Landroid/content/Context;)Z", this,
            context);
      }

      return super.cleanDatabaseCache(context);
    }

    @Override
    public boolean upgradeDatabase(Context context) {

      FlashChange change = $flashChange;
      if (change != null) {
        return (Boolean) change._access$dispatch("upgradeDatabase.(Landroid/content/Context;)Z", this, context);
      }

      // Returns true without touching the file when this version's copy is already recorded.
      // Otherwise it returns the result of the copy.
      if (isNeedDBCopy()) {
        return initCommonDB();
      }
      return true;
    }

    /**
     * 初始化common database
     */
    private boolean initCommonDB() {

      FlashChange change = $flashChange;
      if (change != null) {
        return (Boolean) change._access$dispatch("initCommonDB.()Z", this);
      }

      // The order matters. The done flag is saved only after the file is written, so a write that
      // throws IOException leaves the flag at true. The partial file is then deleted, and the copy
      // is attempted again on the next upgrade.
      try {
        // copy被控数据库
        writeCommonDB();
        saveStatus();
      } catch (IOException e) {
        e.printStackTrace();
        deleteCommonDB();
        return false;
      }
      return true;
    }

    /**
     * 删除db文件
     */
    private void deleteCommonDB() {

      FlashChange change = $flashChange;
      if (change != null) {
        change._access$dispatch("deleteCommonDB.()V", this);
        return;
      }

      File dbFile = FoundationContextHolder.getApplication().getDatabasePath(KCommonDBName);
      if (null != dbFile && dbFile.exists()) {
        dbFile.delete();
      }
    }

    /**
     * 写db文件
     */
    private void writeCommonDB() throws IOException {

      FlashChange change = $flashChange;
      if (change != null) {
        change._access$dispatch("writeCommonDB.()V", this);
        return;
      }

      // Any existing file is deleted first. If the delete does not succeed, the file still exists,
      // the block below is skipped and the method returns normally.
      File dbFile = FoundationContextHolder.getApplication().getDatabasePath(KCommonDBName);
      if (null != dbFile && dbFile.exists()) {
        dbFile.delete();
      }
      if (null == dbFile || !dbFile.exists()) {
        // Closes the DB_Common connection before its file is overwritten.
        DbManage.getInstance(FoundationContextHolder.getApplication(), DbManage.DBType.DB_Common).close();
        InputStream is = FoundationContextHolder.getApplication().getResources().openRawResource(R.raw.ctrip_common);
        BufferedInputStream bis = new BufferedInputStream(is);

        // The buffer is sized by available() and filled by a single read call, and its whole
        // length is then written to the database path.
        byte[] buffer = new byte[bis.available()];
        bis.read(buffer);
        FileOutputStream fos = new FileOutputStream(dbFile);
        fos.write(buffer);
        fos.close();

        bis.close();
      }
    }

    /**
     * 判断需不需要copy db
     */
    private boolean isNeedDBCopy() {

      FlashChange change = $flashChange;
      if (change != null) {
        return (Boolean) change._access$dispatch("isNeedDBCopy.()Z", this);
      }

      SharedPreferences commonDB = FoundationContextHolder.getApplication().getSharedPreferences("CommonDB",
          Context.MODE_PRIVATE);
      // The default is true, so a version with no stored entry needs a copy; saveStatus later
      // stores false under the same key. For example, with INNER_VERSION 5 the key is
      // CommonDBCopy_5.
      return commonDB.getBoolean("CommonDBCopy_" + BaseLibInit.INNER_VERSION, true);
    }

    /**
     * 记录当前版本已完成db拷贝
     */
    private void saveStatus() {

      FlashChange change = $flashChange;
      if (change != null) {
        change._access$dispatch("saveStatus.()V", this);
        return;
      }

      SharedPreferences commonDB = FoundationContextHolder.getApplication().getSharedPreferences("CommonDB",
          Context.MODE_PRIVATE);
      String key = "CommonDBCopy_" + BaseLibInit.INNER_VERSION;
      SharedPreferences.Editor editor = commonDB.edit();
      editor.putBoolean(key, false);
      // commit writes synchronously, so the flag is stored before initCommonDB returns true.
      editor.commit();
    }

    /**
     * Calls the parent's cleanDatabaseCache directly, bypassing this class's override and its hook
     * check.
     */
    public boolean super$cleanDatabaseCache(Context context) {
      return super.cleanDatabaseCache(context);
    }

  }

}
