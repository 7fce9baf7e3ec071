/*
 * Declares the Retrofit calls for the coin store. The package list comes first; an order is then
 * opened with buyPemCoin, and the later two calls name that order by its uuid in the path, either
 * completing it with the payment model or cancelling it. Each method only builds a Call, and
 * nothing is sent until the caller executes or enqueues it.
 */
package cards.pem.app.domain.network;

import cards.pem.app.domain.model.jsonModel.BuyPackageRequestModel;
import cards.pem.app.domain.model.jsonModel.BuyPackageResponseModel;
import cards.pem.app.domain.model.jsonModel.CoinPackageResponseModel;
import cards.pem.app.model.BraintreeConverterModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Coin packages and their purchase: an order is opened, then completed with the payment payload
 * or cancelled.
 */
public interface PemCoinApiService {

    /**
     * Only the language header is sent, with no token, so the list can be fetched before any
     * login.
     */
    @GET("coins/packages")
    Call<List<CoinPackageResponseModel>> getCoinPackageList(@Header("Accept-Language") String language);

    @POST("coins/orders")
    Call<BuyPackageResponseModel> buyPemCoin(@Header("Accept-Language") String language,
                                             @Header("Authorization") String token,
                                             @Body BuyPackageRequestModel order);

    /**
     * Retrofit puts the uuid into the path URL-encoded, and the converter in use serialises the
     * payment model into the body.
     */
    @POST("coins/orders/{uuid}/complete")
    Call<BuyPackageResponseModel> completeTransaction(@Header("Accept-Language") String language,
                                                      @Header("Authorization") String token,
                                                      @Path("uuid") String uuid,
                                                      @Body BraintreeConverterModel payment);

    /**
     * Call<Void> drops any response body, so the outcome is known only from the response status.
     */
    @POST("coins/orders/{uuid}/cancel")
    Call<Void> cancelTransaction(@Header("Accept-Language") String language,
                                 @Header("Authorization") String token,
                                 @Path("uuid") String uuid);
}
