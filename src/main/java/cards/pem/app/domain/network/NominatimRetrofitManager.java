/*
 * Lazily builds one Retrofit for the address search service on the first getInstance call, and
 * keeps only the NominatimApiService created from it. The Retrofit is a local variable, so unlike
 * the backend manager this class offers no way to reach it.
 */
package cards.pem.app.domain.network;

import cards.pem.app.PEMApplication;
import cards.pem.app.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the address search service, whose base URL is the nominatim_base_url setting.
 */
public class NominatimRetrofitManager {

    private static NominatimRetrofitManager instance;

    private final NominatimApiService nominatimApiService;

    private NominatimRetrofitManager() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(PEMApplication.getPEMApplicationContext().getString(R.string.nominatim_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        nominatimApiService = retrofit.create(NominatimApiService.class);
    }

    /**
     * Synchronized, so concurrent first calls still create one instance. Later calls return that
     * instance unchanged.
     */
    public static synchronized NominatimRetrofitManager getInstance() {
        if (instance == null) {
            instance = new NominatimRetrofitManager();
        }
        return instance;
    }

    public NominatimApiService getNominatimApiService() {
        return nominatimApiService;
    }
}
