/*
 * Declares the Retrofit calls for postcards. Sending is one multipart POST to the same path in two
 * shapes, with or without the signature image and its box. The sent list, the email copy and the
 * voucher redemption are plain JSON requests. Every call takes the Accept-Language value and the
 * Authorization token as arguments rather than from shared state, and each returns a Call that
 * does nothing until executed or enqueued.
 */
package cards.pem.app.domain.network;

import cards.pem.app.domain.model.jsonModel.SendPostcardResponseModel;
import cards.pem.app.domain.model.jsonModel.ValidateCodeRequestModel;
import cards.pem.app.domain.model.jsonModel.ValidateQrCodeResponseValue;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Sending postcards, the list of sent ones, copies by email and voucher codes. Form fields take
 * the names of the response keys where one matches.
 */
public interface PostcardApiService {

    @Multipart
    @POST("postcards")
    Call<SendPostcardResponseModel> sendPostcard(@Header("Accept-Language") String language,
                                                 @Header("Authorization") String token,
                                                 @Part("recipient") RequestBody recipient,
                                                 @Part("city") RequestBody city,
                                                 @Part("province") RequestBody province,
                                                 @Part("region") RequestBody region,
                                                 @Part("country") RequestBody country,
                                                 @Part("country_code") RequestBody countryCode,
                                                 @Part("zip_code") RequestBody zipCode,
                                                 @Part("address") RequestBody address,
                                                 @Part("address_l2") RequestBody address2,
                                                 @Part("text_message") RequestBody message,
                                                 @Part MultipartBody.Part frontImage,
                                                 @Part("rotation") int rotation,
                                                 @Part("latitude") double latitude,
                                                 @Part("longitude") double longitude,
                                                 @Part("asked_latitude") double askedLatitude,
                                                 @Part("asked_longitude") double askedLongitude,
                                                 @Part("is_address_validated") boolean addressValidated);

    /**
     * The same request with the drawn signature and its placement.
     */
    @Multipart
    @POST("postcards")
    Call<SendPostcardResponseModel> sendPostcard(@Header("Accept-Language") String language,
                                                 @Header("Authorization") String token,
                                                 @Part("recipient") RequestBody recipient,
                                                 @Part("city") RequestBody city,
                                                 @Part("province") RequestBody province,
                                                 @Part("region") RequestBody region,
                                                 @Part("country") RequestBody country,
                                                 @Part("country_code") RequestBody countryCode,
                                                 @Part("zip_code") RequestBody zipCode,
                                                 @Part("address") RequestBody address,
                                                 @Part("address_l2") RequestBody address2,
                                                 @Part("text_message") RequestBody message,
                                                 @Part MultipartBody.Part frontImage,
                                                 @Part("rotation") int rotation,
                                                 @Part MultipartBody.Part signatureImage,
                                                 @Part("signature_x") int signatureX,
                                                 @Part("signature_y") int signatureY,
                                                 @Part("signature_width") int signatureWidth,
                                                 @Part("signature_height") int signatureHeight,
                                                 @Part("latitude") double latitude,
                                                 @Part("longitude") double longitude,
                                                 @Part("asked_latitude") double askedLatitude,
                                                 @Part("asked_longitude") double askedLongitude,
                                                 @Part("is_address_validated") boolean addressValidated);

    /**
     * The whole list comes in one response, with no paging parameter. Each item uses the same
     * model that sendPostcard returns, so a sent postcard and a listed one parse alike.
     */
    @GET("postcards")
    Call<List<SendPostcardResponseModel>> getSentPostcardList(@Header("Accept-Language") String language,
                                                              @Header("Authorization") String token);

    /**
     * Mails a copy of the postcard to the address in the body, {"email": ...}. Answers
     * {"message": ...}.
     */
    @POST("postcards/{id}/email-copy")
    Call<JsonObject> sendCopyToUserEmail(@Header("Accept-Language") String language,
                                         @Header("Authorization") String token,
                                         @Path("id") int postcardId,
                                         @Body Map<String, String> email);

    /**
     * The voucher code travels in the JSON body built from ValidateCodeRequestModel, not in the
     * URL, and is sent with the user's token.
     */
    @POST("vouchers/redeem")
    Call<ValidateQrCodeResponseValue> validateQrCode(@Header("Accept-Language") String language,
                                                     @Header("Authorization") String token,
                                                     @Body ValidateCodeRequestModel code);
}
