/*
 * Loads the country list for a view through the countries use case, run on the application's
 * shared handler, and passes the result to the view's setCountryList.
 */
package cards.pem.app.presenter.createPostcard;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.domain.usecase.createPostcard.RequestCountriesUseCase;

import java.util.ArrayList;

public class GetCountriesPresenterImpl implements GetCountriesContract.Presenter {
    private static final String TAG = GetCountriesContract.class.getSimpleName();
    private GetCountriesContract.View view;
    private RequestCountriesUseCase requestCountriesUseCase;

    public GetCountriesPresenterImpl(GetCountriesContract.View view) {
        this.view = view;
        requestCountriesUseCase = new RequestCountriesUseCase();
        // Registers with the view after the use case is created, so a request coming from the view
        // finds it set.
        this.view.setPresenter(this);
    }

    @Override
    public void requestCountries() {
        PEMApplication.getUseCaseHandler().execute(
                requestCountriesUseCase,
                requestCountriesUseCase.new RequestValue(),
                new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCase.ResponseValue response) {
                        // Success is cast straight to RequestCountriesUseCase.SuccessResponseValue
                        // with no type check.
                        view.setCountryList(((RequestCountriesUseCase.SuccessResponseValue) response).getCountryList());
                    }

                    @Override
                    public void onError(UseCase.ResponseValue response) {
                        // On error the view gets an empty country list
                        view.setCountryList(new ArrayList<>());
                    }
                });
    }
}
