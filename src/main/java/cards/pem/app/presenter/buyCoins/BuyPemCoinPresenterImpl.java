/*
 * Drives the coin purchase flow for a view: a purchase use case opens an order, and the same use
 * case later completes or cancels it, each time through the application's shared use case handler.
 * Results come back on anonymous callbacks, which turn each use case response into a call on the
 * view. A failed completion is not reported right away. Instead the user's profile is fetched and
 * its credit compared with the cached one, so a purchase that did raise the balance still counts
 * as completed.
 */
package cards.pem.app.presenter.buyCoins;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.model.jsonModel.BuyPackageResponseModel;
import cards.pem.app.domain.usecase.BuyPemCoinUseCase;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.domain.usecase.profile.GetUserProfileUseCase;
import cards.pem.app.model.BraintreeConverterModel;
import cards.pem.app.presenter.model.UserProfileModel;

public class BuyPemCoinPresenterImpl implements BuyPemCoinsContract.Presenter {

    private BuyPemCoinsContract.View view;
    private BuyPemCoinUseCase buyPemCoinUseCase;
    private GetUserProfileUseCase getUserProfileUseCase;

    public BuyPemCoinPresenterImpl(BuyPemCoinsContract.View view) {
        this.view = view;
        buyPemCoinUseCase = new BuyPemCoinUseCase();
        getUserProfileUseCase = new GetUserProfileUseCase();
        // Registers itself with the view as the last step, so both use cases are already set when
        // the view receives it.
        this.view.setPresenter(this);
    }

    @Override
    public void buyPemCoins(int amount, int paymentId, String couponCode) {
        PEMApplication.getUseCaseHandler().execute(buyPemCoinUseCase,
                              buyPemCoinUseCase.new RequestValues(amount, paymentId, couponCode),
                              new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                                  @Override
                                  public void onSuccess(UseCase.ResponseValue response) {
                                      // A success response of any other type is ignored, and the
                                      // view is not told to start a payment.
                                      if(response instanceof BuyPemCoinUseCase.BuyCoinsSuccessResponseValue) {
                                          BuyPackageResponseModel buyPackageResponseModel = ((BuyPemCoinUseCase.BuyCoinsSuccessResponseValue) response).getResponse();
                                          // The user balance becomes the view's userCredit and the
                                          // discounted price becomes its packagePrice.
                                          view.startPaymentTransaction(buyPackageResponseModel.getClientToken(), buyPackageResponseModel.getOrderUuid(), buyPackageResponseModel.getUserBalance(), buyPackageResponseModel.getDiscountedPrice());
                                      }
                                  }

                                  @Override
                                  public void onError(UseCase.ResponseValue response) {
                                      // Any error that is not AccessNotAuthorized must be an
                                      // ErrorResponseValue, since it is cast to that type for its
                                      // message.
                                      if(response instanceof BuyPemCoinUseCase.AccessNotAuthorized)
                                          view.accessNotAuthorizedError();
                                      else
                                          view.genericErrorBuyPemCoin(((BuyPemCoinUseCase.ErrorResponseValue) response).getErrorMessage());
                                  }
                              });
    }

    @Override
    public void completeTransaction(String nonce, BraintreeConverterModel payResponse) {
        // The request is built with the three-argument constructor and RequestType.COMPLETED,
        // unlike the purchase request built from amount, payment id and coupon.
        PEMApplication.getUseCaseHandler().execute(buyPemCoinUseCase,
                              buyPemCoinUseCase.new RequestValues(nonce, payResponse, BuyPemCoinUseCase.RequestType.COMPLETED),
                              new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                                  @Override
                                  public void onSuccess(UseCase.ResponseValue response) {
                                      view.transactionCompleted();
                                  }

                                  @Override
                                  public void onError(UseCase.ResponseValue response) {
                                      // A failed completion defers to checkUserCredit, which
                                      // chooses between reporting success and showing this error
                                      // message.
                                      checkUserCredit(((BuyPemCoinUseCase.ErrorResponseValue) response).getErrorMessage());
                                  }
                              });
    }

    @Override
    public void cancelTransaction(String nonce) {
        PEMApplication.getUseCaseHandler().execute(buyPemCoinUseCase,
                              buyPemCoinUseCase.new RequestValues(nonce, null, BuyPemCoinUseCase.RequestType.CANCELLED),
                              new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                                  @Override
                                  public void onSuccess(UseCase.ResponseValue response) {
                                      view.transactionCanceled();
                                  }

                                  @Override
                                  public void onError(UseCase.ResponseValue response) {
                                      view.genericErrorBuyPemCoin(((BuyPemCoinUseCase.ErrorResponseValue) response).getErrorMessage());
                                  }
                              });
    }

    /**
     * Compares the credit cached before the call with the credit from a freshly fetched profile.
     * For example, with 10 cached and 15 fetched, the transaction is reported as completed and 15
     * is stored. With 10 and 10, or if the fetch fails, the original message is shown instead.
     */
    private void checkUserCredit(final String message) {
        // Captured before the profile request, so the comparison uses the balance as it was before
        // this check.
        final int currentUserCredit = PEMApplication.getUserCreditsNumber();
        PEMApplication.getUseCaseHandler().execute(getUserProfileUseCase,
                                                   getUserProfileUseCase.new RequestValue(PEMApplication.getUserTokenAuth(),
                                                                                          PEMApplication.getPemUserId(), false),
                                                   new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                                                       @Override
                                                       public void onSuccess(UseCase.ResponseValue response) {
                                                           UserProfileModel userProfileModel = new UserProfileModel(((GetUserProfileUseCase.SuccessValue) response).getUserProfileDomainModel());
                                                           // Only a strictly higher balance counts as a
                                                           // completed payment; an equal or lower one falls
                                                           // through to the error.
                                                           if(currentUserCredit < userProfileModel.getCredit()) {
                                                               // Flags the profile for refresh and updates the
                                                               // cached credit before the view is told, so code the
                                                               // view runs on completion already sees the new
                                                               // credit.
                                                               PEMApplication.setUpdateUserProfile(true);
                                                               PEMApplication.setUserCreditsNumber(userProfileModel.getCredit());
                                                               view.transactionCompleted();
                                                           } else {
                                                               view.genericErrorBuyPemCoin(message);
                                                           }
                                                       }

                                                       @Override
                                                       public void onError(UseCase.ResponseValue response) {
                                                           // If the profile cannot be fetched, the original
                                                           // completion error is shown.
                                                           view.genericErrorBuyPemCoin(message);
                                                       }
                                                   });
    }

}
