/*
 * Builds rows for a photo grid from a MediaStore image cursor supplied by the caller.
 * getLocalImages reads file paths from the DATA column, keeps at most 20 whose path contains DCIM,
 * and closes the cursor. executeUseCase then puts a placeholder row first and pairs the kept
 * photos two to a row. Success is always reported, even when no photos are found.
 */
package cards.pem.app.domain.usecase;

import android.database.Cursor;
import android.provider.MediaStore;

import cards.pem.app.model.GalleryPhotoItem;
import cards.pem.app.model.GalleryPhotoObjectModel;

import java.util.ArrayList;
import java.util.List;

public class GetGalleryImagesUseCase extends UseCase<GetGalleryImagesUseCase.RequestValue, UseCase.ResponseValue> {

    /**
     * With 20 photos the result has 10 paired rows plus the leading placeholder, so 11 rows at
     * most.
     */
    private static final int MAX_PICTURES_ALLOWED = 20;

    @Override
    protected void executeUseCase(RequestValue requestValue) {
        List<GalleryPhotoItem> localImages = getLocalImages(requestValue.getCursor());

        List<GalleryPhotoObjectModel> galleryPhotosObjects = new ArrayList<>();

        //Empty first element, then the pictures grouped in pairs
        galleryPhotosObjects.add(new GalleryPhotoObjectModel());
        if (!localImages.isEmpty()) {
            // Steps by two. With 5 photos, i takes 0, 2 and 4, giving rows (0,1), (2,3) and
            // (4,null), so an odd last photo gets a null second item.
            for (int i = 0; i < localImages.size(); i += 2) {
                GalleryPhotoItem galleryPhotoFirstItem = localImages.get(i);
                GalleryPhotoItem galleryPhotoSecondItem = null;
                if (i + 1 < localImages.size()) {
                    galleryPhotoSecondItem = localImages.get(i + 1);
                }
                GalleryPhotoObjectModel appModel = new GalleryPhotoObjectModel(galleryPhotoFirstItem, galleryPhotoSecondItem, true);
                galleryPhotosObjects.add(appModel);
            }
        }
        getUseCaseCallback().onSuccess(new SuccessResponseValue(galleryPhotosObjects));
    }

    private ArrayList<GalleryPhotoItem> getLocalImages(Cursor cursor) {

        ArrayList<GalleryPhotoItem> galleryPhotoItems = new ArrayList<>();
        if (cursor != null) {
            // Throws IllegalArgumentException if the cursor has no DATA column, and nothing in
            // this use case catches it.
            final int columnData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int photoCount = 0;
            // Collect up to MAX_PICTURES_ALLOWED pictures whose path is in DCIM
            while (cursor.moveToNext() && photoCount < MAX_PICTURES_ALLOWED) {
                String absolutePath = cursor.getString(columnData);
                // contains is case-sensitive, and a null path from getString would throw
                // NullPointerException.
                if (absolutePath.contains("DCIM")) {
                    photoCount++;
                    galleryPhotoItems.add(new GalleryPhotoItem(absolutePath));
                }
            }
            // The cursor is closed here, so the caller must not use it after running the use case.
            cursor.close();
        }
        return galleryPhotoItems;
    }

    /**
     * The use case takes over the cursor and closes it. A null cursor yields only the placeholder
     * row.
     */
    public final class RequestValue implements UseCase.RequestValues {
        private Cursor cursor;

        public RequestValue(Cursor cursor) {
            this.cursor = cursor;
        }

        private Cursor getCursor() {
            return cursor;
        }
    }

    /**
     * The first row is always the empty placeholder, and each later row holds one or two photos.
     */
    public final class SuccessResponseValue implements UseCase.ResponseValue {
        private final List<GalleryPhotoObjectModel> galleryRows;

        public SuccessResponseValue(List<GalleryPhotoObjectModel> galleryRows) {
            this.galleryRows = galleryRows;
        }

        public List<GalleryPhotoObjectModel> getGalleryRows() {
            return galleryRows;
        }
    }
}
