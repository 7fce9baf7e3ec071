package cards.pem.app.domain.network;

import cards.pem.app.domain.model.jsonModel.NominatimResponseModel;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

/**
 * Structured address search. The service asks every client to name itself in the User-Agent.
 */
public interface NominatimApiService {

    @Headers("User-Agent: PEM-Android")
    @GET("search")
    Call<List<NominatimResponseModel>> validateAddress(@QueryMap HashMap<String, String> parameters);
}
