/*
 * Acts as the presenter between the house detail screen and the server. The screen first sets the
 * house id, dates, guest count and promotion info through the setters; loadData, fetchProductList,
 * changeDateProduct and loadSimilarHouses then build request params from that state and send them,
 * and callbacks check that the View is still set before reporting to it. The house and product
 * replies are kept in unitDetail and productContent, which sharing, favouriting and booking read
 * later, so those actions depend on the loads having succeeded. release clears both the view and
 * the activity, after which callbacks are ignored and send makes no request.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.login.dialog.QuickLoginRegDialog;
import com.syvero.hotel.business.neworder.NewCreateOrderActivity;
import com.syvero.hotel.business.product.model.IMGuidanceModel;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.profile.model.request.CollectHouseAddRequestParams;
import com.syvero.hotel.business.profile.model.request.CollectHouseDelRequestParams;
import com.syvero.hotel.common.net.ItemListCallback;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.request.GetSimilarUnitIdRequestParams;
import com.syvero.hotel.common.net.request.NewGetUnitDetailParams;
import com.syvero.hotel.common.net.request.ProductRequestParams;
import com.syvero.hotel.common.net.response.GetProductResponse;
import com.syvero.hotel.common.net.response.GetSimilarIdsResponse;
import com.syvero.hotel.common.net.response.NewUnitDetailResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.model.ProductModel;
import com.syvero.project.modle.AppInsntance;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import app.util.RequestHeaderBuilder;

/**
 * Loads what the house detail screen shows (the house, its products for the chosen stay, similar
 * houses) and carries out its actions (favourite, share, call, chat guidance, booking). Each reply is
 * handed to the {@link View}; every request is tagged with this presenter so {@link #release} drops
 * what is still in flight.
 */
public class UnitDetailPresenter {

    /** The screen the presenter reports to. */
    public interface View {
        void showFavoriteToast(boolean isFavorite);

        void refreshCancelFavouriteUnitID(long cancelFavouriteUnitID);

        void refreshFavoriteBtnSelected(boolean isSelected);

        void showUnitDetail(UnitDetailModel unitModel);

        void showUnitDetailFailure(String message, long unitID);

        void showNoProductList();

        void showErrorProduct();

        void onRefreshProductList(GetProductResponse.GetProductResponseContent productContent, boolean hasPromotion, ProductModel defaultProductModel);

        void onViewSetProductContent(GetProductResponse.GetProductResponseContent productContent, boolean hasPromotion, ProductModel defaultProductModel);

        void onRefreshSimilarHouse(List<Long> similarHouseList);

        void onChangeDateProductSucceed();

        void onChangeDateProductFailure(String errorMsg);

        void onShowImGuidance();
    }

    /** Login before booking; the screen resumes the booking under this code. */
    private static final int REQUEST_PRODUCT_LIST_LOGIN = 113;
    /** The booking screen started from here; its return refreshes the products. */
    private static final int REQUEST_BOOKING = 114;
    /**
     * The config type and key of the stored chat guidance record; loadData reads and
     * setImGuidanceShown writes this same pair.
     */
    private static final String GUIDANCE_TYPE = "config_unit_detail_guidance_ty";
    private static final String GUIDANCE_KEY = "cnfig_unit_detail_guidance_key";

    private Activity activity;
    private View view;
    private long unitId;
    private boolean fromSale;
    /**
     * Only sent with product requests when fromSale is set, and then also picks the default
     * product.
     */
    private long productId;
    private String activityInfo;
    private Date checkInDate;
    private Date checkOutDate;
    /**
     * The dates picked on the screen but not yet confirmed; changeDateProduct adopts them as the
     * stay only on a non-empty reply.
     */
    private Date tempCheckInDate;
    private Date tempCheckOutDate;
    /**
     * Zero or less means no count for similar-house requests, which then send none, while product
     * requests send the value as it is.
     */
    private int peopleCount;
    /**
     * Null until loadData succeeds; sharing and booking return early without it.
     */
    private UnitDetailModel unitDetail;
    /**
     * The last products held; lowestPrice reads them for the favourite request's price.
     */
    private GetProductResponse.GetProductResponseContent productContent;
    /**
     * Set on any successful favourite change and never reset, so hasOperFavorite reports whether
     * one happened during this presenter's life.
     */
    private boolean operFavorite;
    /** 0 while the house is loading, 1 when the chat still shows its guidance, 2 otherwise. */
    private int chatState;

    public UnitDetailPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public void setPromotionInfo(boolean fromSale, long productId, String activityInfo) {
        this.fromSale = fromSale;
        this.productId = productId;
        this.activityInfo = activityInfo;
    }

