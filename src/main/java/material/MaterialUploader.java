/*
 * Packs a user's profile fields into an UploadInfoParams and passes them to the network layer as a
 * SaveUserMaterial request. The single static method copies each argument into the params'
 * parameter object and declares GeneralResponse as the expected reply type. It then adds headers
 * built from the context and finishes a RequestConfig builder with the context and callback.
 */
package material;

import android.content.Context;

import app.util.RequestHeaderBuilder;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.merchant.request.UploadInfoParams;
import com.syvero.hotel.common.net.response.GeneralResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;

import java.lang.reflect.Type;
import java.util.List;

public class MaterialUploader {
    // Hot-patch hook: when set, every method call is routed through it instead of the local body.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4255585111272405088L;

    public static void saveUserMaterial(Context ctx, String headImgUrl, String nickName, int curCityId, int homeCityId, String highestEducation, String industry, String birthday, List<String> intrest, int gender, NetCallback listener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;IILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;ILcom/syvero/base/net/NetCallback;)V", ctx, headImgUrl, nickName, new Integer(curCityId), new Integer(homeCityId), highestEducation, industry, birthday, intrest, new Integer(gender), listener);
            return;
        }
        // Each argument maps onto one field of prams.parameter. The hobby list is stored as the
        // same List reference, and the ints go in as given.
        UploadInfoParams prams = new UploadInfoParams();
        prams.parameter.headImageUrl = headImgUrl;
        prams.parameter.nickName = nickName;
        prams.parameter.currentCityId = curCityId;
        prams.parameter.homeCityId = homeCityId;
        prams.parameter.education = highestEducation;
        prams.parameter.industry = industry;
        prams.parameter.birthday = birthday;
        prams.parameter.hobby = intrest;
        prams.parameter.gender = gender;
        // The anonymous TypeToken subclass yields the response Type for the builder, which here
        // resolves to GeneralResponse.
        Type type = new TypeToken<GeneralResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4127078433064871114L;
        }.getType();
        // The same enum value sets both the request tag and, through ApiHelper, the URL. Headers
        // come from RequestHeaderBuilder for this context, and create ties the request to ctx and
        // listener.
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(ctx)).setParams(prams).setResponseType(type).setTag(EnumRequestType.SaveUserMaterial).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.SaveUserMaterial)).create(ctx, listener);
    }
}
