/*
 * Lists contacts in a RecyclerView, one row per item, showing the name, the idNumberSecret value
 * and an optional tag, and reports a tapped row's item to a listener. The adapter keeps the list
 * passed to its constructor and reads it for both the count and binding. onCreateViewHolder
 * inflates a row whose four views ContactViewHolder looks up once. onBindViewHolder fills those
 * views and attaches a fresh click handler on each bind.
 */
package com.syvero.hotel.business.certification;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.common.net.response.QueryContactListResponse;

import java.util.List;

public class CertificationContactListAdapter extends RecyclerView.Adapter<CertificationContactListAdapter.ContactViewHolder> {
    /**
     * Held by reference as given. It must not be null, because getItemCount reads its size
     * directly.
     */
    private List<QueryContactListResponse.ContactDetailData> contactDataList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null. It is checked on each click, so it can be set after rows are already bound.
     */
    private ContactItemClickListener authContactItemClickListener;

    public CertificationContactListAdapter(Context context, List<QueryContactListResponse.ContactDetailData> contactDataList) {
        this.context = context;
        this.contactDataList = contactDataList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FlashChange $flashChange = CertificationContactListAdapter.$flashChange;
        if ($flashChange != null) {
            return (ContactViewHolder) ($flashChange._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Lcom/syvero/hotel/business/certification/CertificationContactListAdapter$ContactViewHolder;", new Object[] { this, parent, new Integer(viewType) }));
        }
        // Not attached to the parent here; the RecyclerView attaches the row itself.
        View view = inflater.inflate(2131493745, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        FlashChange $flashChange = CertificationContactListAdapter.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("onBindViewHolder.(Lcom/syvero/hotel/business/certification/CertificationContactListAdapter$ContactViewHolder;I)V", new Object[] { this, holder, new Integer(position) });
            return;
        }
        holder.tvUsername.setText(contactDataList.get(position).name);
        // When idTypeInfo is null the number and tag are cleared. Rows are recycled, so such a row
        // would otherwise keep the text left over from the contact shown in it before.
        if (contactDataList.get(position).idTypeInfo != null) {
            // The tag is shown only for non-empty identifyContent; e.g. "" or null sets it GONE,
            // though its text is still set.
            final boolean isContentNotNull = !TextUtils.isEmpty(contactDataList.get(position).idTypeInfo.identifyContent);
            holder.tvNumber.setText(contactDataList.get(position).idTypeInfo.idNumberSecret);
            holder.tvTag.setText(contactDataList.get(position).idTypeInfo.identifyContent);
            holder.tvTag.setVisibility(isContentNotNull ? View.VISIBLE : View.GONE);
        } else {
            holder.tvNumber.setText("");
            holder.tvTag.setText("");
            holder.tvTag.setVisibility(View.GONE);
        }
        // A new handler replaces the row's previous one on every bind, so a tap reports the item
        // at the position this row was last bound with.
        holder.rlRootContainer.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 7136353980557410859L;

            public static transient volatile FlashChange $flashChange;

            @Override
            public void onClick(View v) {
                FlashChange $flashChange = this.$flashChange;
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (authContactItemClickListener == null) {
                    return;
                }
                authContactItemClickListener.onAuthContactItemClick(contactDataList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        FlashChange $flashChange = CertificationContactListAdapter.$flashChange;
        if ($flashChange != null) {
            return ((Number) ($flashChange._access$dispatch("getItemCount.()I", new Object[] { this }))).intValue();
        }
        // The count is the size of the same list that binding reads, so each position maps to one
        // item.
        return contactDataList.size();
    }

    public void setAuthContactItemClickListener(ContactItemClickListener authContactItemClickListener) {

        FlashChange $flashChange = CertificationContactListAdapter.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("setAuthContactItemClickListener.(Lcom/syvero/hotel/business/certification/CertificationContactListAdapter$a;)V", new Object[] { this, authContactItemClickListener });
            return;
        }
        this.authContactItemClickListener = authContactItemClickListener;
    }

    /**
     * Inner, non-static class. It finds the four views once, so binding does not search the row
     * layout again.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {

        public static final long serialVersionUID = -8065231608574507885L;

        public static transient volatile FlashChange $flashChange;

        public TextView tvUsername;
        public TextView tvNumber;
        public TextView tvTag;
        public RelativeLayout rlRootContainer;

        public ContactViewHolder(View itemView) {
            super(itemView);
            rlRootContainer = (RelativeLayout) itemView.findViewById(R.id.rl_contactContainer);
            tvUsername = (TextView) itemView.findViewById(R.id.tv_username);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_certificationNumber);
            tvTag = (TextView) itemView.findViewById(R.id.tv_certificationTag);
        }
    }

    public interface ContactItemClickListener {
        void onAuthContactItemClick(QueryContactListResponse.ContactDetailData contactDetailData);
    }

    public static final long serialVersionUID = -6367894656283856273L;

    public static transient volatile FlashChange $flashChange;
}
