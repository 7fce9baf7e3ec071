/*
 * Forwards device information to CheckAndSendDeviceInfoUseCase through the application's shared
 * use case handler. The outcome goes to whichever callback is stored in the field at the moment of
 * the call.
 */
package cards.pem.app.presenter;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.model.jsonModel.DeviceInfoDomainModel;
import cards.pem.app.domain.usecase.CheckAndSendDeviceInfoUseCase;
import cards.pem.app.domain.usecase.UseCase;

public class DeviceInfoPresenter implements BasicDeviceInfoPresenter{

    /**
     * The default callback ignores both outcomes, so results are dropped until setCallback
     * replaces it.
     */
    private UseCase.UseCaseCallback<UseCase.ResponseValue> callback = new UseCase.UseCaseCallback<UseCase.ResponseValue>() {

        @Override
        public void onSuccess(UseCase.ResponseValue response) {

        }

        @Override
        public void onError(UseCase.ResponseValue response) {

        }
    };
    private CheckAndSendDeviceInfoUseCase checkAndSendDeviceInfoUseCase;

    public DeviceInfoPresenter() {
        // One use case instance is reused for every request from this presenter.
        checkAndSendDeviceInfoUseCase = new CheckAndSendDeviceInfoUseCase();
    }

    @Override
    public void sendDeviceInfo(DeviceInfoDomainModel deviceInfoDomainModel, boolean isFirstLaunch) {
        // The request gets the negation of isFirstLaunch, so true here arrives as false in the use case.
        PEMApplication.getUseCaseHandler().execute(checkAndSendDeviceInfoUseCase,
                                                   checkAndSendDeviceInfoUseCase.new RequestValue(deviceInfoDomainModel, !isFirstLaunch),
                                                   callback);
    }

    @Override
    public void setCallback(UseCase.UseCaseCallback<UseCase.ResponseValue> callback) {
        // The field is read when sendDeviceInfo runs, so a callback set afterwards does not
        // receive the result of an earlier request.
        this.callback = callback;
    }
}
