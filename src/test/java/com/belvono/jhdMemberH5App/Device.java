/*
 * run turns one text command into a call on the view tree, the bridge object, a WebView client or
 * the connectivity shadow. changes() then settles the main looper and the app's threads and
 * compares the loads, toasts and dialogs the shadows recorded against counters of what was already
 * reported. The counters and the changes list are the shared state: look appends only entries past
 * each counter, so every event is reported once, and changes() empties the list it returns. State
 * such as an installed package or a paused controller lasts across commands.
 */
package com.belvono.jhdMemberH5App;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The phone that the app runs on, under Robolectric: it starts MainActivity as Android does on a
 * fresh install, plays the user's, the page's and the network's part, and reports what the app
 * did in reply: pages and javascript: calls loaded, toasts, dialogs, intents to other apps, its own
 * activities started, the activity finishing and the process exiting. No app logic lives here.
 */
public class Device {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
    /**
     * The start-up network state is captured once, so online can restore it after offline cleared
     * it.
     */
    private final NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
    private final Network[] networks = connectivity.getAllNetworks();
    private final List<String> changes = new ArrayList<>();
    /**
     * Public so that tests can pause MainActivity or look up its views directly.
     */
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    /**
     * Counts of toasts, dialogs and loads already reported; look reports only the entries past
     * them.
     */
    private int toastsSeen;
    private int dialogsSeen;
    private int loadsSeen;
    /**
     * Set once finishing has been reported, so finished appears a single time.
     */
    private boolean finished;
    /**
     * Set when the app called System.exit; Start stops reading commands once it is true.
     */
    public boolean exited;

    public Device() {
        // LOADS is static and outlives a test, so it is emptied before the activity loads
        // anything; loadsSeen starts at zero to match.
        ShadowPageWebView.LOADS.clear();
        // A fresh process: no receivers left from an earlier run in this sandbox.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // setup takes the activity through create and resume, so whatever the first start does is
        // reported by the first changes() call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** A device whose user agreed on the first start. */
    public static Device agreed() {
        Device device = new Device();
        // Going through run also drains the start-up reports, so an agreed device has nothing
        // pending.
        device.run("tap 同意");
        return device;
    }

    /** What the app did since the last call: activity starts in order, and within each step loads before toasts. */
    public List<String> changes() {
        // Settling first lets posted work and the app's threads finish, so their effects are in
        // the copy.
        settle();
        List<String> shown = new ArrayList<>(changes);
        changes.clear();
        return shown;
    }

    /** Notes the loads, toasts and dialogs that came since the last look. */
    private void look() {
        // Example: with 3 loads recorded and loadsSeen at 1, the entries at 1 and 2 are reported
        // and loadsSeen becomes 3.
        for (String url : ShadowPageWebView.LOADS.subList(loadsSeen, ShadowPageWebView.LOADS.size())) {
            changes.add("load " + url);
        }
        loadsSeen = ShadowPageWebView.LOADS.size();
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (Toast toast : toasts.subList(toastsSeen, toasts.size())) {
            // The message is read from the toast shadow's text field by reflection.
            changes.add("toast " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        toastsSeen = toasts.size();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (Dialog dialog : dialogs.subList(dialogsSeen, dialogs.size())) {
            List<String> texts = new ArrayList<>();
            // A dialog is described by every shown TextView in its window, in view-tree order,
            // joined with bars.
            for (TextView view : textViews(dialog.getWindow().getDecorView(), new ArrayList<TextView>())) {
                texts.add(view.getText().toString());
            }
            changes.add("dialog " + String.join(" | ", texts));
        }
        dialogsSeen = dialogs.size();
        // isFinishing stays true after finish, so the flag keeps finished from being added at
        // every later look.
        if (activity.isFinishing() && !finished) {
            finished = true;
            changes.add("finished");
        }
    }

    /** Runs one command of the start (see the README) and returns what the app did. */
    public List<String> run(String line) {
        // The limit of 2 keeps spaces in the argument: "js aliPay order" gives the command js and
        // the argument "aliPay order".
        String[] words = line.trim().split(" ", 2);
        String argument = words.length > 1 ? words[1] : "";
        // Saved so that the finally block can put it back whatever the command does.
        SecurityManager previous = System.getSecurityManager();
        // A System.exit in the app ends the app, not the host.
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission keeps the replacement from blocking anything but
            // exit.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing unwinds the app's exit call back to the catch below, carrying the
                // status in the message.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            switch (words[0]) {
                case "tap": tap(argument); break;
                case "js": js(argument); break;
                case "open": follow(webView(), argument); break;
                case "popup": popup(argument); break;
                case "back": back(); break;
                case "offline": network(false); break;
                case "online": network(true); break;
                case "wechat": installWeChat(); break;
                default: changes.add("unknown command: " + line);
            }
        } catch (SecurityException e) {
            // Only exits are absorbed; any other security failure reaches the test.
            if (!e.getMessage().startsWith("exit ")) {
                throw e;
            }
            // look runs before the exit entry is added, so effects up to the exit, such as
            // finished, are listed before it.
            look();
            exited = true;
            changes.add(e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // changes() settles and drains, so each command returns everything that followed from it,
        // plus any start-up reports not drained before.
        return changes();
    }

    public WebView webView() {
        return activity.findViewById(R.id.webView);
    }

    /** Taps the view, or the link in a text, that shows the text: in the front dialog, else in the activity. */
    private void tap(String text) {
        // Only the latest dialog is searched, and only while it is showing; otherwise the
        // activity's window is searched.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        for (TextView view : textViews(root, new ArrayList<TextView>())) {
            // A link span whose covered text equals the target is clicked instead of the whole
            // view, so a title inside a sentence reaches its own ClickableSpan.
            if (view.getText() instanceof Spanned) {
                Spanned spanned = (Spanned) view.getText();
                for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                    if (spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString().equals(text)) {
                        link.onClick(view);
                        return;
                    }
                }
            }
            // Otherwise the first shown TextView in tree order whose full text matches is clicked;
            // Button extends TextView, so buttons are found too.
            if (view.getText().toString().equals(text)) {
                view.performClick();
                return;
            }
        }
        changes.add("no view shows " + text);
    }

    /** The page calls window.android.METHOD(ARG). */
    private void js(String call) {
        // Example: "phone 10086" looks for a method phone with one parameter, and "versionUpdate"
        // for one with none.
        String[] words = call.split(" ", 2);
        // The bridge is the object the app registered under the name android, taken from the
        // WebView's shadow.
        Object bridge = ((ShadowPageWebView) Shadow.extract(webView())).getJavascriptInterface("android");
        for (Method method : bridge.getClass().getMethods()) {
            // Name, JavascriptInterface annotation and argument count must all match, as they must
            // for a page call; an argument is always passed as a String.
            if (method.getName().equals(words[0]) && method.isAnnotationPresent(JavascriptInterface.class)
                    && method.getParameterCount() == words.length - 1) {
                Object result = ReflectionHelpers.callInstanceMethod(bridge, method.getName(), words.length > 1
                        ? new ReflectionHelpers.ClassParameter[]{ReflectionHelpers.ClassParameter.from(String.class, words[1])}
                        : new ReflectionHelpers.ClassParameter[0]);
                // Void methods report nothing; any other method reports its result as text.
                if (method.getReturnType() != void.class) {
                    changes.add("returns " + result);
                }
                return;
            }
        }
        changes.add("no bridge method " + call);
    }

    /** The page follows a link in the given WebView: its client decides, else the WebView loads it. */
    private void follow(WebView view, final String url) {
        // A dynamic proxy serves as the request: getUrl returns the URL, boolean methods such as
        // isRedirect answer false, and every other method returns null.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url)
                        : method.getReturnType() == boolean.class ? Boolean.FALSE : null);
        // The WebView loads the URL only when the client returns false, that is, when it does not
        // take over.
        if (!((ShadowPageWebView) Shadow.extract(view)).getWebViewClient().shouldOverrideUrlLoading(view, request)) {
            view.loadUrl(url);
        }
    }

