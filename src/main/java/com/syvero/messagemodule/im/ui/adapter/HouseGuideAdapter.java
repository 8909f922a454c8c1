/*
 * Shows a list of houses that expand to their rooms, with an optional load-more row after a
 * house's rooms. The adapter holds a reference to the caller's list of houses. getChildrenCount
 * and getChildType decide how many child rows each house has and which kind each row is.
 * getGroupView and getChildView inflate a row or reuse a recycled one through a holder kept in its
 * tag, then the bind methods fill the views and attach click handlers. The handlers forward taps
 * to five optional listeners with the group position and the child position, which is -1 when a
 * single-room house acts from its own header. updateGroupRooms replaces or extends one house's
 * rooms as pages of rooms are loaded.
 */
package com.syvero.messagemodule.im.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.net.resp.HouseGuideResponse;
import com.syvero.widget.roundedImageView.RoundedImageView;

import java.util.ArrayList;

/**
 * Group rows are houses and child rows are their rooms. When a house has a non-empty
 * buttonMoreTitle, one extra child, the load-more row, follows its rooms.
 */
public class HouseGuideAdapter extends BaseExpandableListAdapter {

/**
 * When non-null, each adapter method other than the constructor hands its signature string and
 * arguments to this object and returns what it gives back, skipping its own body. Each anonymous
 * click listener and holder class below declares its own field of this kind.
 */
public static transient volatile FlashChange $flashChange;

public static final long serialVersionUID = 8174862572254636464L;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Stored by reference, not copied, and read on every call, so changes made through getHouses
     * or by the caller who passed it show on the next redraw.
     */
    private ArrayList<HouseGuideResponse.HouseEntity> houses;

    /**
     * Pixel size of the im_view_size_20dp dimension, read once in the constructor. bindParentView
     * uses it as the divider's left margin while a multi-room house is expanded.
     */
    private int indentMargin;

    /**
     * All five listeners are optional; every click handler checks its listener for null and does
     * nothing when it is unset.
     */
    private OnHouseListButtonClickListener houseListListener;
    private OnRoomPreviewButtonClickListener roomPreviewListener;
    private OnRoomSendButtonClickListener roomSendListener;
    private OnLoadMoreRoomButtonClickListener loadMoreListener;
    private OnEditCheckInClickListener checkInListener;

    public HouseGuideAdapter(Context context, ArrayList<HouseGuideResponse.HouseEntity> houses) {
        this.context = context;
        this.houses = houses;
        this.inflater = LayoutInflater.from(context);
        this.indentMargin = this.context.getResources().getDimensionPixelSize(R.dimen.im_view_size_20dp);
    }

    @Override
    public int getGroupCount() {
		if($flashChange != null){
return ((Number)$flashChange._access$dispatch("getGroupCount.()I", this)).intValue();
}
else{

        return houses.size();
    }
}

    

    @Override
    public int getChildrenCount(int groupPosition) {
		if($flashChange != null){
return ((Number)$flashChange._access$dispatch("getChildrenCount.(I)I", this,new Integer(groupPosition))).intValue();
}
else{

        // A null or empty room list yields no children even when buttonMoreTitle is set, so the
        // load-more row only appears under at least one room.
        if (houses.get(groupPosition).rooms == null || houses.get(groupPosition).rooms.size() <= 0)
            return 0;
        // Example: 3 rooms and an empty title give 3 children. With a title they give 4, and
        // getChildType marks position 3 as the load-more row.
        if (TextUtils.isEmpty(houses.get(groupPosition).buttonMoreTitle))
            return houses.get(groupPosition).rooms.size();
        else
            // one extra child for the load-more row
            return houses.get(groupPosition).rooms.size() + 1;
    }
}

    

    @Override
    public Object getGroup(int groupPosition) {
		if($flashChange != null){
return $flashChange._access$dispatch("getGroup.(I)Ljava/lang/Object;", this,new Integer(groupPosition));
}
else{

        return houses.get(groupPosition);
    }
}

    

