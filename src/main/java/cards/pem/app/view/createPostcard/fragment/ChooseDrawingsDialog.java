/*
 * Shows a dialog listing the drawing files saved in the "signatures" folder under the app's first
 * external Pictures directory, and reports the user's pick through OnDrawingSelectedListener.
 * onCreate fills drawingList before onCreateDialog builds the adapter, so the adapter starts with
 * the full list. The listener must be set before the dialog is shown, because it is handed to the
 * adapter only when the dialog is built.
 */
package cards.pem.app.view.createPostcard.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cards.pem.app.R;
import cards.pem.app.databinding.LayoutDrawingsRecyclerViewBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ChooseDrawingsDialog extends AppCompatDialogFragment {

    private AlertDialog drawingsDialog;
    private LayoutDrawingsRecyclerViewBinding binding;
    private RecyclerViewDrawingsAdapter drawingsAdapter;
    private OnDrawingSelectedListener onDrawingSelectedListener;

    /**
     * Filled in onCreate and passed by reference to the adapter in onCreateDialog.
     */
    private ArrayList<File> drawingList = new ArrayList<>();

    public static ChooseDrawingsDialog newInstance() {
        return new ChooseDrawingsDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        binding = LayoutDrawingsRecyclerViewBinding.inflate(getActivity().getLayoutInflater(), null, false);

        View view = binding.getRoot();

        view.setBackgroundColor(getResources().getColor(R.color.white));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        binding.drawingsRecyclerView.setLayoutManager(linearLayoutManager);

        drawingsAdapter = new RecyclerViewDrawingsAdapter(drawingList, onDrawingSelectedListener);

        binding.drawingsRecyclerView.setAdapter(drawingsAdapter);

        builder.setView(view);

        drawingsDialog = builder.create();

        // The file list is already loaded synchronously in onCreate, so the progress bar is hidden
        // straight away.
        binding.progressBar.setVisibility(View.GONE);

        binding.closeButton.setOnClickListener(v -> drawingsDialog.dismiss());

        return drawingsDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Index 0 of getExternalFilesDirs is the primary external storage volume.
        File file = new File(getActivity().getExternalFilesDirs(Environment.DIRECTORY_PICTURES)[0], "signatures");

        File[] files = file.listFiles();

        // Clearing first keeps a repeated onCreate on the same instance, as when
        // DrawDesignFragment shows it again, from appending duplicates.
        drawingList.clear();
        drawingList.addAll(Arrays.asList(files));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setOnDrawingSelectedListener(OnDrawingSelectedListener onDrawingSelectedListener) {
        this.onDrawingSelectedListener = onDrawingSelectedListener;
    }

    /**
     * Implemented by callers to receive the chosen drawing as a bitmap together with its file
     * name.
     */
    public interface OnDrawingSelectedListener {
        void onDrawingSelect(Bitmap bitmap, String fileName);
    }
}
