/*
 * Lists saved recipients in a RecyclerView, each row showing the full name and a one-line address
 * summary. A tapped row's RecipientModel is reported to an OnRecipientSelectedListener. The whole
 * list can be swapped through replaceAll, which redraws every row.
 */
package cards.pem.app.view.createPostcard.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cards.pem.app.R;
import cards.pem.app.databinding.ItemRecipientRecyclerViewBinding;
import cards.pem.app.model.RecipientModel;

import java.util.ArrayList;

public class RecyclerViewRecipientsAdapter extends RecyclerView.Adapter<RecyclerViewRecipientsAdapter.ViewHolder> {

    private ArrayList<RecipientModel> recipientsArray;

    /**
     * May be null, in which case taps on rows are ignored.
     */
    private OnRecipientSelectedListener onRecipientSelectedListener;

    public RecyclerViewRecipientsAdapter(ArrayList<RecipientModel> recipientsArray, OnRecipientSelectedListener onRecipientSelectedListener) {
        this.recipientsArray = recipientsArray;
        this.onRecipientSelectedListener = onRecipientSelectedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recipient_recycler_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The click lambda captures this model, so a tap reports the recipient that was bound to
        // the row at that time.
        RecipientModel recipientModel = recipientsArray.get(holder.getAdapterPosition());

        holder.binding.fullNameTextView.setText(recipientModel.getRecipientFullName() != null ? recipientModel.getRecipientFullName() : "");

        // TextUtils.isEmpty treats null as empty, so missing fields are skipped instead of printed
        // as "null". With address "Via Roma 1", postal code "00100", city "Rome" and country
        // "Italy", the result is "Via Roma 1 - 00100, Rome,  - Italy". With every field empty it
        // is " - ", because the middle separator is always added.
        String addressString = !TextUtils.isEmpty(recipientModel.getAddress()) ? (recipientModel.getAddress() + " - ") : "";
        addressString += !TextUtils.isEmpty(recipientModel.getPostalCode()) ? (recipientModel.getPostalCode() + ", ") : "";
        addressString += !TextUtils.isEmpty(recipientModel.getCity()) ? (recipientModel.getCity() + ", ") : "";
        addressString += " - ";
        addressString += !TextUtils.isEmpty(recipientModel.getCountry()) ? (recipientModel.getCountry()) : "";

        holder.binding.addressTextView.setText(addressString);

        holder.binding.itemContainer.setOnClickListener(view -> {
                    if (onRecipientSelectedListener != null) {
                        onRecipientSelectedListener.onRecipientSelect(recipientModel);
                    }
                }
        );
    }


    @Override
    public int getItemCount() {
        return recipientsArray != null ? recipientsArray.size() : 0;
    }

    /**
     * Keeps the given list by reference and calls notifyDataSetChanged, so every visible row is
     * rebound. A null list empties the view.
     */
    public void replaceAll(ArrayList<RecipientModel> recipientsArray) {
        this.recipientsArray = recipientsArray;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ItemRecipientRecyclerViewBinding binding;

        ViewHolder(View itemView) {
            super(itemView);
            binding = ItemRecipientRecyclerViewBinding.bind(itemView);
        }
    }


    public interface OnRecipientSelectedListener {

        /**
         * Called when the user selects a recipient
         * @param recipientModel The selected model of the recipient
         */
        void onRecipientSelect(RecipientModel recipientModel);

    }
}
