/*
 * Shows a read-only map preview of a house path. startMe sends a HouseWayContent as the
 * "base_in_data" extra. initialize extracts its node list through checkList, which prefixes
 * relative picture URLs with the PIC host, and wraps the nodes in a MapCustomFragment. A missing
 * extra, one of the wrong type or an empty list closes the page instead.
 */
package com.syvero.house.publish.path.v.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.syvero.base.util.CollectionUtils;
import unnamed.StringUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.path.m.content.HouseWayContent;
import com.syvero.house.publish.path.m.model.HouseAllWayNodesModel;
import com.syvero.house.publish.path.m.model.HouseWayNode;
import com.syvero.house.publish.path.v.fragment.MapCustomFragment;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.libs.view.base.BaseActivity;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.publishhouse.R;

import java.io.Serializable;
import java.util.List;

public class HousePathPreviewActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6702738621618317937L;

    @Override
    public void initialize(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initialize.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        setContentView(R.layout.base_lib_layout_container);
        // A null result means there is no usable node list, and the else branch finishes the
        // activity.
        List<HouseWayNode> temp = checkList(getIntent().getSerializableExtra("base_in_data"));
        if (temp != null) {
            // The fragment is added only on first creation; a recreated activity keeps the restored one.
            if (bundle == null) {
                MapCustomFragment fragment = MapCustomFragment.newInstance(new HouseAllWayNodesModel(temp));
                getSupportFragmentManager().beginTransaction().add(R.id.base_fragment_container, fragment).commit();
            }
        } else {
            finish();
        }
    }

    private List<HouseWayNode> checkList(Serializable inData) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("checkList.(Ljava/io/Serializable;)Ljava/util/List;", this, inData);
        }
        // Any other type, or null, falls through to return null.
        if (inData instanceof HouseWayContent) {
            HouseWayContent wayContent = (HouseWayContent) inData;
            List<HouseWayNode> nodes = wayContent.getHouseWayNodes();
            if (CollectionUtils.isNotEmpty(nodes)) {
                // Rewrites both URLs on each node object in place before the list is passed to the
                // fragment.
                for (HouseWayNode node : nodes) {
                    node.setPictureUrl(checkImageUrl(node.getPictureUrl()));
                    node.setOriginalPictureUrl(checkImageUrl(node.getOriginalPictureUrl()));
                }
                return nodes;
            }
        }
        return null;
    }

    private String checkImageUrl(String image) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("checkImageUrl.(Ljava/lang/String;)Ljava/lang/String;", this, image);
        }
        // Example: "/a.jpg" becomes the PIC host followed by "/a.jpg", while URLs starting with
        // "http" (https too), null and empty values are returned unchanged.
        if (StringUtils2.isNotEmpty(image) && !image.startsWith("http")) {
            return HostConfig.getHost("PIC") + image;
        }
        return image;
    }

    public static void startMe(@NonNull BaseFragment fragment, HouseWayContent nodes) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Lcom/syvero/libs/view/base/BaseFragment;Lcom/syvero/house/publish/path/m/content/HouseWayContent;)V",
                    fragment, nodes);
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), HousePathPreviewActivity.class);
        // Passed as a Serializable extra, and started without a result, so the caller gets nothing
        // back.
        intent.putExtra("base_in_data", nodes);
        fragment.startActivity(intent);
    }
}
