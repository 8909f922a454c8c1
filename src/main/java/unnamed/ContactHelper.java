/*
 * Routes every contact request through one private send method. send calls the callback's
 * beforeRequest with the tag, posts the params with the common headers to the URL ApiHelper gives
 * for their request type, and reports success or error through afterRequest. queryContacts, both
 * sendRequest overloads and deleteContact only fill their params and choose the response type.
 * syncContactIds sends one request per numeric id with no callback. buildParameter and
 * isSameContact map and compare between the query response and the save request, while
 * MaskTransformation and trackClick serve the screens directly.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ReplacementTransformationMethod;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.request.SaveContactRequestParams;
import com.syvero.hotel.common.net.request.UpdateContactLastTimeRequestParams;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.common.net.response.SimpleResponse;
import com.syvero.hotel.common.net.response.UpdateContactLastTimeResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.project.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;

import analytics.UserActionTracker;
import app.util.EmailUtils;
import app.util.RequestHeaderBuilder;

/**
 * The guest's saved check-in guests (contacts): list, save and delete them on the server
 * (CLIENT /bingo/app/contact/querycontactlist, savecontact, deletecontact), compare a contact with
 * an edited copy, and the click events of the check-in guest screens.
 */
public class ContactHelper {

    /** beforeRequest runs as the request goes out; afterRequest once with its outcome. */
    public interface ContactRequestCallback {
        /**
         * Called synchronously inside send before the request is built, so a caller can show
         * progress first.
         */
        void beforeRequest(Object tag);

        /**
         * When success is true, result holds the parsed response and error is null. When it is
         * false, result is null and error holds the TJError.
         */
        void afterRequest(boolean success, Object result, TJError error);
    }

    /** Shows lower-case letters as capitals when upperCase is set (names as in a passport). */
    public static class MaskTransformation extends ReplacementTransformationMethod {
        /**
         * Paired by index with UPPER: ReplacementTransformationMethod shows each character of
         * getOriginal as the character at the same index of getReplacement, so 'a' appears as 'A'.
         */
        private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
        private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        private final boolean upperCase;

        public MaskTransformation(boolean upperCase) {
            this.upperCase = upperCase;
        }

        @Override
        protected char[] getOriginal() {
            // With upperCase false, both arrays are empty and the text is shown unchanged. Only
            // the display is transformed; the text held by the view keeps its case.
            return upperCase ? LOWER : new char[0];
        }

        @Override
        protected char[] getReplacement() {
            return upperCase ? UPPER : new char[0];
        }
    }

    /**
     * Request body for querycontactlist; queryContacts copies the paging and filter values into
     * parameter.
     */
    static class QueryContactListParams extends AbsSyveRoRequestParams {
        Parameter parameter = new Parameter();

        static class Parameter {
            boolean isOverseas;
            int pageIndex;
            int pageSize;
            String cityId;
        }

        @Override
        public EnumRequestType getEnumType() {
            return EnumRequestType.querycontactlist;
        }
    }

    /**
     * Request body for deletecontact, carrying only the contact id.
     */
    static class DeleteContactParams extends AbsSyveRoRequestParams {
        Parameter parameter = new Parameter();

        static class Parameter {
            long id;
        }

        @Override
        public EnumRequestType getEnumType() {
            return EnumRequestType.deletecontact;
        }
    }

    /**
     * pageIndex and pageSize are passed through unchecked. The tag goes both to beforeRequest and
     * onto the request itself.
     */
    public static void queryContacts(Context context, boolean isOverseas, Object tag, int pageIndex, int pageSize,
                                     ContactRequestCallback callback, String cityId) {
        QueryContactListParams params = new QueryContactListParams();
        params.parameter.isOverseas = isOverseas;
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = pageSize;
        params.parameter.cityId = cityId;
        send(context, tag, params, new TypeToken<QueryContactListResponse>() {
        }.getType(), callback);
    }

    /**
     * Save overload: the caller's parameter object becomes the request body as it is, without
     * being copied.
     */
    public static void sendRequest(Context context, Object tag, SaveContactRequestParams.Parameter contact,
                                   ContactRequestCallback callback) {
        SaveContactRequestParams params = new SaveContactRequestParams();
        params.parameter = contact;
        send(context, tag, params, new TypeToken<SimpleResponse>() {
        }.getType(), callback);
    }

    /**
     * Shares its name with the save overload; passing a long id instead of a parameter object
     * selects deletion.
     */
    public static void sendRequest(Context context, Object tag, long contactId, ContactRequestCallback callback) {
        deleteContact(context, tag, contactId, callback);
    }

    public static void deleteContact(Context context, Object tag, long contactId, ContactRequestCallback callback) {
        DeleteContactParams params = new DeleteContactParams();
        params.parameter.id = contactId;
        send(context, tag, params, new TypeToken<SimpleResponse>() {
        }.getType(), callback);
    }

    /** Tells the server the given contacts were just used (updatecontactlasttime), so they come first next time; ids that are not numbers are skipped. */
    public static void syncContactIds(Context context, java.util.List<String> contactIds) {
        if (contactIds == null) {
            return;
        }
        for (String contactId : contactIds) {
            // Example: the ids "12", "" and "a7" send a single request, for 12.
            if (TextUtils.isEmpty(contactId) || !TextUtils.isDigitsOnly(contactId)) {
                continue;
            }
            UpdateContactLastTimeRequestParams params = new UpdateContactLastTimeRequestParams();
            params.parameter.id = Long.parseLong(contactId);
            // The request type doubles as the tag, and the null callback means the outcome of each
            // request is not reported to anyone.
            send(context, EnumRequestType.updatecontactlasttime, params, new TypeToken<UpdateContactLastTimeResponse>() {
            }.getType(), null);
        }
    }

