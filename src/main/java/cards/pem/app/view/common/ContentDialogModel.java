/*
 * Read-only row data for the custom dialog list: an image resource id, a text and an enabled flag.
 * Omitted values keep their defaults, so the text-only constructor gives image 0 and the flag
 * stays true unless passed in.
 */
package cards.pem.app.view.common;

public class ContentDialogModel {
    private int ImageRes;
    private String text;
    private boolean enabled = true;

    public ContentDialogModel(int imageRes, String text) {
        ImageRes = imageRes;
        this.text = text;
    }

    public ContentDialogModel(String text) {
        this.text = text;
    }

    public ContentDialogModel(int imageRes, String text, boolean enabled) {
        ImageRes = imageRes;
        this.text = text;
        this.enabled = enabled;
    }

    public int getImageRes() {
        return ImageRes;
    }

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
