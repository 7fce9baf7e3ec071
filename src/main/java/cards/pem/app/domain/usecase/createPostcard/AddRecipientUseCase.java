/*
 * Use case that reports success with a new empty list of field values, whatever the request holds.
 */
package cards.pem.app.domain.usecase.createPostcard;

import cards.pem.app.domain.usecase.UseCase;

import java.util.ArrayList;
import java.util.List;

public class AddRecipientUseCase extends UseCase<AddRecipientUseCase.RequestValue, UseCase.ResponseValue> {

    @Override
    protected void executeUseCase(RequestValue requestValue) {
        getUseCaseCallback().onSuccess(new SuccessResponseValue(new ArrayList<String>()));
    }

    /**
     * Final inner class, so callers build it through a use-case instance; it keeps the given list
     * itself, not a copy.
     */
    public final class RequestValue implements UseCase.RequestValues {
        private final ArrayList<String> nextFields;

        public RequestValue(ArrayList<String> nextFields) {
            this.nextFields = nextFields;
        }

        public ArrayList<String> getNextFields() {
            return nextFields;
        }
    }

    public final class SuccessResponseValue implements UseCase.ResponseValue {
        private final List<String> nextFieldValues;

        public SuccessResponseValue(List<String> nextFields) {
            this.nextFieldValues = nextFields;
        }

        public List<String> getNextFieldValues() {
            return nextFieldValues;
        }
    }
}
