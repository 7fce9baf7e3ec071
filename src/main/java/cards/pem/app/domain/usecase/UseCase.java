/*
 * Base for the app's use cases: a caller stores request values and a callback, then run() passes
 * the stored values to executeUseCase, which reports through getUseCaseCallback(). The setters and
 * run() are package-private, so only code in this package can drive a use case, and the callback
 * must be set before run() since subclasses call it without a null check.
 */
package cards.pem.app.domain.usecase;

public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {

    private Q mRequestValues;

    private UseCaseCallback<P> mUseCaseCallback;

    protected UseCaseCallback<P> getUseCaseCallback() {
        return mUseCaseCallback;
    }

    protected abstract void executeUseCase(Q requestValues);

    void setUseCaseCallback(UseCaseCallback<P> useCaseCallback) {
        mUseCaseCallback = useCaseCallback;
    }

    public Q getRequestValues() {
        return mRequestValues;
    }

    void setRequestValues(Q requestValues) {
        mRequestValues = requestValues;
    }

    void run() {
        executeUseCase(mRequestValues);
    }

    /**
     * Data passed to a request.
     */
    public interface RequestValues {
    }

    /**
     * Data received from a request.
     */
    public interface ResponseValue {
    }

    /**
     * Success and error share the type R, so subclasses declare P as ResponseValue to fit both
     * kinds of reply.
     */
    public interface UseCaseCallback<R> {

        void onSuccess(R response);

        void onError(R response);
    }


    // SUCCESS RESPONSE
    public class SuccessResponseValue implements ResponseValue {

    }

    // ERROR_RESPONSE
    public class ErrorResponseValue implements ResponseValue {
        private String message;

        public ErrorResponseValue(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

}
