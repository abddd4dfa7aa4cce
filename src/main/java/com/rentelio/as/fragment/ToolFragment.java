/*
 * Builds a tools screen whose cards open feature activities by class name, ask before powering off
 * or rebooting through a root shell, and add launcher shortcuts. onActivityCreated binds each
 * card, the floating button and two touch targets to inner listener classes. Those listeners call
 * back into the fragment's shutdown, restart and createShortCut methods and use getActivity() and
 * getView(), so they rely on the fragment being attached with its view created. shutdown and
 * restart share the process field. Centered dialogs put a yes/no choice before the root commands,
 * and snackbars confirm shortcuts or offer to finish the host activity.
 */
package com.rentelio.as.fragment;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rentelio.as.MainActivity;
import com.rentelio.as.R;
import com.valneno.sdkoffer.QuMiConnect;
import com.qq.e.ads.banner.AbstractBannerADListener;

import java.io.DataOutputStream;
import java.io.IOException;

public class ToolFragment extends Fragment {

    private FloatingActionButton floatingActionButton;
    /**
     * Holds the su process started by the latest shutdown or restart call; each call replaces it,
     * and nothing here reads it back or waits on it.
     */
    private Process process;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Connects the QuMiConnect SDK with the given ID and secret strings. Because the instance
        // is retained, this runs once per fragment instance and is not repeated on rotation.
        super.onCreate(savedInstanceState);
        QuMiConnect.ConnectQuMi(getActivity(), "YOUR_QUMI_APP_ID", "YOUR_QUMI_APP_SECRET");
        setRetainInstance(true);
        // Without this flag onCreateOptionsMenu is never called for this fragment, and menu_tool
        // would not appear.
        setHasOptionsMenu(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_tool, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs after onCreateView, so getView() is already set here. The cast
        // requires the host to be MainActivity and throws ClassCastException under any other
        // activity.
        Toolbar toolbar = getView().findViewById(R.id.toolbar);
        ((MainActivity) getActivity()).setToolbar(toolbar);

        CardView lightCard = getView().findViewById(R.id.light);
        CardView compCard = getView().findViewById(R.id.comp);
        CardView wifiPasswordCard = getView().findViewById(R.id.wifipassword);
        CardView lyCard = getView().findViewById(R.id.ly);
        CardView guanCard = getView().findViewById(R.id.guan);
        CardView reCard = getView().findViewById(R.id.re);
        CardView suoCard = getView().findViewById(R.id.suo);
        CardView suoPsCard = getView().findViewById(R.id.suo_ps);

        CollapsingToolbarLayout collapsingToolbarLayout = getView().findViewById(R.id.collapsing_toolbar);
        // The collapsing layout draws its own title over the toolbar, so the title is set here
        // rather than on the toolbar.
        collapsingToolbarLayout.setTitle("Lnk Gather");

        View guanKg = getView().findViewById(R.id.guan_kg);
        guanKg.setOnTouchListener(new PowerShortcutTouchListener());
        // This lookup searches the whole activity hierarchy, not just this fragment's view, so
        // reboot_kg may live outside fragment_tool.
        View reboot_kg = getActivity().findViewById(R.id.reboot_kg);
        reboot_kg.setOnTouchListener(new RebootShortcutTouchListener());


        // The suo card adds the lock shortcut. The guan and re cards open confirmation dialogs for
        // power-off and reboot. The remaining cards start activities.
        suoCard.setOnClickListener(new ShortcutClickListener());

        guanCard.setOnClickListener(new ShutdownSheetClickListener());

        reCard.setOnClickListener(new RestartSheetClickListener());

        lyCard.setOnClickListener(new OpenLyClickListener2());

        suoPsCard.setOnClickListener(new OpenLockClickListener());

        lightCard.setOnClickListener(new OpenLightClickListener3());

        compCard.setOnClickListener(new OpenCompassClickListener2());

        wifiPasswordCard.setOnClickListener(new OpenWifiClickListener2());

        floatingActionButton = getView().findViewById(R.id.fb);
        // A tap shows the smile snackbar, and a long press finishes the host activity.
        floatingActionButton.setOnClickListener(new SmileSnackbarClickListener2());
        floatingActionButton.setOnLongClickListener(new FinishOnLongClickListener());

    }

