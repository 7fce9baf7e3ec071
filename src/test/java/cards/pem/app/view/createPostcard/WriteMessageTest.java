/*
 * Robolectric tests of the editor's message page (page 1), which keeps at most seven lines. Each
 * test opens an editor on a generated photo and clicks save twice to reach that page. The tests
 * check the rows counter and the toast at the limit, that a paste past the limit is dropped whole,
 * the move on to the recipient page, and saving the message as a draft.
 */
package cards.pem.app.view.createPostcard;

import static cards.pem.app.AppTestSupport.creationPage;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cards.pem.app.AppTestSupport;
import cards.pem.app.R;
import cards.pem.app.domain.database.RealmManager;

@RunWith(RobolectricTestRunner.class)
public class WriteMessageTest {

    private CreatePostcardActivity editor;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.resetFileProvider();
        editor = AppTestSupport.openEditor(AppTestSupport.photo(RuntimeEnvironment.getApplication()));
        // Two saves from page 0 land on page 1, which the first test asserts.
        editor.findViewById(R.id.save_button).performClick();
        editor.findViewById(R.id.save_button).performClick();
    }

    @Test
    public void messageIsKeptWithAtMostSevenLinesThenNextOpensTheRecipientPage() {
        assertEquals(1, AppTestSupport.currentPage(editor));
        EditText message = creationPage(editor, 1).findViewById(R.id.message_postcard_edit_text);
        // Seven lines means six newlines; at that count the counter reports 0 rows available.
        String sevenLines = "Dear Ann,\nRome is lovely.\nThe food!\nThe sun!\nSee you soon,\nlove,\nBea";
        message.setText(sevenLines);
        assertEquals(editor.getString(R.string.available_row_number, 0),
                ((TextView) creationPage(editor, 1).findViewById(R.id.rows_counter_text_view)).getText().toString());

        // One more newline would make an eighth line, so the text is put back unchanged and the
        // limit toast shows.
        message.append("\n");
        assertEquals(sevenLines, message.getText().toString());
        assertEquals(editor.getString(R.string.max_row_number_limit_reached), ShadowToast.getTextOfLatestToast());

        creationPage(editor, 1).findViewById(R.id.end_writing_button).performClick();
        assertEquals(sevenLines, editor.getMessage());
        // Tab 2 of the message page's tab layout opens the recipient page.
        AppTestSupport.tapTab(creationPage(editor, 1), R.id.edit_postcard_tab_layout, 2);
        assertEquals(2, AppTestSupport.currentPage(editor));
    }

    @Test
    public void pasteThatPassesSevenLinesIsRemovedWhole() {
        EditText message = creationPage(editor, 1).findViewById(R.id.message_postcard_edit_text);
        String sixLines = "Dear Ann,\nRome is lovely.\nThe food!\nThe sun!\nSee you soon,\nBea";
        message.setText(sixLines);

        // Adding three lines to six would make nine, more than seven. The whole insert is removed
        // rather than cut down to one line.
        message.getText().insert(sixLines.indexOf("The food"), "One\nTwo\nThree\n");
        assertEquals(sixLines, message.getText().toString());
    }

    @Test
    public void saveAsDraftTabSavesTheMessageAsADraft() {
        creationPage(editor, 1).<EditText>findViewById(R.id.message_postcard_edit_text).setText("Dear Ann");
        creationPage(editor, 1).findViewById(R.id.end_writing_button).performClick();
        // Ending the writing leads to an edited photo whose local URI contains "modified_"; the
        // test waits for it before saving the draft.
        AppTestSupport.await(() -> editor.getLocalPhotoUri().contains("modified_"));

        // Tab 3 of the message page's tab layout saves a draft.
        AppTestSupport.tapTab(creationPage(editor, 1), R.id.edit_postcard_tab_layout, 3);

        // The draft is saved on a worker thread, and its toast is posted back to the main looper.
        AppTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(editor.getString(R.string.draft_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("Dear Ann", RealmManager.getDraftPostcards().get(0).getMessage());
        // Exactly one draft is stored, the one just saved.
        assertEquals(1, RealmManager.getDraftPostcards().size());
    }
}
