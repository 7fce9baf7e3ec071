/*
 * Wraps one gallery image's file path, which Gson serializes under the key "path".
 */
package cards.pem.app.model;

import com.google.gson.annotations.SerializedName;

public class GalleryPhotoItem {

    @SerializedName("path")
    String path;

    public GalleryPhotoItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
