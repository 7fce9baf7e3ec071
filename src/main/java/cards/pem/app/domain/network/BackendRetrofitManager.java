/*
 * Builds one Retrofit for the backend the first time getInstance is called, and creates each
 * service interface from it once, so every caller shares the same proxies and base URL.
 * getInstance is synchronized, so concurrent first callers still get a single instance. The
 * constructor reads the base URL from resources, so PEMApplication must already supply its
 * context.
 */
package cards.pem.app.domain.network;

import cards.pem.app.PEMApplication;
import cards.pem.app.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the app's backend, with Gson for bodies and error bodies alike, and one instance
 * of each backend service. The base URL is the backend_base_url setting.
 */
public class BackendRetrofitManager {

    /**
     * Null until the first getInstance call, and nothing in this class resets it afterwards.
     */
    private static BackendRetrofitManager instance;

    private final Retrofit backendRetrofit;
    private final AppVersionService appVersionService;
    private final DeviceInfoApiService deviceInfoApiService;
    private final RegisterApiService registerApiService;
    private final PostcardApiService postcardApiService;
    private final PemCoinApiService pemCoinApiService;

    private BackendRetrofitManager() {
        // Retrofit requires a base URL that ends in a slash, and build throws otherwise. Relative
        // paths such as app/version resolve under it.
        backendRetrofit = new Retrofit.Builder()
                .baseUrl(PEMApplication.getPEMApplicationContext().getString(R.string.backend_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Each create returns a proxy that builds its calls from the interface annotations. They
        // are made once here rather than once per request.
        appVersionService = backendRetrofit.create(AppVersionService.class);
        deviceInfoApiService = backendRetrofit.create(DeviceInfoApiService.class);
        registerApiService = backendRetrofit.create(RegisterApiService.class);
        postcardApiService = backendRetrofit.create(PostcardApiService.class);
        pemCoinApiService = backendRetrofit.create(PemCoinApiService.class);
    }

    public static synchronized BackendRetrofitManager getInstance() {
        if (instance == null) {
            instance = new BackendRetrofitManager();
        }
        return instance;
    }

    public Retrofit getBackendRetrofit() {
        return backendRetrofit;
    }

    public AppVersionService getAppVersionService() {
        return appVersionService;
    }

    public DeviceInfoApiService getDeviceInfoApiService() {
        return deviceInfoApiService;
    }

    public RegisterApiService getRegisterApiService() {
        return registerApiService;
    }

    public PostcardApiService getPostcardApiService() {
        return postcardApiService;
    }

    public PemCoinApiService getPemCoinApiService() {
        return pemCoinApiService;
    }
}