    /**
     * Every request in this class passes through here; the same tag reaches beforeRequest and
     * setTag.
     */
    private static void send(Context context, Object tag, AbsSyveRoRequestParams params, java.lang.reflect.Type type,
                             final ContactRequestCallback callback) {
        // A null callback is allowed; both hooks are guarded.
        if (callback != null) {
            callback.beforeRequest(tag);
        }
        // The anonymous NetCallback turns the library's success and error calls into the single
        // afterRequest, with a success flag.
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context)).setParams(params)
                .setResponseType(type).setTag(tag).setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .create(context, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object additional) {
                        if (callback != null) {
                            callback.afterRequest(true, result, null);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object additional) {
                        if (callback != null) {
                            callback.afterRequest(false, null, error);
                        }
                    }
                });
    }

    /**
     * The contact as a save request. withIdNumbers copies the certificate numbers on file; without
     * it the certificates are copied with no number, for the caller to fill from the form.
     */
    public static SaveContactRequestParams.Parameter buildParameter(QueryContactListResponse.ContactDetailData data,
                                                                    boolean withIdNumbers) {
        SaveContactRequestParams.Parameter p = new SaveContactRequestParams.Parameter();
        // Null data gives an empty parameter rather than null, so callers can still fill it from
        // the form.
        if (data == null) {
            return p;
        }
        p.id = data.id;
        p.name = data.name;
        p.familyName = data.familyName;
        p.firstName = data.firstName;
        p.mobile = data.mobile;
        p.countryCode = data.countryCode;
        p.sexType = data.sexType;
        p.birthDay = data.birthDay;
        p.lastIdType = data.lastIdType;
        // A certificate block is created only when the contact has one, so a missing type stays
        // null in the request. Only the number, plus the passport e-mail, is carried over.
        if (data.idTypeInfo != null) {
            p.idTypeInfo = new SaveContactRequestParams.IdTypeInfo();
            // Example: withIdNumbers false on a contact with an ID card gives an idTypeInfo whose
            // idNumber is null.
            p.idTypeInfo.idNumber = withIdNumbers ? data.idTypeInfo.idNumber : null;
        }
        if (data.passportTypeInfo != null) {
            p.passportTypeInfo = new SaveContactRequestParams.PassportTypeInfo();
            p.passportTypeInfo.idNumber = withIdNumbers ? data.passportTypeInfo.idNumber : null;
            p.passportTypeInfo.email = data.passportTypeInfo.email;
        }
        if (data.officerTypeInfo != null) {
            p.officerTypeInfo = new SaveContactRequestParams.OfficerTypeInfo();
            p.officerTypeInfo.idNumber = withIdNumbers ? data.officerTypeInfo.idNumber : null;
        }
        return p;
    }

    /** Whether the edited copy says the same as the contact on file (names, phone, certificates, e-mail). */
    public static boolean isSameContact(QueryContactListResponse.ContactDetailData data,
                                        SaveContactRequestParams.Parameter edited) {
        // Two nulls count as the same; one null against a value does not.
        if (data == null || edited == null) {
            return data == null && edited == null;
        }
        // id and lastIdType are not compared, so a copy that differs only in them counts as the
        // same. A missing certificate block compares like an empty number.
        return same(data.name, edited.name) && same(data.familyName, edited.familyName)
                && same(data.firstName, edited.firstName) && same(data.mobile, edited.mobile)
                && same(data.countryCode, edited.countryCode) && same(data.birthDay, edited.birthDay)
                && data.sexType == edited.sexType
                && same(data.idTypeInfo == null ? null : data.idTypeInfo.idNumber,
                edited.idTypeInfo == null ? null : edited.idTypeInfo.idNumber)
                && same(data.passportTypeInfo == null ? null : data.passportTypeInfo.idNumber,
                edited.passportTypeInfo == null ? null : edited.passportTypeInfo.idNumber)
                && same(data.passportTypeInfo == null ? null : data.passportTypeInfo.email,
                edited.passportTypeInfo == null ? null : edited.passportTypeInfo.email)
                && same(data.officerTypeInfo == null ? null : data.officerTypeInfo.idNumber,
                edited.officerTypeInfo == null ? null : edited.officerTypeInfo.idNumber);
    }

    private static boolean same(String a, String b) {
        // Null and whitespace-only strings both become empty after trimming, so null, "" and "  "
        // are equal, and " Li " matches "Li".
        return TextUtils.equals(a == null ? "" : a.trim(), b == null ? "" : b.trim());
    }

    public static boolean isValidEmail(String email) {
        return EmailUtils.isValidEmail(email);
    }

    /** A click on the check-in guest list (text of the control, its position code). */
    public static void trackClick(BaseActivity activity, String itemText, String position) {
        // The page is always check_in_list, and the referring information comes from the given
        // activity.
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(activity)
                .buildActPage("check_in_list")
                .buildActItemText(itemText)
                .buildActPos(position).build());
    }
}
