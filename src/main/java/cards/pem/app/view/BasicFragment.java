/*
 * Base for fragments, offering the same styled toast and error dialog helpers as BasicActivity.
 * The helpers are guarded so that nothing is shown when the host activity is missing or finishing.
 */
package cards.pem.app.view;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cards.pem.app.R;
import cards.pem.app.view.common.CustomAlertDialog;

public abstract class BasicFragment extends Fragment
{
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * Empty hook that subclasses may override to prepare their fields.
	 */
	protected void setupFields()
	{

	}

	public void showMessage(String message)
	{
		// No message is shown when the fragment has no activity or its activity is finishing.
		if(getActivity() != null && !getActivity().isFinishing())
		{
			Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
			View view = toast.getView();

			// Gets the actual oval background of the Toast then sets the colour filter
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
			{
				toast.show();
				return;
			}
			else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			{
				view.getBackground().setColorFilter(new BlendModeColorFilter(ContextCompat.getColor(getActivity(), R.color.colorVeryDarkGrey), BlendMode.SRC_IN));
			}
			else
			{
				view.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorVeryDarkGrey), PorterDuff.Mode.SRC_IN);
			}

			// Gets the TextView from the Toast so it can be editted
			TextView text = view.findViewById(android.R.id.message);
			text.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
			toast.show();
		}
	}

	public void showConnectionErrorMessage()
	{
		showMessage(getString(R.string.generic_server_error));
	}

	public void showGenericErrorDialog(String message)
	{
		// An empty message falls back to the generic server error text. This dialog's single
		// button is labelled close, where the activity version uses OK.
		if(message.isEmpty())
			message = getString(R.string.generic_server_error);
		CustomAlertDialog.showAlertDialog(getActivity(), getString(R.string.generic_error_title), null, null, getString(R.string.close), null, message);
	}
}
