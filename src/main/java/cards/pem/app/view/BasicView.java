/*
 * Lets a presenter register itself on a view that is typed to that presenter.
 */
package cards.pem.app.view;

import cards.pem.app.presenter.BasicPresenter;

public interface BasicView<T extends BasicPresenter>
{
	void setPresenter(T presenter);
}
