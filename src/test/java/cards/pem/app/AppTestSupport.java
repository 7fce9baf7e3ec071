package cards.pem.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.BindException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Shared by the tests: the stand-in server on the port the app's URL settings name, and a wait
 * that runs the main looper while the use cases work on their own threads.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the stand-in server with fresh data. */
    public static void startServer() {
        try {
            StubServer.start(StubServer.DEFAULT_PORT);
        } catch (BindException alreadyRunning) {
            throw new AssertionError("port " + StubServer.DEFAULT_PORT + " is taken", alreadyRunning);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the condition holds, failing after about ten seconds (counted in
     * sleeps, since Robolectric's clock does not follow real time).
     */
    public static void await(BooleanSupplier condition) {
        for (int tries = 0; ; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (tries > 500) {
                fail("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Logs in as the stand-in Facebook identity (facebook.user@example.com, email verified) the
     * way a user does: the Facebook button on the login screen, opened from the profile tab.
     */
    public static void loginWithFacebook() {
        android.content.Intent intent = new android.content.Intent(PEMApplication.getPEMApplicationContext(),
                cards.pem.app.view.LoginActivity.class).putExtra("REQUIRED_BY", "view.home.HomeActivity");
        cards.pem.app.view.LoginActivity login =
                org.robolectric.Robolectric.buildActivity(cards.pem.app.view.LoginActivity.class, intent).setup().get();
        login.findViewById(R.id.login_with_facebook_button).performClick();
        await(() -> !PEMApplication.getUserTokenAuth().isEmpty());
    }

    // Drafts, history and coins (issue 10).

    /** Logs in with Facebook and redeems WELCOME5 at the server: the user holds 5 coins, that code is used. */
    public static void loginWithFiveCoins() {
        loginWithFacebook();
        org.junit.Assert.assertEquals(200, send("POST", "/api/vouchers/redeem",
                "token " + PEMApplication.getUserTokenAuth(), "{\"voucher_code\":\"WELCOME5\"}"));
        PEMApplication.setUserCreditsNumber(5);
    }

    /**
     * Waits until every use case the app has started is done and its answer delivered, e.g.
     * before taking the server away, so that no earlier request fails instead.
     */
    public static void awaitUseCasesDone() {
        try {
            java.lang.reflect.Field scheduler = cards.pem.app.domain.usecase.UseCaseHandler.class.getDeclaredField("mUseCaseScheduler");
            scheduler.setAccessible(true);
            java.lang.reflect.Field executor = cards.pem.app.domain.usecase.UseCaseThreadPoolScheduler.class.getDeclaredField("mThreadPoolExecutor");
            executor.setAccessible(true);
            java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor)
                    executor.get(scheduler.get(PEMApplication.getUseCaseHandler()));
            // Asked twice, since a task just taken from the queue is briefly neither queued nor active.
            await(() -> pool.getTaskCount() == pool.getCompletedTaskCount()
                    && sleepThen(() -> pool.getTaskCount() == pool.getCompletedTaskCount()));
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean sleepThen(BooleanSupplier condition) {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return condition.getAsBoolean();
    }

    /** The page of the home screen at the given tab position, e.g. HomeActivity.CREDIT_TAB_POSITION. */
    public static androidx.fragment.app.Fragment homePage(cards.pem.app.view.home.HomeActivity home, int position) {
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.home_view_pager);
        return ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** The shown texts of the dialog shown last (title, message rows, button labels), one a line. */
    public static String lastDialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder text = new StringBuilder();
        collectTexts(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collectTexts(android.view.View view, StringBuilder text) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            text.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    // Accounts and profile (issue 8): opening screens as the app does, the stand-in server's mails.

    /** Opens the home screen and taps the profile tab. */
    public static org.robolectric.android.controller.ActivityController<cards.pem.app.view.home.HomeActivity> openProfileTab() {
        org.robolectric.android.controller.ActivityController<cards.pem.app.view.home.HomeActivity> home =
                org.robolectric.Robolectric.buildActivity(cards.pem.app.view.home.HomeActivity.class).setup();
        com.google.android.material.tabs.TabLayout tabs = home.get().findViewById(R.id.home_tab_layout);
        tabs.getTabAt(cards.pem.app.view.home.HomeActivity.PROFILE_TAB_POSITION).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Waits until a screen of the given type is started (other intents, such as permission
     * requests, are passed over), then builds and shows it with the intent it was started with.
     */
    public static <T extends android.app.Activity> T openStarted(android.app.Activity from, Class<T> type) {
        android.content.Intent[] found = new android.content.Intent[1];
        await(() -> {
            android.content.Intent next;
            while (found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return org.robolectric.Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /**
     * Hands the result the started screen set (as it finished) back to the screen that started
     * it, as Android does on return.
     */
    public static void returnResult(android.app.Activity from, android.app.Activity started) {
        shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /**
     * Answers the screen's gallery request with the given image: grants the storage permission if
     * it is asked for, then returns the image from the picker it opened.
     */
    public static void pickFromGallery(android.app.Activity activity, android.net.Uri image) {
        String asked = shadowOf(activity).getLastRequestedPermission() == null ? null
                : shadowOf(activity).getLastRequestedPermission().requestedPermissions[0];
        if (android.Manifest.permission.READ_MEDIA_IMAGES.equals(asked)) {
            shadowOf(activity.getApplication()).grantPermissions(asked);
            activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                    new String[]{asked}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        }
        org.robolectric.shadows.ShadowActivity.IntentForResult picker;
        do {
            picker = shadowOf(activity).getNextStartedActivityForResult();
            org.junit.Assert.assertNotNull("no image picker opened", picker);
        } while (!android.content.Intent.ACTION_CHOOSER.equals(picker.intent.getAction()));
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(image));
    }

    /** A small PNG photo in the app's files, as a gallery would hand it over. */
    public static android.net.Uri photo(android.content.Context context) {
        java.io.File file = new java.io.File(context.getFilesDir(), "photo.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.RED);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return android.net.Uri.fromFile(file);
    }

    /** Runs the action and returns what was printed meanwhile, where the stand-in server "sends" its mails. */
    public static String printedDuring(Runnable action) {
        java.io.PrintStream original = System.out;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                printed.write(b);
                original.write(b);
            }
        }, true));
        try {
            action.run();
        } finally {
            System.setOut(original);
        }
        return printed.toString();
    }

    /** Opens the last verification link among the printed mails, as the user does; returns the HTTP status. */
    public static int followVerificationLink(String printed) {
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("verify your email address at (\\S+)").matcher(printed);
        String url = null;
        while (link.find()) {
            url = link.group(1);
        }
        org.junit.Assert.assertNotNull("no verification mail printed", url);
        return send("GET", url, null, null);
    }

    /** Registers an account at the stand-in server and follows the link of its verification mail. */
    public static void createVerifiedAccount(String email, String password, String firstName, String lastName) {
        String body = "{\"email\":\"" + email + "\",\"password\":\"" + password + "\",\"first_name\":\""
                + firstName + "\",\"last_name\":\"" + lastName + "\"}";
        String printed = printedDuring(() -> org.junit.Assert.assertEquals(201, send("POST", "/api/users/register", null, body)));
        org.junit.Assert.assertEquals(200, followVerificationLink(printed));
    }

    /** The profile the stand-in server holds for the logged-in user, or null when it refuses the token. */
    public static com.google.gson.JsonObject serverProfile() {
        String[] reply = new String[1];
        int status = send("GET", "/api/users/me", "token " + PEMApplication.getUserTokenAuth(), null, reply);
        return status == 200 ? com.google.gson.JsonParser.parseString(reply[0]).getAsJsonObject() : null;
    }

    /** Sends a request to the stand-in server (a path, or a whole URL) and returns the status. */
    public static int send(String method, String pathOrUrl, String authorization, String jsonBody) {
        return send(method, pathOrUrl, authorization, jsonBody, new String[1]);
    }

    private static int send(String method, String pathOrUrl, String authorization, String jsonBody, String[] reply) {
        try {
            String url = pathOrUrl.startsWith("http") ? pathOrUrl : "http://localhost:" + StubServer.DEFAULT_PORT + pathOrUrl;
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            connection.setRequestMethod(method);
            if (authorization != null) {
                connection.setRequestProperty("Authorization", authorization);
            }
            if (jsonBody != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.getOutputStream().write(jsonBody.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            java.io.InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            reply[0] = in == null ? "" : new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            connection.disconnect();
            return status;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the shown button with the given label in the dialog shown last. */
    public static void tapDialogButton(String label) {
        android.view.View button = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok_button);
        if (button.getVisibility() != android.view.View.VISIBLE || !label.equals(((android.widget.TextView) button).getText().toString())) {
            button = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button);
        }
        org.junit.Assert.assertEquals(label, ((android.widget.TextView) button).getText().toString());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * On the open profile tab, taps register and fills in the form as a user does (Ada Lovelace,
     * with the photo when one is given), then taps the register button. Returns the register
     * screen, which goes on to the verification screen.
     */
    public static cards.pem.app.view.RegisterActivity registerFromProfileTab(cards.pem.app.view.home.HomeActivity home,
            String email, String password, android.net.Uri photo) {
        home.findViewById(R.id.fragment_profile_access).findViewById(R.id.register_button).performClick();
        cards.pem.app.view.RegisterActivity register = openStarted(home, cards.pem.app.view.RegisterActivity.class);
        if (photo != null) {
            register.findViewById(R.id.add_user_photo_image_view).performClick();
            pickFromGallery(register, photo);
        }
        String[] values = {"Ada", "Lovelace", email, password, password};
        int[] ids = {R.id.name_edit_text, R.id.surname_edit_text, R.id.email_edit_text, R.id.password_edit_text, R.id.confirm_password_edit_text};
        for (int i = 0; i < ids.length; i++) {
            ((cards.pem.app.view.common.CustomTextInputLayout) register.findViewById(ids[i])).setText(values[i]);
        }
        register.findViewById(R.id.privacy_check_box).performClick();
        register.findViewById(R.id.terms_check_box).performClick();
        register.findViewById(R.id.register_button).performClick();
        return register;
    }

    /**
     * On the open profile tab, logs in with email and password as a user does (login screen,
     * then back to home), and waits for the profile details.
     */
    public static void logInFromProfileTab(org.robolectric.android.controller.ActivityController<cards.pem.app.view.home.HomeActivity> home,
            String email, String password) {
        home.get().findViewById(R.id.fragment_profile_access).findViewById(R.id.login_button).performClick();
        home.pause();
        cards.pem.app.view.LoginActivity login = openStarted(home.get(), cards.pem.app.view.LoginActivity.class);
        ((android.widget.EditText) login.findViewById(R.id.login_email_edit_text)).setText(email);
        ((android.widget.EditText) login.findViewById(R.id.password_edit_text)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        await(login::isFinishing);
        returnResult(home.get(), login);
        home.resume();
        await(() -> home.get().findViewById(R.id.fragment_profile_details).getVisibility() == android.view.View.VISIBLE);
    }

    // Creating a postcard (issue 9).

    /** Taps the row at this position in the list of the dialog shown last. */
    public static void clickDialogRow(int position) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        clickRow(dialog.findViewById(R.id.content_body), position, 0);
    }

    /** Taps the view with this id (0: the whole row) in the row at this position of the list, laying it out first. */
    public static void clickRow(androidx.recyclerview.widget.RecyclerView list, int position, int viewId) {
        idle();
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        android.view.View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        idle();
    }

    /**
     * Forgets the folders FileProvider cached in an earlier test: each test has storage folders
     * of its own, but FileProvider keeps the first ones it saw for the whole run.
     */
    public static void resetFileProvider() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the postcard editor for the photo as the home screen does for a gallery result, and
     * waits until it has copied the photo into its Pictures folder and shows it.
     */
    public static cards.pem.app.view.createPostcard.CreatePostcardActivity openEditor(android.net.Uri photo) {
        android.content.Intent intent = new android.content.Intent(PEMApplication.getPEMApplicationContext(),
                cards.pem.app.view.createPostcard.CreatePostcardActivity.class)
                .putExtra("PHOTO_PATH", photo.toString()).putExtra("INTENT_IS_LOCAL_PHOTO", true).putExtra("FROM_CAMERA", false);
        cards.pem.app.view.createPostcard.CreatePostcardActivity editor = openedEditor(intent);
        com.theartofdev.edmodo.cropper.CropImageView crop = creationPage(editor, 0).findViewById(R.id.cropImageView);
        await(() -> crop.getCropRect() != null);
        return editor;
    }

    /** Builds the postcard editor with the intent it was started with and waits for its copy of the photo. */
    public static cards.pem.app.view.createPostcard.CreatePostcardActivity openedEditor(android.content.Intent intent) {
        cards.pem.app.view.createPostcard.CreatePostcardActivity editor = org.robolectric.Robolectric
                .buildActivity(cards.pem.app.view.createPostcard.CreatePostcardActivity.class, intent).setup().get();
        await(() -> editor.getLocalPhotoUri() != null && editor.getLocalPhotoUri().contains("postcard"));
        return editor;
    }

    /** Opens the home screen, which loads the country list the recipient page offers, and waits for all of it. */
    public static cards.pem.app.view.home.HomeActivity openHomeWithCountries() {
        cards.pem.app.view.home.HomeActivity home =
                org.robolectric.Robolectric.buildActivity(cards.pem.app.view.home.HomeActivity.class).setup().get();
        await(() -> cards.pem.app.domain.database.RealmManager.getCountryList().size() == 249);
        return home;
    }

    /** From the photo page to the recipient page: Save (border tool), Save (message page), Next. */
    public static void goToRecipientPage(cards.pem.app.view.createPostcard.CreatePostcardActivity editor) {
        editor.findViewById(R.id.save_button).performClick();
        editor.findViewById(R.id.save_button).performClick();
        tapTab(creationPage(editor, 1), R.id.edit_postcard_tab_layout, 2);
        org.junit.Assert.assertEquals(2, currentPage(editor));
    }

    /** Types into the field (a CustomTextInputLayout or CustomAutoTextInputLayout) with this id. */
    public static void type(android.view.View page, int fieldId, String text) {
        android.view.View field = page.findViewById(fieldId);
        (field instanceof cards.pem.app.view.common.CustomTextInputLayout
                ? ((cards.pem.app.view.common.CustomTextInputLayout) field).getEditText()
                : ((cards.pem.app.view.common.CustomAutoTextInputLayout) field).getEditText()).setText(text);
    }

    /**
     * From the photo page to the preview page, with Ann Rossi, Via Nazionale 12, 00184 Rome, Italy
     * (a place the stand-in address search knows) as recipient. Needs the country list.
     */
    public static void goToPreviewPage(cards.pem.app.view.createPostcard.CreatePostcardActivity editor) {
        goToRecipientPage(editor);
        android.view.View page = creationPage(editor, 2);
        type(page, R.id.full_name_text_input_layout, "Ann Rossi");
        type(page, R.id.country_text_input_layout, "Italy");
        type(page, R.id.city_text_input_layout, "Rome");
        type(page, R.id.postal_code_text_input_layout, "00184");
        type(page, R.id.address_text_input_layout, "Via Nazionale 12");
        editor.findViewById(R.id.save_button).performClick();
        await(() -> currentPage(editor) == 5);
        editor.findViewById(R.id.save_button).performClick();
        org.junit.Assert.assertEquals(3, currentPage(editor));
    }

    /** Registers a new account through the app's use case and keeps its token, as the register screen does; its email is not verified. */
    public static void registerUnverified() {
        cards.pem.app.domain.usecase.profile.RegisterUseCase register = new cards.pem.app.domain.usecase.profile.RegisterUseCase();
        java.util.concurrent.atomic.AtomicReference<String> token = new java.util.concurrent.atomic.AtomicReference<>();
        PEMApplication.getUseCaseHandler().execute(register,
                register.new RequestValue("Bea", "Verdi", "bea.verdi@example.com", "Sunflower42", -1, false),
                new cards.pem.app.domain.usecase.UseCase.UseCaseCallback<cards.pem.app.domain.usecase.UseCase.ResponseValue>() {
                    @Override
                    public void onSuccess(cards.pem.app.domain.usecase.UseCase.ResponseValue response) {
                        token.set(((cards.pem.app.domain.usecase.profile.RegisterUseCase.SuccessResponseValue) response)
                                .getUserProfileDomainModel().getUserAuthToken());
                    }

                    @Override
                    public void onError(cards.pem.app.domain.usecase.UseCase.ResponseValue response) {
                        org.junit.Assert.fail("registration refused");
                    }
                });
        await(() -> token.get() != null);
        PEMApplication.setUserTokenAuth(token.get());
    }

    /**
     * The view of the editor's page at this position: 0 photo, 1 message, 2 recipient, 3 preview,
     * 4 drawing, 5 recipient preview, 6 sent.
     */
    public static android.view.View creationPage(android.app.Activity editor, int position) {
        androidx.viewpager.widget.ViewPager pager = editor.findViewById(R.id.create_postcard_view_pager);
        return ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).requireView();
    }

    /** The page the editor shows. */
    public static int currentPage(android.app.Activity editor) {
        return ((androidx.viewpager.widget.ViewPager) editor.findViewById(R.id.create_postcard_view_pager)).getCurrentItem();
    }

    /** Taps the tab at this position of the tab bar with this id inside the view. */
    public static void tapTab(android.view.View parent, int tabLayoutId, int position) {
        ((com.google.android.material.tabs.TabLayout) parent.findViewById(tabLayoutId)).getTabAt(position).view.performClick();
        idle();
    }

    /**
     * From now on the stand-in server answers requests with this method whose path ends with
     * pathEnd itself, with this status and JSON body (a null body drops the connection unanswered),
     * and every other request as before.
     */
    public static void answer(String method, String pathEnd, int status, String body) {
        try {
            java.lang.reflect.Field serverField = StubServer.class.getDeclaredField("server");
            serverField.setAccessible(true);
            com.sun.net.httpserver.HttpServer server = (com.sun.net.httpserver.HttpServer) serverField.get(null);
            java.lang.reflect.Method handle = StubServer.class.getDeclaredMethod("handle", com.sun.net.httpserver.HttpExchange.class);
            handle.setAccessible(true);
            server.removeContext("/");
            server.createContext("/", exchange -> {
                if (!exchange.getRequestMethod().equals(method) || !exchange.getRequestURI().getPath().endsWith(pathEnd)) {
                    try {
                        handle.invoke(null, exchange);
                    } catch (ReflectiveOperationException e) {
                        throw new java.io.IOException(e);
                    }
                } else if (body == null) {
                    exchange.close();
                } else {
                    byte[] bytes = body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "application/json");
                    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
                    exchange.getResponseBody().write(bytes);
                    exchange.close();
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
