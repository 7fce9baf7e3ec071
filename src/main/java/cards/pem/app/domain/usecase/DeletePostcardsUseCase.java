/*
 * Removes postcards from local storage through RealmManager. It removes either one given postcard
 * or, when none is given, all sent-history postcards or all drafts depending on the flag. Success
 * is always reported, carrying the deleted postcard, or null after a bulk delete.
 */
package cards.pem.app.domain.usecase;

import cards.pem.app.domain.database.RealmManager;
import cards.pem.app.model.PostcardModel;

public class DeletePostcardsUseCase extends UseCase<DeletePostcardsUseCase.RequestValues, UseCase.ResponseValue> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        PostcardModel postcard = requestValues.getPostcard();
        // A value built with the boolean constructor has a null postcard and so triggers a bulk
        // delete. A value built with a postcard leaves isSent false, but that flag is never read.
        if(postcard == null) {
            if(requestValues.isSent()) {
                //Delete all postcards from sent history
                RealmManager.removeAllHistoryPostcards();
            } else {
                //Delete all postcards from drafts
                RealmManager.removeAllDrafts();
            }
            // The null postcard tells the caller that a whole list was cleared rather than a
            // single item.
            getUseCaseCallback().onSuccess(new SuccessResponseValue(null));
        } else {
            RealmManager.removePostcard(postcard);
            getUseCaseCallback().onSuccess(new SuccessResponseValue(postcard));
        }
    }

    /**
     * The constructor chosen picks the mode. Passing null to the postcard constructor clears all
     * drafts, because isSent defaults to false.
     */
    public class RequestValues implements UseCase.RequestValues {
        PostcardModel postcard;
        boolean isSent;

        public RequestValues(boolean isSent) {
            this.isSent = isSent;
        }

        public RequestValues(PostcardModel postcard) {
            this.postcard = postcard;
        }

        public PostcardModel getPostcard() {
            return postcard;
        }

        public boolean isSent() {
            return isSent;
        }
    }

    /**
     * Holds the removed postcard, or null when a whole list was cleared.
     */
    public final class SuccessResponseValue implements UseCase.ResponseValue {
        PostcardModel deletedPostcard;

        public SuccessResponseValue(PostcardModel deletedPostcard) {
            this.deletedPostcard = deletedPostcard;
        }

        public PostcardModel getDeletedPostcard() {
            return deletedPostcard;
        }
    }
}
