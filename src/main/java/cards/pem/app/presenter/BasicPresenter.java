/*
 * Empty marker type that the presenter contracts here extend; it declares no methods.
 */
package cards.pem.app.presenter;

public interface BasicPresenter {
}
