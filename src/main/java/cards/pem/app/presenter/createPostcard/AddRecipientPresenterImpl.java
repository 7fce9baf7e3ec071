/*
 * Validates recipient addresses and loads countries for the add-recipient view, each through a use
 * case run on the application's shared handler. The softChecking flag decides how an outcome
 * reaches the view: as a bare boolean, or as the recipient model returned by the use case.
 */
package cards.pem.app.presenter.createPostcard;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.domain.usecase.createPostcard.RequestCountriesUseCase;
import cards.pem.app.domain.usecase.createPostcard.ValidateRecipientAddressUseCase;
import cards.pem.app.model.RecipientModel;

import java.util.ArrayList;

public class AddRecipientPresenterImpl implements AddRecipientContract.Presenter {
    private AddRecipientContract.View view;
    private ValidateRecipientAddressUseCase validateRecipientAddressUseCase;
    private RequestCountriesUseCase requestCountriesUseCase;

    public AddRecipientPresenterImpl(AddRecipientContract.View view) {
        this.view = view;
        validateRecipientAddressUseCase = new ValidateRecipientAddressUseCase();
        requestCountriesUseCase = new RequestCountriesUseCase();
        // Registers with the view only after both use cases are created.
        this.view.setPresenter(this);
    }

    @Override
    public void validate(RecipientModel recipient, final boolean softChecking) {
        PEMApplication.getUseCaseHandler().execute(validateRecipientAddressUseCase,
                              validateRecipientAddressUseCase.new RequestValue(recipient),
                              new UseCase.UseCaseCallback<UseCase.ResponseValue>() {

                                  @Override
                                  public void onSuccess(UseCase.ResponseValue response) {
                                      // In soft mode the success response is never cast or read;
                                      // the view is only told true.
                                      if(softChecking)
                                          view.onSoftCheckingResult(true);
                                      else
                                          view.onValidRecipientAddress(((ValidateRecipientAddressUseCase.SuccessResponseValue)response).getRecipientModel());
                                  }

                                  @Override
                                  public void onError(UseCase.ResponseValue response) {
                                      // Only an invalid-address response is split by mode. Every
                                      // other error goes to showGenericError in both modes and
                                      // must be a UseCase.ErrorResponseValue for the cast.
                                      if (response instanceof ValidateRecipientAddressUseCase.InvalidAddressResponseValue) {
                                          if(softChecking)
                                              view.onSoftCheckingResult(false);
                                          else
                                              view.onInvalidRecipientAddress(((ValidateRecipientAddressUseCase.InvalidAddressResponseValue)response).getRecipientModel());
                                      } else {
                                          view.showGenericError(((UseCase.ErrorResponseValue)response).getMessage());
                                      }
                                  }
                              });
    }

    @Override
    public void requestCountries() {
        // Uses the same request and handling as GetCountriesPresenterImpl, so a change to one
        // should be matched in the other.
        PEMApplication.getUseCaseHandler().execute(requestCountriesUseCase,
                requestCountriesUseCase.new RequestValue(),
                new UseCase.UseCaseCallback<UseCase.ResponseValue>() {

                    @Override
                    public void onSuccess(UseCase.ResponseValue response) {
                        // Any success response must be
                        // RequestCountriesUseCase.SuccessResponseValue, since it is cast without a
                        // check.
                        view.setCountryList(((RequestCountriesUseCase.SuccessResponseValue)response).getCountryList());
                    }

                    @Override
                    public void onError(UseCase.ResponseValue response) {
                        // On error the view gets an empty country list
                        view.setCountryList(new ArrayList<>());
                    }
                });
    }
}
