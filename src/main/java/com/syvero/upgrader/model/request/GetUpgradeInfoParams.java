/*
 * Request parameters for the upgrade-info query. The nested parameter object carries device, app
 * and version fields, and getRequestType tags the request as getUpgradeInfo.
 */
package com.syvero.upgrader.model.request;

import com.syvero.project.network.AbsRequestParams;
import com.syvero.upgrader.EnumUpgraderRequestType;

public class GetUpgradeInfoParams extends AbsRequestParams {

    /**
     * Each request gets its own parameter object, created by this initializer.
     */
    public UpgradeParameter parameter = new UpgradeParameter();

    /**
     * Being an inner class, its instances need an enclosing GetUpgradeInfoParams.
     */
    public class UpgradeParameter {

        public String nt;
        public String pkg;
        public String ke;

        public String vName;
        /**
         * A version code is kept as a String here, while clientType, envType, source and appType
         * are ints.
         */
        public String vCode;
        public int clientType;
        public String osVersion;
        public String ma;

        public String md5;
        public String uid;
        public String mno;

        public String model;
        public int envType;
        public String phoneBrand;
        public String upgradeLevel;

        public int source;
        public String adid;
        public String tsv;
        public String sv;
        public String cid;
        public String pid;
        public int appType;
    }

    public EnumUpgraderRequestType getRequestType() {
        return EnumUpgraderRequestType.getUpgradeInfo;
    }
}
