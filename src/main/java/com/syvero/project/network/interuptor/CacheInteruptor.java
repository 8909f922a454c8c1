/*
 * A request interceptor whose beforRequest answers false for every request without looking at the
 * parameters. When the static $flashChange hook is set, the answer comes from that hook's
 * _access$dispatch instead.
 */
package com.syvero.project.network.interuptor;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.network.AbsRequestParams;

/**
 * 用处：缓存拦截器
 */
public class CacheInteruptor extends AbsInteruptor {

    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 4427003872727347897L;

    @Override
    public boolean beforRequest(AbsRequestParams requestParam) {

        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (boolean) flashChange._access$dispatch("beforRequest.(Lcom/syvero/project/network/RequestParam;)Z",
                    new Object[]{this, requestParam});
        }
        return false;
    }
}
