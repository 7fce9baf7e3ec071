/*
 * Lists drawing files in a RecyclerView, decoding each file into a bitmap when its row is bound. A
 * tapped row is reported to a ChooseDrawingsDialog.OnDrawingSelectedListener. Rows are inflated
 * from item_drawing_recycler_view and reached through the view binding kept in each ViewHolder.
 */
package cards.pem.app.view.createPostcard.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cards.pem.app.R;
import cards.pem.app.databinding.ItemDrawingRecyclerViewBinding;

import java.io.File;
import java.util.ArrayList;

public class RecyclerViewDrawingsAdapter extends RecyclerView.Adapter<RecyclerViewDrawingsAdapter.ViewHolder> {

    /**
     * Held by reference as passed in; a null list shows as zero rows.
     */
    private ArrayList<File> drawingsArray;

    private ChooseDrawingsDialog.OnDrawingSelectedListener onDrawingSelectedListener;

    public RecyclerViewDrawingsAdapter(ArrayList<File> drawingsArray, ChooseDrawingsDialog.OnDrawingSelectedListener onDrawingSelectedListener) {
        this.drawingsArray = drawingsArray;
        this.onDrawingSelectedListener = onDrawingSelectedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_drawing_recycler_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads the position from the holder rather than from the position argument. The full path
        // is kept so the click handler can cut it after the last separator, turning
        // ".../drawings/sun.png" into "sun.png".
        String path = drawingsArray.get(holder.getAdapterPosition()).getAbsolutePath();

        // The file is decoded again on every bind, on the calling thread. If it cannot be decoded,
        // the bitmap is null, the row shows no image and the listener receives null.
        Bitmap bitmap = BitmapFactory.decodeFile(drawingsArray.get(holder.getAdapterPosition()).getAbsolutePath());

        holder.binding.drawImageView.setImageBitmap(bitmap);

        // Passes the bitmap and the bare file name of the drawing
        holder.binding.itemContainer.setOnClickListener(view -> {
                    if (onDrawingSelectedListener != null) {
                        onDrawingSelectedListener.onDrawingSelect(bitmap, path.substring(path.lastIndexOf(File.separator) + 1));
                    }
                }
        );
    }


    @Override
    public int getItemCount() {
        return drawingsArray != null ? drawingsArray.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ItemDrawingRecyclerViewBinding binding;

        ViewHolder(View itemView) {
            super(itemView);
            binding = ItemDrawingRecyclerViewBinding.bind(itemView);
        }
    }
}