    public void setDates(Date checkInDate, Date checkOutDate) {
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
    }

    public void setTempDates(Date checkInDate, Date checkOutDate) {
        this.tempCheckInDate = checkInDate;
        this.tempCheckOutDate = checkOutDate;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    /** A new intent for the same screen: another house is loaded when it names one. */
    public void handleIntent(Intent intent) {
        // An id stored as an int is not returned by getLongExtra, which gives the default instead,
        // so the int form is tried next.
        long id = intent.getLongExtra("unitid", 0);
        if (id <= 0) {
            id = intent.getIntExtra("unitid", -1);
        }
        // The same id as shown, or no usable id, leaves the page as it is.
        if (id > 0 && id != unitId) {
            unitId = id;
            loadData();
        }
    }

    /** Loads the house; the screen gets it, or the server's message when it cannot be had. */
    public void loadData() {
        // Reset to the loading state until the reply sets 1 or 2.
        chatState = 0;
        NewGetUnitDetailParams params = new NewGetUnitDetailParams();
        params.parameter.unitID = unitId;
        send(params, new TypeToken<NewUnitDetailResponse>() {
        }.getType(), new NetCallback<UnitDetailModel>() {
            @Override
            public void onNetSuccess(UnitDetailModel content, Object tag) {
                if (view == null) {
                    return;
                }
                // A success with no body is reported as a failure with the fixed message.
                if (content == null) {
                    view.showUnitDetailFailure("房屋信息获取失败", unitId);
                    return;
                }
                unitDetail = content;
                view.showUnitDetail(content);
                // A stored record that is missing or not enabled means guidance is still due: the
                // state becomes 1 and the screen shows it. An enabled record, as
                // setImGuidanceShown(true) writes, gives state 2.
                IMGuidanceModel guidance = (IMGuidanceModel) ConfigStore.getConfig(GUIDANCE_TYPE, GUIDANCE_KEY, IMGuidanceModel.class);
                if (guidance == null || !guidance.isEnable()) {
                    chatState = 1;
                    view.onShowImGuidance();
                } else {
                    chatState = 2;
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (view != null) {
                    view.showUnitDetailFailure(message(error, "房屋信息获取失败"), unitId);
                }
            }
        });
    }

    /** The products for the chosen stay; none or a failed request are told apart. */
    public void fetchProductList() {
        requestProducts(checkInDate, checkOutDate, new NetCallback<GetProductResponse.GetProductResponseContent>() {
            @Override
            public void onNetSuccess(GetProductResponse.GetProductResponseContent content, Object tag) {
                if (view == null) {
                    return;
                }
                // Null content, a null list and an empty list all count as no products; the held
                // productContent is then left unchanged.
                if (content == null || content.products == null || content.products.isEmpty()) {
                    view.showNoProductList();
                    return;
                }
                productContent = content;
                // fromSale is passed as the promotion flag for the screen.
                view.onRefreshProductList(content, fromSale, defaultProduct(content));
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (view != null) {
                    view.showErrorProduct();
                }
            }
        });
    }

    /** The products for the dates picked on the screen; they become the stay only when some are had. */
    public void changeDateProduct() {
        requestProducts(tempCheckInDate, tempCheckOutDate, new NetCallback<GetProductResponse.GetProductResponseContent>() {
            @Override
            public void onNetSuccess(GetProductResponse.GetProductResponseContent content, Object tag) {
                if (view == null) {
                    return;
                }
                // On an empty reply the stay keeps its old dates and products.
                if (content == null || content.products == null || content.products.isEmpty()) {
                    view.onChangeDateProductFailure("所选日期暂无可订房型");
                    return;
                }
                // The picked dates become the stay before the screen is told, so later product
                // refreshes use them.
                setDates(tempCheckInDate, tempCheckOutDate);
                productContent = content;
                // The screen hears of the date change before it gets the new product list.
                view.onChangeDateProductSucceed();
                view.onRefreshProductList(content, fromSale, defaultProduct(content));
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (view != null) {
                    view.onChangeDateProductFailure(message(error, "获取房型失败"));
                }
            }
        });
    }

    /** Products chosen on another screen replace the ones shown. */
    public void setProductContent(GetProductResponse.GetProductResponseContent content) {
        // Stored even when null, which later gives lowestPrice a price of zero; the screen is told
        // only of a non-null content.
        productContent = content;
        if (view != null && content != null) {
            view.onViewSetProductContent(content, fromSale, defaultProduct(content));
        }
    }

    /** The ids of the houses like this one. */
    public void loadSimilarHouses() {
        GetSimilarUnitIdRequestParams params = new GetSimilarUnitIdRequestParams();
        params.parameter.unitId = unitId;
        // A count of 3 is sent as "3"; zero or less sends no count.
        params.parameter.peopleCount = peopleCount > 0 ? String.valueOf(peopleCount) : null;
        send(params, new TypeToken<GetSimilarIdsResponse>() {
        }.getType(), new NetCallback<List<Long>>() {
            @Override
            public void onNetSuccess(List<Long> content, Object tag) {
                if (view != null && content != null && !content.isEmpty()) {
                    view.onRefreshSimilarHouse(content);
                }
            }

            // Failures, like empty or null replies, leave the screen untouched.
            @Override
            public void onNetError(TJError error, Object tag) {
            }
        });
    }

    /** The houses recommended instead of this one: the similar houses for the current guest count. */
    public void loadRecommendations() {
        loadSimilarHouses();
    }

    /** Adds the house to, or removes it from, the guest's favourites. */
    public void setFollow(final boolean follow) {
        ItemListCallback callback = new ItemListCallback<Object>(false) {
            @Override
            protected void onSuccess(Object body) {
                operFavorite = true;
                if (view != null) {
                    view.showFavoriteToast(follow);
                    // Following clears the screen's cancelled-favourite id with 0; unfollowing
                    // hands it this house's id.
                    view.refreshCancelFavouriteUnitID(follow ? 0 : unitId);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (view != null) {
                    // On failure the button shows the opposite of the asked state, that is the
                    // state before the request.
                    view.refreshFavoriteBtnSelected(!follow);
                }
            }
        };
        if (follow) {
            CollectHouseAddRequestParams params = new CollectHouseAddRequestParams();
            params.parameter.houseId = unitId;
            // The lowest held product price goes with the favourite; it is 0 when no products are
            // held.
            params.parameter.finalPrice = lowestPrice();
            // Tagged with this presenter so release cancels it.
            NetRequestCanceller.addRequest(DALManager.getAddFavoriteRequest(params, callback, errorListener), this);
        } else {
            CollectHouseDelRequestParams params = new CollectHouseDelRequestParams();
            params.parameter.houseId = unitId;
            NetRequestCanceller.addRequest(DALManager.getDelFavoriteRequest(params, callback, errorListener), this);
        }
    }

    public boolean hasOperFavorite() {
        return operFavorite;
    }

    /** Shares the house's name and link (from the house, or the product list's share info). */
    public void showShare(android.view.View anchor, float lowestPrice) {
        // Without a share URL nothing is shared, not even the name.
        String url = unitDetail == null || unitDetail.getShareSetting() == null ? null : unitDetail.getShareSetting().getShareUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (unitDetail.getUnitName() != null) {
            text.append(unitDetail.getUnitName()).append(' ');
        }
        if (lowestPrice > 0) {
            // The price is cut, not rounded: name "S" and price 299.6 give "S ¥299起 " followed by
            // the URL; a price of 0 or less is left out.
            text.append('¥').append((int) lowestPrice).append("起 ");
        }
        text.append(url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // The chooser lets the guest pick the app that sends the text.
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    /** Dials the landlord's hotline (the number the guest chose). */
    public void callHotline(String label, String telephone, long unitId) {
        if (TextUtils.isEmpty(telephone)) {
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in and leaves the call to the guest.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
        activity.startActivity(intent);
    }

    public int getChatState() {
        return chatState;
    }

    /**
     * Replaces the state loadData set; 0, 1 and 2 keep the meanings given on the field.
     */
    public void setChatType(int chatState) {
        this.chatState = chatState;
    }

    /** Records that the chat guidance was shown for this house, so it is not offered again. */
    public void setImGuidanceShown(boolean shown) {
        // The record holds the current time and this house's id; with shown true, the next
        // loadData finds it enabled and sets state 2.
        IMGuidanceModel model = new IMGuidanceModel(new Date(), unitId);
        model.setEnable(shown);
        ConfigStore.putConfig(GUIDANCE_TYPE, GUIDANCE_KEY, model);
    }

    /** Opens the order screen for a product of the stay. */
    public void bookProduct(Date checkIn, Date checkOut, ProductModel product, String from, boolean fromSale) {
        // Does nothing before the house has loaded or without a product.
        if (product == null || unitDetail == null) {
            return;
        }
        // The presenter's activityInfo is sent, whatever the fromSale argument says; the result
        // comes back under REQUEST_BOOKING, which the activity has to pass to onActivityResult
        // here.
        NewCreateOrderActivity.startMeForResult(activity, unitDetail, product, format(checkIn), format(checkOut), from, fromSale,
                activityInfo, REQUEST_BOOKING);
    }

    /** Opens the order screen for the product a landlord offered on the guest's intention. */
    public void bookIntention(int intentionId, Date checkIn, Date checkOut, long unitId, int intentionProductId, boolean fromSale) {
        if (unitDetail == null) {
            return;
        }
        // Only the product id is set on the new product; the origin is passed as "intention".
        ProductModel product = new ProductModel();
        product.productId = intentionProductId;
        NewCreateOrderActivity.startMeForResult(activity, unitDetail, product, format(checkIn), format(checkOut), "intention", fromSale,
                activityInfo, REQUEST_BOOKING);
    }

    /** Asks the guest to log in; the screen books once the login comes back. */
    public void loginAndBook() {
        // Needs an activity that is both a FragmentActivity, to show the dialog, and a
        // callback.ActivityCallbacks, to receive the login; otherwise nothing happens.
        if (!(activity instanceof FragmentActivity) || !(activity instanceof callback.ActivityCallbacks)) {
            return;
        }
        QuickLoginRegDialog dialog = new QuickLoginRegDialog();
        // The login result reaches the activity under REQUEST_PRODUCT_LIST_LOGIN, where the
        // booking is resumed.
        dialog.setIQuickLoginSuccessInterface((callback.ActivityCallbacks) activity, REQUEST_PRODUCT_LIST_LOGIN);
        if (!dialog.isAdded()) {
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), dialog.getClass().getName());
        }
    }

    /** Back from the order screen: the products (and their stock) are asked for again. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the booking return is handled; any other code, including the login one, is left to
        // the screen.
        if (requestCode == REQUEST_BOOKING) {
            fetchProductList();
        }
    }

    /** Drops the requests still in flight and lets the screen go. */
    public void release() {
        NetRequestCanceller.cancelAll(this);
        // Clearing the view makes late callbacks return early; clearing the activity makes send
        // skip any later request.
        view = null;
        activity = null;
    }

    private void requestProducts(Date checkIn, Date checkOut, NetCallback<GetProductResponse.GetProductResponseContent> callback) {
        ProductRequestParams params = new ProductRequestParams();
        params.parameter.unitId = unitId;
        params.parameter.checkInDate = format(checkIn);
        params.parameter.checkOutDate = format(checkOut);
        params.parameter.peopleCount = peopleCount;
        // A sale visit also sends the promoted product id and the activity info.
        if (fromSale) {
            params.parameter.productId = productId;
            params.parameter.activityInfo = activityInfo;
        }
        send(params, new TypeToken<GetProductResponse>() {
        }.getType(), callback);
    }

    private void send(AbsSyveRoRequestParams params, Type responseType, NetCallback<?> callback) {
        // After release no request is built, so its callback is never called.
        if (activity == null) {
            return;
        }
        // The URL is looked up from the params' enum type, and the headers are built from the
        // activity, which is why send needs one.
        new RequestConfig.Builder()
                .addHeader(RequestHeaderBuilder.build(activity))
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .setResponseType(responseType)
                .setTag(this)
                .create(activity, callback);
    }

    /** The promoted product of a sale visit, else the first one. */
    private ProductModel defaultProduct(GetProductResponse.GetProductResponseContent content) {
        if (content == null || content.products == null || content.products.isEmpty()) {
            return null;
        }
        // With productId 42 among the products that one is chosen; if it is absent, or this is not
        // a sale visit, the first product is.
        if (fromSale && productId > 0) {
            for (ProductModel product : content.products) {
                if (product.productId == productId) {
                    return product;
                }
            }
        }
        return content.products.get(0);
    }

    private float lowestPrice() {
        float lowest = 0;
        if (productContent != null && productContent.products != null) {
            for (ProductModel product : productContent.products) {
                float price = product.getFinalPrice();
                // Prices of 0 or less are skipped: 0, 300 and 250 give 250, and a list with no
                // positive price gives 0.
                if (price > 0 && (lowest == 0 || price < lowest)) {
                    lowest = price;
                }
            }
        }
        return lowest;
    }

    private static String format(Date date) {
        // A null date gives a null parameter; other dates use the app's shared date format.
        return date == null ? null : AppInsntance.getInstance().getDateForat().format(date);
    }

    private static String message(TJError error, String fallback) {
        // The server's message is preferred; a null error or blank message gives the fallback
        // text.
        return error != null && !TextUtils.isEmpty(error.errorMessage) ? error.errorMessage : fallback;
    }
}
