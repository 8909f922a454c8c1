package com.syvero.hotel.business.profile;

import android.content.Context;

import com.syvero.hotel.common.net.request.SaveContactRequestParams;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.project.BaseActivity;

import unnamed.ContactHelper;

/**
 * The saved check-in guests of the user centre's edit screen: the requests and checks of
 * {@link ContactHelper} under the names that screen calls.
 */
public class ContactListRequester extends ContactHelper {

    public interface ContactListCallback extends ContactHelper.ContactRequestCallback {
    }

    public static class MaskTransformationMethod extends ContactHelper.MaskTransformation {
        public MaskTransformationMethod(boolean upperCase) {
            super(upperCase);
        }
    }

    /** True when the edited copy says the same as the contact on file (nothing to save). */
    public static boolean isContactChanged(QueryContactListResponse.ContactDetailData data,
                                           SaveContactRequestParams.Parameter edited) {
        return isSameContact(data, edited);
    }

    public static void saveContact(Context context, Object tag, SaveContactRequestParams.Parameter contact,
                                   ContactListCallback callback) {
        sendRequest(context, tag, contact, callback);
    }

    public static void logClick(BaseActivity activity, String itemText, String position) {
        trackClick(activity, itemText, position);
    }

    /** The same click event, as the common-information screen sends it. */
    public static void request(BaseActivity activity, String itemText, String position) {
        trackClick(activity, itemText, position);
    }
}
