/*
 * Creates a text view that applies an OpenSans typeface and size at construction. Attributes give
 * the size and a textFace style ordinal through the OpenSansFontView styleable. Without
 * attributes, as when CustomTextInputLayout builds its label and helper views in code, it uses
 * Regular at 14 sp, which the caller may then override.
 */
package cards.pem.app.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cards.pem.app.R;

public class OpenSansFontTextView extends AppCompatTextView {

    /**
     * Used only for the typeface lookups in init.
     */
    private Context context;

    public OpenSansFontTextView(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public OpenSansFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public OpenSansFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OpenSansFontView);
            // The size defaults to 14 sp. textFace is the style ordinal.
            setTextSize(a.getInt(R.styleable.OpenSansFontView_ctil_textSize, 14));

            Typeface typeFace;

            int iTextFace = a.getInt(R.styleable.OpenSansFontView_textFace, -1);
            // -1 is the default and selects Regular below; other values index TextStyle.values()
            // and must be within its range.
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
            // With no attributes the view gets Regular at 14 sp; CustomTextInputLayout then sets
            // its hint and helper views to 12 sp.
            Typeface regularFont = OpenSansTypefaceProvider.getTypeface(OpenSansTypefaceProvider.TextStyle.Regular.name(),
                    context);
            setTypeface(regularFont);
            setTextSize(14);
        }
    }
}
