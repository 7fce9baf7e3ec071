/*
 * Lists ContentDialogModel rows in a dialog's RecyclerView, each row an optional image beside a
 * text. The constructor arguments fix, for the whole adapter, whether images use the large size
 * and which text gravity applies, and onBindViewHolder applies them to each row. Clicks on enabled
 * rows report the row's current adapter position to a single OnItemClickListener.
 */
package cards.pem.app.view.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cards.pem.app.R;
import cards.pem.app.databinding.ItemListDialogBinding;

import com.bumptech.glide.Glide;

import java.util.List;

public class DialogContentViewAdapter extends RecyclerView.Adapter<DialogContentViewAdapter.ViewHolder> {

    private Context context;
    private List<ContentDialogModel> contentList;
    private OnItemClickListener onItemClickListener;
    private boolean isImageLarge;
    /**
     * A value of -1 means automatic: left-aligned when the row has an image, centred when it has
     * none.
     */
    private int gravity;

    public DialogContentViewAdapter(Context context, List<ContentDialogModel> contentList) {
        // The shorter constructors default to normal-size images and gravity -1.
        this(context, contentList, false, -1);
    }

    public DialogContentViewAdapter(Context context, List<ContentDialogModel> contentList, boolean isImageLarge) {
        this(context, contentList, isImageLarge, -1);
    }

    public DialogContentViewAdapter(Context context, List<ContentDialogModel> contentList, int gravity) {
        this(context, contentList, false, gravity);
    }

    public DialogContentViewAdapter(Context context, List<ContentDialogModel> contentList, boolean isImageLarge, int gravity) {
        this.context = context;
        this.contentList = contentList;
        this.isImageLarge = isImageLarge;
        this.gravity = gravity;
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_dialog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ContentDialogModel dialogModel = contentList.get(holder.getBindingAdapterPosition());
        // An imageRes of 0 means the row has no image, and the image view is then removed from
        // layout.
        if (dialogModel.getImageRes() != 0) {
            if (isImageLarge) {
                // Large images get fixed pixel sizes from dimension resources; the params are
                // changed in place, so the next layout pass picks them up.
                int width = context.getResources().getDimensionPixelSize(R.dimen.large_dialog_button_width);
                int height = context.getResources().getDimensionPixelSize(R.dimen.large_dialog_button_height);
                ViewGroup.LayoutParams layoutParams = holder.binding.imageView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
            }
            holder.binding.imageView.setVisibility(View.VISIBLE);
            // The drawable is resolved first and then handed to Glide, which loads it into the
            // image view.
            Glide.with(context)
                    .load(ContextCompat.getDrawable(context, dialogModel.getImageRes()))
                    .into(holder.binding.imageView);

        } else {
            holder.binding.imageView.setVisibility(View.GONE);
        }
        holder.binding.textView.setText(dialogModel.getText());
        // With gravity -1, a row with a nonzero imageRes gets Gravity.LEFT and a row with imageRes
        // 0 gets Gravity.CENTER; any other value is used as given.
        holder.binding.textView.setGravity(gravity == -1?
                dialogModel.getImageRes() != 0? Gravity.LEFT:
                        Gravity.CENTER: gravity);
        if (dialogModel.isEnabled()) {
            holder.binding.textView.setAlpha(1f);
            holder.binding.getRoot().setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // follows later moves of the row.
                    onItemClickListener.onItemClicked(holder.getBindingAdapterPosition());
                }
            });
        } else {
            // Disabled items are drawn at half alpha, and a listener left from an earlier bind of
            // this holder is cleared.
            holder.binding.textView.setAlpha(.5f);
            holder.binding.getRoot().setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the adapter position of a clicked enabled row.
     */
    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ItemListDialogBinding binding;

        ViewHolder(View itemView) {
            super(itemView);
            // The binding is made once per holder and reused across binds.
            binding = ItemListDialogBinding.bind(itemView);
        }
    }
}
