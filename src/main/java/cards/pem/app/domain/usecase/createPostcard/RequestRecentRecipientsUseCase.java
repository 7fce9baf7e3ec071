/*
 * Reads the recent recipients from RealmManager and reports them as a success; the request value
 * is an empty marker.
 */
package cards.pem.app.domain.usecase.createPostcard;

import cards.pem.app.domain.database.RealmManager;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.model.RecipientModel;

import java.util.ArrayList;
import java.util.List;

public class RequestRecentRecipientsUseCase extends UseCase<RequestRecentRecipientsUseCase.RequestValue, UseCase.ResponseValue> {

    @Override
    protected void executeUseCase(RequestValue requestValue) {
        ArrayList<RecipientModel> recentRecipients = RealmManager.getRecentRecipientList();
        getUseCaseCallback().onSuccess(new SuccessResponseValue(recentRecipients));
    }

    /**
     * Empty marker, needed only to satisfy the UseCase type parameter.
     */
    public final class RequestValue implements UseCase.RequestValues {}

    public final class SuccessResponseValue implements UseCase.ResponseValue {
        /**
         * Typed as List, though the use case passes in the ArrayList returned by RealmManager.
         */
        private final List<RecipientModel> recipientModelList;

        public SuccessResponseValue(List<RecipientModel> recipientModels) {
            this.recipientModelList = recipientModels;
        }

        public List<RecipientModel> getRecipientModelList() {
            return recipientModelList;
        }
    }
}