    @Override
    public Object getChild(int groupPosition, int childPosition) {
		if($flashChange != null){
return $flashChange._access$dispatch("getChild.(II)Ljava/lang/Object;", this,new Integer(groupPosition),new Integer(childPosition));
}
else{

        // childPosition must be below the room count; the load-more row has no backing object
        // here.
        if (houses.get(groupPosition).rooms == null || houses.get(groupPosition).rooms.size() <= 0)
            return null;
        return houses.get(groupPosition).rooms.get(childPosition);
    }
}

    

    @Override
    public long getGroupId(int groupPosition) {
		if($flashChange != null){
return ((Number)$flashChange._access$dispatch("getGroupId.(I)J", this,new Integer(groupPosition))).longValue();
}
else{

        // Ids are the positions themselves, so a group's id follows its place in the list rather
        // than the house.
        return groupPosition;
    }
}

    

    @Override
    public long getChildId(int groupPosition, int childPosition) {
		if($flashChange != null){
return ((Number)$flashChange._access$dispatch("getChildId.(II)J", this,new Integer(groupPosition),new Integer(childPosition))).longValue();
}
else{

        // Child ids equal the child position alone, so children of different groups share ids.
        return childPosition;
    }
}

    

    @Override
    public boolean hasStableIds() {
		if($flashChange != null){
return ((Boolean)$flashChange._access$dispatch("hasStableIds.()Z", this)).booleanValue();
}
else{

        return true;
    }
}

    

    @Override
    public int getChildType(int groupPosition, int childPosition) {
		if($flashChange != null){
return ((Number)$flashChange._access$dispatch("getChildType.(II)I", this,new Integer(groupPosition),new Integer(childPosition))).intValue();
}
else{

        // Type 1 is only the row right after the last room when buttonMoreTitle is non-empty.
        // Example: with 3 rooms and a title, position 3 is type 1 and positions 0 to 2 are type 0.
        if (houses.get(groupPosition).rooms == null || houses.get(groupPosition).rooms.size() <= 0)
            return 0;
        if (!TextUtils.isEmpty(houses.get(groupPosition).buttonMoreTitle) && childPosition == houses.get(groupPosition).rooms.size())
            return 1;
        else
            return 0;
    }
}

    

