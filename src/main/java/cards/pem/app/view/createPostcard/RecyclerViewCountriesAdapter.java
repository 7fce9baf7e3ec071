/*
 * Shows a list of CountryModel rows, each with an international and a localized name, and reports
 * a tapped row to the listener given at construction. The list is held by reference and can be
 * swapped as a whole through replaceAll, which redraws every row. A null list renders as no rows.
 */
package cards.pem.app.view.createPostcard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cards.pem.app.R;
import cards.pem.app.databinding.ItemCountryRecyclerViewBinding;
import cards.pem.app.model.CountryModel;

import java.util.ArrayList;

public class RecyclerViewCountriesAdapter extends RecyclerView.Adapter<RecyclerViewCountriesAdapter.ViewHolder>{

	/**
	 * Not copied; replaceAll may set it to null, which getItemCount treats as zero rows.
	 */
	private ArrayList<CountryModel> countriesArray;

	/**
	 * May be null, in which case taps on rows do nothing.
	 */
	private OnCountrySelectedListener onCountrySelectedListener;
	public interface OnCountrySelectedListener {
		void onCountrySelect(CountryModel country);
	}

	public RecyclerViewCountriesAdapter(ArrayList<CountryModel> countriesArray, OnCountrySelectedListener onCountrySelectedListener) {
	   this.countriesArray = countriesArray;
	   this.onCountrySelectedListener = onCountrySelectedListener;
	}

	@Override
	public RecyclerViewCountriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

		View view = layoutInflater.inflate(R.layout.item_country_recycler_view, parent, false);
		return new RecyclerViewCountriesAdapter.ViewHolder(view);
	}
	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		final CountryModel country = this.countriesArray.get(holder.getAdapterPosition());
		holder.binding.internationalCountryNameTextView.setText(country.getInternationalName());
		holder.binding.localCountryNameTextView.setText(country.getLocalizedName());

		// The lambda captures the country bound here, so a tap reports that model even if the list
		// is replaced before the row is rebound.
		holder.binding.itemContainer.setOnClickListener(view -> {
			if(this.onCountrySelectedListener != null) {
				this.onCountrySelectedListener.onCountrySelect(country);
			}
		});
	}

	@Override
	public int getItemCount() {
		if(this.countriesArray != null) {
			return this.countriesArray.size();
		}else {
			return 0;
		}
	}

	public void replaceAll(ArrayList<CountryModel> details) {
		this.countriesArray = details;
		// A full-dataset notification makes every visible row rebind, with no per-item animations,
		// because no diff of old and new lists is made.
		notifyDataSetChanged();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		private ItemCountryRecyclerViewBinding binding;

		ViewHolder(View itemView) {
			super(itemView);
			// The binding is made once per holder and reused by each later bind.
			this.binding = ItemCountryRecyclerViewBinding.bind(itemView);
		}
	}
}
