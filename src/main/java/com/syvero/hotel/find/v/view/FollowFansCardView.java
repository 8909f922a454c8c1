/*
 * Binds a user profile header: bindViews looks up the views and wires the clicks, then bindData
 * fills in the avatar, name, counts, new-fans dot and a follow button whose look and click action
 * depend on followStatus. Tapping the button posts a follow request, or an unfollow request after
 * a confirm dialog. On success it only notifies the listener and shows a toast, so the screen
 * changes only once the listener reloads. Long pull-zooms, back/share/more taps and follow changes
 * all go out through FollowFansListener, and the count rows open the follow list screen for the
 * bound user id.
 */
package com.syvero.hotel.find.v.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.NetworkUtils2;
import app.util.RequestHeaderBuilder;
import app.util.StringUtils2;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.business.profile.ProfileDataRequests;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.model.request.FollowParams;
import com.syvero.hotel.find.m.model.request.FollowResponse;
import com.syvero.hotel.find.m.model.request.UnfollowParams;
import com.syvero.hotel.find.m.model.request.UnfollowResponse;
import com.syvero.hotel.find.m.model.request.UserDiscoveryInfoResponse;
import com.syvero.hotel.find.v.activity.DiscoverConcernFansTabActivity;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;
import com.syvero.widget.CircleImageView;
import com.syvero.widget.PullZoomView;

import java.lang.reflect.Type;

/**
 * 用户 详情页，关注，粉丝，等 视图
 */

public class FollowFansCardView {
    public static final long serialVersionUID = -7044497354110599763L;

    /**
     * Optional callback; every call site checks it for null, so it may be set before or after
     * bindViews.
     */
    private FollowFansListener listener;
    private Context context;
    private PullZoomView pullZoomView;
    /**
     * Shared by the two pull-zoom callbacks below, so a zoom end only counts after a zooming event
     * has been seen.
     */
    private boolean pulling = false;
    private CircleImageView avatarView;
    private TextView userNameView;
    private LinearLayout followingLayout;
    private TextView followeeCountView;
    private LinearLayout followersLayout;
    private TextView followerCountView;
    private LinearLayout followButton;
    private ImageView followIcon;
    private TextView followLabel;
    private ImageView newFansDot;

    /**
     * Set only by bindData with non-null data; it stays 0 until then and is the id sent in the
     * follow and unfollow requests and to the list screen.
     */
    private int memberId = 0;//对应的user id




    /**
     * Callbacks to the hosting screen; onFollowChanged is the only signal after a successful
     * follow or unfollow, because this class does not redraw the button itself.
     */
    public interface FollowFansListener {
        void onFollowChanged();

        void onBackClick(View v);

        void onShareClick();

        void onMoreClick();

        void onZoomComplete();
    }

    public FollowFansCardView(Context context) {
        this.context = context;
    }

    public void setListener(FollowFansListener listener) {
        this.listener = listener;
    }

