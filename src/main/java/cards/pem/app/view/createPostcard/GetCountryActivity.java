/*
 * Country picker screen: onCreate asks the presenter for countries and shows a progress bar until
 * the presenter answers through setCountryList or showGenericError. setCountryList fills both the
 * recycler list and the autocomplete suggestions of the search field. Tapping a row ends the
 * activity with RESULT_OK and the chosen CountryModel under "SELECTED_COUNTRY".
 */
package cards.pem.app.view.createPostcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cards.pem.app.databinding.ActivityGetCountryBinding;
import cards.pem.app.model.CountryModel;
import cards.pem.app.presenter.createPostcard.GetCountriesContract;
import cards.pem.app.presenter.createPostcard.GetCountriesPresenterImpl;
import cards.pem.app.view.BasicActivity;
import cards.pem.app.view.createPostcard.fragment.AutoCompleteEditTextCountriesAdapter;

import java.util.ArrayList;

public class GetCountryActivity extends BasicActivity implements GetCountriesContract.View {

    // components
    private ActivityGetCountryBinding binding;

    // adapter
    private RecyclerViewCountriesAdapter countriesRecyclerViewAdapter;
    private GetCountriesContract.Presenter presenter;
    /**
     * Null until setCountryList runs; the recycler adapter is built with this initial value.
     */
    private ArrayList<CountryModel> countries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGetCountryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        new GetCountriesPresenterImpl(this);

        setupSearchEditText();
        setupRecyclerView();
        setupToolbar();

        binding.progressBar.setVisibility(View.VISIBLE);
        // presenter is assigned only in setPresenter, so this call needs setPresenter to have been
        // called by this point.
        presenter.requestCountries();
    }

    @Override
    public void setPresenter(GetCountriesContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showGenericError(String message) {
        if (isFinishing()) return;

        binding.progressBar.setVisibility(View.GONE);

        // An empty message means no details came back, so the connection error message is shown
        // instead.
        if (message.isEmpty()) {
            showConnectionErrorMessage();
        }
        else {
            showMessage(message);
        }
    }

    @Override
    public void setCountryList(ArrayList<CountryModel> countriesList) {
        if (isFinishing()) return;

        binding.progressBar.setVisibility(View.GONE);

        countries = countriesList;
        countriesRecyclerViewAdapter.replaceAll(countries);

        AutoCompleteEditTextCountriesAdapter adapter = new AutoCompleteEditTextCountriesAdapter(this, countries);
        binding.searchEditText.setAdapter(adapter);

        // An empty list hides the recycler with INVISIBLE, which keeps its layout space.
        binding.countriesRecyclerView.setVisibility(countries.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    private void setupSearchEditText() {
        // Suggestions appear only once at least three characters are typed.
        binding.searchEditText.setThreshold(3);
    }

    private void setupRecyclerView() {
        countriesRecyclerViewAdapter = new RecyclerViewCountriesAdapter(countries, model -> {
            // Prepare data intent
            Intent data = new Intent();
            // The caller reads the selection back from this extra key.
            data.putExtra("SELECTED_COUNTRY", model);

            // Activity finished, return the data
            setResult(RESULT_OK, data);
            finish();
        });

        binding.countriesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.countriesRecyclerView.setAdapter(countriesRecyclerViewAdapter);
    }

    private void setupToolbar() {
    }

}
