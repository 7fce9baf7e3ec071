package cards.pem.app.presenter.home;

import android.text.TextUtils;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.usecase.CheckEmailStatusUseCase;
import cards.pem.app.domain.usecase.UseCase;

/**
 * Listens to user actions from the UI, retrieves the data and updates the UI as required.
 */
public class CheckEmailPresenterImpl implements CheckStatusContract.Presenter {

    private CheckStatusContract.View view;
    private CheckEmailStatusUseCase checkEmailStatusUseCase;

    public CheckEmailPresenterImpl(CheckStatusContract.View view) {
        this.checkEmailStatusUseCase = new CheckEmailStatusUseCase();
        this.view = view;
        // Registered last, once the use case and view are set.
        this.view.setPresenter(this);
    }


    /**
     * Checks the email verification status via the UseCase (CheckEmailStatusUseCase).
     * Does nothing when no user auth token is present.
     */
    @Override
    public void checkEmailStatus() {

        // TextUtils.isEmpty is true for null and for an empty string, so without a token no
        // request is made and the view receives neither emailStatus nor showError.
        if (TextUtils.isEmpty(PEMApplication.getUserTokenAuth())) {
            return;
        }

        PEMApplication.getUseCaseHandler().execute(checkEmailStatusUseCase, checkEmailStatusUseCase.new RequestValues(), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
            @Override
            public void onSuccess(UseCase.ResponseValue response) {
                // A failed check goes to showError, never to emailStatus(false).
                view.emailStatus(((CheckEmailStatusUseCase.SuccessResponseValue) response).isValidated());
            }

            @Override
            public void onError(UseCase.ResponseValue response) {
                view.showError(((UseCase.ErrorResponseValue) response).getMessage());
            }
        });


    }
}
