/*
 * Shows a dialog that edits one store field and saves it to the PMS savehotelinfo endpoint, then
 * hands the new value to the host activity. The static factories pack the field name, its current
 * value (read by name from StoreDetailInfo through ReflectionUtils), the input settings and the
 * extra save params into the arguments Bundle. They show the fragment and return it, so callers
 * can chain setCanEmpty, setOnModelVerifyListener and addPattern. Those chained settings live in
 * fields, not in the Bundle, and submit is the only place that reads them. onCreateDialog builds
 * the input from the arguments, and the save button calls submit, which validates the text and
 * then posts it.
 */
package com.syvero.merchantcenter.store.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.merchantcenter.main.model.HotelInfo;
import com.syvero.merchantcenter.store.model.response.StoreDetailInfo;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.util.ReflectionUtils;

/**
 * Edits one text field of the store (named by its StoreDetailInfo field name) and saves it with
 * "savehotelinfo", together with the extra values the caller passes. Once saved, the activity, a
 * {@link TextEditCallback}, gets the new value.
 */
public class StoreTextEditFragment extends DialogFragment {
    /**
     * Argument keys. showMobile never puts the min and max length keys, so getInt returns 0 for
     * them: no length filter and no lower bound.
     */
    private static final String KEY_FIELD = "field";
    private static final String KEY_TITLE = "title";
    private static final String KEY_HINT = "hint";
    private static final String KEY_VALUE = "value";
    private static final String KEY_PARAMS = "params";
    private static final String KEY_INPUT_TYPE = "inputType";
    private static final String KEY_MIN_LENGTH = "minLength";
    private static final String KEY_MAX_LENGTH = "maxLength";

    /**
     * submit finds the host through an instanceof check on getActivity, so the activity must
     * implement this to learn the saved value.
     */
    public interface TextEditCallback {
        void setModelAndRefreshView(String field, String value);
    }

    /** The same callback under the name the store editor uses. */
    public interface ModelRefreshListener extends TextEditCallback {
    }

    /** Checks the input before it is saved: an error text to show, or null when it may be saved. */
    public interface ModelVerifyListener {
        /**
         * Called only after the empty and minimum-length checks pass; a non-null result blocks the
         * save and is shown as a toast.
         */
        String verify(String input);
    }

    /**
     * False by default, so empty input is rejected unless a caller sets it.
     */
    private boolean canEmpty;
    private ModelVerifyListener verifyListener;
    /** Patterns the input must match, each with the text shown when it does not. */
    private final List<String[]> patterns = new ArrayList<>();

    /** A one-line text field of at most maxLength characters. */
    public static StoreTextEditFragment showString(FragmentActivity activity, StoreDetailInfo info, String field, String title,
                                                   String hint, int maxLength) {
        // A minLength of 0 sets no lower bound, because no length is below 0.
        return showString(activity, info, field, title, hint, 0, maxLength);
    }

    /** A one-line text field of minLength to maxLength characters. */
    public static StoreTextEditFragment showString(FragmentActivity activity, StoreDetailInfo info, String field, String title,
                                                   String hint, int minLength, int maxLength) {
        // TYPE_CLASS_TEXT without the multi-line flag keeps the input to a single line.
        return showText(activity, info, field, title, hint, InputType.TYPE_CLASS_TEXT, minLength, maxLength);
    }

    /** A multi-line text field of at most maxLength characters. */
    public static StoreTextEditFragment showStringMultiLine(FragmentActivity activity, StoreDetailInfo info, String field,
                                                            String title, String hint, int maxLength) {
        // The multi-line flag lets the user enter line breaks; there is no lower length bound
        // here.
        return showText(activity, info, field, title, hint,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, 0, maxLength);
    }

