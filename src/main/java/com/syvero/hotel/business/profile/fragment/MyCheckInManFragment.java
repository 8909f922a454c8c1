/*
 * Lists the saved check-in guests in a RecyclerView, showing one of three views at a time through
 * showView: the list, a loading panel or an error panel. The first load shows the loading panel,
 * and a failure turns into the error panel. A reload after the editor returns RESULT_OK keeps what
 * is on screen and reports a failure as a toast. A delete confirmed in DeleteMenuFragment goes
 * through ContactHelper.deleteContact and, if it succeeds, removes the contact from the adapter
 * without a reload. After each change, refreshContent chooses between the list and the empty
 * message.
 */
package com.syvero.hotel.business.profile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.order.UserCenterCheckInManAddOrEditActivity;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.tav.R;

import java.util.List;

import unnamed.CheckInManAdapter;
import unnamed.ContactHelper;

/**
 * The "常用入住人" tab of CommonUseInformationActivity: the user's saved check-in guests
 * (ContactHelper.queryContacts). The add row opens UserCenterCheckInManAddOrEditActivity empty, a
 * tap or the edit control opens it on the contact (which may be deleted there), a long press asks
 * to delete it here; a RESULT_OK from the editor reloads the list.
 */
public class MyCheckInManFragment extends BaseFragment {
    /**
     * The two request codes differ, but onActivityResult reloads on RESULT_OK without checking
     * which one it got.
     */
    private static final int REQUEST_CODE_ADD = 0;
    private static final int REQUEST_CODE_EDIT = 1;

    private CheckInManAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private View mLoadingPanel;
    private View mErrorPanel;
    private TextView mErrorInfo;

    public static MyCheckInManFragment newInstance(Bundle args) {
        MyCheckInManFragment fragment = new MyCheckInManFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_check_in_man, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mLoadingPanel = view.findViewById(R.id.loading_panel);
        mErrorPanel = view.findViewById(R.id.error_panel);
        mErrorInfo = (TextView) view.findViewById(R.id.error_info);
        view.findViewById(R.id.check_in_man_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), UserCenterCheckInManAddOrEditActivity.class), REQUEST_CODE_ADD);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new CheckInManAdapter(getActivity(), false, false, false, null, null, 0);
        mAdapter.setOnItemActionListener(new CheckInManAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, QueryContactListResponse.ContactDetailData data) {
                // A tap and the edit control both open the editor on the same contact.
                toEdit(data);
            }

            @Override
            public void onItemEdit(int position, QueryContactListResponse.ContactDetailData data) {
                toEdit(data);
            }

            @Override
            public void onItemDelete(int position, final QueryContactListResponse.ContactDetailData data) {
                // Nothing is deleted until the user picks delete in the menu; cancelling leaves
                // the list as it is.
                new DeleteMenuFragment().setOnMenuClickListener(new DeleteMenuFragment.DeleteMenuClickListener() {
                    @Override
                    public void onDelete() {
                        delete(data);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show(getChildFragmentManager());
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        requestData(true);
    }

    private void toEdit(QueryContactListResponse.ContactDetailData data) {
        Intent intent = new Intent(getActivity(), UserCenterCheckInManAddOrEditActivity.class);
        intent.putExtra("extra_check_in_man_info_edit", true);
        intent.putExtra("extra_check_in_man_info", data);
        // Lets the editor offer deletion too. Any RESULT_OK from it reloads the whole list, so
        // this fragment has no separate handling for that case.
        intent.putExtra("extra_check_in_man_info_can_delete", true);
        startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    private void delete(final QueryContactListResponse.ContactDetailData data) {
        ContactHelper.deleteContact(getActivity(), "TAG_DELETE_CONTACT", data.id, new ContactHelper.ContactRequestCallback() {
            @Override
            public void beforeRequest(Object tag) {
            }

            @Override
            public void afterRequest(boolean success, Object result, TJError error) {
                // The reply can arrive after the fragment is detached; returning early avoids
                // touching views that are gone.
                if (!isAdded()) {
                    return;
                }
                if (success) {
                    // Removes the same object the adapter passed to onItemDelete, so the list
                    // stays current without asking the server again.
                    mAdapter.getData().remove(data);
                    mAdapter.notifyDataSetChanged();
                    // If this was the last contact, refreshContent swaps the list for the empty
                    // message.
                    refreshContent();
                } else if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
                    // The server's message is shown when there is one; otherwise a generic failure
                    // text is shown.
                    showToast(error.errorMessage);
                } else {
                    showToast("删除失败，请稍后重试");
                }
            }
        });
    }

    private void requestData(final boolean showLoading) {
        ContactHelper.queryContacts(getActivity(), false, "TAG_QUERY_CONTACT", 0, 1000, new ContactHelper.ContactRequestCallback() {
            @Override
            public void beforeRequest(Object tag) {
                // Only the first load switches to the loading panel; a reload keeps the current
                // list visible while the request runs.
                if (showLoading) {
                    showView(mLoadingPanel);
                }
            }

            @Override
            public void afterRequest(boolean success, Object result, TJError error) {
                if (!isAdded()) {
                    return;
                }
                if (success) {
                    List<QueryContactListResponse.ContactDetailData> data = result == null ? null
                            : ((QueryContactListResponse.QueryContactListContent) result).data;
                    mAdapter.setData(data);
                    refreshContent();
                } else {
                    // Falls back to a generic network message when the error is null or its
                    // message is empty.
                    String message = error != null && !TextUtils.isEmpty(error.errorMessage) ? error.errorMessage : "网络错误，请稍后重试";
                    // A first load has no list to fall back on, so it shows the error panel. A
                    // reload keeps the current list and only shows a toast.
                    if (showLoading) {
                        showError(message);
                    } else {
                        showToast(message);
                    }
                }
            }
        }, "0");
    }

    private void refreshContent() {
        // An empty result reuses the error panel with the empty message instead of showing a blank
        // list.
        if (mAdapter.getItemCount() > 0) {
            showView(mRecyclerView);
        } else {
            showError("暂无常用入住人");
        }
    }

    private void showError(String message) {
        mErrorInfo.setText(message);
        showView(mErrorPanel);
    }

    /**
     * Exactly one of the three views is visible after this call; passing any other view hides all
     * three.
     */
    private void showView(View shown) {
        mRecyclerView.setVisibility(shown == mRecyclerView ? View.VISIBLE : View.GONE);
        mLoadingPanel.setVisibility(shown == mLoadingPanel ? View.VISIBLE : View.GONE);
        mErrorPanel.setVisibility(shown == mErrorPanel ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The mAdapter check skips the reload if onViewCreated has not yet set up the adapter and
        // views.
        if (resultCode == Activity.RESULT_OK && mAdapter != null) {
            requestData(false);
        }
    }
}
