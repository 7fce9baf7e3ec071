/*
 * Builds the three floating-label field types in code, without an inflated layout. It checks that
 * text set on each reads back and that the ctil_inputType attribute turns into the expected
 * input-type bits on the inner EditText. The mapping differs by type: "capitalized" gives
 * cap-sentences on the custom field but cap-words on the auto and OpenSans fields. "email" gives
 * the email-address variation on the custom and auto fields.
 */
package cards.pem.app.view.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cards.pem.app.R;

/** The floating-label fields, built in code and with the input types no screen uses yet. */
@RunWith(RobolectricTestRunner.class)
public class TextInputLayoutTest {

    private Context context;

    @Before
    public void setUp() {
        // Each test uses the application context with the app theme set before any field is built
        // from it.
        context = RuntimeEnvironment.getApplication();
        context.setTheme(R.style.AppTheme);
    }

    @Test
    public void fieldsBuiltInCodeTakeText() {
        CustomTextInputLayout custom = new CustomTextInputLayout(context);
        custom.setText("Ada");
        assertEquals("Ada", custom.getText());
        CustomAutoTextInputLayout auto = new CustomAutoTextInputLayout(context);
        auto.setText("Italy");
        assertEquals("Italy", auto.getText());
        OpenSansTextInputLayout openSans = new OpenSansTextInputLayout(context);
        openSans.setText("Rome");
        assertEquals("Rome", openSans.getText());
        // With no attribute set, the custom field's edit text is plain text with no extra flags.
        assertEquals(InputType.TYPE_CLASS_TEXT, custom.getEditText().getInputType());
    }

    @Test
    public void capitalizedAndEmailFieldsAreTextFields() {
        // Robolectric builds the attribute set from the custom attribute's enum name, as a layout
        // file would supply it.
        AttributeSet capitalized = Robolectric.buildAttributeSet().addAttribute(R.attr.ctil_inputType, "capitalized").build();
        AttributeSet email = Robolectric.buildAttributeSet().addAttribute(R.attr.ctil_inputType, "email").build();
        // Input types are bit flags joined with |, so each check is exact: text class plus
        // cap-sentences, with no other bit.
        assertInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
                new CustomTextInputLayout(context, capitalized).getEditText());
        assertInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                new CustomTextInputLayout(context, email).getEditText());
        assertInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                new CustomAutoTextInputLayout(context, capitalized).getEditText());
        assertInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                new CustomAutoTextInputLayout(context, email).getEditText());
        assertInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                new OpenSansTextInputLayout(context, capitalized).getEditText());
    }

    /**
     * Compares the whole input-type value, so one extra or missing flag fails.
     */
    private static void assertInputType(int expected, EditText field) {
        assertEquals(expected, field.getInputType());
    }
}
