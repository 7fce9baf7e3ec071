/*
 * Declares the presenter contract for sending device information, with a replaceable callback that
 * receives the use case's outcome.
 */
package cards.pem.app.presenter;

import cards.pem.app.domain.model.jsonModel.DeviceInfoDomainModel;
import cards.pem.app.domain.usecase.UseCase;

public interface BasicDeviceInfoPresenter extends BasicPresenter {
    void sendDeviceInfo(DeviceInfoDomainModel deviceInfoDomainModel, boolean isFirstLaunch);
    void setCallback(UseCase.UseCaseCallback<UseCase.ResponseValue> callback);
}
