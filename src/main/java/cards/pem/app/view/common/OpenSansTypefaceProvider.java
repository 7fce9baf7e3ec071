/*
 * Loads Open Sans typefaces from the app's assets by style name and caches each one in a static
 * table, so repeated requests return the same Typeface object. The style name is the part of the
 * asset file name after the prefix, and the TextStyle constants spell the accepted names. A static
 * span wraps one loaded typeface so it can be applied to ranges of styled text, and it is rebuilt
 * when another style is asked for.
 */
package cards.pem.app.view.common;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.util.Log;

import java.util.Hashtable;

public class OpenSansTypefaceProvider {

    public enum TextStyle {
        Bold, BoldItalic, ExtraBold, ExtraBoldItalic, Italic, Light, LightItalic, Medium, MediumItalic, Regular, SemiBold, SemiBoldItalic
    }

    private static final String TYPEFACE_FOLDER = "fonts/open-sans";
    private static final String TYPEFACE_EXTENSION = ".ttf";

    private static final String TYPEFACE_PREFIX = "OpenSans-";

    private static SourceSansTypefaceSpan sourceSansTypefaceSpan;
    private static Hashtable<String, Typeface> fontMap = new Hashtable<>();

    /**
     * For style Bold the asset path is fonts/open-sans/OpenSans-Bold.ttf. If loading throws, the
     * error is logged and the Regular face is returned without being cached. A failure to load
     * Regular itself propagates to the caller.
     */
    public static Typeface getTypeface(String typefaceStyle, Context context) {
        Typeface typeface = fontMap.get(typefaceStyle);

        if (typeface == null) {
            try {
                String typefaceAssetPath = TYPEFACE_FOLDER + "/" + TYPEFACE_PREFIX + typefaceStyle + TYPEFACE_EXTENSION;
                typeface = Typeface.createFromAsset(context.getAssets(), typefaceAssetPath);
                fontMap.put(typefaceStyle, typeface);

            } catch (Exception e) {
                Log.e(OpenSansTypefaceProvider.class.getCanonicalName(), e.getMessage());
                String typefaceAssetPath = TYPEFACE_FOLDER + "/" + TYPEFACE_PREFIX + TextStyle.Regular.name() + TYPEFACE_EXTENSION;
                return Typeface.createFromAsset(context.getAssets(), typefaceAssetPath);
            }
        }
        return typeface;
    }

    public static SourceSansTypefaceSpan getTypefaceSpan(String typefaceStyle, Context context) {
        // A single span is shared for the whole process. A call with another style replaces it
        // with a span of that style's typeface.
        if (sourceSansTypefaceSpan == null || sourceSansTypefaceSpan.newTypeface != getTypeface(typefaceStyle, context)) {
            // The check above compares by reference. It matches for a cached style because
            // getTypeface returns the same object each time.
            sourceSansTypefaceSpan = new SourceSansTypefaceSpan("", getTypeface(typefaceStyle, context));
        }
        return sourceSansTypefaceSpan;
    }

    /**
     * The family name passed to super is empty, because both the draw and measure overrides set
     * the typeface directly.
     */
    public static class SourceSansTypefaceSpan extends TypefaceSpan {

        private final Typeface newTypeface;

        public SourceSansTypefaceSpan(String family, Typeface type) {
            super(family);
            newTypeface = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            applyCustomTypeFace(ds, newTypeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyCustomTypeFace(paint, newTypeface);
        }

        private void applyCustomTypeFace(Paint paint, Typeface tf) {
            Typeface currentTypeFace = paint.getTypeface();
            int oldStyle = currentTypeFace == null ? 0 : currentTypeFace.getStyle();

            // Styles the paint asks for but tf lacks are faked. For example, with a bold italic
            // paint (3) and a bold tf (1), fake is 3 & ~1 = 2, so only the italic skew is added.
            int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(tf);
        }
    }
}
