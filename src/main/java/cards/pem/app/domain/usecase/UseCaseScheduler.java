/*
 * Contract for running a use case's Runnable and handing its success or error response to the
 * matching callback method.
 */
package cards.pem.app.domain.usecase;

public interface UseCaseScheduler {

    void execute(Runnable runnable);

    <V extends UseCase.ResponseValue> void notifyResponse(final V response,
                                                          final UseCase.UseCaseCallback<V> useCaseCallback);

    <V extends UseCase.ResponseValue> void onError(final V response,
                                                   final UseCase.UseCaseCallback<V> useCaseCallback);
}
