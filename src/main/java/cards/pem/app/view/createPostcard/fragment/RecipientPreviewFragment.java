/*
 * Shows a read-only preview of the postcard recipient held by the hosting CreatePostcardActivity.
 * It fills the address lines from that RecipientModel and collapses optional lines that are empty.
 * The view binding is created in onCreateView, so setupFields only works once the view exists. The
 * tab listener added in onViewCreated hands control back to the activity's send step when a tab is
 * reselected.
 */
package cards.pem.app.view.createPostcard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cards.pem.app.databinding.FragmentRecipientPreviewBinding;
import cards.pem.app.model.RecipientModel;
import cards.pem.app.view.BasicFragment;
import cards.pem.app.view.createPostcard.CreatePostcardActivity;

import com.google.android.material.tabs.TabLayout;

public class RecipientPreviewFragment extends BasicFragment {

    /**
     * Set in onCreateView and null before then, so setupFields and setupListener both need the
     * view to exist first.
     */
    private FragmentRecipientPreviewBinding binding;

    public static RecipientPreviewFragment newInstance() {
        return new RecipientPreviewFragment();
    }

    @Override
    public void setupFields() {
        // The host is cast to CreatePostcardActivity, so this fragment only works inside that
        // activity. With no activity or no recipient, the views keep whatever they showed before.
        if (getActivity() != null) {
            RecipientModel recipientModel = ((CreatePostcardActivity) getActivity()).getRecipient();
            if (recipientModel != null) {
                binding.recipientNameTextView.setText(recipientModel.getRecipientFullName());

                binding.addressTextView.setText(recipientModel.getAddress());

                // Optional lines are set to GONE rather than left blank, so the lines below move
                // up. The getters must return non-null strings, since isEmpty is called on them
                // directly.
                if (recipientModel.getSecondaryAddress().isEmpty()) {
                    binding.secondaryAddressTextView.setVisibility(View.GONE);
                } else {
                    binding.secondaryAddressTextView.setVisibility(View.VISIBLE);
                    binding.secondaryAddressTextView.setText(recipientModel.getSecondaryAddress());
                }

                if (recipientModel.getRegion().isEmpty()) {
                    binding.regionTextView.setVisibility(View.GONE);
                } else {
                    binding.regionTextView.setVisibility(View.VISIBLE);
                    binding.regionTextView.setText(recipientModel.getRegion());
                }

                // Joins postal code, city and province with single spaces, adding the space before
                // the city only when a postal code comes first. For example, "10100", "Turin" and
                // "TO" give "10100 Turin TO", while an empty postal code and an empty province
                // give just "Turin".
                String cityString = recipientModel.getPostalCode();

                cityString = cityString.concat(!recipientModel.getCity().isEmpty() ?
                        (!recipientModel.getPostalCode().isEmpty() ? " ".concat(recipientModel.getCity()) : "".concat(recipientModel.getCity())) : "");

                cityString = cityString.concat(!recipientModel.getProvince().isEmpty() ?
                        (" ".concat(recipientModel.getProvince())) : "");

                binding.cityTextView.setText(cityString);

                binding.countryTextView.setText(recipientModel.getCountry());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRecipientPreviewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupListener();
    }


    private void setupListener() {

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Only reselecting the current tab moves on to sending; selecting or leaving a tab
            // does nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                ((CreatePostcardActivity) getActivity()).goToSendPostcard();
            }
        });
    }
}
