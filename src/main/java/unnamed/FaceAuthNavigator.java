/*
 * Builds and shows a dialog listing face-check records, each as a line with name and time followed
 * by its photo, which ImageLoader loads into an ImageView. The rows are stacked in a padded
 * vertical LinearLayout inside a ScrollView, so a long list scrolls within the dialog, and a
 * single button closes it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.order.merchantorder.model.FaceAuthModel;

import java.util.List;

/** Shows the face checks of the guests checking in: name and time of each, over the photo taken. */
public class FaceAuthNavigator {

    /**
     * faceAuths must not be null; an empty list still opens the dialog, with only its title and
     * button.
     */
    public static void open(Context context, List<FaceAuthModel> faceAuths) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(16);
        list.setPadding(padding, padding, padding, padding);
        for (FaceAuthModel faceAuth : faceAuths) {
            TextView text = new TextView(context);
            text.setText(faceAuth.name + " " + faceAuth.authTime);
            list.addView(text);
            ImageView photo = new ImageView(context);
            photo.setAdjustViewBounds(true);
            // Every photo is full width and 200dp tall; adjustViewBounds lets the image keep its
            // aspect ratio inside that box.
            list.addView(photo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(200)));
            ImageLoader.load(faceAuth.imageUrl, photo);
        }
        // A ScrollView takes one child, so all rows go into the LinearLayout first.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        // The close button has a null listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(context).setTitle("人脸认证记录").setView(scroll).setPositiveButton("关闭", null).show();
    }
}
