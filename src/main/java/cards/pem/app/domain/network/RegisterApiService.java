/*
 * Declares the Retrofit calls for the user account. Registration, the two logins and password
 * recovery send no Authorization header and answer with the profile model. Every call under
 * users/me, and logout, sends the token, and most of those answer with a raw JsonElement that the
 * caller reads itself. updateAppToken is the only call that omits Accept-Language.
 */
package cards.pem.app.domain.network;

import cards.pem.app.domain.model.jsonModel.ChangePasswordModel;
import cards.pem.app.domain.model.jsonModel.DifferenceProfileDomainModel;
import cards.pem.app.domain.model.jsonModel.RecoverPasswordDomainModel;
import cards.pem.app.domain.model.jsonModel.UpdateAppTokenRequestBodyModel;
import cards.pem.app.domain.model.jsonModel.UserDomainModel;
import cards.pem.app.domain.model.jsonModel.UserProfileDomainModel;

import com.google.gson.JsonElement;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;

/**
 * The user account: registration, login, profile and session. The token argument is the whole
 * Authorization header value, "token " followed by the auth token.
 */
public interface RegisterApiService {

    /**
     * No token is sent, since the account does not exist yet. The returned profile model holds the
     * auth token (getUserAuthToken) that later calls need.
     */
    @POST("users/register")
    Call<UserProfileDomainModel> registerUser(@Header("Accept-Language") String language,
                                              @Body UserDomainModel user);

    @POST("users/login")
    Call<UserProfileDomainModel> loginUser(@Header("Accept-Language") String language,
                                           @Body UserDomainModel user);

    /**
     * Uses the same UserDomainModel body and profile response as loginUser; only the path differs.
     */
    @POST("users/facebook-login")
    Call<UserProfileDomainModel> facebookLogin(@Header("Accept-Language") String language,
                                               @Body UserDomainModel user);

    @POST("users/password-recovery")
    Call<UserProfileDomainModel> recoverPassword(@Header("Accept-Language") String language,
                                                 @Body RecoverPasswordDomainModel recoverPassword);

    @GET("users/me")
    Call<UserProfileDomainModel> getProfileUser(@Header("Accept-Language") String language,
                                                @Header("Authorization") String token);

    /**
     * Uses PATCH on the same path that getProfileUser reads, and the converter in use serialises
     * the body model.
     */
    @PATCH("users/me")
    Call<JsonElement> updateUserDetails(@Header("Accept-Language") String language,
                                        @Header("Authorization") String token,
                                        @Body DifferenceProfileDomainModel details);

    /**
     * The photo is sent as one multipart part whose name is set inside the MultipartBody.Part
     * itself. PUT means the new image takes the place of the current one.
     */
    @Multipart
    @PUT("users/me/image")
    Call<JsonElement> updateUserImage(@Header("Accept-Language") String language,
                                      @Header("Authorization") String token,
                                      @Part MultipartBody.Part imageFile);

    @PUT("users/me/password")
    Call<JsonElement> changePassword(@Header("Accept-Language") String language,
                                     @Header("Authorization") String token,
                                     @Body ChangePasswordModel changePassword);

    /**
     * Answers {"email_validated": true|false}.
     */
    @GET("users/me/email-status")
    Call<JsonElement> checkStatus(@Header("Accept-Language") String language,
                                  @Header("Authorization") String token);

    @POST("users/me/verification-email")
    Call<JsonElement> resendVerificationEmail(@Header("Accept-Language") String language,
                                              @Header("Authorization") String token);

    /**
     * The header is not sent here at all, since no Accept-Language parameter exists.
     */
    @PUT("users/me/app-token")
    Call<JsonElement> updateAppToken(@Header("Authorization") String token,
                                     @Body UpdateAppTokenRequestBodyModel appToken);

    @POST("users/logout")
    Call<JsonElement> logoutUser(@Header("Accept-Language") String language,
                                 @Header("Authorization") String token);

    /**
     * A DELETE on users/me, the path that the profile calls read and patch; it carries no body.
     */
    @DELETE("users/me")
    Call<JsonElement> removeAccount(@Header("Accept-Language") String language,
                                    @Header("Authorization") String token);
}
