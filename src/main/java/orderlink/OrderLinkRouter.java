/*
 * Static helpers that open order, comment and IM pages from values in a Bundle. Most build the
 * app's tjflutter URL with a container name and query parameters and open it through
 * BrowserOpener. openCommentDetail instead routes through RouterModel and UrlRouter. A null bundle
 * opens nothing in every helper.
 */
package orderlink;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.syvero.hy.browser.BrowserOpener;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import unnamed.StringUtils2;

public class OrderLinkRouter {

    public static void openOrderDetail(Context context, Bundle bundle) {
        if (bundle != null) {
            // Bundle.getString yields null for a missing key, and string concatenation then writes
            // the text "null" into the query.
            String url = "https://app.stayhost.example/go/tjflutter?container=flutter/order_detail&orderID=" + bundle.getString("orderID")
                + "&orderNumber=" + bundle.getString("orderNumber");
            BrowserOpener.createBuilder(context).openUrl(url);
        }
    }

    public static void openMerchantCommentDetail(Context context, Bundle bundle) {
        if (bundle != null) {
            // Missing keys fall back to 0 for commentEntityId and -1 for
            // showAnonymousCommentDetail. Both are read as long and written into the query as
            // numbers.
            String url = "https://app.stayhost.example/go/tjflutter?container=flutter/merchant_comment_detail"
                + "&commentEntityId=" + bundle.getLong("commentEntityId", 0)
                + "&showAnonymousCommentDetail=" + bundle.getLong("showAnonymousCommentDetail", -1);
            BrowserOpener.createBuilder(context).openUrl(url);
        }
    }

    public static void openOrderListIm(Context context, Bundle bundle) {
        long unitID = 0;
        String chatID = "";
        if (bundle != null) {
            unitID = bundle.getLong("unitID", 0);
            chatID = bundle.getString("chatID");
        }

        // The page opens only for a positive unitID, so a null bundle or a missing key leaves 0
        // and nothing opens. A missing chatID still appears in the query as "null".
        if (unitID > 0) {
            String url = "https://app.stayhost.example/go/tjflutter?container=flutter/order_list_im&unitID=" + unitID + "&chatID=" + chatID;
            BrowserOpener.createBuilder(context).openUrl(url);
        }
    }

    /**
     * 跳转到评论详情页面
     */
    public static void openCommentDetail(Context context, Bundle bundle) {
        if (bundle != null) {
            // The key here is "CommentId" with a capital C, read as an int defaulting to 0. It is
            // passed on as the commentEntityId route parameter, and the built route string is
            // parsed into a Uri for UrlRouter.
            int commentId = bundle.getInt("CommentId", 0);
            RouterModel routerModel = new RouterModel.RouterModelBuilder().url("CommentDetailControllerUrl").param("commentEntityId", commentId).build();
            UrlRouter.routeUri(context, Uri.parse(routerModel.toString()));
        }
    }

    public static void openOrderDepositPage(Context context, Bundle bundle) {
        if (bundle != null) {
            // The value is read from the key "orderNum" but sent as the orderNumber query
            // parameter.
            String url = "https://app.stayhost.example/go/tjflutter?container=flutter/order_operate_deposit&orderNumber=" + bundle.getString("orderNum");
            BrowserOpener.createBuilder(context).openUrl(url);
        }
    }

    public static void openLandlordFreeInsure(Context context, Bundle bundle) {
        if (bundle != null) {
            String orderNumber = bundle.getString("orderNumber");
            // The page opens only when StringUtils2.isValid accepts the order number.
            boolean isVal = StringUtils2.isValid(orderNumber);
            if (isVal) {
                String url = "https://app.stayhost.example/go/tjflutter?container=flutter/landlord_free_insure&orderNumber=" + orderNumber;
                BrowserOpener.createBuilder(context).openUrl(url);
            }
        }
    }

    // 修改调价
    public static void openModifyPrice(Context context, Bundle bundle) {
        if (bundle != null) {
            // Uses the same "orderNum" key as the deposit page, with the same isValid gate.
            String orderNumber = bundle.getString("orderNum");
            if (StringUtils2.isValid(orderNumber)) {
                String url = "https://app.stayhost.example/go/tjflutter?container=flutter/order_modify_price&orderNumber=" + orderNumber;
                BrowserOpener.createBuilder(context).openUrl(url);
            }
        }
    }

}
