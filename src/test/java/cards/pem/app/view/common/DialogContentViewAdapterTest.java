/*
 * Binds two text-only rows and clicks row 0 once. It then replaces both rows with image rows built
 * with false as their last argument and rebinds the same views. The listener must hold only that
 * first position, and each rebound row must show its image, so state from the earlier binding must
 * not survive.
 */
package cards.pem.app.view.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cards.pem.app.AppTestSupport;
import cards.pem.app.R;

/** The rows of the dialogs' lists, when a row's view is bound again for another row. */
@RunWith(RobolectricTestRunner.class)
public class DialogContentViewAdapterTest {

    @Test
    public void aReboundRowShowsItsImageAndTakesNoClickWhenDisabled() {
        Context context = RuntimeEnvironment.getApplication();
        // Gives the context the app theme before any row view is inflated from it.
        context.setTheme(R.style.AppTheme);
        List<ContentDialogModel> rows = new ArrayList<>(Arrays.asList(new ContentDialogModel("Gallery"), new ContentDialogModel("Camera")));
        DialogContentViewAdapter adapter = new DialogContentViewAdapter(context, rows);
        List<Integer> clicked = new ArrayList<>();
        // Records each position passed to the listener, in click order.
        adapter.setOnItemClickListener(clicked::add);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // This first click, while row 0 is still a plain row, is the only one expected to be
        // recorded.
        AppTestSupport.clickRow(list, 0, 0);

        rows.set(0, new ContentDialogModel(R.drawable.gallery, "Gallery", false));
        rows.set(1, new ContentDialogModel(R.drawable.camera, "Camera", false));
        // Rebinding existing view holders is the case under test, not creating new ones.
        adapter.notifyDataSetChanged();
        AppTestSupport.clickRow(list, 0, 0);
        AppTestSupport.clickRow(list, 1, 0);

        assertEquals(Arrays.asList(0), clicked);
        for (int position = 0; position < 2; position++) {
            View image = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image_view);
            assertEquals(View.VISIBLE, image.getVisibility());
        }
    }
}
