package cards.pem.app.domain.usecase;

/**
 * Runs use cases through a {@link UseCaseScheduler}: the use case runs on a worker thread and its
 * callback is delivered through the scheduler (on the main thread).
 */
public class UseCaseHandler {

    private final UseCaseScheduler mUseCaseScheduler;

    public UseCaseHandler(UseCaseScheduler useCaseScheduler) {
        mUseCaseScheduler = useCaseScheduler;
    }

    /**
     * Presenters reuse one use case instance, so the request values, the callback and run() are
     * kept together under the instance lock. A callback fired after run() returns (the Facebook
     * login) still goes through the wrapper set here.
     */
    public <Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> void execute(
            final UseCase<Q, P> useCase, final Q values, final UseCase.UseCaseCallback<P> callback) {
        mUseCaseScheduler.execute(() -> {
            synchronized (useCase) {
                useCase.setRequestValues(values);
                useCase.setUseCaseCallback(new UiCallbackWrapper<>(callback, mUseCaseScheduler));
                useCase.run();
            }
        });
    }

    /**
     * Forwards every success or error, however many, to the caller's callback through the
     * scheduler.
     */
    private static final class UiCallbackWrapper<V extends UseCase.ResponseValue> implements UseCase.UseCaseCallback<V> {
        private final UseCase.UseCaseCallback<V> mCallback;
        private final UseCaseScheduler mScheduler;

        UiCallbackWrapper(UseCase.UseCaseCallback<V> callback, UseCaseScheduler scheduler) {
            mCallback = callback;
            mScheduler = scheduler;
        }

        @Override
        public void onSuccess(V response) {
            mScheduler.notifyResponse(response, mCallback);
        }

        @Override
        public void onError(V response) {
            mScheduler.onError(response, mCallback);
        }
    }
}