    /**
     * Only logs, under the AD_DEMO tag, when a banner arrives or when none is available together
     * with its error code.
     */
    class BannerAdListener extends AbstractBannerADListener {
        @Override
        public void onADReceiv() {
            Log.i("AD_DEMO", "ONBannerReceive");
        }

        @Override
        public void onNoAD(int errCode) {
            Log.i("AD_DEMO", "BannerNoAD，eCode=" + errCode);
        }

    }

    /**
     * Resolves the target activity from a class-name string at click time. A missing class turns
     * the checked ClassNotFoundException into NoClassDefFoundError, an Error that crashes the
     * click instead of failing silently.
     */
    class OpenLyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent lyIntent;
            try {
                Class c = Class.forName("com.rentelio.as.activity.Ly.Ly");
                lyIntent = new Intent(getActivity(), c);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            startActivity(lyIntent);
            // overridePendingTransition applies only when called right after startActivity, so it
            // must stay directly after that call.
            getActivity().overridePendingTransition(R.anim.activity_enter_1, R.anim.activity_enter_2);
        }
    }

    class OpenLockClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent lockIntent;
            try {
                Class c = Class.forName("com.rentelio.as.activity.Lock.Lock");
                lockIntent = new Intent(getActivity(), c);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            startActivity(lockIntent);
            getActivity().overridePendingTransition(R.anim.activity_enter_1, R.anim.activity_enter_2);
        }

        /**
         * Finishes the host activity first and then dismisses the snackbar that owns this action.
         */
        class FinishAndDismissListener implements View.OnClickListener {
            private final Snackbar snackbar;

            FinishAndDismissListener(Snackbar snackbar) {
                this.snackbar = snackbar;
            }

            @Override
            public void onClick(View v) {
                getActivity().finish();
                snackbar.dismiss();
            }
        }
    }

    /**
     * Powers the device off through a root shell. It returns as soon as the commands are written
     * and does not wait for them to take effect.
     */
    private void shutdown() {
        try {
            // Runs a root shell through "su"; the commands below get root rights only if su grants
            // them. If su is missing, exec throws IOException and a toast says so.
            process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            // The -p flag powers off instead of rebooting; the following exit ends the root shell
            // once the command has run.
            os.writeBytes("reboot -p\n");
            os.writeBytes("exit\n");
            // Flushing and closing stdin sends the buffered commands and gives su end of input.
            // The exit status of su is never read, so the toast appears only when an IOException
            // is thrown.
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "未获取到root权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same root-shell sequence as shutdown, but writes plain reboot, so the device restarts
     * instead of powering off.
     */
    public void restart() {
        try {
            process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("reboot \n");
            os.writeBytes("exit\n");
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "未获取到root权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the launcher, through the INSTALL_SHORTCUT broadcast, to place a lock shortcut. The
     * broadcast carries the label, an icon resource and an explicit launch intent, and does not
     * wait for the launcher to reply.
     */
    public void createShortCut() {
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // Setting duplicate to false asks the launcher not to add a second copy when a shortcut
        // with this name already exists.
        intent.putExtra("duplicate", false);
        String shortCutName = "一键锁屏";
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutName);

        // The icon is sent as a resource reference in this package, so the launcher loads the
        // drawable itself and no bitmap is copied into the intent.
        Parcelable icon = Intent.ShortcutIconResource.fromContext(getActivity(), R.drawable.ic_kj_lock);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

        Intent launchIntent;
        try {
            // The shortcut's launch intent names its activity by class-name string; a missing
            // class raises NoClassDefFoundError before any broadcast is sent.
            launchIntent = new Intent(getActivity(), Class.forName("com.rentelio.as.activity.Onkey.lock.lock"));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // 加载menu文件到 menu 对象
        inflater.inflate(R.menu.menu_tool, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports every item as handled without acting on it, so selecting a menu_tool item does
        // nothing in this fragment.
        return true;
    }

    /**
     * Shows an indefinite snackbar whose action finishes the host activity; the snackbar is
     * anchored on the design_menu_item_text view inside this fragment.
     */
    class SmileSnackbarClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Snackbar.make climbs from the given view to a suitable parent, so the lookup must
            // return a view that is attached to the layout.
            Snackbar snackbar = Snackbar
                    .make(getView().findViewById(R.id.design_menu_item_text),
                            "Don't Forget To Smile! ☺", Snackbar.LENGTH_INDEFINITE);
            snackbar.setActionTextColor(Color.WHITE);
            // LENGTH_INDEFINITE keeps the snackbar up until this action or another dismiss call
            // closes it.
            snackbar.setAction("好的", new FinishAndDismissListener(snackbar));
            snackbar.show();
        }

        class FinishAndDismissListener implements View.OnClickListener {
            private final Snackbar snackbar;

            FinishAndDismissListener(Snackbar snackbar) {
                this.snackbar = snackbar;
            }

            @Override
            public void onClick(View v) {
                getActivity().finish();
                snackbar.dismiss();
            }
        }
    }
    /**
     * Starts the Light activity by class name with the enter and exit animations, in the same way
     * as the Ly listener.
     */
    class OpenLightClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent lightIntent;
            try {
                Class c = Class.forName("com.rentelio.as.activity.Light.Light");
                lightIntent = new Intent(getActivity(), c);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            startActivity(lightIntent);
            getActivity().overridePendingTransition(R.anim.activity_enter_1, R.anim.activity_enter_2);
        }
    }

    /**
     * Starts the WiFi activity, using a scene transition where the platform supports it.
     */
    class OpenWifiClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent WifiIntent;
            try {
                Class c = Class.forName("com.rentelio.as.activity.WIFI.WifiActivity");
                WifiIntent = new Intent(getActivity(), c);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            // makeSceneTransitionAnimation exists only from API 21, so older devices fall back to
            // a plain start without transition options.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions options = ActivityOptions
                        .makeSceneTransitionAnimation(getActivity());
                getActivity().startActivity(WifiIntent, options.toBundle());
            } else {
                startActivity(WifiIntent);
            }
        }

        /**
         * Closes only the snackbar it was built with; the activity keeps running.
         */
        class DismissSnackbarListener implements View.OnClickListener {
            private final Snackbar snackbar;

            DismissSnackbarListener(Snackbar snackbar) {
                this.snackbar = snackbar;
            }

            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        }
    }
    /**
     * Starts the Compass activity by class name with the same custom transition as the other
     * cards.
     */
    class OpenCompassClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent compIntent;
            try {
                Class c = Class.forName("com.rentelio.as.activity.Compass.Compass");
                compIntent = new Intent(getActivity(), c);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            startActivity(compIntent);
            getActivity().overridePendingTransition(R.anim.activity_enter_1, R.anim.activity_enter_2);
        }
    }

    /**
     * Shows a centered confirmation dialog for reboot. no_1 only closes it, and yes_1 closes it
     * and then calls restart.
     */
    class RestartSheetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            View sheetView = View.inflate(getActivity(), R.layout.bottom_sheet_reboot_cq, null);
            // Declared final so the listeners created below can hold the same dialog and dismiss
            // it.
            final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.setCancelable(true);
            // Sizing and gravity are applied after setContentView, so the dialog wraps its sheet
            // and sits centered instead of filling the width.
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
            mBottomSheetDialog.show();
            // No DismissDialogListener is nested in this class, so this resolves to the
            // fragment-level one.
            mBottomSheetDialog.findViewById(R.id.no_1).setOnClickListener(
                    new DismissDialogListener(
                            mBottomSheetDialog));
            mBottomSheetDialog.findViewById(R.id.yes_1).setOnClickListener(
                    new RestartListener(
                            mBottomSheetDialog));
        }
        /**
         * Dismisses the dialog before running restart, so the dialog is closed before the root
         * shell starts.
         */
        class RestartListener implements View.OnClickListener {
            private final Dialog dialog;

            RestartListener(Dialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                restart();
            }
        }
    }

    /**
     * Closes the dialog it was given; the restart and shutdown sheets share it for their no
     * buttons.
     */
    class DismissDialogListener implements View.OnClickListener {
        private final Dialog dialog;

        DismissDialogListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Same dialog pattern as the restart sheet, but with boot_sheet_reboot. no closes it, and yes
     * closes it and calls shutdown to power off.
     */
    class ShutdownSheetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            View sheetView = View.inflate(getActivity(), R.layout.boot_sheet_reboot, null);
            final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
            mBottomSheetDialog.show();
            mBottomSheetDialog.findViewById(R.id.no).setOnClickListener(
                    new DismissDialogListener(
                            mBottomSheetDialog));
            mBottomSheetDialog.findViewById(R.id.yes).setOnClickListener(
                    new ShutdownListener(
                            mBottomSheetDialog));
        }

        /**
         * Dismisses first and then powers off; like shutdown, the result is known only through its
         * toast on IOException.
         */
        class ShutdownListener implements View.OnClickListener {
            private final Dialog dialog;

            ShutdownListener(Dialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shutdown();
            }
        }
    }

    /**
     * Shows design_layout_snackbar as a centered dialog. imageButton5 closes it, and imageButton6
     * closes it and reboots.
     */
    class SnackbarDialogClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            View sheetView = View.inflate(getActivity(), R.layout.design_layout_snackbar, null);
            final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
            mBottomSheetDialog.show();
            // Inside this class the nested DismissDialogListener and RestartListener shadow the
            // fragment-level and restart-sheet classes of the same names, so these two calls build
            // the nested versions.
            mBottomSheetDialog.findViewById(R.id.imageButton5).setOnClickListener(
                    new DismissDialogListener(
                            mBottomSheetDialog));
            mBottomSheetDialog.findViewById(R.id.imageButton6).setOnClickListener(
                    new RestartListener(
                            mBottomSheetDialog));
        }

        class DismissDialogListener implements View.OnClickListener {
            private final Dialog dialog;

            DismissDialogListener(Dialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }

        class RestartListener implements View.OnClickListener {
            private final Dialog dialog;

            RestartListener(Dialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                restart();
            }
        }
    }

    /**
     * Sends the lock shortcut broadcast, then shows an indefinite snackbar anchored on the
     * collapsing toolbar. The snackbar follows the broadcast directly, with no reply from the
     * launcher awaited.
     */
    class ShortcutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            createShortCut();
            Snackbar snackbar = Snackbar
                    .make(getView().findViewById(R.id.collapsing_toolbar), "已在桌面添加快捷方式", Snackbar.LENGTH_INDEFINITE);
            snackbar.setActionTextColor(Color.WHITE);
            snackbar.setAction("知道了", new DismissSnackbarListener(snackbar));
            snackbar.show();
        }

        class DismissSnackbarListener implements View.OnClickListener {
            private final Snackbar snackbar;

            DismissSnackbarListener(Snackbar snackbar) {
                this.snackbar = snackbar;
            }

            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        }
    }

    /**
     * Bound to the floating button: the same smile snackbar as SmileSnackbarClickListener, but
     * anchored on the collapsing toolbar, and its action finishes the host activity.
     */
    class SmileSnackbarClickListener2 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Snackbar snackbar = Snackbar
                    .make(getView().findViewById(R.id.collapsing_toolbar),
                            "Don't Forget To Smile! ☺", Snackbar.LENGTH_INDEFINITE);
            snackbar.setActionTextColor(Color.WHITE);
            snackbar.setAction("好的", new FinishAndDismissListener(snackbar));
            snackbar.show();
        }

        class FinishAndDismissListener implements View.OnClickListener {
            private final Snackbar snackbar;

            FinishAndDismissListener(Snackbar snackbar) {
                this.snackbar = snackbar;
            }

            @Override
            public void onClick(View v) {
                getActivity().finish();
                snackbar.dismiss();
            }
        }
    }
    /**
     * Opens the same Light activity with the same transition as OpenLightClickListener.
     */
    class OpenLightClickListener2 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent lightIntent;
            try {
                Class c = Class.forName("com.rentelio.as.activity.Light.Light");
                lightIntent = new Intent(getActivity(), c);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            startActivity(lightIntent);
            getActivity().overridePendingTransition(R.anim.activity_enter_1, R.anim.activity_enter_2);
        }
    }

    /**
     * Same WiFi launch as OpenWifiClickListener, including the API 21 transition check; this is
     * the one bound to the wifipassword card.
     */
    class OpenWifiClickListener2 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent WifiIntent;
            try {
                Class c = Class.forName("com.rentelio.as.activity.WIFI.WifiActivity");
                WifiIntent = new Intent(getActivity(), c);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions options = ActivityOptions
                        .makeSceneTransitionAnimation(getActivity());
                getActivity().startActivity(WifiIntent, options.toBundle());
            } else {
                startActivity(WifiIntent);
            }
        }
    }
    /**
     * Bound to the light card; it starts the Light activity exactly as the other two Light
     * listeners do.
     */
    class OpenLightClickListener3 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent lightIntent;
            try {
                Class c = Class.forName("com.rentelio.as.activity.Light.Light");
                lightIntent = new Intent(getActivity(), c);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            startActivity(lightIntent);
            getActivity().overridePendingTransition(R.anim.activity_enter_1, R.anim.activity_enter_2);
        }
    }

    /**
     * Bound to the comp card; it starts the Compass activity with the custom transition.
     */
    class OpenCompassClickListener2 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent compIntent;
            try {
                Class c = Class.forName("com.rentelio.as.activity.Compass.Compass");
                compIntent = new Intent(getActivity(), c);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            startActivity(compIntent);
            getActivity().overridePendingTransition(R.anim.activity_enter_1, R.anim.activity_enter_2);
        }
    }

    /**
     * Bound to the ly card; it resolves and starts the Ly activity by class name.
     */
    class OpenLyClickListener2 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent lyIntent;
            try {
                Class c = Class.forName("com.rentelio.as.activity.Ly.Ly");
                lyIntent = new Intent(getActivity(), c);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            startActivity(lyIntent);
            getActivity().overridePendingTransition(R.anim.activity_enter_1, R.anim.activity_enter_2);
        }
    }

    /**
     * Finishes the host activity on a long press of the floating button.
     */
    class FinishOnLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            getActivity().finish();
            // Returning false leaves the long click unconsumed, so the view's normal click can
            // still follow when the finger lifts.
            return false;
        }
    }

    /**
     * Adds the power shortcut from a drag on guan_kg. A tap with no movement adds nothing, and
     * DOWN, MOVE, MOVE, UP sends exactly one broadcast.
     */
    class PowerShortcutTouchListener implements View.OnTouchListener {
        /**
         * One flag per listener instance, shared across gestures on the view it is bound to.
         */
        private boolean added;

        class DismissSnackbarListener implements View.OnClickListener {
            private final Snackbar snackbar;

            DismissSnackbarListener(Snackbar snackbar) {
                this.snackbar = snackbar;
            }

            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();

            // ACTION_MOVE arrives many times during one drag; only the first of a gesture adds the
            // shortcut. The "duplicate" extra asks the launcher not to add copies.
            if (action == MotionEvent.ACTION_DOWN) {
                added = false;
            }
            if (action == MotionEvent.ACTION_MOVE && !added) {
                added = true;
                onLongPressShortcut();
            }
            // Returning false lets the view keep handling the touch itself, so it still gets its
            // usual events.
            return false;
        }

        /**
         * Sends the install broadcast with the power label, icon and a launch intent for the
         * reboot activity class, then shows a short snackbar. The snackbar uses the fragment's
         * view, so it must run while that view exists.
         */
        private void onLongPressShortcut() {
            Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            intent.putExtra("duplicate", false);
            String shortCutName = "一键关机";
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutName);

            Parcelable icon = Intent.ShortcutIconResource.fromContext(getActivity(), R.drawable.ic_kj_power);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

            Intent launchIntent;
            try {
                launchIntent = new Intent(getActivity(), Class.forName("com.rentelio.as.activity.Onkey.reboot.reboot"));
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);

            getActivity().sendBroadcast(intent);

            Snackbar snackbar = Snackbar
                    .make(getView().findViewById(R.id.collapsing_toolbar), "已在桌面添加快捷方式", Snackbar.LENGTH_SHORT);
            snackbar.setActionTextColor(Color.WHITE);
            snackbar.setAction("我知道了", new DismissSnackbarListener(snackbar));
            snackbar.show();
        }
    }

    /**
     * Does the same for reboot_kg: on the first move of a gesture it adds a shortcut to the
     * reboot_cq activity with the reboot icon.
     */
    class RebootShortcutTouchListener implements View.OnTouchListener {
        private boolean added;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();

            // Same rule as the power shortcut: once a gesture.
            if (action == MotionEvent.ACTION_DOWN) {
                added = false;
            }
            if (action == MotionEvent.ACTION_MOVE && !added) {
                added = true;
                onLongPressShortcut();
            }
            return false;
        }

        /**
         * The label, icon and target class differ from the power shortcut; the broadcast,
         * duplicate flag and snackbar are the same.
         */
        private void onLongPressShortcut() {
            Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            intent.putExtra("duplicate", false);
            String shortCutName = "一键重启";
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutName);

            Parcelable icon = Intent.ShortcutIconResource.fromContext(getActivity(), R.drawable.ic_power_reboto);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

            Intent launchIntent;
            try {
                launchIntent = new Intent(getActivity(), Class.forName("com.rentelio.as.activity.Onkey.reboot.reboot_cq"));
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);

            getActivity().sendBroadcast(intent);

            Snackbar snackbar = Snackbar
                    .make(getView().findViewById(R.id.collapsing_toolbar), "已在桌面添加快捷方式", Snackbar.LENGTH_SHORT);
            snackbar.setActionTextColor(Color.WHITE);
            snackbar.setAction("我知道了", new DismissSnackbarListener(snackbar));
            snackbar.show();
        }

        class DismissSnackbarListener implements View.OnClickListener {
            private final Snackbar snackbar;

            DismissSnackbarListener(Snackbar snackbar) {
                this.snackbar = snackbar;
            }

            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        }
    }

    /**
     * Reuses the reboot_cq sheet. Here yes_1 only closes the dialog, while imageButton1 closes it
     * and calls shutdown, which powers off rather than restarting.
     */
    class RebootSheetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            View sheetView = View.inflate(getActivity(), R.layout.bottom_sheet_reboot_cq, null);
            final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(sheetView);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
            mBottomSheetDialog.show();
            mBottomSheetDialog.findViewById(R.id.yes_1).setOnClickListener(
                    new DismissDialogListener(
                            mBottomSheetDialog));
            mBottomSheetDialog.findViewById(R.id.imageButton1).setOnClickListener(
                    new DismissAndActionListener(
                            mBottomSheetDialog));
        }

        class DismissDialogListener implements View.OnClickListener {
            private final Dialog dialog;

            DismissDialogListener(Dialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }

        /**
         * Dismisses the dialog before the root command so the dialog is gone before su starts.
         */
        class DismissAndActionListener implements View.OnClickListener {
            private final Dialog dialog;

            DismissAndActionListener(Dialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shutdown();
            }
        }
    }
}
