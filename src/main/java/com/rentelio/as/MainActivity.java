/*
 * Hosts a navigation drawer around a single ToolFragment and handles the toolbar menu: opening the
 * drawer, the About screen, a ten-color theme picker and a feedback dialog. It also sets up the
 * QSdkManager offer SDK and wires a drawer entry to its offer wall. The fragment is expected to
 * hand its Toolbar back through setToolbar, which links the toolbar to the drawer found in
 * onCreate. A double-back-press exit uses the static isExit flag, which a background thread clears
 * after two seconds. The inner listener classes each capture the outer activity in a field and act
 * on it when their event fires.
 */
package com.rentelio.as;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.rentelio.as.fragment.ToolFragment;
import com.rentelio.as.theme.ThemeUtils;
import com.rentelio.as.theme.ThemedActivity;
import com.valneno.pointwall.QEarnNotifier;
import com.valneno.pointwall.QSdkManager;

/**
 * 主Activity
 */
public class MainActivity extends ThemedActivity implements QEarnNotifier {

    /**
     * Set on the first back press and cleared by ExitResetRunnable on another thread; volatile
     * makes that background reset visible to the UI thread. Being static, the flag is shared by
     * every instance of this activity.
     */
    static volatile boolean isExit;


    /**
     * Assigned in onCreate and used by setToolbar, the home button, the back key and the
     * navigation listener, so none of them may run before onCreate has set it.
     */
    private DrawerLayout mDrawerLayout;
    /**
     * Reused from the fragment manager when one tagged "main" exists, otherwise created fresh;
     * NavigationItemListener reassigns it the same way.
     */
    private ToolFragment mainActivityFragment = null;
    /**
     * Stays null until setToolbar runs.
     */
    private ActionBarDrawerToggle mDrawerToggle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // QSdkManager.init runs before any getsdkInstance call in this class, both here and in
        // NavigationItemListener, which calls getsdkInstance with no arguments.
        QSdkManager.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET");
        QSdkManager.getsdkInstance(this).initOfferAd(this);
        setContentView(R.layout.activity_main);
        // setWebContentsDebuggingEnabled exists only from API 19, so older devices skip it; the
        // debug flag lets WebViews be inspected only in debug builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
        }

        // Looks up a fragment tagged "main" so an existing instance is reused rather than always
        // creating a new one.
        FragmentManager fragmentManager=getSupportFragmentManager();
        mainActivityFragment = (ToolFragment)fragmentManager.findFragmentByTag("main");
        if (mainActivityFragment==null) {
            mainActivityFragment = new ToolFragment();
        }
        // Replaces whatever is in the container and records the change on the back stack, so each
        // call here and in the navigation listener adds one back-stack entry.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, mainActivityFragment)
                .addToBackStack(null)
                .commit();
        mDrawerLayout = findViewById(R.id.drawer);
        final NavigationView navigationView = findViewById(R.id.nav_drawer);
        // Drawer items get a listener only when the layout contains the navigation view; without
        // it the drawer has no item handling.
        if (navigationView != null) {
            setupDrawerContent(navigationView);
        }

    }

    /**
     * Must run after onCreate, because the drawer toggle is built on mDrawerLayout.
     * getSupportActionBar is not null-checked, since setSupportActionBar has just installed the
     * given toolbar.
     */
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerToggle.syncState();  // open-close the drawer icon states
        // The toggle is registered as the drawer's listener so its icon follows the drawer as it
        // opens and closes.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only the home case returns true directly; each other case ends at the super call, whose
     * result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home-as-up button set in setToolbar opens the drawer from the start edge.
            case android.R.id.home:
                mDrawerLayout.openDrawer(GravityCompat.START);
                return true;

            case R.id.about:
                Intent intent = new Intent();
                intent.setClass(this, About.class);
                startActivity(intent);
                break;


            // Builds a centered, cancelable, wrap-content dialog from the bottom_theme layout and
            // gives each of its ten image buttons a listener bound to one theme style.
            case R.id.theme:
                //主题颜色选择
                View view = this.getLayoutInflater().inflate(R.layout.bottom_theme, null);
                final Dialog mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
                mBottomSheetDialog.setContentView(view);
                mBottomSheetDialog.setCancelable(true);
                mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
                mBottomSheetDialog.show();

                // One empty Bundle is shared by all ten listeners and passed to recreateActivity
                // whichever color is picked.
                final Bundle bundle = new Bundle();
                final View blue_theme = mBottomSheetDialog.findViewById(R.id.imageButton1);
                blue_theme.setOnClickListener(new ThemeBlueListener(bundle));

                final View red_theme = mBottomSheetDialog.findViewById(R.id.imageButton2);
                red_theme.setOnClickListener(new ThemeRedListener(bundle));

                final View green_theme = mBottomSheetDialog.findViewById(R.id.imageButton3);
                green_theme.setOnClickListener(new ThemeGreenListener(bundle));

                final View purple_theme = mBottomSheetDialog.findViewById(R.id.imageButton4);
                purple_theme.setOnClickListener(new ThemePurpleListener(bundle));

                final View dark_blue_theme = mBottomSheetDialog.findViewById(R.id.imageButton5);
                dark_blue_theme.setOnClickListener(new ThemeDarkBlueListener(bundle));

                final View qq_blue_theme = mBottomSheetDialog.findViewById(R.id.imageButton6);
                qq_blue_theme.setOnClickListener(new ThemeQBlueListener(bundle));

                final View cyan_theme = mBottomSheetDialog.findViewById(R.id.imageButton7);
                cyan_theme.setOnClickListener(new ThemeCyanListener(bundle));

                final View yellow_theme = mBottomSheetDialog.findViewById(R.id.imageButton8);
                yellow_theme.setOnClickListener(new ThemeYellowListener(bundle));

                final View orange_theme = mBottomSheetDialog.findViewById(R.id.imageButton9);
                orange_theme.setOnClickListener(new ThemeOrangeListener(bundle));

                final View brown_theme = mBottomSheetDialog.findViewById(R.id.imageButton10);
                brown_theme.setOnClickListener(new ThemeBrownListener(bundle));
               break;


            // The negative button opens the feedback email; the positive button just closes the
            // dialog, as AlertDialog dismisses itself after a button's listener runs.
            case R.id.fk:
                new AlertDialog.Builder(this)
                        .setTitle("反馈信息")
                        .setMessage("请填写你的看法，以帮助我更好的改进和完善。")
                        .setIcon(R.drawable.ic_speaker_notes)
                        .setNegativeButton("编写反馈", new FeedbackMailListener())
                        .setPositiveButton("关闭", new DismissDialogListener())
                        .show();
        }
              // The about, theme and feedback cases finish their work and still hand the item to
              // the superclass.
              return super.onOptionsItemSelected(item);
    }

    /**
     * Opens this app's page in the market, or says that no market is installed. Also About's
     * update button.
     */
    static void openMarket(Activity activity) {
        try{
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK starts the market app in its own task rather than on top of this app's back
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "你的手机未安装任何市场哦！",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Kept as a separate step so onCreate only attaches the listener when the navigation view
     * exists.
     */
    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener());
    }



    /**
     * Only the back key is intercepted; every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                // With the drawer open, a back press just closes it and leaves isExit unchanged,
                // so it doesn't count toward exiting.
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    // The flag is set before the snackbar and reset thread start, so a second
                    // press within the window reaches finish().
                    isExit = true;
                    final Snackbar snackbar = Snackbar.make(findViewById(R.id.drawer),
                            "再按一次退出或者点击按钮直接退出", Snackbar.LENGTH_SHORT);
                    snackbar.setActionTextColor(Color.RED);
                    // The two-second duration matches the sleep in ExitResetRunnable, so the
                    // prompt and the exit window end together.
                    snackbar.setDuration(2000);
                    snackbar.setAction("Exit", new SnackbarExitListener(snackbar));
                    snackbar.show();
                    // A plain thread clears the flag after two seconds; a back press after that
                    // starts the cycle over.
                    new Thread(new ExitResetRunnable()).start();
                }
            } else {
                finish();
            }
            // Returning without calling super skips the superclass's back-key handling in
            // onKeyDown for every back press.
            return false;
        }
     return super.onKeyDown(keyCode, event);
    }

    /**
     * Required by QEarnNotifier; the three callbacks here have empty bodies, so point results
     * change nothing in this activity.
     */
    @Override
    public void getPoints(int points) {

    }
    @Override
    public void getPointsFailed(String error) {

    }
    @Override
    public void earnedPoints(int pointEarn, int pointTotal) {
    }


    /**
     * Handles drawer item taps: the item is checked and the drawer closed first, then the action
     * runs.
     */
    class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

        /**
         * Holds the outer activity so the handler can reach its private fields.
         */
        private final MainActivity mainActivity = MainActivity.this;

        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            menuItem.setChecked(true);
            mainActivity.mDrawerLayout.closeDrawers();

            switch (menuItem.getItemId()) {
                case R.id.nav_first:
                    FragmentManager fragmentManager= mainActivity.getSupportFragmentManager();
                    // Same lookup-or-create and replace as in onCreate, which adds a new
                    // back-stack entry each time this item is tapped.
                    mainActivity.mainActivityFragment = (ToolFragment)fragmentManager.findFragmentByTag("main");
                    if (mainActivity.mainActivityFragment ==null) {
                        mainActivity.mainActivityFragment = new ToolFragment();
                    }
                    mainActivity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, mainActivity.mainActivityFragment)
                            .addToBackStack(null)
                            .commit();
                    break;


                case R.id.much:
                    // Uses the argument-less getsdkInstance, relying on the init done in onCreate.
                    QSdkManager.getsdkInstance().showOffers(mainActivity);
                    break;

                case R.id.more:
                    // Shares the market launch with About through the static openMarket.
                    openMarket(mainActivity);
                    break;
                default:
                    break;
            }
            // Returning true for every item, including unmatched ones, shows the tapped item as
            // selected.
            return true;
        }
    }


    /**
     * Exit button on the back-press snackbar; keeps the snackbar so it can be dismissed after
     * finishing.
     */
    class SnackbarExitListener implements View.OnClickListener {

        private final MainActivity mainActivity = MainActivity.this;
        private final Snackbar snackbar;

        SnackbarExitListener(Snackbar snackbar1) {
            snackbar = snackbar1;
        }

        /**
         * Finishes the activity at once without waiting for the second back press.
         */
        @Override
        public void onClick(View view1) {
            mainActivity.finish();
            snackbar.dismiss();
        }

    }

    /**
     * Runs off the UI thread and only writes the volatile isExit flag.
     */
    class ExitResetRunnable implements Runnable {
        private final MainActivity mainActivity = MainActivity.this;

        @Override
        public void run() {
            try {
                // Sleeps for the same two seconds as the snackbar before clearing the flag.
                Thread.sleep(2000);
                MainActivity.isExit = false;
            } catch (InterruptedException e) {
                // If the sleep is interrupted, the flag is not cleared and stays true.
                e.printStackTrace();
            }
        }
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the choice to email apps. The subject and body are
     * prefilled for the user to complete; without an email app a toast says so.
     */
    class FeedbackMailListener implements DialogInterface.OnClickListener {

        private final MainActivity mainActivity = MainActivity.this;

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // A fixed mailto address plus subject and body extras; the user edits the body before
            // sending.
            Intent data = new Intent(Intent.ACTION_SENDTO);
            data.setData(Uri.parse("mailto:feedback@example.com"));
            data.putExtra(Intent.EXTRA_SUBJECT, "Lnk Gather的反馈意见");
            data.putExtra(Intent.EXTRA_TEXT, "我对Lnk Gather的看法是:");
            try {
                mainActivity.startActivity(data);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(mainActivity, "你的手机未安装任何邮件应用哦！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Positive-button listener for the feedback dialog; its empty onClick relies on AlertDialog
     * closing itself after the click.
     */
    class DismissDialogListener implements DialogInterface.OnClickListener {

        private final MainActivity mainActivity = MainActivity.this;

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {

        }

         /**
          * Inner class of DismissDialogListener that reaches the activity through the outer
          * listener's mainActivity field, storing the blue style and recreating MainActivity.
          */
         class DialogThemeBlueListener implements View.OnClickListener {

            private final DismissDialogListener dismissDialogListener = DismissDialogListener.this;
            private final Bundle bundle;

            @Override
            public void onClick(View view) {
                ThemeUtils.setTheme(dismissDialogListener.mainActivity.getApplicationContext(), R.style.AppTheme_blue);
                dismissDialogListener.mainActivity.recreateActivity(MainActivity.class, bundle);
            }

            DialogThemeBlueListener(Bundle bundle1) {
                bundle = bundle1;
            }
        }

    }

    /**
     * Each theme listener stores one style through ThemeUtils.setTheme with the application
     * context, then recreates MainActivity with the shared bundle so the new theme is applied on
     * recreation.
     */
    class ThemeBlueListener implements View.OnClickListener {

        private final MainActivity mainActivity = MainActivity.this;
        private final Bundle bundle;

        /**
         * The style is saved before recreateActivity runs, so the recreated activity can pick it
         * up.
         */
        @Override
        public void onClick(View view) {
            ThemeUtils.setTheme(mainActivity.getApplicationContext(), R.style.AppTheme_blue);
            mainActivity.recreateActivity(MainActivity.class, bundle);
        }

        ThemeBlueListener(Bundle bundle1) {
            bundle = bundle1;
        }
    }

    /**
     * Same pattern as ThemeBlueListener, with the red style.
     */
    class ThemeRedListener implements View.OnClickListener {

        private final MainActivity mainActivity = MainActivity.this;
        private final Bundle bundle;

        @Override
        public void onClick(View view) {
            ThemeUtils.setTheme(mainActivity.getApplicationContext(), R.style.AppTheme_red);
            mainActivity.recreateActivity(MainActivity.class, bundle);
        }

        ThemeRedListener(Bundle bundle1) {
            bundle = bundle1;
        }
    }

    class ThemeGreenListener implements View.OnClickListener {

        private final MainActivity mainActivity = MainActivity.this;
        private final Bundle bundle;

        @Override
        public void onClick(View view) {
            ThemeUtils.setTheme(mainActivity.getApplicationContext(), R.style.AppTheme_green);
            mainActivity.recreateActivity(MainActivity.class, bundle);
        }

        ThemeGreenListener(Bundle bundle1) {
            bundle = bundle1;
        }
    }

    class ThemePurpleListener implements View.OnClickListener {

        private final MainActivity mainActivity = MainActivity.this;
        private final Bundle bundle;

        @Override
        public void onClick(View view) {
            ThemeUtils.setTheme(mainActivity.getApplicationContext(), R.style.AppTheme_purple);
            mainActivity.recreateActivity(MainActivity.class, bundle);
        }

        ThemePurpleListener(Bundle bundle1) {
            bundle = bundle1;
        }
    }

    class ThemeDarkBlueListener implements View.OnClickListener {

        private final MainActivity mainActivity = MainActivity.this;
        private final Bundle bundle;

        @Override
        public void onClick(View view) {
            // The style constant is AppTheme_dblue, used as it stands.
            ThemeUtils.setTheme(mainActivity.getApplicationContext(), R.style.AppTheme_dblue);
            mainActivity.recreateActivity(MainActivity.class, bundle);
        }

        ThemeDarkBlueListener(Bundle bundle1) {
            bundle = bundle1;
        }
    }

    class ThemeQBlueListener implements View.OnClickListener {

        private final MainActivity mainActivity = MainActivity.this;
        private final Bundle bundle;

        @Override
        public void onClick(View view) {
            // The style constant is AppTheme_qblue, used as it stands.
            ThemeUtils.setTheme(mainActivity.getApplicationContext(), R.style.AppTheme_qblue);
            mainActivity.recreateActivity(MainActivity.class, bundle);
        }

        ThemeQBlueListener(Bundle bundle1) {
            bundle = bundle1;
        }
    }

    class ThemeCyanListener implements View.OnClickListener {

        private final MainActivity mainActivity = MainActivity.this;
        private final Bundle bundle;

        @Override
        public void onClick(View view) {
            ThemeUtils.setTheme(mainActivity.getApplicationContext(), R.style.AppTheme_cyan);
            mainActivity.recreateActivity(MainActivity.class, bundle);
        }

        ThemeCyanListener(Bundle bundle1) {
            bundle = bundle1;
        }
    }

    class ThemeYellowListener implements View.OnClickListener {

        private final MainActivity mainActivity = MainActivity.this;
        private final Bundle bundle;

        @Override
        public void onClick(View view) {
            ThemeUtils.setTheme(mainActivity.getApplicationContext(), R.style.AppTheme_yellow);
            mainActivity.recreateActivity(MainActivity.class, bundle);
        }

        ThemeYellowListener(Bundle bundle1) {
            bundle = bundle1;
        }
    }

    class ThemeOrangeListener implements View.OnClickListener {

        private final MainActivity mainActivity = MainActivity.this;
        private final Bundle bundle;

        @Override
        public void onClick(View view) {
            ThemeUtils.setTheme(mainActivity.getApplicationContext(), R.style.AppTheme_orange);
            mainActivity.recreateActivity(MainActivity.class, bundle);
        }

        ThemeOrangeListener(Bundle bundle1) {
            bundle = bundle1;
        }
    }

    /**
     * Tenth theme button, imageButton10; like the other nine it differs only in the style passed
     * to ThemeUtils.setTheme.
     */
    class ThemeBrownListener implements View.OnClickListener {

        private final MainActivity mainActivity = MainActivity.this;
        private final Bundle bundle;

        /**
         * Saves the brown style and recreates with the same empty bundle given to every theme
         * listener.
         */
        @Override
        public void onClick(View view) {
            ThemeUtils.setTheme(mainActivity.getApplicationContext(), R.style.AppTheme_brown);
            mainActivity.recreateActivity(MainActivity.class, bundle);
        }

        ThemeBrownListener(Bundle bundle1) {
            bundle = bundle1;
        }
    }
}
