/*
 * Binds a list of postcards to card rows in a RecyclerView, in either a sent-history mode or a
 * draft mode chosen with setIsDraft. replaceAllPostcards stores the caller's list by reference, so
 * a caller that changes the list afterwards changes what is bound. Row buttons hand the bound
 * model to listeners that the owner registers, and a click does nothing while its listener is
 * null. Undoable deletion works by flagging models deleteRequested and rebinding: a flagged row
 * collapses to zero height and is hidden, and clearing the flag brings it back.
 */
package cards.pem.app.view.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cards.pem.app.R;
import cards.pem.app.databinding.ItemPostcardRecyclerViewBinding;
import cards.pem.app.model.PostcardModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for postcards preview history
 */
public class PostcardsRecyclerViewAdapter extends RecyclerView.Adapter<PostcardsRecyclerViewAdapter.ViewHolder> {

    private final Context context;
    /**
     * Dates are shown as day/month/year in the device's default locale.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    /**
     * Null until replaceAllPostcards is called; getItemCount then reports 0.
     */
    private List<PostcardModel> postcards;

    private OnRemoveClickListener onRemoveClickListener;
    private OnShareClickListener onShareClickListener;
    private OnImageClickListener onImageClickListener;
    private OnResendClickListener onResendClickListener;

    /**
     * False by default, which is the history mode.
     */
    private boolean isDraft;

    /**
     * The context must be an Activity, because onBindViewHolder casts it to read the screen width.
     */
    PostcardsRecyclerViewAdapter(Context context) {

        this.context = context;
    }