    @Override
    public int getChildTypeCount() {
		if($flashChange != null){
return ((Number)$flashChange._access$dispatch("getChildTypeCount.()I", this)).intValue();
}
else{

        // Must stay equal to the number of type values getChildType returns. The list view keeps
        // recycled child views per type, which is what lets getChildView cast a reused view's tag
        // to the holder of the same kind.
        return 2;
    }
}

    

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
		if($flashChange != null){
return ((Boolean)$flashChange._access$dispatch("isChildSelectable.(II)Z", this,new Integer(groupPosition),new Integer(childPosition))).booleanValue();
}
else{

        return true;
    }
}

    

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if($flashChange != null){
return (View)$flashChange._access$dispatch("getGroupView.(IZLandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this,new Integer(groupPosition),new Boolean(isExpanded),convertView,parent);
}
else{

        ParentViewHolder holder;
        // A row is inflated only when no recycled view is offered. The holder goes into the view's
        // tag so later reuse skips the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.im_item_house_guide_parent_view, parent, false);
            holder = new ParentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }
        // Binding runs for new and reused views alike, so bindParentView has to set every view
        // state it touches for each case.
        bindParentView(holder, groupPosition, isExpanded);
        return convertView;
    }
}

    

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if($flashChange != null){
return (View)$flashChange._access$dispatch("getChildView.(IIZLandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this,new Integer(groupPosition),new Integer(childPosition),new Boolean(isLastChild),convertView,parent);
}
else{

        // The type picks both the layout and the holder class. A recycled convertView passed here
        // has the same type, so its tag holds the matching holder.
        int childType = getChildType(groupPosition, childPosition);
        switch (childType) {
            case 0:
                ChildViewHolder childHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.im_item_house_guide_child_view, parent, false);
                    childHolder = new ChildViewHolder(convertView);
                    convertView.setTag(childHolder);
                } else {
                    childHolder = (ChildViewHolder) convertView.getTag();
                }
                bindChildView(childHolder, groupPosition, childPosition);
                break;
            case 1:
                LoadMoreViewHolder loadMoreHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.im_item_house_guide_child_load_more_view, parent, false);
                    loadMoreHolder = new LoadMoreViewHolder(convertView);
                    convertView.setTag(loadMoreHolder);
                } else {
                    loadMoreHolder = (LoadMoreViewHolder) convertView.getTag();
                }
                bindLoadMoreView(loadMoreHolder, groupPosition);
                break;
        }
        return convertView;
    }
}

    

    /**
     * Returns the adapter's own list, not a copy, so edits through it change what the adapter
     * shows.
     */
    public ArrayList<HouseGuideResponse.HouseEntity> getHouses() {
		if($flashChange != null){
return (ArrayList) $flashChange._access$dispatch("a.()Ljava/util/ArrayList;", this);
}
else{

        return houses;
    }
}

    /**
     * Setters only store the listener. Bound handlers read the field when tapped, so a listener
     * set after binding still takes effect without a rebind.
     */
    public void setHouseListListener(OnHouseListButtonClickListener houseListListener) {
		if($flashChange != null){
$flashChange._access$dispatch("a.(Lcom/syvero/messagemodule/im/ui/adapter/b$d;)V", this,houseListListener);
}
else{

        this.houseListListener = houseListListener;
    }
}

    

    public void setRoomPreviewListener(OnRoomPreviewButtonClickListener roomPreviewListener) {
		if($flashChange != null){
$flashChange._access$dispatch("a.(Lcom/syvero/messagemodule/im/ui/adapter/b$g;)V", this,roomPreviewListener);
}
else{

        this.roomPreviewListener = roomPreviewListener;
    }
}

    

    public void setRoomSendListener(OnRoomSendButtonClickListener roomSendListener) {
		if($flashChange != null){
$flashChange._access$dispatch("a.(Lcom/syvero/messagemodule/im/ui/adapter/b$h;)V", this,roomSendListener);
}
else{

        this.roomSendListener = roomSendListener;
    }
}

    

    public void setLoadMoreListener(OnLoadMoreRoomButtonClickListener loadMoreListener) {
		if($flashChange != null){
$flashChange._access$dispatch("a.(Lcom/syvero/messagemodule/im/ui/adapter/b$f;)V", this,loadMoreListener);
}
else{

        this.loadMoreListener = loadMoreListener;
    }
}

    

    public void setCheckInListener(OnEditCheckInClickListener checkInListener) {
		if($flashChange != null){
$flashChange._access$dispatch("a.(Lcom/syvero/messagemodule/im/ui/adapter/b$a;)V", this,checkInListener);
}
else{

        this.checkInListener = checkInListener;
    }
}

    

    private void bindParentView(ParentViewHolder holder, final int groupPosition, final boolean isExpanded) {
		if($flashChange != null){
$flashChange._access$dispatch("a.(Lcom/syvero/messagemodule/im/ui/adapter/b$e;IZ)V", this,holder,new Integer(groupPosition),new Boolean(isExpanded));
}
else{

        final HouseGuideResponse.HouseEntity houseEntity = houses.get(groupPosition);

        ImageEngine.loadInto(houseEntity.housePictureUrl, holder.houseImage, R.drawable.default_unit_big);
        holder.houseNameText.setText(houseEntity.houseName);
        holder.addressText.setText(houseEntity.houseAddress);

        // With no room list, handlers left from an earlier bind are cleared and no new ones are
        // attached.
        if (houseEntity.rooms == null) {
            holder.rootCard.setOnClickListener(null);
            holder.expandText.setOnClickListener(null);
            holder.previewButton.setOnClickListener(null);
            holder.sendButton.setOnClickListener(null);
            holder.pendingCompleteView.setOnClickListener(null);
            return;
        }

        // With exactly one room the house row carries that room's actions. Preview and send show
        // when the room is perfect, the pending-complete view shows otherwise, and the expand
        // toggle is hidden.
        if (houseEntity.rooms.size() == 1) {
            holder.expandText.setVisibility(View.GONE);
            holder.actionContainer.setVisibility(View.VISIBLE);
            boolean isPerfect = houseEntity.rooms.get(0).perfect;
            holder.previewButton.setVisibility(isPerfect ? View.VISIBLE : View.GONE);
            holder.sendButton.setVisibility(isPerfect ? View.VISIBLE : View.GONE);
            holder.pendingCompleteView.setVisibility(isPerfect ? View.GONE : View.VISIBLE);
            // Reports only the group position, since a single-room house has no child row for the
            // room.
            holder.pendingCompleteView.setOnClickListener(new View.OnClickListener() {
public static transient volatile FlashChange $flashChange;
public static final long serialVersionUID = 8573756673563440819L;

     @Override
     public void onClick(View v) {
if($flashChange != null){
$flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this,v);
}
else{
// Before its own logic, each click handler passes itself, the view and an onClick signature string
// to TASMDispatcher.dispatchVirtualMethod.
TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                    if (checkInListener != null)
                        checkInListener.onEditCheckInClick(groupPosition);
                }
}

                
            });
        } else if (houseEntity.rooms.size() > 1) {
            // With several rooms the actions move to the child rows and the header shows the
            // expand toggle instead.
            holder.expandText.setVisibility(View.VISIBLE);
            holder.actionContainer.setVisibility(View.GONE);
            // isExpanded picks the shrink icon for an open group and the expand icon for a closed
            // one. The drawable is placed in the third, right-hand slot of
            // setCompoundDrawablesWithIntrinsicBounds.
            Drawable leftDrawable = isExpanded ?
                    context.getResources().getDrawable(R.drawable.im_indicator_shrink_yellow_icon) :
                    context.getResources().getDrawable(R.drawable.im_indicator_expand_yellow_icon);
            holder.expandText.setCompoundDrawablesWithIntrinsicBounds(null, null, leftDrawable, null);

            // New layout params are built on each bind, so a recycled row never keeps an earlier
            // margin. The divider sits at the bottom and is indented by indentMargin only while
            // the group is open, with 0 px when collapsed.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.leftMargin = isExpanded ? indentMargin : 0;

            holder.dividerImage.setLayoutParams(layoutParams);
        }

        // These run for any non-null room list, the single-room case included. The header's
        // preview and send buttons act on room 0, while card and expand taps are ignored unless
        // the house has at least two rooms.
        bindCardClick(holder, groupPosition, isExpanded, houseEntity);
        bindExpandClick(holder, groupPosition, isExpanded, houseEntity);
        bindPreviewClick(holder, houseEntity, groupPosition);
        bindSendClick(holder, houseEntity, groupPosition);
    }
}

    

    private void bindChildView(ChildViewHolder holder, final int groupPosition, final int childPosition) {
		if($flashChange != null){
$flashChange._access$dispatch("a.(Lcom/syvero/messagemodule/im/ui/adapter/b$b;II)V", this,holder,new Integer(groupPosition),new Integer(childPosition));
}
else{

        // Both entities are captured as finals at bind time, so the handlers below use the room
        // this row showed when it was bound.
        final HouseGuideResponse.HouseEntity houseEntity = houses.get(groupPosition);
        final HouseGuideResponse.RoomEntity roomEntity = houseEntity.rooms.get(childPosition);

        holder.roomName.setText(roomEntity.roomName);
        // A perfect room shows its action buttons; any other room shows only the pending-complete
        // view.
        holder.actionContainer.setVisibility(roomEntity.perfect ? View.VISIBLE : View.GONE);
        holder.previewButton.setVisibility(roomEntity.perfect ? View.VISIBLE : View.GONE);
        holder.sendButton.setVisibility(roomEntity.perfect ? View.VISIBLE : View.GONE);
        holder.pendingCompleteView.setVisibility(roomEntity.perfect ? View.GONE : View.VISIBLE);

        holder.previewButton.setOnClickListener(new View.OnClickListener() {
public static transient volatile FlashChange $flashChange;
public static final long serialVersionUID = 7933959048396866255L;

     @Override
     public void onClick(View v) {
if($flashChange != null){
$flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this,v);
}
else{
TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                if (roomPreviewListener == null)
                    return;
                // Passes the room's own child position; header previews pass -1 instead.
                roomPreviewListener.onRoomPreviewButtonClick(roomEntity.previewUrl, groupPosition, childPosition);
            }
}

            
        });

        holder.sendButton.setOnClickListener(new View.OnClickListener() {
public static transient volatile FlashChange $flashChange;
public static final long serialVersionUID = 5238212418993120897L;

     @Override
     public void onClick(View v) {
if($flashChange != null){
$flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this,v);
}
else{
TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                if (roomSendListener == null)
                    return;
                // Sends the room's imContent, the house's picture URL, the room's h5JumpUrl and
                // webUrl, and both positions.
                roomSendListener.onRoomSendButtonClick(
                        roomEntity.imContent,
                        houseEntity.housePictureUrl,
                        roomEntity.h5JumpUrl,
                        groupPosition,
                        childPosition,
                        roomEntity.webUrl
                );
            }
}

            
        });

        holder.pendingCompleteView.setOnClickListener(new View.OnClickListener() {
public static transient volatile FlashChange $flashChange;
public static final long serialVersionUID = 835865826312272406L;

     @Override
     public void onClick(View v) {
if($flashChange != null){
$flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this,v);
}
else{
TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                // Same callback the single-room header uses, with the group position only; the
                // child position is not passed.
                if (checkInListener != null)
                    checkInListener.onEditCheckInClick(groupPosition);
            }
}

            
        });
    }
}

    

    /**
     * bindCardClick and bindExpandClick attach the same behavior to two views. Tapping either on a
     * house with two or more rooms reports the expand state captured when the row was bound, plus
     * its group position, and leaves toggling the group to the listener.
     */
    private void bindCardClick(ParentViewHolder holder, final int groupPosition, final boolean isExpanded, final HouseGuideResponse.HouseEntity houseEntity) {
		if($flashChange != null){
$flashChange._access$dispatch("a.(Lcom/syvero/messagemodule/im/ui/adapter/b$e;IZLcom/syvero/messagemodule/im/net/resp/HouseGuideResponse$HouseEntity;)V", this,holder,new Integer(groupPosition),new Boolean(isExpanded),houseEntity);
}
else{

        holder.rootCard.setOnClickListener(new View.OnClickListener() {
public static transient volatile FlashChange $flashChange;
public static final long serialVersionUID = 3407428414217320448L;

     @Override
     public void onClick(View v) {
if($flashChange != null){
$flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this,v);
}
else{
TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                if (houseListListener == null)
                    return;
                // rooms is read at tap time; bindParentView returns before binding this handler
                // when rooms is null.
                if (houseEntity.rooms.size() <= 1)
                    return;
                houseListListener.onHouseListButtonClick(isExpanded, groupPosition);
            }
}

            
        });
    }
}

    

    private void bindExpandClick(ParentViewHolder holder, final int groupPosition, final boolean isExpanded, final HouseGuideResponse.HouseEntity houseEntity) {
		if($flashChange != null){
$flashChange._access$dispatch("b.(Lcom/syvero/messagemodule/im/ui/adapter/b$e;IZLcom/syvero/messagemodule/im/net/resp/HouseGuideResponse$HouseEntity;)V", this,holder,new Integer(groupPosition),new Boolean(isExpanded),houseEntity);
}
else{

        holder.expandText.setOnClickListener(new View.OnClickListener() {
public static transient volatile FlashChange $flashChange;
public static final long serialVersionUID = 4241626580237372433L;

     @Override
     public void onClick(View v) {
if($flashChange != null){
$flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this,v);
}
else{
TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                if (houseListListener == null)
                    return;
                if (houseEntity.rooms.size() <= 1)
                    return;
                houseListListener.onHouseListButtonClick(isExpanded, groupPosition);
            }
}

            
        });
    }
}

    

    /**
     * The header preview always uses the first room and passes -1 as the child position, marking
     * the tap as coming from the house row rather than a room row.
     */
    private void bindPreviewClick(ParentViewHolder holder, final HouseGuideResponse.HouseEntity house, final int groupPosition) {
		if($flashChange != null){
$flashChange._access$dispatch("a.(Lcom/syvero/messagemodule/im/ui/adapter/b$e;Lcom/syvero/messagemodule/im/net/resp/HouseGuideResponse$HouseEntity;I)V", this,holder,house,new Integer(groupPosition));
}
else{

        holder.previewButton.setOnClickListener(new View.OnClickListener() {
public static transient volatile FlashChange $flashChange;
public static final long serialVersionUID = -5304867298111857238L;

     @Override
     public void onClick(View v) {
if($flashChange != null){
$flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this,v);
}
else{
TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                if (roomPreviewListener == null)
                    return;
                // The size check keeps an empty list from reaching get(0).
                if (house.rooms != null && house.rooms.size() > 0) {
                    HouseGuideResponse.RoomEntity roomEntity = house.rooms.get(0);
                    roomPreviewListener.onRoomPreviewButtonClick(roomEntity.previewUrl, groupPosition, -1);
                }
            }
}

            
        });
    }
}

    

    /**
     * Same pattern as the header preview, for send: room 0's fields plus the house picture URL,
     * with -1 as the child position.
     */
    private void bindSendClick(ParentViewHolder holder, final HouseGuideResponse.HouseEntity house, final int groupPosition) {
		if($flashChange != null){
$flashChange._access$dispatch("b.(Lcom/syvero/messagemodule/im/ui/adapter/b$e;Lcom/syvero/messagemodule/im/net/resp/HouseGuideResponse$HouseEntity;I)V", this,holder,house,new Integer(groupPosition));
}
else{

        holder.sendButton.setOnClickListener(new View.OnClickListener() {
public static transient volatile FlashChange $flashChange;
public static final long serialVersionUID = 6120703805136104007L;

     @Override
     public void onClick(View v) {
if($flashChange != null){
$flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this,v);
}
else{
TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                if (roomSendListener == null)
                    return;
                if (house.rooms != null && house.rooms.size() > 0) {
                    HouseGuideResponse.RoomEntity roomEntity = house.rooms.get(0);
                    roomSendListener.onRoomSendButtonClick(
                            roomEntity.imContent,
                            house.housePictureUrl,
                            roomEntity.h5JumpUrl,
                            groupPosition,
                            -1,
                            roomEntity.webUrl
                    );
                }
            }
}

            
        });
    }
}

    

    private void bindLoadMoreView(LoadMoreViewHolder holder, final int groupPosition) {
		if($flashChange != null){
$flashChange._access$dispatch("a.(Lcom/syvero/messagemodule/im/ui/adapter/b$c;I)V", this,holder,new Integer(groupPosition));
}
else{

        // The house is captured at bind time, but its houseId and page are read when tapped, so a
        // page change made after binding is what gets sent.
        final HouseGuideResponse.HouseEntity house = houses.get(groupPosition);
        holder.loadMoreText.setOnClickListener(new View.OnClickListener() {
public static transient volatile FlashChange $flashChange;
public static final long serialVersionUID = -2321812653850184995L;

     @Override
     public void onClick(View v) {
if($flashChange != null){
$flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this,v);
}
else{
TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                if (loadMoreListener == null)
                    return;
                loadMoreListener.onLoadMoreRoomButtonClick(groupPosition, house.houseId.intValue(), house.page);
            }
}

            
        });
    }
}

    

    /**
     * Replaces a group's rooms when needReload is set, otherwise appends. Example: a group with 5
     * rooms given 5 more ends with 10, or with exactly those 5 when needReload is true. The
     * group's room list must be non-null. This only changes the data; nothing here calls
     * notifyDataSetChanged.
     */
    public void updateGroupRooms(int groupPosition, boolean needReload, ArrayList<HouseGuideResponse.RoomEntity> rooms) {
		if($flashChange != null){
$flashChange._access$dispatch("a.(IZLjava/util/ArrayList;)V", this,new Integer(groupPosition),new Boolean(needReload),rooms);
}
else{

        if (needReload)
            houses.get(groupPosition).rooms.clear(); // 如果需要重新加载,则先清空原来的列表
        houses.get(groupPosition).rooms.addAll(rooms); // 再添加房间列表
    }
}

    


    /**
     * isExpanded is the group's state when its row was bound; the receiver decides whether to
     * expand or collapse.
     */
    public interface OnHouseListButtonClickListener {
        void onHouseListButtonClick(boolean isExpanded, int groupPosition);
    }

    /**
     * childPosition is -1 when the tap came from a house header rather than a room row.
     */
    public interface OnRoomPreviewButtonClickListener {
        void onRoomPreviewButtonClick(String pageUrl, int groupPosition, int childPosition);
    }

    /**
     * orderContent receives the room's imContent, pictureUrl the house picture, and jumpUrl the
     * room's h5JumpUrl. childPosition is -1 for header taps.
     */
    public interface OnRoomSendButtonClickListener {
        void onRoomSendButtonClick(
                String orderContent, String pictureUrl,
                String jumpUrl, int groupPosition, int childPosition, String webUrl);
    }

    /**
     * page is the house's page field as read at the moment of the tap.
     */
    public interface OnLoadMoreRoomButtonClickListener {
        void onLoadMoreRoomButtonClick(int groupPosition, long houseId, int page);
    }

    /**
     * position is the group position, whether the tap came from a header's or a room row's
     * pending-complete view.
     */
    public interface OnEditCheckInClickListener {
        void onEditCheckInClick(int position);
    }

    /**
     * Looks up a header's views once per inflated row; getGroupView keeps it in the view's tag for
     * reuse.
     */
    public class ParentViewHolder {
public static transient volatile FlashChange $flashChange;

public static final long serialVersionUID = -3409826836881359017L;

        public RelativeLayout rootCard;
        public RoundedImageView houseImage;
        public TextView houseNameText;
        public TextView addressText;
        public TextView expandText;
        public RelativeLayout actionContainer;
        public TextView previewButton;
        public TextView sendButton;
        public View pendingCompleteView;
        public ImageView dividerImage;

        public ParentViewHolder(View itemView) {
            rootCard = (RelativeLayout) itemView.findViewById(R.id.im_item_house_guide_parent_view_rl_root_card_container);
            houseImage = (RoundedImageView) itemView.findViewById(R.id.im_item_house_guide_parent_view_iv_house_image);
            houseNameText = (TextView) itemView.findViewById(R.id.im_item_house_guide_parent_view_tv_house_name);
            addressText = (TextView) itemView.findViewById(R.id.im_item_house_guide_parent_view_tv_address);
            expandText = (TextView) itemView.findViewById(R.id.im_item_house_guide_parent_view_tv_expand);
            actionContainer = (RelativeLayout) itemView.findViewById(R.id.im_item_house_guide_parent_view_rl_action_container);
            previewButton = (TextView) itemView.findViewById(R.id.im_item_house_guide_parent_view_tv_preview);
            sendButton = (TextView) itemView.findViewById(R.id.im_item_house_guide_parent_view_tv_send);
            // Kept as a plain View with no cast, unlike the other fields.
            pendingCompleteView = itemView.findViewById(R.id.im_item_house_guide_parent_view_tv_pending_complete);
            dividerImage = (ImageView) itemView.findViewById(R.id.im_item_house_guide_parent_view_iv_divider);
        }
    }

    /**
     * Holder for room rows, created once per inflated child view and kept in its tag.
     */
    public class ChildViewHolder {
public static transient volatile FlashChange $flashChange;

public static final long serialVersionUID = -1322501543856783827L;

        public TextView roomName;
        public RelativeLayout actionContainer;
        public TextView previewButton;
        public TextView sendButton;
        public View pendingCompleteView;

        public ChildViewHolder(View itemView) {
            roomName = (TextView) itemView.findViewById(R.id.im_item_house_guide_child_view_tv_room_name);
            actionContainer = (RelativeLayout) itemView.findViewById(R.id.im_item_house_guide_child_view_rl_action_container);
            previewButton = (TextView) itemView.findViewById(R.id.im_item_house_guide_child_view_tv_preview);
            sendButton = (TextView) itemView.findViewById(R.id.im_item_house_guide_child_view_tv_send);
            pendingCompleteView = itemView.findViewById(R.id.im_item_house_guide_child_view_tv_pending_complete);
        }
    }

    /**
     * Holds only the load-more text, which is the tap target; bindLoadMoreView sets its listener
     * but never its text.
     */
    public class LoadMoreViewHolder {
public static transient volatile FlashChange $flashChange;

public static final long serialVersionUID = -3707330177056000155L;

        public TextView loadMoreText;

        public LoadMoreViewHolder(View itemView) {
            loadMoreText = (TextView) itemView.findViewById(R.id.im_item_house_guide_child_view_tv_load_more);
        }
    }
}
