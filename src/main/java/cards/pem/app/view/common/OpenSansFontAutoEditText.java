/*
 * Creates an auto-complete field that applies an OpenSans typeface and a text size at
 * construction. With XML attributes, init reads the size and a textFace style ordinal from the
 * OpenSansFontView styleable. Without attributes, it applies Regular at 14 sp.
 */
package cards.pem.app.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import cards.pem.app.R;

public class OpenSansFontAutoEditText extends AppCompatAutoCompleteTextView {

    /**
     * Kept from the constructor for the typeface lookups in init.
     */
    private Context context;

    public OpenSansFontAutoEditText(Context context) {
        super(context);
        this.context = context;
        init(null);

    }

    public OpenSansFontAutoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public OpenSansFontAutoEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OpenSansFontView);
            // Read as an integer number of sp, with a default of 14.
            setTextSize(a.getInteger(R.styleable.OpenSansFontView_ctil_textSize, 14));

            Typeface typeFace;

            // textFace is an index into TextStyle.values(); -1, the default, means Regular, and an
            // index past the last style throws ArrayIndexOutOfBoundsException.
            int iTextFace = a.getInt(R.styleable.OpenSansFontView_textFace, -1);
            if (iTextFace != -1) {
                OpenSansTypefaceProvider.TextStyle textStyle = OpenSansTypefaceProvider.TextStyle
                        .values()[iTextFace];
                typeFace = OpenSansTypefaceProvider.getTypeface(textStyle.name(),
                        context);

            } else {

                typeFace = OpenSansTypefaceProvider.getTypeface(OpenSansTypefaceProvider.TextStyle.Regular.name(),
                        context);
            }

            setTypeface(typeFace);
            // Recycled once all values are read; the array must not be used after this.
            a.recycle();
        } else {
            Typeface regularFont = OpenSansTypefaceProvider.getTypeface(OpenSansTypefaceProvider.TextStyle.Regular.name(),
                    context);
            setTypeface(regularFont);
            setTextSize(14);
        }
    }
}
