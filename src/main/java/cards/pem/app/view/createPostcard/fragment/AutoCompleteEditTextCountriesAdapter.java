/*
 * Supplies country suggestions for the country autocomplete: each row shows a country's localized
 * and international names. Typing filters a private clone of the list by a case-insensitive
 * substring of the localized name. The superclass is given no list, so the adapter has no rows
 * until a filter pass publishes suggestions. Choosing a row writes the localized name into the
 * text field through convertResultToString.
 */
package cards.pem.app.view.createPostcard.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import cards.pem.app.R;
import cards.pem.app.model.CountryModel;
import cards.pem.app.view.common.OpenSansFontTextView;

import java.util.ArrayList;

/**
 * CountriesAdapter is a class to adapt the array of countries into dropdown list using AutoCompleteTextView.
 * it enables to select the country from a list.
 */

public class AutoCompleteEditTextCountriesAdapter extends ArrayAdapter<CountryModel> {

    /**
     * countries is this adapter's copy used for filtering; suggestions is a new list for every
     * filter pass, so a pass never changes the list an earlier pass published.
     */
    private ArrayList<CountryModel> countries, suggestions;

    public AutoCompleteEditTextCountriesAdapter(Context context, ArrayList<CountryModel> countries) {
        super(context, R.layout.item_country_array_adapter_view);
        // ArrayList.clone is shallow: later changes to the caller's list don't change what is
        // filtered, but the CountryModel objects are shared.
        this.countries = (ArrayList<CountryModel>) countries.clone();
        this.suggestions = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; otherwise it inflates a new row without
        // attaching it to the parent.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                convertView = inflater.inflate(R.layout.item_country_array_adapter_view, null);
            }
        }
        // getItem reads the adapter's current rows, i.e. the last published suggestions, not the
        // full country list.
        CountryModel country = getItem(position);
        if (country != null) {
            OpenSansFontTextView localizedNameTextView = convertView.findViewById(R.id.local_country_name_text_view);
            if (localizedNameTextView != null) {
                localizedNameTextView.setText(country.getLocalizedName());
            }
            OpenSansFontTextView internationalNameTextView = convertView.findViewById(R.id.international_country_name_text_view);
            if (internationalNameTextView != null) {
                internationalNameTextView.setText(country.getInternationalName());
            }
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((CountryModel) (resultValue)).getLocalizedName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both sides are lowercased, so typing "ITA" matches a localized name such as
            // "Italia"; a null constraint returns empty results, which publishResults turns into
            // an empty list.
            if (constraint != null) {
                suggestions = new ArrayList<>();
                for (CountryModel countryModel : countries) {
                    if (countryModel.getLocalizedName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(countryModel);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }

        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // results.values is null when the count is 0, which is why addAll runs only for a
            // positive count.
            ArrayList<CountryModel> filteredList = (ArrayList<CountryModel>) results.values;
            clear();
            if (results.count > 0) {
                addAll(filteredList);
            }
            notifyDataSetChanged();
        }
    };
}
