/*
 * Fetches the purchasable coin packages for an auth token through the application's use case
 * handler. The result, either the list or an error, goes to the view, which receives this
 * presenter at construction.
 */
package cards.pem.app.presenter.getCoins;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.usecase.GetCoinPackagesUseCase;
import cards.pem.app.domain.usecase.UseCase;

public class GetCoinPackagesPresenterImpl implements GetCoinPackagesContract.Presenter {

    private GetCoinPackagesContract.View view;
    private GetCoinPackagesUseCase getCoinPackagesUseCase;

    public GetCoinPackagesPresenterImpl(GetCoinPackagesContract.View view){
        this.view=view;
        this.getCoinPackagesUseCase=new GetCoinPackagesUseCase();

        view.setPresenter(this);
    }

    @Override
    public void getCoinPackageList(final String token){
        // One use case instance, created in the constructor, serves every call.
        PEMApplication.getUseCaseHandler().execute(
                getCoinPackagesUseCase,
                getCoinPackagesUseCase.new RequestValues(token),

                new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCase.ResponseValue responseValue) {
                        // The list is read through getCoinPackages(); a success value of another type
                        // throws ClassCastException.
                        view.onCoinPackagesListReceived(((GetCoinPackagesUseCase.SuccessResponseValue) responseValue).getCoinPackages());
                    }

                    @Override
                    public void onError(UseCase.ResponseValue responseValue) {

                        // Only an AccessNotAuthorized error value gets its own view callback.
                        // Every other error value falls through to the generic
                        // onCoinPackagesError, whatever its type.
                        if(responseValue instanceof GetCoinPackagesUseCase.AccessNotAuthorized){
                            view.accessNotAuthorizedError();
                        }
                        else {
                        view.onCoinPackagesError();}

                    }
                });
    }
}
