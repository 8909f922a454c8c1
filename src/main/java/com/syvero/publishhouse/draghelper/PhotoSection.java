/*
 * Groups house images into sections by picture category and provides small lookups over image
 * lists. getPhotoSectionList creates one section per ImageTypeConfig in a TreeMap keyed by
 * enumPictureCategory, so the result is ordered by ascending category. It then appends each image
 * to the section whose category matches. getTypeCount counts images per category, and
 * getOriginImgType maps each large picture URL to its category. All three static methods first
 * defer to $flashChange when it is set.
 */
package com.syvero.publishhouse.draghelper;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.utils.ListUtils;
import com.syvero.publishhouse.model.business.HouseImageModel;
import com.syvero.publishhouse.model.business.ImageTypeConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PhotoSection implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4480935219359122370L;
    public ImageTypeConfig mImageTypeConfig;
    /**
     * Stays null for a section that received no images, so readers need a null check.
     */
    public List<HouseImageModel> mPhotos;
    public int pictureCategory;

    public static List<PhotoSection> getPhotoSectionList(List<ImageTypeConfig> list, List<HouseImageModel> list2) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getPhotoSectionList.(Ljava/util/List;Ljava/util/List;)Ljava/util/List;", list, list2);
        }
        TreeMap treeMap = new TreeMap();
        if (ListUtils.isNotEmpty(list)) {
            for (ImageTypeConfig imageTypeConfig : list) {
                PhotoSection photoSection = new PhotoSection();
                photoSection.pictureCategory = imageTypeConfig.enumPictureCategory;
                photoSection.mImageTypeConfig = imageTypeConfig;
                // A second config with the same category replaces the first one's section in the
                // map.
                treeMap.put(Integer.valueOf(imageTypeConfig.enumPictureCategory), photoSection);
            }
        }
        if (ListUtils.isNotEmpty(list2)) {
            for (HouseImageModel houseImageModel : list2) {
                // Images whose category has no config are dropped.
                if (treeMap.containsKey(Integer.valueOf(houseImageModel.enumPictureCategory))) {
                    PhotoSection photoSection2 = (PhotoSection) treeMap.get(Integer.valueOf(houseImageModel.enumPictureCategory));
                    if (photoSection2.mPhotos == null) {
                        photoSection2.mPhotos = new ArrayList();
                    }
                    photoSection2.mPhotos.add(houseImageModel);
                }
            }
        }
        // The TreeMap yields sections sorted by category: configs for categories 3, 1 and 2 come
        // out as 1, 2, 3.
        return new ArrayList(treeMap.values());
    }

    public static Map<Integer, Integer> getTypeCount(List<HouseImageModel> list) {
        int count;
        FlashChange change = $flashChange;
        if (change != null) {
            return (Map) change._access$dispatch("getTypeCount.(Ljava/util/List;)Ljava/util/Map;", list);
        }
        HashMap hashMap = new HashMap();
        if (ListUtils.isNotEmpty(list)) {
            for (HouseImageModel houseImageModel : list) {
                int category = houseImageModel.enumPictureCategory;
                if (hashMap.containsKey(Integer.valueOf(category))) {
                    // Images with categories [2, 2, 5] give {2=2, 5=1}.
                    count = ((Integer) hashMap.get(Integer.valueOf(category))).intValue() + 1;
                } else {
                    count = 1;
                }
                hashMap.put(Integer.valueOf(category), Integer.valueOf(count));
            }
        }
        return hashMap;
    }

    public static Map<String, Integer> getOriginImgType(List<HouseImageModel> list) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Map) change._access$dispatch("getOriginImgType.(Ljava/util/List;)Ljava/util/Map;", list);
        }
        HashMap hashMap = new HashMap();
        if (ListUtils.isNotEmpty(list)) {
            for (HouseImageModel houseImageModel : list) {
                // When two images share a largePicURL, the later image's category overwrites the
                // earlier one.
                hashMap.put(houseImageModel.largePicURL, Integer.valueOf(houseImageModel.enumPictureCategory));
            }
        }
        return hashMap;
    }
}
