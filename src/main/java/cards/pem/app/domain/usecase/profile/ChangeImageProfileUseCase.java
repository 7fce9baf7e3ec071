/*
 * Uploads a new profile picture for the signed-in user and reports the outcome through the use
 * case callback. executeUseCase turns the picked image into a File and wraps it as a multipart
 * part. It runs the upload call synchronously on the calling thread, then maps the HTTP status to
 * one success value or one of several error values. A 400 body is read through the shared Retrofit
 * converter into WrongImageFormat, so the server's messages about the image reach the caller as
 * one string.
 */
package cards.pem.app.domain.usecase.profile;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.model.jsonModel.DifferenceProfileDomainModel;
import cards.pem.app.domain.network.BackendRetrofitManager;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.presenter.model.DifferenceProfileModel;
import cards.pem.app.view.common.Utilities;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.HttpURLConnection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

public class ChangeImageProfileUseCase extends UseCase<ChangeImageProfileUseCase.RequestValues, UseCase.ResponseValue> {
    @Override
    protected void executeUseCase(RequestValues values) {
        DifferenceProfileModel differenceProfileModel = values.getDifferenceProfileModel();
        DifferenceProfileDomainModel differenceProfileDomainModel = new DifferenceProfileDomainModel(differenceProfileModel);
        // The request code, intent Uri and existing file image together decide how the File is
        // obtained; the result is stored on the domain model and read straight back for the
        // request body.
        File file = Utilities.convertUriToFile(differenceProfileModel.getRequestCode(), differenceProfileModel.getIntentUri(), differenceProfileModel.getFileImage());
        differenceProfileDomainModel.setImageFile(file);
        // The form field is named image_file, the same key WrongImageFormat reads back from a 400
        // response; the file name and media type are fixed whatever the source image was.
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("image_file", "avatar.jpg",
                RequestBody.create(MediaType.parse("image/jpg"), differenceProfileDomainModel.getImageFile()));
        // The authorization value is the user token prefixed with "token ", e.g. abc becomes
        // "token abc".
        Call<JsonElement> updateUserImageCall = BackendRetrofitManager.getInstance().getRegisterApiService().updateUserImage
                (PEMApplication.getLanguage(2), "token " + values.getUserToken(), imagePart);
        try {
            Response<JsonElement> response = updateUserImageCall.execute();
            switch (response.code()) {
                case HttpURLConnection.HTTP_NO_CONTENT:
                    getUseCaseCallback().onSuccess(new SuccessResponseValue());
                    break;
                // Both 403 and 401 are reported as AccessNotAuthorized, so callers cannot tell
                // them apart.
                case HttpURLConnection.HTTP_FORBIDDEN:
                    getUseCaseCallback().onError(new AccessNotAuthorized());
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    Converter<ResponseBody, WrongImageFormat> errorConverter = BackendRetrofitManager.getInstance().getBackendRetrofit()
                            .responseBodyConverter(WrongImageFormat.class, new Annotation[0]);
                    try {
                        WrongImageFormat errors = errorConverter.convert(response.errorBody());
                        getUseCaseCallback().onError(new ErrorResponseValue(errors.getErrors()));
                    } catch (Exception jsonException) {
                        getUseCaseCallback().onError(new ErrorResponseValue(""));
                    }
                    break;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    getUseCaseCallback().onError(new AccessNotAuthorized());
                    break;
                default:
                    getUseCaseCallback().onError(new ErrorResponseValue(""));
                    break;
            }
        } catch (IOException e) {
            getUseCaseCallback().onError(new ErrorResponseValue(""));
        }
    }

    /**
     * Being a non-static inner class, it can only be created through an instance of the enclosing
     * use case.
     */
    public final class RequestValues implements UseCase.RequestValues {

        private final DifferenceProfileModel differenceProfileModel;
        private String userToken;

        public RequestValues(DifferenceProfileModel differenceProfileModel, String userToken) {
            this.differenceProfileModel = differenceProfileModel;
            this.userToken = userToken;
        }

        public String getUserToken() {
            return userToken;
        }

        public DifferenceProfileModel getDifferenceProfileModel() {
            return differenceProfileModel;
        }
    }

    public final class AccessNotAuthorized extends ErrorResponseValue {
        public AccessNotAuthorized() {
            super("");
        }
    }
    
    public final class WrongImageFormat
    {
        @SerializedName("image_file")
        private List<String> imageFile;

        public List<String> getImageFile() {
            return imageFile;
        }

        /**
         * Concatenates the messages with no separator, e.g. ["Too large.", "Bad type."] gives "Too
         * large.Bad type."; an empty list gives an empty string.
         */
        public String getErrors()
        {
            String error = "";

            for (String errorString : imageFile)
            {
                error += errorString;
            }

            return error;
        }
    }
}
