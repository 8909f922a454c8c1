/*
 * Reads and writes the h5_history table of the common package database, where each row holds a
 * product name, package URL, type and id. Writes go through executeSqlWithBooleanResult, which
 * runs one statement in a single transaction and turns any failure into false plus a metric. Reads
 * turn each result row map into a PackageModel and return an empty list or null on failure. Every
 * call reaches the database through getDb, which picks the manager by a config switch.
 */
package ctrip.android.pkg;

import android.database.sqlite.SQLiteDatabase;

import ctrip.android.pkg.db.PackageDbManage;
import ctrip.android.pkg.util.PackageV3Config;
import ctrip.business.orm.DB;
import ctrip.business.orm.DbManage;
import ctrip.business.orm.SqliteException;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Package database utility for H5 history operations.
 */
public class PackageDBUtil {

    /**
     * Null or empty SQL returns false without touching the database.
     */
    private static boolean executeSqlWithBooleanResult(String sql) {
        if (StringUtil.emptyOrNull(sql)) {
            return false;
        }

        boolean isOK = true;

        DB.IDoInTx idoInTx = new DB.IDoInTx() {
            @Override
            public void doInTx(SQLiteDatabase db) throws SqliteException {
                // Uses the db handle given to the transaction callback so the statement runs
                // inside that transaction.
                PackageDBUtil.getDb().excuteBySql(db, sql);
            }
        };

        // Any exception from the transaction is caught, logged as o_pkg_execute_sql_fail with its
        // message, and reported as false.
        try {
            PackageDBUtil.getDb().doInOneTx(idoInTx);
        } catch (Exception e) {
            e.printStackTrace();

            Map<String, Object> map = new HashMap<>();
            map.put("errMsg", e.getMessage());
            UBTLogUtil.logMetric("o_pkg_execute_sql_fail", 1, map);

            isOK = false;
        }

        return isOK;
    }

    public static boolean saveDownloadedHybridPackageModel(PackageModel hybridPackageModel) {
        if (hybridPackageModel == null) {
            return false;
        }

        StringBuilder builder = new StringBuilder();
        // REPLACE INTO removes a row that conflicts on a unique key before inserting; each value
        // is escaped and single-quoted, and String.valueOf turns a null field into the text
        // "null".
        builder.append("replace into h5_history(productName, pkgURL, pkgType, pkgId) values('");
        builder.append(StringUtil.escapeSql(String.valueOf(hybridPackageModel.productCode)))
                .append("','")
                .append(StringUtil.escapeSql(String.valueOf(hybridPackageModel.pkgURL)))
                .append("','")
                .append(StringUtil.escapeSql(String.valueOf(hybridPackageModel.packageType)))
                .append("','")
                .append(StringUtil.escapeSql(String.valueOf(hybridPackageModel.getPkgId())))
                .append("')");

        return executeSqlWithBooleanResult(builder.toString());
    }

    public static boolean deleteH5History() {
        // Deletes every row; the result follows the same false-on-failure rule.
        return executeSqlWithBooleanResult("delete from h5_history;");
    }

    public static ArrayList<PackageModel> getAllDownloadedHistoryModelList() {
        ArrayList<PackageModel> list = new ArrayList<>();
        try {
            // Exceptions are swallowed, so a failed query yields whatever rows were already added,
            // usually an empty list.
            ArrayList resultList = PackageDBUtil.getDb().queryBySql("select pkgURL,productName, pkgType, pkgId from h5_history");
            if (resultList != null) {
                for (Object object : resultList) {
                    // Each row is a column-name map that the PackageModel constructor reads.
                    HashMap resultMap = (HashMap) object;
                    list.add(new PackageModel(resultMap));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public static PackageModel getLastDownloadPackageModelForProduct(String productName) {
        if (StringUtil.emptyOrNull(productName)) {
            return null;
        }

        StringBuilder sql = new StringBuilder();
        // The product name is escaped before being quoted into the WHERE clause.
        sql.append("select pkgURL,pkgId,pkgType from h5_history where productName='").append(StringUtil.escapeSql(productName));
        String sqlString = sql.append("'").toString();

        try {
            ArrayList intentList = PackageDBUtil.getDb().queryBySql(sqlString);
            if (intentList != null && intentList.size() > 0) {
                // Only the first matching row is used; productCode is set from the argument
                // because productName is not selected.
                for (Object object : intentList) {
                    HashMap hashMap = (HashMap) object;
                    PackageModel packageModel = new PackageModel(hashMap);
                    packageModel.productCode = productName;

                    return packageModel;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return null;
    }

    public static DB getDb() {
        // The config switch chooses between two managers for the same common package database
        // type.
        return PackageV3Config.enablePackageDbManager() ? PackageDbManage.getInstance(DbManage.DBType.DB_Common_Package) : DbManage.getInstance(DbManage.DBType.DB_Common_Package);
    }
}
