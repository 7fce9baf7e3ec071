/*
 * Uploads a postcard to the backend as a multipart request, or, for a request built without a
 * token, only stores it through RealmManager with a false flag and reports success. executeUseCase
 * picks one of two request builders by whether the postcard has a drawing, runs the call
 * synchronously on the calling thread, and maps the HTTP status to the callback. On 200, 201 or
 * 204 it removes the local postcard, stores a new one built from the server response and updates
 * the user's credit count. On 400, 404 or 402 it pulls a message out of the error body. Any
 * exception stores the postcard with a false flag and reports the exception message. Both builders
 * send the same text fields and front image; the drawing variant also writes the drawing to a PNG
 * next to the front image and attaches it.
 */
package cards.pem.app.domain.usecase.createPostcard;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.database.RealmManager;
import cards.pem.app.domain.model.jsonModel.SendPostcardResponseModel;
import cards.pem.app.domain.network.BackendRetrofitManager;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.model.PostcardModel;
import cards.pem.app.model.RecipientModel;
import cards.pem.app.view.common.Utilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class SendPostcardUseCase extends UseCase<SendPostcardUseCase.RequestValue, UseCase.ResponseValue> {
    private static final String TAG = "SendPostcardUseCase";

    @Override
    protected void executeUseCase(RequestValue requestData) {
        PostcardModel postcardModel = requestData.getPostcardModel();
        Call<SendPostcardResponseModel> call;

        // Requests made with the two-argument constructor end here, before any network work, so
        // they never need a token.
        if (!requestData.isToSend()){
            RealmManager.saveSentPostcard(postcardModel,false);
            getUseCaseCallback().onSuccess(new UseCase.SuccessResponseValue());
            return;
        }

        // With a null postcard nothing further runs and no callback is invoked.
        if (postcardModel != null) {
            try {
                // A postcard without a drawing gets the builder that sends no signature part.
                if (postcardModel.getDraw() == null) {
                    call = prepareCallWithoutSignature(requestData);
                } else {
                    call = prepareCallWithSignature(requestData);
                }
                // execute blocks until the server answers; an IOException from here, or from
                // writing the drawing file in the builder, is handled by the catch below.
                Response<SendPostcardResponseModel> response = call.execute();

                if (response != null) {
                    SendPostcardResponseModel responseModel;
                    switch (response.code()) {
                        // Success response:
                        // 200: OK
                        // 201: Created
                        // 204: No Content
                        case HttpURLConnection.HTTP_OK:
                        case HttpURLConnection.HTTP_CREATED:
                        case HttpURLConnection.HTTP_NO_CONTENT:
                            // This runs before the body is checked, so with a null body the local
                            // postcard is removed, nothing replaces it, and onSuccess is still
                            // called.
                            RealmManager.removePostcard(postcardModel);

                            responseModel = response.body();
                            if (responseModel != null) {
                                // The fields are copied onto the caller's model, while the record
                                // that gets stored is a separate PostcardModel built from the
                                // response.
                                postcardModel.setId(responseModel.getId());
                                // Drops everything from the last "." onward before parsing. A
                                // value with no "." is parsed whole.
                                String creationDateText = responseModel.getCreationDate();
                                // For example "12:30:45.678" is parsed as "12:30:45".
                                Long creationDate = SendPostcardResponseModel.getTimeFromDateString(
                                        creationDateText == null || !creationDateText.contains(".") ? creationDateText :
                                                creationDateText.substring(0, creationDateText.lastIndexOf(".")));
                                // If parsing yields null, the device's current time in
                                // milliseconds is used.
                                postcardModel.setCreationDate(creationDate != null ?
                                        creationDate : System.currentTimeMillis());

                                postcardModel.setRemotePhotoUri(responseModel.getThumbnail());
                                postcardModel.setFrontImage(responseModel.getFrontImage());
                                // The server status is used as an ordinal into the enum; a value
                                // outside 0 to values().length - 1 throws, which the catch turns
                                // into an error even though the server accepted the postcard.
                                postcardModel.setPostcardStatus(PostcardModel.PostcardStatus.values()[responseModel.getStatus()]);
                                postcardModel.setStatusMessage(responseModel.getStatusMessage());
                                postcardModel.setSignatureImage(responseModel.getSignatureImage());
                                RealmManager.saveSentPostcard(new PostcardModel(responseModel),true);

                                // The server's coin amount becomes the app-wide credit count after
                                // every successful send with a body.
                                PEMApplication.setUserCreditsNumber(responseModel.getCoinsAmount());
                            }
                            getUseCaseCallback().onSuccess(new UseCase.SuccessResponseValue());
                            break;
                        // Error response:
                        // 400: Bad Request
                        // 404: Not found
                        case HttpURLConnection.HTTP_BAD_REQUEST:
                        case HttpURLConnection.HTTP_NOT_FOUND:
                            String messageError400;

                            if (response.errorBody() != null) {
                                // string() consumes the error body, so it is read once and kept in
                                // a local.
                                messageError400 = response.errorBody().string();
                            } else {
                                messageError400 = "";
                            }

                            // The substring drops the two characters after the first ":" and the
                            // last two characters; for {"detail":"Not found."} it starts after :"
                            // and ends before "}, giving Not found. A string whose only ":" is
                            // near its end, such as "a:b", gives a start index past the end, which
                            // throws and reaches the catch.
                            if (!TextUtils.isEmpty(messageError400) &&
                                    messageError400.contains(":") &&
                                    messageError400.length() > 2) {
                                getUseCaseCallback().onError(new ErrorResponseValue(messageError400
                                        .substring(messageError400.indexOf(":") + 2, messageError400.length() - 2)));
                            } else {
                                // A body that is empty or has no ":" is passed on unchanged,
                                // including the empty string when there is no error body.
                                getUseCaseCallback().onError(new ErrorResponseValue(messageError400));
                            }
                            break;
                        case HttpURLConnection.HTTP_PAYMENT_REQUIRED:
                            // The credit count is set to zero before the message is read, so it
                            // holds even if reading the body fails.
                            PEMApplication.setUserCreditsNumber(0);

                            String messageError402;

                            if (response.errorBody() != null) {
                                messageError402 = response.errorBody().string();
                            } else {
                                messageError402 = "";
                            }

                            // Same extraction as the 400 and 404 branch.
                            if (!TextUtils.isEmpty(messageError402) &&
                                    messageError402.contains(":") &&
                                    messageError402.length() > 2) {
                                getUseCaseCallback().onError(new ErrorResponseValue(messageError402
                                        .substring(messageError402.indexOf(":") + 2, messageError402.length() - 2)));
                            } else {
                                getUseCaseCallback().onError(new ErrorResponseValue(messageError402));
                            }
                            break;
                        default:
                            // Any other status, including 401 and every 5xx, reports an empty
                            // message.
                            getUseCaseCallback().onError(new ErrorResponseValue(""));
                            break;
                    }
                }
            } catch (Exception e) {
                // The postcard is stored with a false flag so it is kept locally; e.getMessage()
                // can be null for some exceptions.
                RealmManager.saveSentPostcard(postcardModel,false);
                getUseCaseCallback().onError(new ErrorResponseValue(e.getMessage()));
            }
        }
    }

    /**
     * Builds the multipart send call without a signature part: the front image file under
     * "front_image", each recipient field and the message as a text/plain part, then coordinates
     * and the address-validation flag.
     */
    private Call<SendPostcardResponseModel> prepareCallWithoutSignature(RequestValue requestData) {
        PostcardModel postcardModel = requestData.getPostcardModel();
        File frontImageFile = requestData.getFrontImageFile();
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), frontImageFile);

        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData(
                "front_image", frontImageFile.getName(), requestFile);

        RecipientModel recipientModel = postcardModel.getRecipientModel();

        RequestBody recipient = RequestBody.create(MediaType.parse("text/plain"), recipientModel.getRecipientFullName());
        RequestBody country = RequestBody.create(MediaType.parse("text/plain"), recipientModel.getCountry());
        RequestBody region = RequestBody.create(MediaType.parse("text/plain"), recipientModel.getRegion());
        RequestBody province = RequestBody.create(MediaType.parse("text/plain"), recipientModel.getProvince());
        RequestBody country_code = RequestBody.create(MediaType.parse("text/plain"), recipientModel.getCountryCode());
        RequestBody city = RequestBody.create(MediaType.parse("text/plain"), recipientModel.getCity());
        RequestBody postal_code = RequestBody.create(MediaType.parse("text/plain"), recipientModel.getPostalCode());
        RequestBody address = RequestBody.create(MediaType.parse("text/plain"), recipientModel.getAddress());
        RequestBody secondary_address = RequestBody.create(MediaType.parse("text/plain"), recipientModel.getSecondaryAddress());
        RequestBody message = RequestBody.create(MediaType.parse("text/plain"), postcardModel.getMessage());

        // Missing coordinates are sent as 0.0 here, whereas the drawing variant falls back to the
        // last known app location.
        double latitude = postcardModel.getLatitude() != null ? postcardModel.getLatitude() : 0.0D;
        double longitude = postcardModel.getLongitude() != null ? postcardModel.getLongitude() : 0.0D;
        // The asked coordinates are always the app's last known location, independent of the
        // postcard's own coordinates.
        double askedLatitude = PEMApplication.getLastLatitude();
        double askedLongitude = PEMApplication.getLastLongitude();
        boolean addressValidated = recipientModel.isAddressValidated();


        // The token is sent with the prefix "token " followed by the stored token.
        return BackendRetrofitManager.getInstance().getPostcardApiService()
                .sendPostcard(PEMApplication.getLanguage(2),
                        "token " + requestData.getToken(), recipient, city, province,
                        region, country, country_code, postal_code, address, secondary_address,
                        message, fileToUpload, 0,latitude, longitude, askedLatitude, askedLongitude,
                        addressValidated);
    }

    /**
     * Same fields as the call without a signature, plus a "signature_image" part; declares
     * IOException because it writes the drawing to disk first.
     */
    private Call<SendPostcardResponseModel> prepareCallWithSignature(RequestValue requestData) throws IOException {
        PostcardModel postcardModel = requestData.getPostcardModel();

        File frontImageFile = requestData.getFrontImageFile();
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), frontImageFile);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData(
                "front_image", frontImageFile.getName(), requestFile);

        RecipientModel recipientModel = postcardModel.getRecipientModel();

        RequestBody recipient = RequestBody.create(MediaType.parse("text/plain"), recipientModel.getRecipientFullName());
        RequestBody country = RequestBody.create(MediaType.parse("text/plain"), recipientModel.getCountry());
        RequestBody region = RequestBody.create(MediaType.parse("text/plain"), recipientModel.getRegion());
        RequestBody province = RequestBody.create(MediaType.parse("text/plain"), recipientModel.getProvince());
        RequestBody country_code = RequestBody.create(MediaType.parse("text/plain"), recipientModel.getCountryCode());
        RequestBody city = RequestBody.create(MediaType.parse("text/plain"), recipientModel.getCity());
        RequestBody postal_code = RequestBody.create(MediaType.parse("text/plain"), recipientModel.getPostalCode());
        RequestBody address = RequestBody.create(MediaType.parse("text/plain"), recipientModel.getAddress());
        RequestBody secondary_address = RequestBody.create(MediaType.parse("text/plain"), recipientModel.getSecondaryAddress());
        RequestBody message = RequestBody.create(MediaType.parse("text/plain"), postcardModel.getMessage());

        //signature file
        Bitmap bitmap = Utilities.removeEmptyMargins(postcardModel.getDraw(), 0);
        // The trimmed drawing is encoded to PNG in memory; PNG is lossless, so the quality of 100
        // has no effect.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        // The fixed name in the front image's directory means each send overwrites the drawing
        // file written by the previous one.
        File imageFile = new File(requestData.getFrontImageFile().getParentFile(), "freehand_draw.png");

        // The bytes are flushed and closed before the RequestBody is built, so the file is
        // complete when the upload reads it.
        FileOutputStream fos = new FileOutputStream(imageFile);
        fos.write(byteArray);
        fos.flush();
        fos.close();

        RequestBody signatureFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
        MultipartBody.Part imageToUpload = MultipartBody.Part.createFormData(
                "signature_image", imageFile.getName(), signatureFile);

        // Missing postcard coordinates fall back to the last known app location, so the same value
        // may be sent as both position and asked position.
        double latitude = postcardModel.getLatitude() != null ? postcardModel.getLatitude() :
                PEMApplication.getLastLatitude();
        double longitude = postcardModel.getLongitude() != null ? postcardModel.getLongitude() :
                PEMApplication.getLastLongitude();
        double askedLatitude = PEMApplication.getLastLatitude();
        double askedLongitude = PEMApplication.getLastLongitude();
        boolean addressValidated = recipientModel.isAddressValidated();

        return BackendRetrofitManager.getInstance().getPostcardApiService()
                .sendPostcard(PEMApplication.getLanguage(2),
                        "token " + requestData.getToken(), recipient, city, province,
                        region, country, country_code, postal_code, address, secondary_address, message,
                        fileToUpload, 0, imageToUpload,  10, 10, 10, 10,
                        latitude, longitude, askedLatitude, askedLongitude, addressValidated);
    }

    /**
     * Not static, so an instance needs an enclosing SendPostcardUseCase, as in useCase.new
     * RequestValue(...).
     */
    public final class RequestValue implements UseCase.RequestValues {
        String token;
        PostcardModel postcardModel;
        File frontImageFile;
        boolean toSend;

        /**
         * Sets toSend, so executeUseCase performs the upload with this token.
         */
        public RequestValue(String token, PostcardModel postcardModel, File frontImageFile) {
            this.token = token;
            this.postcardModel = postcardModel;
            this.frontImageFile = frontImageFile;
            toSend = true;
        }
        /**
         * Leaves the token null and toSend false, so executeUseCase only stores the postcard
         * locally and returns success.
         */
        public RequestValue(PostcardModel postcardModel, File frontImageFile) {

            this.postcardModel = postcardModel;
            this.frontImageFile = frontImageFile;
            toSend = false;

        }

        public PostcardModel getPostcardModel() {
            return postcardModel;
        }

        public String getToken() {
            return token;
        }

        File getFrontImageFile() {
            return frontImageFile;
        }

        boolean isToSend(){
            return toSend;
        }
    }
}