    /**
     * Must run before bindData, because the view fields stay null until these lookups are done;
     * the contentView layout has to contain every id looked up here.
     */
    public void bindViews(View contentView) {
        pullZoomView = contentView.findViewById(R.id.pzv_zoom_content);
        pullZoomView.setIsParallax(false);
        pullZoomView.setIsZoomEnable(true);
        pullZoomView.setZoomTime(500);
        pullZoomView.setIsZoomBottomMarginAutoAdjust(false);
        pullZoomView.setOnPullZoomListener(new PullZoomView.OnPullZoomListener() {
            public static final long serialVersionUID = -4833751877071017633L;

            @Override
            public void onPullZooming(int state, int time) {
                // pulling is set here and cleared in onPullZoomEnd. It makes each pull gesture fire
                // onZoomComplete at most once.
                if (!pulling) {
                    pulling = true;
                }
            }

            @Override
            public void onPullZoomEnd(int zoom) {
                if (pulling) {
                    pulling = false;
                    // Only pulls whose end offset exceeds 500 count: zoom 600 fires
                    // onZoomComplete, while 500 does not.
                    int offset = zoom;//zoom即为偏离y坐标
                    if (offset > 500) {//移动距离大于500
                        // Even past the threshold nothing fires without network or a listener, and
                        // pulling is already cleared, so the next gesture starts fresh.
                        if (NetworkUtils2.isNetworkAvailable(context) && listener != null)//并且网络正常
                            listener.onZoomComplete();
                    }
                }
            }
        });

        //back btn
        contentView.findViewById(R.id.header_btn_left).setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = -5647561234165393357L;

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick(v);
                }
            }
        });


        contentView.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 7956627151519747302L;

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        });

        contentView.findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = -4104354515055956002L;

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareClick();
                }
            }
        });


        avatarView = contentView.findViewById(R.id.user_portrait);//user_portrait
        userNameView = contentView.findViewById(R.id.tv_user_name);
        followingLayout = contentView.findViewById(R.id.ll_search_following);
        followeeCountView = contentView.findViewById(R.id.tv_tab_comment);
        followersLayout = contentView.findViewById(R.id.ll_search_follower);
        followerCountView = contentView.findViewById(R.id.tv_tab_score);
        followButton = contentView.findViewById(R.id.ll_follow);
        followIcon = contentView.findViewById(R.id.iv_follow_icon);
        followLabel = contentView.findViewById(R.id.tv_follow_lieabel);

        newFansDot = contentView.findViewById(R.id.new_fans);

        // Tapping the following count opens the list with is_followers false, and tapping the
        // follower count opens it with true.
        followingLayout.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 6008032459437690355L;

            @Override
            public void onClick(View v) {
                jumpToFans(false);
            }
        });
        followersLayout.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 2379488626915123333L;

            @Override
            public void onClick(View v) {
                jumpToFans(true);
            }
        });
    }


    /**
     * With null data nothing changes, memberId included, so the view keeps whatever the last bind
     * showed. userId is passed separately because the requests and the list screen need it.
     */
    public void bindData(UserDiscoveryInfoResponse.UserDiscoveryInfoContent data, int userId) {
        if (data != null) {
            memberId = userId;
            ImageEngine.load(data.userAvatar).placeholder(ProfileDataRequests.getIconResId()).error(ProfileDataRequests.getIconResId()).into(avatarView);
            userNameView.setText(data.displayName);
            // Appending an empty string turns the count into text; passing the int straight to
            // setText would make it be read as a string resource id.
            followeeCountView.setText(data.followeeCount + "");
            followerCountView.setText(data.followerCount + "");

            //有新粉丝，显示新粉丝红点
            if (data.haveNewFans) {
                newFansDot.setVisibility(View.VISIBLE);
            } else {
                newFansDot.setVisibility(View.GONE);
            }

            // When follow info is hidden, the button keeps its last look and handler, but it
            // cannot be tapped while it is gone.
            if (data.displayFollowInfo) {
                followButton.setVisibility(View.VISIBLE);
                updateFollowButton(data.followStatus);
            } else {
                followButton.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Chooses the look and the click action from followStatus: 0 and 2 show the follow style and
     * send a follow, while 1 and 3 show a followed style and ask before unfollowing. Any other
     * value leaves the look and listener from the previous call. Each call replaces the click
     * listener and captures the status, so the request callbacks can pick their toast.
     */
    private void updateFollowButton(int followStatus) {
        if (followStatus == 0 || followStatus == 2) {//显示关注按钮
            followButton.setBackgroundResource(R.drawable.btn_shape_follow_process_active);
            followIcon.setImageResource(R.drawable.discovery_icon_plus);
            followLabel.setTextColor(Color.parseColor("#FF9645"));
            followLabel.setText("关注");
            //点击关注
            followButton.setOnClickListener(new View.OnClickListener() {
                public static final long serialVersionUID = 1394935617659550700L;

                @Override
                public void onClick(View v) {
                    sendFollow(followStatus);
                }
            });
        } else if (followStatus == 1) {//已关注
            followButton.setBackgroundResource(R.drawable.btn_shape_follow_process_inactive);
            followIcon.setImageResource(R.drawable.discovery_icon_check);
            followLabel.setTextColor(Color.parseColor("#999999"));
            followLabel.setText("已关注");
            followButton.setOnClickListener(new View.OnClickListener() {
                public static final long serialVersionUID = -3962111105611065325L;

                @Override
                public void onClick(View v) {
                    confirmUnfollow(followStatus);
                }
            });
        } else if (followStatus == 3) {//已互相关注
            followButton.setBackgroundResource(R.drawable.btn_shape_follow_process_inactive);
            followIcon.setImageResource(R.drawable.discovery_icon_followed);
            followLabel.setTextColor(Color.parseColor("#999999"));
            followLabel.setText("互相关注");
            followButton.setOnClickListener(new View.OnClickListener() {
                public static final long serialVersionUID = -5975642639062853790L;

                @Override
                public void onClick(View v) {
                    confirmUnfollow(followStatus);
                }
            });
        }
    }


    /**
     * The context must be an Activity here, since it is cast; while that activity is finishing, no
     * dialog is shown and the tap is ignored. Only the confirm button goes on to sendUnfollow.
     */
    private void confirmUnfollow(final int followStatus) {
        if (!((Activity) context).isFinishing()) {
            DialogUtils.showTwoButtonDialog(context, "确定取消这个关注吗?", "取消", new View.OnClickListener() {
                public static final long serialVersionUID = 8449475310902826436L;

                @Override
                public void onClick(View v) {
                }
            }, "确定", new View.OnClickListener() {
                public static final long serialVersionUID = -3789075889174466215L;

                @Override
                public void onClick(View v) {
                    sendUnfollow(followStatus);
                }
            });
        }
    }

    /**
     * Posts a follow for memberId. On success, status 0 gives a plain followed toast and status 2
     * a mutual-follow toast; these are the only two statuses updateFollowButton routes here.
     * Errors go to showError.
     */
    private void sendFollow(final int followStatus) {
        FollowParams params = new FollowParams();
        params.parameter.memberId = memberId;

        // The anonymous TypeToken subclass keeps the generic response type at runtime, so the
        // response can be parsed into FollowResponse.
        Type type = new TypeToken<FollowResponse>() {
            public static final long serialVersionUID = -5794615017661456115L;
        }.getType();

        new RequestConfig.Builder<FollowResponse>().addHeader(RequestHeaderBuilder.build(context)).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.follow)).setParams(params).setResponseType(type).setContext(context).create(new NetCallback<FollowResponse>() {
            public static final long serialVersionUID = 4163749434142622525L;

            @Override
            public void onNetSuccess(FollowResponse result, Object requestParams) {
                if (followStatus == 0) {
                    if (listener != null)
                        listener.onFollowChanged();
                    ToastMaker.makeText(context, "已关注！", Toast.LENGTH_SHORT).show();
                } else if (followStatus == 2) {
                    if (listener != null)
                        listener.onFollowChanged();
                    ToastMaker.makeText(context, "已互相关注！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNetError(TJError error, Object requestParams) {
                showError(error);
            }
        });

    }


    /**
     * Same request flow as sendFollow but with the unfollow endpoint; followStatus is not read
     * here, and every success gives the same toast.
     */
    private void sendUnfollow(final int followStatus) {
        UnfollowParams params = new UnfollowParams();
        params.parameter.memberId = memberId;

        Type type = new TypeToken<UnfollowResponse>() {
            public static final long serialVersionUID = -5506353950524807932L;
        }.getType();

        new RequestConfig.Builder<UnfollowResponse>().addHeader(RequestHeaderBuilder.build(context)).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.unfollow)).setParams(params).setResponseType(type).setContext(context).create(new NetCallback<UnfollowResponse>() {
            public static final long serialVersionUID = 5005649252401750159L;

            @Override
            public void onNetSuccess(UnfollowResponse result, Object requestParams) {
                if (listener != null)
                    listener.onFollowChanged();
                ToastMaker.makeText(context, "已取消关注！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError(TJError error, Object requestParams) {
                showError(error);
            }
        });
    }


    /**
     * A null error shows nothing, and an error with an empty message falls back to a timeout text.
     */
    private void showError(TJError error) {
        if (error == null) {
            return;
        }
        if (StringUtils2.isNotEmpty(error.getMessage())) {
            ToastMaker.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            ToastMaker.makeText(context, "请求超时，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Opens the follow list screen with the bound member id, the tab flag and whether the new-fans
     * dot is visible now, so the dot state passed on is the one set by the last bindData.
     */
    private void jumpToFans(boolean toFollowers) {
        Intent intent = new Intent(context, DiscoverConcernFansTabActivity.class);
        intent.putExtra("user_id", memberId);
        intent.putExtra("is_followers", toFollowers);
        intent.putExtra("have_new_fans", newFansDot.getVisibility() == View.VISIBLE);
        context.startActivity(intent);
    }
}
