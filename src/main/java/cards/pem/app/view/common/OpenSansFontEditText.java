/*
 * Creates an edit field that applies an OpenSans typeface and size at construction;
 * CustomTextInputLayout builds its inner field from this class. With attributes, the size and a
 * textFace style ordinal come from the OpenSansFontView styleable. Without attributes, the field
 * gets Regular, 14 sp and the colorVeryDarkGrey colour.
 */
package cards.pem.app.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import cards.pem.app.R;

public class OpenSansFontEditText extends AppCompatEditText {

    private Context context;

    public OpenSansFontEditText(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public OpenSansFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public OpenSansFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OpenSansFontView);
            // The size attribute's value is read as sp.
            setTextSize(a.getInteger(R.styleable.OpenSansFontView_ctil_textSize, 14));

            Typeface typeFace;

            // textFace indexes TextStyle.values(); -1, the default, means Regular, and an
            // out-of-range index throws.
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
            a.recycle();
        } else {
            // Only this branch sets a text colour; with attributes, the colour is left as the
            // superclass set it. CustomTextInputLayout's one-argument constructor passes null
            // attrs here, so its field takes this branch.
            Typeface regularFont = OpenSansTypefaceProvider.getTypeface(OpenSansTypefaceProvider.TextStyle.Regular.name(),
                    context);
            setTypeface(regularFont);
            setTextSize(14);
            setTextColor(ContextCompat.getColor(context, R.color.colorVeryDarkGrey));
        }
    }
}