    /**
     * Shared builder for the text factories; params starts as an empty map, so the save sends only
     * the edited field. A null info leaves the input empty. The field name must match a
     * StoreDetailInfo field for the current value to be read.
     */
    private static StoreTextEditFragment showText(FragmentActivity activity, StoreDetailInfo info, String field, String title,
                                                  String hint, int inputType, int minLength, int maxLength) {
        StoreTextEditFragment fragment = new StoreTextEditFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FIELD, field);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_HINT, hint);
        args.putString(KEY_VALUE, info == null ? null : ReflectionUtils.getFieldString(info, field));
        args.putSerializable(KEY_PARAMS, new HashMap<String, Object>());
        args.putInt(KEY_INPUT_TYPE, inputType);
        args.putInt(KEY_MIN_LENGTH, minLength);
        args.putInt(KEY_MAX_LENGTH, maxLength);
        fragment.setArguments(args);
        // show only commits the fragment transaction; the dialog itself is built later in
        // onCreateDialog.
        fragment.show(activity.getSupportFragmentManager(), "StoreTextEditFragment");
        return fragment;
    }

    /** Adds a pattern the input must match; message is shown when it does not. */
    public StoreTextEditFragment addPattern(String regex, String message) {
        // Patterns are checked in the order added, and only the first failing pattern's message is
        // shown; String.matches requires the whole input to match.
        patterns.add(new String[]{regex, message});
        return this;
    }

    /** A phone number field with no extra save parameters. */
    public static StoreTextEditFragment showMobile(FragmentActivity activity, StoreDetailInfo info, String field, String title, String hint) {
        return showMobile(activity, info, field, title, hint, null);
    }

    /** A phone number field. */
    public static StoreTextEditFragment showMobile(FragmentActivity activity, StoreDetailInfo info, String field, String title, String hint, Map params) {
        StoreTextEditFragment fragment = new StoreTextEditFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FIELD, field);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_HINT, hint);
        args.putString(KEY_VALUE, info == null ? null : ReflectionUtils.getFieldString(info, field));
        // A new HashMap copies the caller's entries, so submit's put does not change the caller's
        // map, and the argument is Serializable.
        args.putSerializable(KEY_PARAMS, params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params));
        // A phone keypad with no length keys, so neither a max filter nor a min length applies.
        args.putInt(KEY_INPUT_TYPE, InputType.TYPE_CLASS_PHONE);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "StoreTextEditFragment");
        return fragment;
    }

    public StoreTextEditFragment setCanEmpty(boolean canEmpty) {
        this.canEmpty = canEmpty;
        return this;
    }

    public StoreTextEditFragment setOnModelVerifyListener(ModelVerifyListener listener) {
        this.verifyListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(requireContext());
        input.setInputType(args.getInt(KEY_INPUT_TYPE));
        input.setText(args.getString(KEY_VALUE));
        // A maxLength of 0 or less adds no LengthFilter.
        if (args.getInt(KEY_MAX_LENGTH) > 0) {
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(args.getInt(KEY_MAX_LENGTH))});
        }
        layout.addView(input);
        TextView hint = new TextView(requireContext());
        hint.setText(args.getString(KEY_HINT));
        layout.addView(hint);
        final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(KEY_TITLE))
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", null)
                .create();
        // The button is wired after showing so that a rejected input keeps the dialog open.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(v -> submit(input.getText().toString().trim())));
        return dialog;
    }

    /**
     * Checks run in order: empty (unless canEmpty), minimum length, the verify listener, then the
     * patterns; the first error stops the save. Example: with minLength 2 and canEmpty false, "a"
     * gives "至少输入2个字".
     */
    private void submit(final String value) {
        String error = null;
        // The value is already trimmed, so whitespace-only input counts as empty.
        if (TextUtils.isEmpty(value) && !canEmpty) {
            error = "内容不能为空";
        } else if (value.length() < getArguments().getInt(KEY_MIN_LENGTH)) {
            error = "至少输入" + getArguments().getInt(KEY_MIN_LENGTH) + "个字";
        } else if (verifyListener != null) {
            error = verifyListener.verify(value);
        }
        // The error == null condition skips the patterns after an earlier error and ends the loop
        // at the first mismatch.
        for (int i = 0; error == null && i < patterns.size(); i++) {
            if (!value.matches(patterns.get(i)[0])) {
                error = patterns.get(i)[1];
            }
        }
        if (error != null) {
            Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show();
            return;
        }
        final String field = getArguments().getString(KEY_FIELD);
        @SuppressWarnings("unchecked")
        HashMap<String, Object> params = (HashMap<String, Object>) getArguments().getSerializable(KEY_PARAMS);
        params.put(field, value);
        // An anonymous TypeToken subclass keeps the generic type SimpleResponse<HotelInfo> for
        // Gson.
        Type type = new TypeToken<SimpleResponse<HotelInfo>>() {
        }.getType();
        ParamRequest request = RequestParams.getRequestParams(params, "savehotelinfo");
        new RequestConfig.Builder<SimpleResponse<HotelInfo>>().setParams(request).setResponseType(type).setTag("savehotelinfo")
                .setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/hotel/savehotelinfo").create(getActivity(), new NetCallback() {
                    @Override
                    public void onNetSuccess(Object content, Object tag) {
                        // The host receives the locally typed value, not one taken from the reply.
                        // If the activity is gone or does not implement the callback, the save
                        // still stands but no view updates.
                        if (getActivity() instanceof TextEditCallback) {
                            ((TextEditCallback) getActivity()).setModelAndRefreshView(field, value);
                        }
                        // Dismissing with allowed state loss avoids a crash when the reply arrives
                        // after the activity saved its state.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // On error the dialog stays open for another try; a toast appears only
                        // when there is an activity and a non-empty message.
                        if (getActivity() != null && error != null && !TextUtils.isEmpty(error.errorMessage)) {
                            Toast.makeText(getActivity(), error.errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
