package ctrip.android.basebusiness.db;

import ctrip.business.orm.DbManage;

/** The database of the downloaded packages (ctrip_package.db). */
public class CommonPackageDataBaseHandler extends DatabaseHandler {
    public CommonPackageDataBaseHandler(DbManage.DBType type, String dbName) {
        super(type, dbName);
    }
}