    /** The page opens the URL in a new window. */
    private void popup(String url) {
        WebView parent = webView();
        WebView.WebViewTransport transport = parent.new WebViewTransport();
        // The message carries the transport, and follow then uses the WebView the chrome client
        // put in it; false and true mean not a dialog and started by a user gesture.
        Message resultMsg = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        ((ShadowPageWebView) Shadow.extract(parent)).getWebChromeClient().onCreateWindow(parent, false, true, resultMsg);
        follow(transport.getWebView(), url);
    }

    private void back() {
        // The URL is compared before and after, so a step back in history is reported as the new
        // page.
        String page = webView().getUrl();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A back press is a down event and then an up event, both sent to the showing dialog if
        // there is one, else to the activity.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (dialog != null && dialog.isShowing()) {
                dialog.dispatchKeyEvent(event);
            } else {
                activity.dispatchKeyEvent(event);
            }
        }
        if (!Objects.equals(page, webView().getUrl())) {
            changes.add("page " + webView().getUrl());
        }
    }

    private void network(boolean online) {
        ShadowConnectivityManager shadow = shadowOf(connectivity);
        // Going offline removes every network and the active info, and going online restores those
        // captured at construction; the broadcast then announces the change.
        shadow.clearAllNetworks();
        shadow.setActiveNetworkInfo(online ? activeNetwork : null);
        for (Network network : online ? networks : new Network[0]) {
            shadow.addNetwork(network, activeNetwork);
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Registers a package under WeChat's package name with the shadow package manager, so lookups
     * of that package find it.
     */
    private void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /**
     * Runs posted work and the app's own threads until all is done. An activity of this app that
     * was started is created as Android would, with MainActivity paused meanwhile; an intent to
     * another app is reported.
     */
    private void settle() {
        Intent intent;
        do {
            // The looper is idled, then threads are joined, then it is idled again for work those
            // threads posted back.
            shadowOf(Looper.getMainLooper()).idle();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // Threads created without a name get Thread-N, so this waits on those for up to
                // five seconds each.
                if (thread.getName().startsWith("Thread-")) {
                    try {
                        thread.join(5000);
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            look();
            // Each started activity is taken once; delivering it can start another, so the loop
            // repeats until none is left.
            intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                deliver(intent);
            }
        } while (intent != null);
    }

    private void deliver(Intent intent) {
        ComponentName component = intent.getComponent();
        // An intent with no component, or one for another package, is only reported by its action
        // and data.
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            changes.add("intent " + intent.getAction() + " " + intent.getData());
            return;
        }
        changes.add("start " + component.getShortClassName());
        // MainActivity is paused while the started activity runs and is resumed afterwards, so its
        // onResume runs again as when it comes back to the front.
        controller.pause();
        ActivityController<? extends Activity> started = Robolectric.buildActivity(ReflectionHelpers.loadClass(
                getClass().getClassLoader(), component.getClassName()).asSubclass(Activity.class), intent).setup();
        // An activity that finished during setup, such as the WeChat entry screens that finish in
        // onCreate, is torn down before MainActivity resumes.
        if (started.get().isFinishing()) {
            started.pause().stop().destroy();
        }
        controller.resume();
    }

    /**
     * Walks the tree depth first, collecting shown TextViews in child order; found is filled in
     * place and returned, so the caller gets one list.
     */
    private static List<TextView> textViews(View view, List<TextView> found) {
        if (view instanceof TextView && view.isShown()) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
