/*
 * Shows one of two package lists in a RecyclerView, chosen by showDonationPackages: credit
 * packages or donation packages, each with its own row layout. The flag sets the view type of
 * every row and which list getItemCount and the binders read, so flipping it needs a full refresh,
 * which toggleDonation does. Taps on either kind of row go to the single OnClickListener with that
 * row's model. Donation rows also load a logo, show a formatted expiry date and open an info
 * dialog.
 */
package cards.pem.app.view.home.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cards.pem.app.R;
import cards.pem.app.databinding.ItemCoinPackageRecyclerViewBinding;
import cards.pem.app.databinding.ItemDonationPackageRecyclerViewBinding;
import cards.pem.app.model.CoinPackageModel;
import cards.pem.app.view.common.CustomAlertDialog;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CoinPackagesRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CoinPackageModel> coinPackageModels;
    private List<CoinPackageModel> donationPackageModels;
    private Context context;
    /**
     * Starts false, so the credit packages are shown first.
     */
    private boolean showDonationPackages;
    private OnClickListener onClickListener;
    /**
     * Two decimals with a comma swapped for a dot, so 5 shows as "5.00" in any locale.
     */
    private final NumberFormat formatter = new DecimalFormat("#0.00");
    /**
     * The parser pattern has no zone part, so the binder strips "Z" first. Parsing then uses the
     * default time zone, and the result is reprinted as day/month/year.
     */
    private final SimpleDateFormat sdfParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    /**
     * Either list may be null; getItemCount treats a null list as empty.
     */
    public CoinPackagesRecyclerViewAdapter(Context context, List<CoinPackageModel> coinPackageModels, List<CoinPackageModel> donationPackageModels) {
        this.showDonationPackages = false;
        this.context = context;
        this.coinPackageModels = coinPackageModels;
        this.donationPackageModels = donationPackageModels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the credit row layout; any other value gets the donation row layout.
        if (viewType == 0) {
            ItemCoinPackageRecyclerViewBinding packageRecyclerViewBinding = ItemCoinPackageRecyclerViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new PackageViewHolder(packageRecyclerViewBinding.getRoot());
        } else {
            ItemDonationPackageRecyclerViewBinding donationPackageRecyclerViewBinding = ItemDonationPackageRecyclerViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new DonationViewHolder(donationPackageRecyclerViewBinding.getRoot());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PackageViewHolder) {
            bindPackageViewHolder((PackageViewHolder) holder, position);
        } else if (holder instanceof DonationViewHolder) {
            bindDonationViewHolder((DonationViewHolder) holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has the same type because only one list is shown at a time.
        return showDonationPackages ? 1 : 0;
    }

    @Override
    public int getItemCount() {

        if (showDonationPackages) {
            // Reads only the list for the current mode, so the other list's size never matters.
            return donationPackageModels != null ? donationPackageModels.size() : 0;
        } else {
            return coinPackageModels != null ? coinPackageModels.size() : 0;
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setPackages(List<CoinPackageModel> coinPackageModels) {
        this.coinPackageModels = coinPackageModels;
        // Only the visible list triggers a refresh. The other list is picked up by the refresh in
        // toggleDonation.
        if (!showDonationPackages) notifyDataSetChanged();
    }

    public void setDonations(List<CoinPackageModel> donationPackageModels) {
        // Mirrors setPackages: the list refreshes only when donations are on screen.
        this.donationPackageModels = donationPackageModels;
        if (showDonationPackages) notifyDataSetChanged();
    }

    public void toggleDonation() {
        showDonationPackages = !showDonationPackages;
        notifyDataSetChanged();
    }

    public boolean isShowingDonation() {
        return showDonationPackages;
    }

    public void openInfoDialog(String packageDescription ) {
        // Skipped without a context. The description is shown as-is under the info title with a
        // close button.
        if (context != null) {
            CustomAlertDialog.showAlertDialog(context, context.getString(R.string.package_info_title), null, null, context.getString(R.string.close), null, packageDescription);
        }
    }

    public static class PackageViewHolder extends RecyclerView.ViewHolder {
        private ItemCoinPackageRecyclerViewBinding binding;

        PackageViewHolder(View itemView) {
            super(itemView);
            binding = ItemCoinPackageRecyclerViewBinding.bind(itemView);
        }
    }

    public static class DonationViewHolder extends RecyclerView.ViewHolder {
        private ItemDonationPackageRecyclerViewBinding binding;

        DonationViewHolder(View itemView) {
            super(itemView);
            binding = ItemDonationPackageRecyclerViewBinding.bind(itemView);
        }
    }

    void bindPackageViewHolder(PackageViewHolder holder, int position) {
        // Position indexes coinPackageModels, which getItemCount sized in this mode.
        CoinPackageModel coinPackageModel = coinPackageModels.get(position);
        holder.binding.coinLabel.setText(coinPackageModel.getPackageName());
        String price = formatter.format(coinPackageModel.getPackagePrice(1)).replace(",",".");
        // The currency follows the price with no space, e.g. "5.00" and the currency string.
        holder.binding.coinValue.setText(String.format(Locale.getDefault(), "%s%s", price, coinPackageModel.getPackageCurrency()));
        holder.binding.itemContainer.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onClick(coinPackageModel);
            }
        });
    }

    void bindDonationViewHolder(DonationViewHolder holder, int position) {
        CoinPackageModel coinPackageModel = donationPackageModels.get(position);
        Glide.with(context)
                .load(coinPackageModel.getImageUrl())
                .into(holder.binding.logo);
        holder.binding.infoLabel.setText(coinPackageModel.getPackageName());
        // Unlike credit rows, the price here is not run through formatter before %s.
        holder.binding.buyAndDonateButton.setText(context.getString(R.string.buy_and_donate, String.format(Locale.getDefault(), "%s%s", coinPackageModel.getPackagePrice(1), coinPackageModel.getPackageCurrency())));


        // Without an expiry date, or if parsing throws ParseException, the expiry label is left as
        // it was.
        if (coinPackageModel.getExpireDate() != null && !TextUtils.isEmpty(coinPackageModel.getExpireDate())) {
            try {
                Date date = sdfParser.parse(coinPackageModel.getExpireDate().replaceAll("Z", ""));
                String packageDate = simpleDateFormat.format(date);
                holder.binding.expiringDate.setText(context.getString(R.string.expires_on, packageDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // A tap on the row buys the package through the same listener as credit rows. The info
        // button below only opens the description dialog.
        holder.binding.itemContainer.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onClick(coinPackageModel);
            }
        });

        holder.binding.infoButton.setOnClickListener(view ->{
            openInfoDialog(coinPackageModel.getDescription());

        });
    }

    public interface OnClickListener {
        void onClick(CoinPackageModel coinPackage);
    }
}