    @NonNull
    @Override
    public PostcardsRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_postcard_recycler_view, parent, false);

        return new PostcardsRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The model is looked up by the holder's current adapter position.
        PostcardModel model = postcards.get(holder.getAdapterPosition());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;

        // The integer division comes before the subtraction: 1080 px wide
        // with a 16 px default_margin gives 1080 * 2 / 3 - 32 = 688 px.
        holder.binding.postcardFrontImage.getLayoutParams().height = ((widthPixels * 2 / 3) - context.getResources().getDimensionPixelSize(R.dimen.default_margin) * 2);

        // Loads the remote photo with Glide's disk cache turned off.
        Glide.with(context)
                .load(model.getRemotePhotoUri())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.binding.postcardFrontImage);

        // Listeners are set again on every bind, so a recycled row always acts on the model it now
        // shows.
        holder.binding.postcardDelete.setOnClickListener((View v) -> {

            if (onRemoveClickListener != null) {
                onRemoveClickListener.onRemoveItemClick(model);
            }
        });

        holder.binding.postcardFrontImage.setOnClickListener((View v) -> {

            if (onImageClickListener != null) {

                onImageClickListener.onImageClick(model);
            }
        });

        // Shows "-" when there is no recipient or the name is empty.
        holder.binding.receiver.setText(model.getRecipientModel() == null || TextUtils.isEmpty(model.getRecipientModel().getRecipientFullName()) ? "-" : model.getRecipientModel().getRecipientFullName());
        // With id 42 the text is "label: 42  -  date"; with id -1 it is "label: -   date", the id
        // and separator both replaced.
        holder.binding.postcardId.setText(String.format(Locale.getDefault(), "%s: %s %s %s",
                context.getString(R.string.id),
                model.getId() != -1 ? String.valueOf(model.getId()) : "-",
                model.getId() != -1 ? " - " : " ",
                simpleDateFormat.format(model.getCreationDate())));
        // City and country are joined with " - " only when both are set: city alone shows just the
        // city, and no recipient shows an empty string.
        holder.binding.postcardAddress.setText(model.getRecipientModel() != null ? (!TextUtils.isEmpty(model.getRecipientModel().getCity()) ? model.getRecipientModel().getCity() : "") + (!TextUtils.isEmpty(model.getRecipientModel().getCity()) && !TextUtils.isEmpty(model.getRecipientModel().getCountry()) ? " - " : "") + (!TextUtils.isEmpty(model.getRecipientModel().getCountry()) ? model.getRecipientModel().getCountry() : "") : "");

        holder.binding.forwardButton.setOnClickListener((View v) -> {

            if (onResendClickListener != null) {
                onResendClickListener.onResendClick(model);
            }
        });

        if (!isDraft) {

            // A server status message wins; otherwise the status description string is shown, with
            // the icon tinted in the status color.
            holder.binding.postcardTrackingStatus.setText(TextUtils.isEmpty(model.getStatusMessage()) ? context.getString(model.getPostcardStatus().getDescription()) : model.getStatusMessage());
            setViewColor(holder.binding.statusColorIcon.getBackground(), PostcardModel.PostcardStatus.getColor(model.getPostcardStatus()));

            // Received postcards get an orange forward button, all others a cyan one.
            holder.binding.forwardButton.setBackground(AppCompatResources.getDrawable(context,
                    model.getPostcardStatus() == PostcardModel.PostcardStatus.RECEIVED ? R.drawable.rounded_button_orange : R.drawable.rounded_button_cyan));
            holder.binding.postcardTrackingStatus.setVisibility(View.VISIBLE);
            holder.binding.postcardDelete.setVisibility(View.GONE);

        } else {

            // Draft rows keep the tracking text's space (INVISIBLE), show the delete button, drop
            // the status icon and relabel forward as complete.
            holder.binding.postcardTrackingStatus.setVisibility(View.INVISIBLE);
            holder.binding.postcardDelete.setVisibility(View.VISIBLE);
            holder.binding.statusColorIcon.setVisibility(View.GONE);
            holder.binding.forwardButton.setText(R.string.complete);

        }

        // Zero height together with GONE below collapses a flagged row, so it takes no space while
        // its deletion can still be undone.
        if (model.isDeleteRequested()) {

            ViewGroup.LayoutParams params = holder.binding.postcardItemBackground.getLayoutParams();
            params.height = 0;

        } else {

            ViewGroup.LayoutParams params = holder.binding.postcardItemBackground.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        holder.binding.postcardItemBackground.setVisibility(model.isDeleteRequested() ? View.GONE : View.VISIBLE);

    }

    /**
     * Android 10 (API 29) and later use BlendModeColorFilter, older versions the PorterDuff mode;
     * the color argument is a resource id resolved here.
     */
    private void setViewColor(Drawable drawable, int color) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            drawable.setColorFilter(new BlendModeColorFilter(ContextCompat.getColor(context, color), BlendMode.SRC_IN));

        } else {

            drawable.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public int getItemCount() {

        return postcards == null ? 0 : postcards.size();
    }

    public void replaceAllPostcards(List<PostcardModel> postcards) {

        // Keeps the caller's list itself and rebinds every row.
        this.postcards = postcards;

        notifyDataSetChanged();
    }


    //set callbacks for ui actions
    public void setOnRemoveClickListener(OnRemoveClickListener listener) {

        this.onRemoveClickListener = listener;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {

        this.onImageClickListener = listener;
    }

    public void setOnShareClickListener(OnShareClickListener listener) {

        this.onShareClickListener = listener;
    }

    public void setOnResendClickListener(OnResendClickListener listener) {

        this.onResendClickListener = listener;
    }

    public void setIsDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }

    //logics for undo event
    public void hideItemAt(PostcardModel model) {

        // The flag lives on the model, so it survives rebinds until showBackItemAt clears it.
        model.setDeleteRequested(true);
        notifyItemChanged(getPostcardPosition(model));
    }

    public void showBackItemAt(PostcardModel model) {

        model.setDeleteRequested(false);
        notifyItemChanged(getPostcardPosition(model));
    }

    /**
     * Expects a list to be set already; HistoryFragment only reaches this after checking its list
     * is not empty.
     */
    public void hideAllItems() {

        for (PostcardModel model : postcards) {

            model.setDeleteRequested(true);
        }

        notifyDataSetChanged();
    }

    public void showBackAllItems() {

        for (PostcardModel model : postcards) {

            model.setDeleteRequested(false);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the index of the first item whose creation date matches by ==, or -1 when none does.
     */
    private int getPostcardPosition(PostcardModel item) {

        for (int i = 0; i < postcards.size(); i++) {

            if (item.getCreationDate() == postcards.get(i).getCreationDate()) {

                return i;
            }
        }

        return -1;
    }

    interface OnRemoveClickListener {

        void onRemoveItemClick(PostcardModel model);
    }

    interface OnImageClickListener {

        void onImageClick(PostcardModel model);
    }

    interface OnShareClickListener {

        void onShareClick(PostcardModel model);
    }

    interface OnResendClickListener {

        void onResendClick(PostcardModel model);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ItemPostcardRecyclerViewBinding binding;

        ViewHolder(View itemView) {

            super(itemView);

            // The holder keeps the row's view binding so binding each row needs no view lookups.
            binding = ItemPostcardRecyclerViewBinding.bind(itemView);
        }
    }
}
