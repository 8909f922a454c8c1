package unnamed;

import android.content.Intent;

import com.syvero.hotel.model.Picture;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the photos the house detail hands over (extras "extra_photo_list_data_ww", the photo the
 * guest was on, and whether the house is shown the overseas way) and shows them on the list.
 */
public class PhotoListWWPresenter {

    private PhotoListWWContract.PhotoListView view;
    private final List<Picture> photoList = new ArrayList<>();
    private int position;
    private boolean overseas;

    public void attachView(PhotoListWWContract.PhotoListView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    @SuppressWarnings("unchecked")
    public void initData(Intent intent) {
        if (intent == null) {
            return;
        }
        Object photos = intent.getSerializableExtra("extra_photo_list_data_ww");
        photoList.clear();
        if (photos instanceof List) {
            for (Object photo : (List<Object>) photos) {
                if (photo instanceof Picture) {
                    photoList.add((Picture) photo);
                }
            }
        }
        position = intent.getIntExtra("extra_photo_list_position_ww", 0);
        overseas = intent.getBooleanExtra("extra_photo_list_overseas_ww", false);
    }

    /** Shows the photos, at the one the guest was on. */
    public void loadPhotos() {
        if (view != null) {
            view.refreshUI(position >= 0 && position < photoList.size() ? position : 0);
        }
    }

    public List<Picture> getPhotoList() {
        return photoList;
    }

    public boolean isOverseas() {
        return overseas;
    }
}
