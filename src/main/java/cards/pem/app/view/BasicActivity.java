/*
 * Gives screens a shared base for location tracking, camera and gallery capture, runtime
 * permissions and styled messages. Permission requests send their results, keyed by request code,
 * to onRequestPermissionsResult. That method creates the location tracker or launches the gallery
 * or camera intent once the grant arrives. Before Android M the grant is assumed and the same
 * follow-up runs directly. Once the location tracker exists, it is stopped in onPause and
 * onDestroy and restarted in onResume. Its callback updates per-provider status and the saved last
 * position.
 */
package cards.pem.app.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.domain.locationManager.FallbackLocationTracker;
import cards.pem.app.view.common.ContentDialogModel;
import cards.pem.app.view.common.CustomAlertDialog;
import cards.pem.app.view.common.DialogContentViewAdapter;
import cards.pem.app.view.common.PemProvider;
import cards.pem.app.view.common.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class BasicActivity extends AppCompatActivity
{
	/**
	 * Each request code is distinct so permission and activity results can be told apart when they
	 * come back.
	 */
	private final static int REQUEST_PERMISSION_FOR_LOCATION = 20002;
	/**
	 * These flags are static, so a grant recorded by one activity is seen by every BasicActivity
	 * instance in the process.
	 */
	private static boolean hasLocationPermission = false;

	private static final int REQUEST_PERMISSION_FOR_QRCODE = 20004;
	private final static int REQUEST_PERMISSION_FOR_PHOTO = 20001;
	private static boolean hasPhotoPermission = false;

	private final static int REQUEST_PERMISSION_FOR_GALLERY = 20000;
	protected static boolean hasGalleryPermission = false;

	private static final int REQUEST_PICTURE_FOR_BACKGROUND = 19998;
	private static final int REQUEST_TAKE_PHOTO_FOR_BACKGROUND = 19999;

	/**
	 * Created only once location permission is granted, or assumed before M. It stays null on
	 * screens that never ask.
	 */
	private FallbackLocationTracker fallbackLocationTracker;

	private Location location;

	/**
	 * Holds the location the camera app is told to write the photo to. It is protected so
	 * subclasses can read it after the capture result returns.
	 */
	protected Uri photoURI;
	private FallbackLocationTracker.LocationStatusCallback locationStatusCallback;

	/**
	 * Maps a provider name to its status holder. setupLocationManager fills it with the network
	 * and GPS entries only.
	 */
	private Hashtable<String, PemProvider> providers = new Hashtable<>();

	@Override
	public void setContentView(int layoutResID)
	{
		super.setContentView(layoutResID);
	}

	@Override
	protected void onDestroy()
	{
		// The null check is needed because the tracker exists only after a location grant.
		if(fallbackLocationTracker != null)
			fallbackLocationTracker.stop();
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		if(fallbackLocationTracker != null)
			fallbackLocationTracker.stop();
		super.onPause();

	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Restarts tracking when the screen returns, but only if a grant has already created the
		// tracker.
		if(fallbackLocationTracker != null)
			fallbackLocationTracker.start();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch(requestCode)
		{
			case REQUEST_PERMISSION_FOR_LOCATION:
				// Utilities.hasPermission derives the grant from grantResults.
				hasLocationPermission = Utilities.hasPermission(grantResults);
				if(hasLocationPermission)
				{
					// Passes whatever setupLocationManager assigned to the callback field; the
					// field is still null if that method has not run.
					fallbackLocationTracker = new FallbackLocationTracker(this,locationStatusCallback);

					fallbackLocationTracker.start();

					// Saves the possibly stale last fix right away, so a position is stored before
					// the first update arrives. On denial the saved position is set to 0,0
					// instead.
					location = fallbackLocationTracker.getPossiblyStaleLocation();
					if(location != null)
						PEMApplication.saveLastPosition(location.getLatitude(),location.getLongitude());
				}
				else
					PEMApplication.saveLastPosition(0,0);
				break;
			case REQUEST_PERMISSION_FOR_GALLERY:
				hasGalleryPermission = Utilities.hasPermission(grantResults);
				if(hasGalleryPermission)
				{
					// request is accepted
					dispatchGetImageFromGalleryIntent();
				}

				break;
			case REQUEST_PERMISSION_FOR_PHOTO:
				hasPhotoPermission = Utilities.hasPermission(grantResults);
				if (hasPhotoPermission)
				{
					// request is accepted
					dispatchTakePictureIntent();
				}
				else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
				{
					List<ContentDialogModel> contentList = new ArrayList<>();
					contentList.add(new ContentDialogModel(getString(R.string.missing_permissions_message)));
					CustomAlertDialog.showAlertDialog(this, getString(R.string.missing_permissions_title), getString(R.string.settings), v->{
						//This will open the applications settings screen.
						Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						Uri uri = Uri.fromParts("package", getPackageName(), null);
						intent.setData(uri);
						startActivity(intent);
					}, getString(R.string.close), null, new DialogContentViewAdapter(this, contentList, Gravity.CENTER));
				}
				break;
		}
	}

	/**
	 * On M and above, requests coarse and fine location together. Earlier versions grant at
	 * install time, so the tracker starts at once. Call setupLocationManager first so the tracker
	 * receives a callback.
	 */
	public void requestLocationPermission()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_FOR_LOCATION);
		else
		{
			hasLocationPermission = true;
			fallbackLocationTracker = new FallbackLocationTracker(this,locationStatusCallback);

			fallbackLocationTracker.start();
		}
	}

	/**
	 * Registers the provider status entries and builds the callback the tracker reports to. It
	 * must run before requestLocationPermission, because the tracker is built with whatever
	 * callback exists at that moment.
	 */
	public void setupLocationManager()
	{
		providers.put(LocationManager.NETWORK_PROVIDER, new PemProvider());
		providers.put(LocationManager.GPS_PROVIDER, new PemProvider());

		locationStatusCallback = new FallbackLocationTracker.LocationStatusCallback()
		{
			@Override
			public void onStatusChanged(String s, int i)
			{
				Log.d("", "onStatusChanged: ");
			}

			@Override
			public void onProviderEnabled(String provider)
			{
				// The provider name is used as the map key; only the network and GPS providers are
				// registered.
				providers.get(provider).setEnabledProvider(true);
			}

			@Override
			public void onProviderDisabled(String provider)
			{
				providers.get(provider).setEnabledProvider(false);
			}

			@Override
			public void onPositionUpdate(Location newLocation)
			{
				// A fix arriving from a provider shows that provider is both enabled and
				// delivering updates, so both flags are set.
				providers.get(newLocation.getProvider()).setUpdateLocation(true);
				providers.get(newLocation.getProvider()).setEnabledProvider(true);
				location = newLocation;
				if(!PEMApplication.hasLastPosition() || PEMApplication.saveLastPosition(location.getLatitude(), location.getLongitude()))
					PEMApplication.saveLastPosition(location.getLatitude(), location.getLongitude());
			}
		};
	}

	/**
	 * On API 30 and above the toast is shown exactly as made. Below that, its background is tinted
	 * very dark grey and its text set to white. Q uses BlendModeColorFilter, and earlier versions
	 * use PorterDuff, because BlendMode only exists from Q.
	 */
	public void showMessage(String message)
	{
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		View view = toast.getView();

		// Gets the actual oval background of the Toast then sets the colour filter
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
		{
			toast.show();
			return;
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
		{
			view.getBackground().setColorFilter(new BlendModeColorFilter(ContextCompat.getColor(this, R.color.colorVeryDarkGrey), BlendMode.SRC_IN));
		}
		else
		{
			view.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.colorVeryDarkGrey), PorterDuff.Mode.SRC_IN);
		}
		//Gets the TextView from the Toast so it can be editted
		TextView text = view.findViewById(android.R.id.message);
		text.setTextColor(ContextCompat.getColor(this, R.color.white));
		toast.show();
	}

	public void showConnectionErrorMessage()
	{
		showMessage(getString(R.string.generic_server_error));
	}

	public void showGenericErrorDialog(String message)
	{
		// An empty message falls back to the generic server error text. The dialog offers only an
		// OK button.
		if(message.isEmpty())
			message = getString(R.string.generic_server_error);
		CustomAlertDialog.showAlertDialog(this, getString(R.string.generic_error_title), null, null, getString(android.R.string.ok), null, message);
	}

	/**
	 * Opens the picker at once if the flag is set. Otherwise it requests permission, and the
	 * picker then opens from onRequestPermissionsResult once granted.
	 */
	public void getImageFromGallery()
	{
		if (hasGalleryPermission)
			dispatchGetImageFromGalleryIntent();
		else
			requestGalleryPermission();
	}

	/**
	 * Capture needs both the photo and the gallery flag. If either is false, the camera permission
	 * is requested, and the capture starts in the result handler once granted.
	 */
	public void takeAPicture()
	{
		if (hasPhotoPermission && hasGalleryPermission)
			dispatchTakePictureIntent();
		else
			requestPhotoPermission();
	}

	/**
	 * Before M, a synthetic granted result is built, so both paths end in
	 * onRequestPermissionsResult with the QR request code.
	 */
	public void requestPhotoPermissionForQRCode()
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_FOR_QRCODE);
		else
		{
			hasPhotoPermission = true;
			String [] camera = new String[1];
			camera[0] = Manifest.permission.CAMERA;

			int [] results = new int[1];
			results[0] = PackageManager.PERMISSION_GRANTED;

			onRequestPermissionsResult(REQUEST_PERMISSION_FOR_QRCODE, camera, results);
		}
	}

	public void setHasGalleryPermission(boolean hasPermission)
	{
		// Writes the shared static flag, so the value is seen by every BasicActivity instance.
		hasGalleryPermission = hasPermission;
	}

	/**
	 * API 23 to 32 asks for READ_EXTERNAL_STORAGE and API 33 and above asks for READ_MEDIA_IMAGES.
	 * Below 23 the permission is assumed granted and the picker opens directly.
	 */
	private void requestGalleryPermission()
	{
		// READ_MEDIA_IMAGES permission for Android 13 and above
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
			requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_FOR_GALLERY);
		else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, REQUEST_PERMISSION_FOR_GALLERY);
		else
		{
			hasGalleryPermission = true;
			dispatchGetImageFromGalleryIntent();
		}
	}

	private void requestPhotoPermission()
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_FOR_PHOTO);
		else
		{
			hasPhotoPermission = true;
			dispatchTakePictureIntent();
		}
	}

	private void dispatchGetImageFromGalleryIntent()
	{
		Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		galleryIntent.setType("image/*");
		// The chosen image comes back through the activity result under
		// REQUEST_PICTURE_FOR_BACKGROUND.
		startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), REQUEST_PICTURE_FOR_BACKGROUND);
	}

	private void dispatchTakePictureIntent()
	{
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		File photoFile = Utilities.createFileForPlaceImage(this);
		// If Utilities.createFileForPlaceImage returns null, no intent is fired and no message is
		// shown.
		if(photoFile != null)
			storeTheFileUriAndFireIntent(takePictureIntent, photoFile);

	}

	private void storeTheFileUriAndFireIntent(Intent takePictureIntent, File photoFile)
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			photoURI = FileProvider.getUriForFile(this, this.getString(R.string.app_id_file_provider),photoFile);
		else
			photoURI = Uri.fromFile(photoFile);

		// If no URI could be produced, an error toast is shown instead of launching the camera.
		if(photoURI != null)
		{
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
			startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO_FOR_BACKGROUND);
		}
		else
			showMessage(getString(R.string.error_loading_photo));
	}
}
