/*
 * Makes a button switch to the OpenSans Regular typeface at 16 sp, but only when it is built from
 * XML attributes outside the layout editor.
 */
package cards.pem.app.view.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class OpenSansFontButton extends AppCompatButton {

    Context context;

    public OpenSansFontButton(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public OpenSansFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public OpenSansFontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void init(AttributeSet attrs) {
        // Buttons created in code (null attrs) and previews in edit mode keep the platform
        // typeface and text size.
        if (attrs != null && !isInEditMode()) {
            Typeface regularTypeface = OpenSansTypefaceProvider.getTypeface(OpenSansTypefaceProvider.TextStyle.Regular.name(),
                    getContext());
            setTypeface(regularTypeface);
            setTextSize(16);
        }
    }
}
